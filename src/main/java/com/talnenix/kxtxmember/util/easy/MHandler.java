/*
 * Handler that holds its owner only through a SoftReference. get() returns null once the collector
 * has cleared the owner, so callers must check for null.
 */
package com.talnenix.kxtxmember.util.easy;

import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * 
 * @description 
 * 
 * 做为非静态内部类是有可能造成内存泄露，用该软引用避免泄露
 * 
 */
public class MHandler extends Handler {
    private SoftReference<Object> mWeakReference;

    public MHandler(Object owner) {
        mWeakReference = new SoftReference<Object>(owner);
    }

    public Object get(){
        return mWeakReference.get();
    }
}
