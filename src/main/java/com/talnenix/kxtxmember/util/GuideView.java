package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层：盖在整个页面上的半透明背景，目标控件处挖空(圆形或椭圆)以突出显示；
 * 说明图片、按钮等用addView加在蒙层上。show显示，hide移除。
 */
public class GuideView extends RelativeLayout {

    /** 说明内容相对目标控件的方位 */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    /** 挖空的形状 */
    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    private View targetView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    private int bgColor = 0xcc000000;
    private int offsetX;
    private int offsetY;
    private int radiusDiff;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLoc = new int[2];
    private final int[] selfLoc = new int[2];
    private Bitmap layer;

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public Direction getDirection() {
        return direction;
    }

    /** 加到页面最上层 */
    public void show() {
        if (getParent() != null) {
            return;
        }
        Context ctx = getContext();
        if (!(ctx instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 从页面移除 */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 蒙层显示时下面的页面不响应触摸
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layer);
        c.drawColor(bgColor);
        if (targetView != null && targetView.getWidth() > 0) {
            targetView.getLocationOnScreen(targetLoc);
            getLocationOnScreen(selfLoc);
            float left = targetLoc[0] - selfLoc[0] + offsetX;
            float top = targetLoc[1] - selfLoc[1] + offsetY;
            float tw = targetView.getWidth();
            float th = targetView.getHeight();
            float cx = left + tw / 2;
            float cy = top + th / 2;
            switch (shape) {
                case CIRCULAR:
                    c.drawCircle(cx, cy, Math.max(tw, th) / 2 + radiusDiff, clearPaint);
                    break;
                case ELLIPSE:
                    c.drawOval(new RectF(left - radiusDiff, top - radiusDiff, left + tw + radiusDiff,
                            top + th + radiusDiff), clearPaint);
                    break;
                default:
                    c.drawRect(left - radiusDiff, top - radiusDiff, left + tw + radiusDiff,
                            top + th + radiusDiff, clearPaint);
                    break;
            }
        }
        canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layer != null) {
            layer.recycle();
            layer = null;
        }
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        /** 要突出显示的控件 */
        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        /** 蒙层颜色(应带透明度) */
        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        /**
         * 挖空位置的水平、竖直偏移，以及挖空比目标控件大出的尺寸(px)
         */
        public Builder setDiff(int x, int y, int radius) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            guideView.radiusDiff = radius;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
