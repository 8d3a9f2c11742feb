package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 长按一行后可上下拖动的列表；松手时把原位置和落点位置交给OnChanageListener，由调用方调整数据
 */
public class DragListView extends ListView {

    private OnChanageListener listener;
    private final GestureDetector detector;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downY;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int pos = pointToPosition((int) e.getX(), (int) e.getY());
                if (pos != INVALID_POSITION) {
                    dragPosition = pos;
                    dragView = getChildAt(pos - getFirstVisiblePosition());
                    downY = e.getY();
                    if (dragView != null) {
                        dragView.setAlpha(0.7f);
                    }
                }
            }
        });
    }

    public void setOnChangeListener(OnChanageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION) {
                    to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                int from = dragPosition;
                endDrag();
                if (listener != null && to != INVALID_POSITION && to != from) {
                    listener.onChange(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setTranslationY(0);
            dragView.setAlpha(1f);
        }
        dragView = null;
        dragPosition = INVALID_POSITION;
    }

    public interface OnChanageListener {
        /** 把from位置的项移到to位置 */
        void onChange(int from, int to);
    }
}
