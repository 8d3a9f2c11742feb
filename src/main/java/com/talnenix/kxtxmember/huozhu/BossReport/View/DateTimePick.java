/*
 * Draws a full-screen overlay: a background fill, and a white rounded box hanging below the right
 * edge of an anchor view, with a small pointer triangle. The box lists the given strings in
 * descending order, one per row, with the selected row highlighted. Touches inside the box move
 * the highlight, and lifting the finger reports the chosen string to the listener, or an empty
 * string when it is lifted outside the box. setList must run before the view is measured or drawn,
 * because screen and rightTop are read there, and the listener must be set before the first touch
 * ends.
 */
package com.talnenix.kxtxmember.huozhu.BossReport.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.service.Utils;

import java.util.Collections;
import java.util.List;

public class DateTimePick extends View {

    private int leftWidth;//左边框到文字的距离
    private int linrWidth;//分隔线宽度
    private int textSize;//文字尺寸

    private int rectWith;//矩形宽度
    private int rectHeight;//矩形高度
    private int tableHeight;//一行的高度
    private int colorHeight;//选中矩形高度
    private int colorWidth;//选中矩形宽度
    private int distance;//选中矩形离上下边的距离


    private Paint mTextPaint;
    private Paint mChooseTextPaint;
    private Paint mRectPaint;
    private Paint mLinePaint;
    private Paint mColorPaint;
    private Paint mBackColorPaint;
    private Path mTrianglePath;
    private Path mColorPath;

    /**
     * Screen size passed to setList. It sizes the view and the background. The local screen in
     * init does not change it.
     */
    private Point screen;
    /**
     * Top-right corner of the popup box, computed by setViewPosition; all drawing and hit-testing
     * is offset from it.
     */
    private Point rightTop;
    private int viewWidth;
    private int viewHeight;

    private int statusHeight;
    private View anchor;
    private List<String> mList;
    private int selectItem;

    public OnSelectListener mOnSelectListener;

    public interface OnSelectListener{
        void onSelected(String str);
    }

    public DateTimePick(Context context) {
        super(context);

        init();
    }

