/*
 * A single-method callback that hands its implementer a left int and a right int.
 */
package com.talnenix.kxtxmember.chengyuan;

/**
 * 描述:监听TextView的drawable动态改变的接口
 */
interface TextViewDrawableChanged {

    public void drawableChange(int left,int right);
}
