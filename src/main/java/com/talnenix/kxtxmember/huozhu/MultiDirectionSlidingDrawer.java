package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.talnenix.kxtxmember.R;

/**
 * A drawer laid out as its children in order: the child with id "handle" opens and closes the
 * drawer when tapped, the other children are the content, shown only while it is open.
 * animateOpen and animateClose slide the content in and out towards the handle.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	private static final int DURATION = 250;

	private View handle;
	private boolean opened = true;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.handle);
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					animateToggle();
				}
			});
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		setContentVisibility(VISIBLE, false);
	}

	public void close() {
		setContentVisibility(GONE, false);
	}

	public void animateOpen() {
		setContentVisibility(VISIBLE, true);
	}

	public void animateClose() {
		setContentVisibility(GONE, true);
	}

	public void animateToggle() {
		if (opened) {
			animateClose();
		} else {
			animateOpen();
		}
	}

	private void setContentVisibility(final int visibility, boolean animate) {
		opened = visibility == VISIBLE;
		boolean vertical = getOrientation() == VERTICAL;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child == handle) {
				continue;
			}
			if (!animate) {
				child.setVisibility(visibility);
				continue;
			}
			// Content after the handle slides from the handle's side, content before it towards it.
			float dir = handle == null || indexOfChild(handle) < i ? -1f : 1f;
			TranslateAnimation anim = vertical
					? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, opened ? dir : 0, Animation.RELATIVE_TO_SELF, opened ? 0 : dir)
					: new TranslateAnimation(Animation.RELATIVE_TO_SELF, opened ? dir : 0, Animation.RELATIVE_TO_SELF,
					opened ? 0 : dir, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(DURATION);
			if (opened) {
				child.setVisibility(VISIBLE);
			} else {
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (!opened) {
							child.setVisibility(GONE);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
			child.startAnimation(anim);
		}
	}
}