    public DateTimePick(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setList(View anchor,List<String> list, int selected, Point screen, int statusHeight){
        this.anchor = anchor;
        this.screen = screen;
        this.statusHeight = statusHeight;
        // Sorting then reversing the caller's list in place gives descending order, for example
        // [a, c, b] becomes [c, b, a]. The selected index refers to this reordered list.
        Collections.sort(list);
        Collections.reverse(list);
        this.mList =list;
        this.selectItem = selected;
        this.setViewPosition();
    }

    private void setViewPosition(){
        int[] location = new int[2];
        // Reads the anchor's screen position and measured size, so the anchor must already be laid
        // out for the popup to land correctly.
        anchor.getLocationOnScreen(location);

        viewWidth = anchor.getMeasuredWidth();
        viewHeight = anchor.getMeasuredHeight();
        rightTop = new Point();
        // Aligns the box's right edge with the anchor's right edge and puts its top 3 × distance
        // below the anchor's bottom, shifted up by statusHeight. For example, an anchor at (500,
        // 200) that is 100 wide and 40 high, with statusHeight 60 and distance 9, gives (600,
        // 207).
        rightTop.set(location[0] + viewWidth, location[1] - statusHeight + viewHeight + 3 * distance);
    }

    private void init() {

        // The display size, the visible frame and the status bar height found here feed only the
        // log line below.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("InView", "screen.x = " + screen.x + " screen.y = " + screen.y + " rect.top = " + rect.top + " rect.bottom = " + rect.bottom + " statusBarHeight = " + statusHeight);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        leftWidth = Utils.dip2px(getContext(),10);
        linrWidth = Utils.dip2px(getContext(),0.5f);
        textSize = Utils.dip2px(getContext(),14);

        rectWith = Utils.dip2px(getContext(),100);
        rectHeight = Utils.dip2px(getContext(), 180);
        // The box holds seven rows. The integer division drops any remainder, for example a height
        // of 540 gives rows of 77.
        tableHeight = rectHeight / 7;
        colorWidth = leftWidth;
        distance = Utils.dip2px(getContext(), 3);
        // The highlight band is shorter than a row by distance, so it sits inset inside the row.
        colorHeight = tableHeight - distance;

        //背景画笔
        mBackColorPaint = new Paint();
        mBackColorPaint.setColor(getResources().getColor(R.color.transparent_background_light));
        mBackColorPaint.setStyle(Paint.Style.FILL);

        //文本字体画笔
        mChooseTextPaint = new Paint();
        mChooseTextPaint.setColor(getResources().getColor(R.color.white));
        mChooseTextPaint.setTextSize(textSize);
        mChooseTextPaint.setAntiAlias(true);
        mChooseTextPaint.setTextAlign(Paint.Align.CENTER);

        //文本字体画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.color1));
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        //分隔线画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.color8));
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(linrWidth);

        //矩形画笔
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(getResources().getColor(R.color.white));

        //选中矩形画笔
        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        mColorPaint.setColor(getResources().getColor(R.color.color0));
        mColorPaint.setStyle(Paint.Style.FILL);

        //三角形
        mTrianglePath = new Path();
        mColorPath = new Path();

    }

    private void drawBackColor(Canvas canvas){
        // Fills the whole view with the background colour, behind the box.
        Rect rect = new Rect(0, 0, screen.x, screen.y);
        canvas.drawRect(rect, mBackColorPaint);
    }

    private void drawRoundRect(Canvas canvas){
        RectF rectF = new RectF(rightTop.x - rectWith, rightTop.y, rightTop.x, rightTop.y + rectHeight);
        // The box spans rectWith to the left of rightTop.x and rectHeight down from rightTop.y,
        // with corners rounded by 5 dp.
        canvas.drawRoundRect(rectF, Utils.dip2px(getContext(), 5), Utils.dip2px(getContext(), 5), mRectPaint);
    }

    private void drawText(Canvas canvas){
        float textMiddle = rightTop.x - rectWith / 2;

        for (int i = 0; i < mList.size(); i++) {
            // Each entry is centred in the box. Its baseline is 1.5 × distance above the bottom of
            // its row.
            canvas.drawText(mList.get(i), textMiddle,rightTop.y + tableHeight * (i + 1) - 1.5f * distance, mTextPaint);
        }
    }

    private void drawLine(Canvas canvas){
        // Draws a separator at each boundary between entries, one fewer than the list size. Each
        // line starts leftWidth inside the left edge and ends at the right edge.
        for (int i = 0; i < mList.size() - 1; i++) {
            canvas.drawLine(rightTop.x - rectWith + leftWidth,
                    rightTop.y + tableHeight * (i+1),
                    rightTop.x - rectWith + rectWith,
                    rightTop.y + tableHeight * (i+1), mLinePaint);
        }
    }

    private void drawColor(Canvas canvas, int position){
        // The band runs from 1.5 × distance below the row top to 0.5 × distance above the row
        // bottom. It reaches colorWidth - distance past the box's right edge.
        RectF rectF = new RectF(rightTop.x - rectWith + leftWidth,
                rightTop.y + tableHeight * (position + 1) - colorHeight + 0.5f * distance,
                rightTop.x + colorWidth - distance,
                rightTop.y + tableHeight * (position + 1) - 0.5f * distance);
        canvas.drawRect(rectF, mColorPaint);

        mColorPath.reset();
        // The wedge covers the band's part outside the box and points up to distance above the
        // band top, at the box edge.
        mColorPath.moveTo(rightTop.x, rightTop.y + tableHeight * (position + 1) - colorHeight + 0.5f * distance);
        mColorPath.lineTo(rightTop.x + colorWidth - distance, rightTop.y + tableHeight * (position + 1) - colorHeight + 0.5f * distance);
        mColorPath.lineTo(rightTop.x, rightTop.y + tableHeight * (position) + 0.5f * distance);
        mColorPath.close();
        canvas.drawPath(mColorPath, mColorPaint);

        float textMiddle = rightTop.x - rectWith / 2;
        // The selected entry is drawn again in the white paint over the band, covering its gray
        // copy.
        canvas.drawText(mList.get(position), textMiddle,rightTop.y + tableHeight * (position + 1) - 1.5f * distance, mChooseTextPaint);
    }

    private void drawTriangle(Canvas canvas){
        mTrianglePath.reset();
        // Pointer triangle sitting on the box's top edge, with its base from 4 × distance to 2 ×
        // distance left of the corner and its apex distance above. It is drawn in the box colour.
        mTrianglePath.moveTo(rightTop.x - 4 * distance, rightTop.y);
        mTrianglePath.lineTo(rightTop.x - 3 * distance, rightTop.y - distance);
        mTrianglePath.lineTo(rightTop.x - 2 * distance, rightTop.y);
        mTrianglePath.close();
        canvas.drawPath(mTrianglePath, mRectPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always takes the full screen size, whatever the measure specs say.
        setMeasuredDimension(screen.x, screen.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing order matters: the highlight comes last so it covers the row text and
        // separators drawn before it.
        drawBackColor(canvas);
        drawTriangle(canvas);
        drawRoundRect(canvas);
        drawText(canvas);
        drawLine(canvas);
        drawColor(canvas, selectItem);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float downX = event.getX();
        float downY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if ((downX > rightTop.x - rectWith) && (downX < rightTop.x)&& (downY > rightTop.y)&& (downY < rightTop.y + rectHeight)){
                    // Maps the touch to a row, for example 200 px below the box top with rows of
                    // 77 gives row 2. Rows without an entry are ignored.
                    int item = (int) Math.floor((downY - rightTop.y) / tableHeight);
                    if (item < mList.size()) {
                        selectItem = item;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if ((downX > rightTop.x - rectWith) && (downX < rightTop.x)&& (downY > rightTop.y)&& (downY < rightTop.y + rectHeight)){
                    int item = (int) Math.floor((downY - rightTop.y) / tableHeight);
                    // This updates selectItem and redraws only for rows that hold an entry.
                    if(item >= 0 && item <= mList.size() - 1) {
                        selectItem = item;
                        Log.d("selectItem", "selectItem = " + selectItem);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                if ((downX > rightTop.x - rectWith) && (downX < rightTop.x)&& (downY > rightTop.y)&& (downY < rightTop.y + rectHeight)) {
                    // Reports the last row chosen by a down or move event, which may differ from
                    // the row under the finger. A lift outside the box reports an empty string.
                    mOnSelectListener.onSelected(mList.get(selectItem));
                    break;
                }
                mOnSelectListener.onSelected("");
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming to this view, and stops
        // touches from reaching views behind the overlay.
        return true;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        mOnSelectListener = onSelectListener;
    }
}
