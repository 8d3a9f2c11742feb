/*
 * Holds a list of points together with a Path, PathMeasure and stroke Paint for drawing them, plus
 * a free float distance and a list of integer y values parsed from strings. Only the default
 * constructor creates these objects; the second constructor and the setters store whatever the
 * caller passes.
 */
package com.talnenix.kxtxmember.huozhu.BossReport.Bean;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathListBean{
    private List<PointF> mPointList;
    private List<Integer> mListY;
    private Path mPath;
    private float distance;
    private PathMeasure mPathMeasure;
    private Paint mPaint;
    /**
     * Applied only by setPaint; the default constructor gives its own paint a width of 3 instead.
     */
    private int strokeWidth = 5;

    /**
     * The paint is a gray, anti-aliased 3 px stroke. mListY and distance stay null and 0 until
     * their setters run.
     */
    public PathListBean(){
        mPointList = new ArrayList<PointF>();
        mPath = new Path();
        mPathMeasure = new PathMeasure();
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }
    public PathListBean(List<PointF> mPointList, Path mPath, PathMeasure mPathMeasure,
                        Paint mPaint) {
        // The given objects are kept as passed, with no restyling of the paint, unlike setPaint.
        this.mPointList = mPointList;
        this.mPath = mPath;
        this.mPathMeasure = mPathMeasure;
        this.mPaint = mPaint;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public List<Integer> getListY() {
        return mListY;
    }

    public void setListY(List<String> listY) {
        // Each string is parsed as a double and floored, so "12.7" becomes 12 and "-0.5" becomes
        // -1. An unparsable entry ends the loop, keeping only the values before it.
        mListY = new ArrayList<Integer>();
        try {
            for(String l: listY){
                double f = Double.parseDouble(l);
                mListY.add((int) Math.floor(f));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // smallest and largest y of the points
    public List<Float> getGradientPos(){
        // Copies the y values, sorts them ascending and returns [smallest, largest]; for ys 40, 10
        // and 25 the result is [10, 40]. An empty point list makes get(0) throw
        // IndexOutOfBoundsException.
        List<Float> pos = new ArrayList<Float>();
        for(PointF p: mPointList){
            pos.add(p.y);
        }
        Collections.sort(pos);
        List<Float> size = new ArrayList<Float>();
        size.add(pos.get(0));
        size.add(pos.get(pos.size() - 1));
        return size;
    }

    public List<PointF> getPointList() {
        return mPointList;
    }

    public void setPointList(List<PointF> mPointList) {
        this.mPointList = mPointList;
    }

    public Path getPath() {
        return mPath;
    }

    public void setPath(Path mPath) {
        this.mPath = mPath;
    }

    public PathMeasure getPathMeasure() {
        return mPathMeasure;
    }

    public void setPathMeasure(PathMeasure mPathMeasure) {
        this.mPathMeasure = mPathMeasure;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint mPaint) {
        this.mPaint = mPaint;
        // The passed paint object itself is changed to a 5 px anti-aliased stroke; its colour is
        // left as it was.
        this.mPaint.setStrokeWidth(strokeWidth);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setAntiAlias(true);

    }
}
