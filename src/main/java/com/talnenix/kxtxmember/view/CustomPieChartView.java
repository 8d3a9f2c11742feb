/*
 * Draws a ring chart. Each PieChartHolder becomes an arc whose sweep is its share of the total
 * times 360 degrees. The arcs are drawn one after another, clockwise from startAngel, as strokes
 * ringWidth thick on a circle of the given radius centred in the view. setData copies the values
 * and triggers a redraw.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnenix.kxtxmember.R;

import java.util.ArrayList;

public class CustomPieChartView extends View {

    private Paint paint;
    private float radius;
    private float ringWidth;
    private float startAngel;
    /**
     * Scales the default sizes: a radius of 58 dp and a ring width of 35 dp.
     */
    private float density;
    /**
     * Built on first draw from the size at that moment and never rebuilt, so the centre stays
     * where the first layout put it.
     */
    private RectF rectF;
    private ArrayList<PieChartHolder> data = new ArrayList<>();

    public static class PieChartHolder {
        float value;
        int color;

        public PieChartHolder(float value, int color) {
            this.value = value;
            this.color = color;
        }
    }

    public CustomPieChartView(Context context) {
        this(context, null);
    }

    public CustomPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = this.getResources().getDisplayMetrics().density;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPieChartView);

        // The radius is measured to the stroke's centre line; the stroke spreads ringWidth/2 to
        // each side, so the defaults reach 58 + 17.5 = 75.5 dp.
        radius = typedArray.getDimension(R.styleable.CustomPieChartView_csv_radius, density*58);
        ringWidth = typedArray.getDimension(R.styleable.CustomPieChartView_csv_ring_width, density*35);
        startAngel = typedArray.getDimension(R.styleable.CustomPieChartView_csv_start_angel, 0);

        //recycle typedArray
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    public void setData(ArrayList<PieChartHolder> values) {
        // A null list keeps the old data but still redraws; otherwise the entries are copied into
        // this view's own list.
        if (values != null) {
            data.clear();
            data.addAll(values);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectF == null) {
            // getWidth()/2 is integer division, so an odd width centres half a pixel left.
            rectF = new RectF(getWidth()/2 - radius,  getHeight()/2 - radius,getWidth()/2 + radius, getHeight()/2 + radius);
        }

        float total = 0;

        for(PieChartHolder pieChartHolder : data) {
            total += pieChartHolder.value;
        }

        float startAngel = this.startAngel;
        float sweepAngel = 0;

        for(PieChartHolder pieChartHolder : data) {
            // Each arc starts where the previous one ended; on the first pass the sweep is still
            // 0.
            startAngel = startAngel + sweepAngel;
            // Values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
            sweepAngel = pieChartHolder.value* 360 / total;

            paint.setColor(pieChartHolder.color);
            canvas.drawArc(rectF,startAngel ,sweepAngel,false, paint);
        }
    }
}
