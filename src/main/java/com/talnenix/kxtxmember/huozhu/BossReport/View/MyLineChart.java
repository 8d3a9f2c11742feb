package com.talnenix.kxtxmember.huozhu.BossReport.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport.Bean.PathListBean;
import com.talnenix.kxtxmember.huozhu.BossReport.Bean.TableTextBean;
import com.talnenix.kxtxmember.service.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Layout, drawing and touch handling share the geometry fields. left, right, top and eachY come
 * from XML attributes and default to 40dp, while bottom and eachX are set only by setTableTextBean
 * and stay zero until then.
 */
public class MyLineChart extends View {
    public static final String TAG = "EVENT";
    private int xLineColor;      //x轴画笔颜色
    private int yLineColor;      //y轴画笔颜色
    private List<PathListBean> mPathListBeen;   //所有折线数据
    /**
     * Sets the fraction of the distance to neighbouring points used to place each Bezier control
     * point; at 0 every control point falls on a segment end, so segments become straight lines.
     */
    private float lineSmoothness = 0.1f;  //平滑曲线时的弧度系数
    private float eachY;  //y轴偏移
    private float eachX;    //x轴偏移
    private float top;  //view顶部坐标
    private float left;  //view左侧坐标
    private float right;  //view右侧坐标
    private float bottom;//底部坐标

    /**
     * Gives the extra height below the grid for the x-axis labels, which sit 20dp under bottom;
     * onMeasure adds it to bottom.
     */
    private float bottomDegree;//底部留白像素

    private float rectWidth;//矩形框宽度
    private float rectHeight;//矩形框高度
    private float rectMargin;//矩形框左间距
    private float rectDis;//顶部按钮和view间的距离
    private float rectTextHight;//矩形框文字高度
    private float rectTan;//矩形框圆弧大小


    private Paint highLightT, highLightP;//高亮的前景和画笔
    private int xyTextSize;
    private int xyTextColor;
    private int xylineWidth;
    private boolean verticalLineVisible;//是否显示竖线
    private boolean honrizonLineVisible;//是否显示横线
    private TableTextBean mTableTextBean;//表格数据
    /**
     * Holds the full display width taken from the window manager, not the measured width of the
     * view; eachX, the touch bounds and the tooltip flip all use it.
     */
    private float width;
    private Context mContext;

    private boolean isDayTotal;//日统计和周统计区分日期
    /**
     * Sets the fraction, from 0 to 1, of each path's length that drawCurve paints.
     */
    private float drawScale = 1;//动画比例
    /**
     * Holds the x of the highlighted touch; 0 means no highlight, so onDraw skips drawHighLight.
     */
    private float highLightX = 0;
    /**
     * Accumulates horizontal and vertical movement during a gesture to decide whether the drag is
     * horizontal (move the highlight) or vertical (hand the gesture back to the parent).
     */
    private float xDistance, yDistance;// 滑动的距离
    private float xLast, yLast;
    private int bgColor;

    public MyLineChart(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initType(context, attrs);
        init();
    }

    public List<PathListBean> getPathListBeen() {
        return mPathListBeen;
    }

    /**
     * ObjectAnimator reaches this setter through the property name "drawScale", so renaming it
     * breaks startAnimation; postInvalidate lets it run from any thread.
     */
    public void setDrawScale(float drawScale) {
        this.drawScale = drawScale;
        postInvalidate();
    }

