// Stand-in for AMap's BitmapDescriptor: the image of a marker, made into a bitmap when asked for.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;
    private final float hue;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
        this.hue = hue;
    }

    /** A drawable copy of the image: the bitmap given, the drawn view or resource, or a pin of the hue. */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            if (view != null) {
                bitmap = fromView(view);
            } else if (resourceId != 0) {
                bitmap = fromResource(resourceId);
            } else {
                bitmap = pin(hue);
            }
        }
        return bitmap;
    }

    private static Bitmap fromResource(int resId) {
        Context app = application();
        if (app == null) {
            return pin(0);
        }
        Bitmap decoded = BitmapFactory.decodeResource(app.getResources(), resId);
        if (decoded != null) {
            return decoded.copy(Bitmap.Config.ARGB_8888, true);
        }
        Drawable d = app.getResources().getDrawable(resId, null);
        int w = Math.max(1, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48);
        int h = Math.max(1, d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    private static Bitmap fromView(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, v.getMeasuredWidth());
        int h = Math.max(1, v.getMeasuredHeight());
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static Bitmap pin(float hue) {
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.HSVToColor(new float[] {hue, 1f, 1f}));
        new Canvas(b).drawCircle(16, 16, 14, p);
        return b;
    }

    /** The running application, for its resources (the real library keeps it from its own set-up). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
