/*
 * Expands or collapses a view by animating its layout height between zero and a height supplied
 * once, at construction, by an OnMeasureHeightListener. Each animation frame rewrites the height
 * in the layout params and requests a new layout. The duration is taken from dropSpeed only in the
 * constructor.
 */
package com.talnenix.kxtxmember.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 动画类
 */
public class DropAnimation extends Animation {
    /**
     * 点击后控制View的伸出/缩回
     */
    private View targetView;
    /**
     * Called once in the constructor; the height it returns is fixed for the life of this
     * animation.
     */
    private OnMeasureHeightListener mOnMeasureHeightListener;
    /**
     * true：伸出，false：收回
     */
    private boolean isDown;
    /**
     * 测量View的高度(点击的View的高度),  如EditText的高度
     */
    private int targetHeight;
    /**
     * 动画Duration的基本值，决定动画持续多长时间(例如:动画持续200毫秒)
     */
    public int dropSpeed = 200;

    /**
     * Animation需要自己View的decorate工作，采取在外面初始化，
     * 这样View的显示或隐藏只需要setVisibility并且设置setAnimation方法即可
     *
     * @param targetView
     * @param isDown
     */
    public DropAnimation(View targetView, boolean isDown, OnMeasureHeightListener onMeasureHeightListener) {
        this.targetView = targetView;
        this.mOnMeasureHeightListener = onMeasureHeightListener;
        this.isDown = isDown;
        targetHeight = onMeasureHeightListener.onMeasureHeight();
        // Only here is dropSpeed applied, so calling setDropSpeed afterwards does not change this
        // animation's duration.
        setDuration(dropSpeed);
    }


    public interface OnMeasureHeightListener {
        /**
         * 返回View的高度
         */
        int onMeasureHeight();
    }


    public int getDropSpeed() {
        return dropSpeed;
    }

    public void setDropSpeed(int dropSpeed) {
        this.dropSpeed = dropSpeed;
    }

    /**
     * 继承了Animation复写这个方法实现动画特定的效果
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With targetHeight 200 at interpolatedTime 0.25, expanding gives 50 and collapsing gives
        // 150.
        int newHeight = 0;
        if (isDown) {
            // 高度变化量(原始高度 * 时间插入值):因为伸出时 0 < interpolatedTime < 1,所以这里获取递增的值
            newHeight = (int) (targetHeight * interpolatedTime);
        } else {
            // 1- 时间插入值:因为收缩时 1> interpolatedTime > 0，所以要是要获取递减的值，必须通过1-，得到高度变化量
            newHeight = (int) (targetHeight * (1 - interpolatedTime));
        }

        // This needs the view to already have LayoutParams, meaning it is attached to a parent.
        targetView.getLayoutParams().height = newHeight;
        //设置newheight后需要requestLayout重新layout
        targetView.requestLayout();

        // Turns a gone view visible so an expand can be seen; a collapse ends at height zero with
        // the view still visible.
        if (targetView.getVisibility() == View.GONE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