    public void startAnimation(long duration) {
        // Animating from 0 to 1 makes every line grow from its first point to its full length over
        // the given duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "drawScale", 0, 1);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Reads eachX and bottom, so setTableTextBean must run first; measureLoc fills each bean's
     * points before measurePath turns them into paths, and requestLayout is needed because the
     * view's height depends on bottom.
     */
    public void setPathListBeen(List<PathListBean> pathListBeen) {
        this.mPathListBeen = pathListBeen;
        measureLoc();
        measurePath();
        requestLayout();
    }

    public void setTableTextBean(TableTextBean tableTextBean, boolean isDayTotal) {
        this.isDayTotal = isDayTotal;
        this.mTableTextBean = tableTextBean;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        // Uses the screen width, so the chart assumes the view spans the whole display width.
        width = p.x;
        // Places the grid bottom one eachY step per y label after the first; for example, 6 labels
        // with eachY 120 gives bottom = top + 600.
        bottom = top + (eachY * (mTableTextBean.getTableTextY().size() - 1));
        // Spreads the x labels evenly between the side margins; for example, a width of 1080 with
        // left and right at 120 and 8 labels gives 840 / 7 = 120. The step needs at least two
        // labels.
        eachX = (width - left - right) / (mTableTextBean.getTableTextX().size() - 1);//确定x轴间隔
    }

    private void measureLoc() {
        // Takes the first grid value and the value step between the first two; listY needs at
        // least two different entries for the division below.
        float firstY = mTableTextBean.getListY().get(0);
        float eachDegree = mTableTextBean.getListY().get(1) - mTableTextBean.getListY().get(0);
        for (int i = 0; i < mPathListBeen.size(); i++) {
            for (int j = 0; j < mPathListBeen.get(i).getListY().size(); j++) {
                float y = mPathListBeen.get(i).getListY().get(j);
                // Maps value to pixels: with firstY 0, eachDegree 5000 and eachY 120, a value of
                // 7500 is 1.5 steps up, giving bottom − 180. Points are appended to the bean's
                // existing list, so passing the same beans again adds a second set.
                mPathListBeen.get(i).getPointList().add(new PointF(left + (eachX * j), bottom - (y - firstY) / eachDegree * eachY));
            }
        }
    }

    /**
     * 初始化view的参数属性
     *
     * @param context
     * @param attrs
     */
    private void initType(Context context, AttributeSet attrs) {
        // Reads attributes by their position in the LineChar styleable, so these indices must
        // follow the order of its attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChar);
        int lineWidth = Utils.dip2px(context, 0.5f);
        verticalLineVisible = typedArray.getBoolean(0, false);
        honrizonLineVisible = typedArray.getBoolean(1, true);
        // Reads the line width as a plain integer; when the attribute is absent, the default is
        // 0.5dp already converted to pixels.
        xylineWidth = typedArray.getInt(2, lineWidth);
        xLineColor = typedArray.getColor(9, getResources().getColor(R.color.color8));
        yLineColor = typedArray.getColor(10, getResources().getColor(R.color.color8));

        int degreeValue = Utils.dip2px(context, 40);
        // getLayoutDimension returns the 40dp default when the attribute is not set.
        eachY = typedArray.getLayoutDimension(3, degreeValue);//y轴相邻两点的间距
        top = typedArray.getLayoutDimension(4, degreeValue);
        left = typedArray.getLayoutDimension(5, degreeValue);
        right = typedArray.getLayoutDimension(6, degreeValue);

        xyTextColor = typedArray.getColor(11, getResources().getColor(R.color.color2));
        xyTextSize = typedArray.getLayoutDimension(7, Utils.dip2px(context, 12));

        bgColor = typedArray.getColor(14, Color.WHITE);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes the height the grid bottom plus the label strip, so before setTableTextBean the
        // view is only bottomDegree tall; the incoming width spec is passed through unchanged.
        float measureWidth = bottom + bottomDegree;
        setMeasuredDimension(widthMeasureSpec, (int) measureWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the layering: grid first, curves over it, and the highlight and tooltip
        // on top.
        drawGridView(canvas);
        drawCurve(canvas);
        if (highLightX != 0) {
            drawHighLight(canvas);
        }
    }

    private void drawCurve(Canvas canvas) {


        if (mPathListBeen != null)
            for (int i = 0; i < mPathListBeen.size(); i++) {
                Path dst = new Path();
                PathListBean p = mPathListBeen.get(i);
                dst.rLineTo(0, 0);
                // For example, a path 1000px long with drawScale 0.3 draws only its first 300px.
                float distance = p.getPathMeasure().getLength() * drawScale;
                // getSegment returns false when the requested segment is empty, such as at
                // drawScale 0, so nothing is drawn in that case.
                if (p.getPathMeasure().getSegment(0f, distance, dst, true)) {
                    canvas.drawPath(dst, p.getPaint());
                }
            }
    }

    /**
     * 绘制渐变背景
     *
     * @param p
     * @param canvas
     * @param pathTemp
     */
    private void drawGradient(PathListBean p, Canvas canvas, Path pathTemp) {
        //ARGB表示一个具体的颜色值，其中A代表Alpha透明系数，R代表Red颜色通道值，G代表Green颜色通道值，B代表Blue颜色通道值。
        //颜色渐变绘制
        int[] color = new int[2];
        color[0] = p.getPaint().getColor();
        color[1] = 0;
        Shader mShader = new LinearGradient(left, Utils.dip2px(getContext(), -200), left, bottom, color, null, Shader.TileMode.CLAMP);
        Paint paint = p.getPaint();
        paint.setShader(mShader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathTemp, paint);

    }

    /**
     * 画表格
     *
     * @param canvas
     */
    private void drawGridView(Canvas canvas) {
        if (mTableTextBean != null) {
            Paint tpaint = new Paint();
            Paint tpaint1 = new Paint();
            List<String> tableTextX = new ArrayList<>();
            // Works on copies so that trimming the day labels below does not change the bean's
            // lists.
            tableTextX.addAll(mTableTextBean.getTableTextX());
            List<Integer> tableTextY = new ArrayList<>();
            tableTextY.addAll(mTableTextBean.getTableTextY());

            if (isDayTotal) {
                for (int i = 0; i < tableTextX.size(); i++) {
                    // Drops the first five characters of each label in day mode; every label must
                    // then have at least five characters.
                    tableTextX.set(i, tableTextX.get(i).substring(5));
                }
            }
            tpaint.setColor(xLineColor);
            tpaint.setStrokeWidth(xylineWidth);
            tpaint1.setColor(xyTextColor);
            tpaint1.setAntiAlias(true);
            tpaint1.setTextSize(xyTextSize);
            tpaint1.setTextAlign(Paint.Align.LEFT);
            //画x轴y轴文字和表格
            for (int i = 0; i < tableTextY.size(); i++) {
                // Converts the value into units of ten thousand (万) to choose how many decimals
                // the label gets.
                double tableDouble = tableTextY.get(i) / 10000.0;
                String drawText = "";
                //转换文字
                if (tableDouble < 1) {//1万以下
                    drawText = "" + String.valueOf(tableTextY.get(i));
                } else if (tableDouble >= 1 && tableDouble < 10) {
                    // For example, 35000 becomes 3.5, which is shown as "3.50万"; values under
                    // 10000, including negatives, are shown as plain integers.
                    drawText = new BigDecimal(tableDouble).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万";
                } else if (tableDouble >= 10 && tableDouble < 100) {
                    // For example, 123456 becomes 12.3456, which rounds to "12.3万".
                    drawText = new BigDecimal(tableDouble).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
                } else if (tableDouble >= 100 && tableDouble < 1000) {
                    drawText = new BigDecimal(tableDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "万";
                } else if (tableDouble >= 1000) {
                    drawText = new BigDecimal(tableDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "万";
                }
                // Each y label is drawn at x = 0, with its baseline on its grid row, so row 0 is
                // at top and the last row is at bottom.
                canvas.drawText(drawText, 0, top + (eachY * i), tpaint1);
                if (honrizonLineVisible) {
                    // The horizontal line runs from the first column to the last, not to the view
                    // edge.
                    canvas.drawLine(left, top + (eachY * i), left + eachX * (tableTextX.size() - 1), top + (eachY * i), tpaint);
                }
            }
            tpaint.setColor(yLineColor);
            //画横坐标
            tpaint1.setTextAlign(Paint.Align.LEFT);
            // Only the first and last x labels are drawn; left alignment on the first and right
            // alignment on the last keep both within the grid edges.
            canvas.drawText("" + tableTextX.get(0), left + (eachX * 0), bottom + Utils.dip2px(mContext, 20), tpaint1);
            tpaint1.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("" + tableTextX.get(tableTextX.size() - 1), left + (eachX * (tableTextX.size() - 1)), bottom + Utils.dip2px(mContext, 20), tpaint1);
            //纵坐标
            for (int i = 0; i < tableTextX.size(); i++) {
                if (verticalLineVisible) canvas.drawLine(left + (eachX * i), top, left + (eachX * i), bottom, tpaint);

            }
        }
    }

    /**
     * 画圆点
     *
     * @param canvas
     * @param pos
     */
    private void drawPoint(Canvas canvas, float[] pos, List<Point> mPointList) {
        Paint targetPaint = new Paint();
        targetPaint.setColor(Color.RED);
        targetPaint.setStrokeWidth(3f);
        targetPaint.setStyle(Paint.Style.FILL);
        Iterator<Point> iterator = mPointList.iterator();
        while (iterator.hasNext()) {
            Point p = iterator.next();
            if (p.x > pos[0]) break;
            canvas.drawCircle(p.x, p.y, 10, targetPaint);
        }
    }


    /**
     * 初始化tootips
     */
    private void init() {
        // Fixes the tooltip box size, the gaps and the text metrics in dp, so the layout scales
        // with screen density.
        bottomDegree = Utils.dip2px(mContext, 30);
        rectHeight = Utils.dip2px(mContext, 40);
        rectMargin = Utils.dip2px(mContext, 5);
        rectTan = Utils.dip2px(mContext, 5);
        rectDis = Utils.dip2px(mContext, 20);
        rectTextHight = Utils.dip2px(mContext, 10);
        highLightT = new Paint();
        highLightT.setColor(getResources().getColor(R.color.white));
        highLightT.setStyle(Paint.Style.FILL);
        highLightT.setAntiAlias(true);
        highLightT.setStrokeWidth(Utils.dip2px(mContext, 2));
        highLightT.setTextSize(Utils.dip2px(mContext, 10));
        highLightT.setTextAlign(Paint.Align.LEFT);
        highLightP = new Paint();
        highLightP.setColor(getResources().getColor(R.color.color5));
        highLightP.setStyle(Paint.Style.FILL);
        highLightP.setAntiAlias(true);
        highLightP.setStrokeWidth(Utils.dip2px(mContext, 1));

    }


    /**
     * 根据各点生成平滑曲线path
     */
    private void measurePath() {

        // Each line is smoothed on its own; for every point it keeps a window of four points: the
        // one before previous, previous, current and next.
        if (mPathListBeen == null || mPathListBeen.size() == 0) return;
        for (int i = 0; i < mPathListBeen.size(); i++) {
            float previousPointX = Float.NaN;
            float previousPointY = Float.NaN;
            float currentPointX = Float.NaN;
            float currentPointY = Float.NaN;
            float nextPointX = Float.NaN;
            float nextPointY = Float.NaN;
            float prePreviousPointX = Float.NaN;
            float prePreviousPointY = Float.NaN;
            int lineSize = mPathListBeen.get(i).getPointList().size();
            for (int valueIndex = 0; valueIndex < lineSize; ++valueIndex) {
                // NaN marks a slot that is not yet loaded; only the first pass reads the current
                // point from the list, and later passes get it from the shift at the end of the
                // loop.
                if (Float.isNaN(currentPointX)) {

                    PointF point = mPathListBeen.get(i).getPointList().get(valueIndex);
                    currentPointX = point.x;
                    currentPointY = point.y;
                }
                if (Float.isNaN(previousPointX)) {
                    // is previous point exists?
                    if (valueIndex > 0) {
                        PointF point = mPathListBeen.get(i).getPointList().get(valueIndex - 1);
                        previousPointX = point.x;
                        previousPointY = point.y;
                    } else {
                        // there is no previous point, only calculate a straight line
                        previousPointX = currentPointX;
                        previousPointY = currentPointY;
                    }
                }
                if (Float.isNaN(prePreviousPointX)) {
                    // is previous point exists?
                    if (valueIndex > 1) {
                        PointF point = mPathListBeen.get(i).getPointList().get(valueIndex - 2);
                        prePreviousPointX = point.x;
                        prePreviousPointY = point.y;
                    } else {
                        // there is no previous point, only calculate a straight
                        // line
                        prePreviousPointX = previousPointX;
                        prePreviousPointY = previousPointY;
                    }
                }

                // next point
                if (valueIndex < lineSize - 1) {
                    PointF point = mPathListBeen.get(i).getPointList().get(valueIndex + 1);
                    nextPointX = point.x;
                    nextPointY = point.y;

                } else {
                    // there is no next point, only calculate a straight line
                    nextPointX = currentPointX;
                    nextPointY = currentPointY;
                }
                // The first point only starts the path; each later point adds one cubic segment
                // from the previous point.
                if (valueIndex == 0) {
                    // starting point of Bezier curve
                    mPathListBeen.get(i).getPath().moveTo(currentPointX, currentPointY);
                } else {
                    // first control point

                    float firstDiffX = (currentPointX - prePreviousPointX);
                    float firstDiffY = (currentPointY - prePreviousPointY);
                    // second control point

                    float secondDiffX = (nextPointX - previousPointX);
                    float secondDiffY = (nextPointY - previousPointY);


                    // Places the control points: for points (120,500), (240,400), (360,450), the
                    // segment to index 1 gets control points (132,490) and (216,405).
                    float checkFirConX = previousPointX + (lineSmoothness * firstDiffX);
                    float checkFirConY = previousPointY + (lineSmoothness * firstDiffY);
                    float checkSecConX = currentPointX - (lineSmoothness * secondDiffX);
                    float checkSecConY = currentPointY - (lineSmoothness * secondDiffY);

                    // 控制点不低于底部坐标
                    checkFirConY = checkFirConY > bottom ? bottom : checkFirConY;
                    checkSecConY = checkSecConY > bottom ? bottom : checkSecConY;


                    mPathListBeen.get(i).getPath()
                            .cubicTo(checkFirConX,
                                    checkFirConY,
                                    checkSecConX,
                                    checkSecConY, currentPointX,
                                    currentPointY);

                }
                // shift current point to previous point (for next iteration)
                prePreviousPointX = previousPointX;
                prePreviousPointY = previousPointY;
                previousPointX = currentPointX;
                previousPointY = currentPointY;
                currentPointX = nextPointX;
                currentPointY = nextPointY;
            }
            // Stores the length measure that drawCurve uses to draw part of the path during the
            // animation.
            PathMeasure p = new PathMeasure(mPathListBeen.get(i).getPath(), false);
            mPathListBeen.get(i).setPathMeasure(p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {

                final float curX = event.getX();
                final float curY = event.getY();

                // xLast and yLast are set only on ACTION_DOWN, so each move adds its total offset
                // from the down position rather than the step since the last event.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                if (xDistance > yDistance) {
                    if ((curX - xLast) > 0) {
                        Log.d(TAG, "FragDayTotal---onTouchEvent---MOVE---右滑");
                    } else if ((curX - xLast) < 0) {
                        Log.d(TAG, "FragDayTotal---onTouchEvent---MOVE---左滑");
                    }
                    // Moves the highlight only while the finger is inside the grid's horizontal
                    // span, so it never leaves the columns.
                    if (event.getX() >= left && event.getX() <= width - right) {
                        highLightX = event.getX();
                        invalidate();
                    }
                } else if (xDistance < yDistance) {
                    // In a mostly vertical drag, the parent is allowed to intercept again, for
                    // example to scroll; the highlight is cleared and false is returned so the
                    // gesture is not consumed here.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    highLightX = 0;
                    invalidate();
                    return false;
                }
                break;

            }
            case MotionEvent.ACTION_DOWN: {
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                // Stops the parent from taking the gesture while the direction is not yet known.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getX() >= left && event.getX() <= width - right) {
                    highLightX = event.getX();
                    invalidate();
                }
                break;

            }
            case MotionEvent.ACTION_UP: {
                highLightX = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            // Other actions, including cancel, leave the highlight as it is.
            default:
                break;
        }

        return true;
    }


    private float getRectWidth() {
        rectWidth = 0;
        for (int i = 0; i < mPathListBeen.get(0).getPointList().size(); i++) {
            //找准X轴,可能多条线X轴完全对不上-0-
            float loc = left + Math.round((highLightX - left) / eachX) * eachX;
            if (loc == mPathListBeen.get(0).getPointList().get(i).x) {
                float daySize = highLightT.measureText(mTableTextBean.getTableTextX().get(i));
                float inSize = highLightT.measureText("收入：" + getSplitStr(mPathListBeen.get(0).getListY().get(i)) + "元");
                float outSize = highLightT.measureText("支出：" + getSplitStr(mPathListBeen.get(1).getListY().get(i)) + "元");
                List<Float> list = new ArrayList<>();
                list.add(daySize);
                list.add(inSize);
                list.add(outSize);
                Collections.sort(list);
                Collections.reverse(list);
                // Sorting and reversing put the widest of the date, income and expense strings
                // first; 10dp of padding is added to it.
                rectWidth = list.get(0) > rectWidth ? list.get(0) + Utils.dip2px(getContext(), 10) : rectWidth;
            }
        }
        // Returns 0 when no column exactly matches the snapped x, which leaves the box with no
        // width.
        return rectWidth;
    }

    /**
     * 绘制高亮
     *
     * @param canvas
     */
    private void drawHighLight(Canvas canvas) {
        //绘制竖着的线
        canvas.drawLine(highLightX, bottom, highLightX, top - rectDis, highLightP);
        // Draws a small dot 22dp above top as the top end of the highlight line.
        canvas.drawCircle(highLightX, top - Utils.dip2px(mContext, 22), Utils.dip2px(mContext, 2), highLightP);
        rectWidth = getRectWidth();

        // Flips the box to the left of the line when it would otherwise run past the right margin
        // of the grid.
        if (highLightX > width - right - rectWidth) {
            RectF r = new RectF((highLightX - rectWidth) - rectMargin, top - rectDis,
                    (highLightX) - rectMargin, (top - rectDis) + rectHeight);
            canvas.drawRoundRect(r, rectTan, rectTan, highLightP);
            drwaRectText(true, canvas);
        } else {
            RectF r = new RectF((highLightX) + rectMargin, top - rectDis,
                    (highLightX) + rectMargin + rectWidth, (top - rectDis) + rectHeight);
            canvas.drawRoundRect(r, rectTan, rectTan, highLightP);
            drwaRectText(false, canvas);
        }
    }

    /**
     * 每三个数字加逗号分隔
     */
    protected String getSplitStr(int text) {
        // Casting to long before abs keeps Integer.MIN_VALUE from staying negative; the sign is
        // added back at the end.
        String s = Math.abs((long) text) + "";

        //首尾颠倒
        String str = new StringBuilder(s).reverse().toString();
        //每三个字符串加一个逗号
        String str2 = "";
        // Cuts the reversed digits into groups of three: 1234567 reversed is "7654321", which
        // becomes "765,432,1" and reads "1,234,567" once reversed back.
        for (int i = 0; i < str.length(); i++) {
            if (i * 3 + 3 > str.length()) {
                str2 += str.substring(i * 3, str.length());
                break;
            }
            str2 += str.substring(i * 3, i * 3 + 3) + ",";
        }
        //去掉末尾多余的,
        if (str2.endsWith(",")) {
            // A digit count divisible by three ends with a comma and an empty group, such as
            // "654,321,", so the trailing comma is removed.
            str2 = str2.substring(0, str2.length() - 1);
        }
        //最后再将顺序反转
        return (text < 0 ? "-" : "") + new StringBuilder(str2).reverse().toString();
    }

    /**
     * 在矩形框中绘制文字
     *
     * @param isLeft true 绘制在左侧
     * @param canvas
     */
    private void drwaRectText(boolean isLeft, Canvas canvas) {
        // Finds the column with the same snapped-x matching as getRectWidth, so the text and the
        // box width always refer to the same point.
        for (int i = 0; i < mPathListBeen.get(0).getPointList().size(); i++) {
            //找准X轴,可能多条线X轴完全对不上-0-
            //直接算好偏移后找坐标
            float loc = left + Math.round((highLightX - left) / eachX) * eachX;
            if (loc == mPathListBeen.get(0).getPointList().get(i).x) {
                if (isLeft) {
                    // This x is highlightX − rectWidth, which is rectMargin inside the left edge
                    // of the flipped box; the three rows go down one rectTextHight at a time.
                    canvas.drawText(mTableTextBean.getTableTextX().get(i), (highLightX - rectWidth - rectMargin) + rectMargin,
                            top - rectDis + rectTextHight + Utils.dip2px(mContext, 2), highLightT);
                    canvas.drawText("收入：" + getSplitStr(mPathListBeen.get(0).getListY().get(i)) + "元", (highLightX - rectWidth - rectMargin) + rectMargin,
                            top - rectDis + rectTextHight * 2 + Utils.dip2px(mContext, 2), highLightT);
                    canvas.drawText("支出：" + getSplitStr(mPathListBeen.get(1).getListY().get(i)) + "元", (highLightX - rectWidth - rectMargin) + rectMargin,
                            top - rectDis + rectTextHight * 3 + Utils.dip2px(mContext, 2), highLightT);
                } else {

                    // Insets the text by one rectMargin from the box's left edge, which itself
                    // sits rectMargin to the right of the line.
                    canvas.drawText(mTableTextBean.getTableTextX().get(i), (highLightX) + rectMargin + rectMargin,
                            top - rectDis + rectTextHight + Utils.dip2px(mContext, 2), highLightT);
                    canvas.drawText("收入：" + getSplitStr(mPathListBeen.get(0).getListY().get(i)) + "元", (highLightX) + rectMargin + rectMargin,
                            top - rectDis + rectTextHight * 2 + Utils.dip2px(mContext, 2), highLightT);
                    canvas.drawText("支出：" + getSplitStr(mPathListBeen.get(1).getListY().get(i)) + "元", (highLightX) + rectMargin + rectMargin,
                            top - rectDis + rectTextHight * 3 + Utils.dip2px(mContext, 2), highLightT);
                }
            }
        }
    }
}
