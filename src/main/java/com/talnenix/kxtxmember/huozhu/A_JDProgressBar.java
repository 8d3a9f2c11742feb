/*
 * An indeterminate progress bar that, from any constructor, sizes itself to 100 by 100 pixels,
 * centres itself in its parent and spins the a_progress_small drawable.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talnenix.kxtxmember.R;

/**
 * 数据加载进度条
 */
public class A_JDProgressBar extends ProgressBar {

  public A_JDProgressBar(Context context) {
    super(context);
    init();
  }

  public A_JDProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public A_JDProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // The centring rule only applies inside a RelativeLayout parent, and a parent that assigns its
    // own layout params replaces these.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    setLayoutParams(layoutParams);
    setIndeterminateDrawable(getResources().getDrawable(R.drawable.a_progress_small));
    setIndeterminate(true);
  }
}
