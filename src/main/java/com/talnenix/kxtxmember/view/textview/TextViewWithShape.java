/*
 * Gives a TextView a rounded, stroked GradientDrawable background, built from styled attributes or
 * constructor arguments. While a touch is down, it swaps to a second stroke and fill color, and
 * optionally a second text color. The three-argument constructor reads the attributes and builds
 * the normal background, and the other constructors delegate to it. onTouchEvent builds the
 * pressed background on ACTION_DOWN and the normal one on ACTION_UP or ACTION_CANCEL, where it
 * also restores the text color captured at construction. It calls the registered Click only on
 * ACTION_UP.
 */
package com.talnenix.kxtxmember.view.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class TextViewWithShape extends TextView {
	private int leftCorners;
	private int topCorners;
	private int rightCorners;
	private int bottomCorners;
	
	private int strokeColor;
	private int solidColor;
	
	private int strokeColorCheck;
	private int solidColorCheck;
	
	private int strokeWidth;
	
	/**
	 * -123456 means no pressed text color is set; onTouchEvent changes the text color only after
	 * the attribute or the eleven-argument constructor replaces this value.
	 */
	private int textColorCheck = -123456;
	
	private int initTextColor;
	
	private int currentTextColor;
	
	private Click click;
	
	
	
	public TextViewWithShape(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//获取屏幕的密度
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		float density = dm.density;
		
		
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TextViewWithShape, defStyle, 0);

		int n = ta.getIndexCount();

		try {
			for (int i = 0; i < n; i++) {
				// attr is an index into the R.styleable.TextViewWithShape array, so cases 0 to 9
				// depend on the order of attributes in that styleable; only attributes actually
				// set are visited, and the rest of the fields stay 0.
				int attr = ta.getIndex(i);
				// 按 TextViewWithShape 样式属性的下标取值
				switch (attr) {
				case 0:
					leftCorners = ta.getInteger(attr, 4);
					// Corner values are scaled by screen density, e.g. 4 at density 2.0 becomes 8
					// px, while the stroke width below is used unscaled.
					leftCorners = (int) (leftCorners * density);
					break;
				case 1:
					rightCorners = ta.getInteger(attr, 4);
					rightCorners = (int) (rightCorners * density);
					break;
				case 2:
					topCorners = ta.getInteger(attr, 4);
					topCorners = (int) (topCorners * density);
					break;
				case 3:
					bottomCorners = ta.getInteger(attr, 4);
					bottomCorners = (int) (bottomCorners * density);
					break;
				case 4:
					strokeWidth = ta.getInteger(attr, 1);
					break;
				case 5:
					strokeColor = ta.getColor(attr, Color.BLACK);
					break;
				case 6:
					strokeColorCheck = ta.getColor(attr, Color.BLACK);
					break;
				case 7:
					solidColor = ta.getColor(attr, Color.BLACK);
					break;
				case 8:
					solidColorCheck = ta.getColor(attr, Color.BLACK);
					break;
				case 9:
					textColorCheck = ta.getColor(attr, Color.BLACK);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ta.recycle();
		}

		GradientDrawable ls = new GradientDrawable();
		// GradientDrawable reads the eight values as x/y radius pairs for top-left, top-right,
		// bottom-right and bottom-left, so leftCorners, topCorners, rightCorners and bottomCorners
		// fill those corners in that order.
		ls.setCornerRadii(new float[] { leftCorners, leftCorners, topCorners, topCorners, rightCorners, rightCorners,bottomCorners, bottomCorners });
		ls.setStroke(strokeWidth, strokeColor);
		ls.setColor(solidColor);
		setBackground(ls);
		
		initTextColor = getCurrentTextColor();
		
	}
	
	public TextViewWithShape(Context context,int leftCorners,int topCorners,int rightCorners,
			int bottomCorners,int strokeColor,int strokeWidth,int solidColor,
			int strokeColorCheck,int solidColorCheck,int textColorCheck) {
		// This runs the attribute constructor with null attrs, which builds a background from the
		// still-zero fields; the values assigned below are not density-scaled and first show in
		// the background rebuilt on the next touch.
		this(context);
		this.leftCorners = leftCorners;
		this.topCorners = topCorners;
		this.rightCorners = rightCorners;
		this.bottomCorners = bottomCorners;
		this.strokeColor = strokeColor;
		this.solidColor = solidColor;
		this.strokeColorCheck = strokeColorCheck;
		this.solidColorCheck = solidColorCheck;
		this.strokeWidth = strokeWidth;
		this.textColorCheck = textColorCheck;
		init();
	}

	public TextViewWithShape(Context context) {
		this(context,null);
	}

	private void init() {
	}

	public TextViewWithShape(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Click getClick() {
		return click;
	}

	public void setClick(Click click) {
		this.click = click;
	}


	/**
	 * 按下时使用选中状态的背景，设置了textColorCheck时文字颜色为textColorCheck
	 * up,cancel时恢复默认背景和初始文字颜色，up时回调click
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//按下的时候
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// The pressed background keeps the same radii and width and switches only the stroke
			// and fill colors; ACTION_MOVE changes nothing, so this look stays until UP or CANCEL.
			GradientDrawable ls = new GradientDrawable();
			ls.setCornerRadii(new float[] {leftCorners,leftCorners,
					                       topCorners,topCorners,
					                       rightCorners,rightCorners,
					                       bottomCorners,bottomCorners });
			ls.setStroke(strokeWidth, strokeColorCheck);
			ls.setColor(solidColorCheck);
			setBackground(ls);
			if(textColorCheck != -123456) {
				if(getCurrentTextColor() != textColorCheck){
					setTextColor(textColorCheck);
					currentTextColor = textColorCheck;
				}
			}
			
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL || 
				 event.getAction() == MotionEvent.ACTION_UP) {
			
			GradientDrawable ls = new GradientDrawable();
			ls.setCornerRadii(new float[] {leftCorners,leftCorners,
                    topCorners,topCorners,
                    rightCorners,rightCorners,
                    bottomCorners,bottomCorners });
			ls.setStroke(strokeWidth, strokeColor);
			ls.setColor(solidColor);
			setBackground(ls);
			
			if(getCurrentTextColor() != initTextColor) {
				setTextColor(initTextColor);
				currentTextColor = initTextColor;
			}
			
			// Only UP fires the callback, even if the finger has moved off the view; CANCEL just
			// restores the look.
			if(event.getAction() == MotionEvent.ACTION_UP) {
				if(click != null){
					click.click();
				}
			}
			
		}
		// Returning true for every action keeps the rest of the gesture coming after DOWN;
		// super.onTouchEvent is never called, so feedback and callback come only from this method.
		return true;
	}


	public interface Click{
		public void click();
	}

}
