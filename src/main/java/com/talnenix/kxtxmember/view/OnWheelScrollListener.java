package com.talnenix.kxtxmember.view;

/**
 * Lets a WheelView report the start and the end of a scroll, separately from item changes.
 */
public interface OnWheelScrollListener {

        /**
         * Callback method to be invoked when scrolling started.
         *
         * @param wheel
         *            the wheel view whose state has changed.
         */
        void onScrollingStarted(WheelView wheel);

        /**
         * Callback method to be invoked when scrolling ended.
         *
         * @param wheel
         *            the wheel view whose state has changed.
         */
        void onScrollingFinished(WheelView wheel);
}
