/*
 * Starts an ExpandAnimation on a LinearLayout, passing 200 and the inverse of bHide, and sets the
 * layout GONE when hiding or VISIBLE when showing once the animation ends.
 */
package com.talnenix.kxtxmember.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class ViewHelper {
	public static void showOpLayout(final LinearLayout layout, final boolean bHide) {
		ExpandAnimation expandAni = new ExpandAnimation(layout, 200, !bHide);
		expandAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only at the end, so a hiding layout stays in place while it
				// animates.
				if (bHide) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
			}
		});
		layout.startAnimation(expandAni);

	}
}
