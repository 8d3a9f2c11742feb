/*
 * Enables and restyles a button according to the contents of the text inputs registered through
 * addEditv. Each registered input gets a text watcher and a focus listener that scan the shared
 * list HQUEtvs. The button becomes clickable with the light text and background only when the
 * input being edited has text and every other visible registered input is non-empty. Colours come
 * from setBg, with built-in resources used for any id left at 0. OnCanClickInter hears only the
 * result of text changes, and OnTextSize hears input lengths only while a single input is
 * registered.
 */
package com.talnenix.kxtxmember.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

import java.util.ArrayList;

/**
 * 多输入框，监听控制hyqbutton
 *
 */
public class HYQButton extends Button {

	/**
	 * Each input appears once, because of the contains check; registering the same view again adds
	 * another text watcher but no second entry.
	 */
	public ArrayList<TextView> HQUEtvs = new ArrayList<TextView>();
	private Context context;
	private boolean canClick = false;
	private OnTextSize onTextSize;

	/**
	 * These are resource ids, not colour values: text ids go through getColor and background ids
	 * through getDrawable.
	 */
	public void setBg(int textDefColor, int textLightColor, int bgDefColor, int bgLightColor) {
		this.textDefColor = textDefColor;
		this.textLightColor = textLightColor;
		this.bgDefColor = bgDefColor;
		this.bgLightColor = bgLightColor;
	}

	private int textDefColor;
	private int textLightColor;
	private int bgDefColor;
	private int bgLightColor;

	public HYQButton(Context context) {
		super(context);
		this.context = context;
	}

	public HYQButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HYQButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@SuppressLint("NewApi")
	public HYQButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void setOnTextSize(OnTextSize onTextSize) {
		this.onTextSize = onTextSize;
	}

	/**
	 * 添加文本变化事件
	 *
	 * @param editText
	 */
	private void addTextChanged(final TextView editText, final int limitLenth) {
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			// A list size of 1 means editText is the only registered input, so no other input can
			// block the button.
			public void afterTextChanged(Editable editable) {
				// 去除掉当前的正在编辑的输入框的可能性排除掉,
				if (HQUEtvs != null && HQUEtvs.size() == 1) {
					canClick = true;
					if (onTextSize != null) {
						// showLimitLenth fires only for a positive limit that the length has
						// reached; for example, limit 11 with 11 characters typed gives
						// showLimitLenth(11) and then textLenth("11").
						if (limitLenth > 0) {
							if (editable.length() >= limitLenth) {
								onTextSize.showLimitLenth(editable.length());
							}
						}

						onTextSize.textLenth(editable.length() + "");
					}


				} else {
					// The loop skips null entries, the input being edited and inputs that are not
					// VISIBLE. The first empty remaining input turns canClick off. If every entry
					// is skipped, canClick is true.
					canClick = true;
					for (int i = 0; i < HQUEtvs.size(); i++) {
						if (HQUEtvs.get(i) == null)
							continue;
						// 当前编辑的文本框不做处理,并且不显示的也排除掉
						if (HQUEtvs.get(i) == editText
								|| HQUEtvs.get(i).getVisibility() != View.VISIBLE)
							continue;

						if (HQUEtvs.get(i).length() == 0) {
							canClick = false;
							break;

						}
						canClick = true;
					}
				}

				// Example with visible inputs A and B: typing "1" into A while B holds "x" keeps
				// canClick true, so the light style is applied and canClick(true) is sent.
				// Clearing A takes the default branch and sends canClick(false).
				if (canClick) {
					if (editText.length() > 0) {
						if(onCanClickInter!=null){
							onCanClickInter.canClick(true);
						}
						if (textLightColor != 0) {
							HYQButton.this.setTextColor(getResources().getColor(textLightColor));
						} else {
							HYQButton.this.setTextColor(getResources().getColor(R.color.white));
						}
						if (bgLightColor != 0) {
							HYQButton.this.setBackground(getResources().getDrawable(bgLightColor));
						} else {
							HYQButton.this.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small4));
						}

						HYQButton.this.setClickable(true);
					} else {
						if(onCanClickInter!=null){
							onCanClickInter.canClick(false);
						}
						if (textDefColor != 0) {
							HYQButton.this.setTextColor(getResources().getColor(textDefColor));
						} else {
							HYQButton.this.setTextColor(getResources().getColor(R.color.color15));
						}
						if (bgDefColor != 0) {
							HYQButton.this.setBackground(getResources().getDrawable(bgDefColor));
						} else {
							HYQButton.this.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small7));
						}

						HYQButton.this.setClickable(false);
					}
				}
			}
		});

		// 焦点判定
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			// Repeats the scan only when an input gains focus, so the button matches the focused
			// input; losing focus changes nothing.
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {

					if (HQUEtvs != null && HQUEtvs.size() == 1) {
						canClick = true;
					} else {
						canClick = true;
						for (int i = 0; i < HQUEtvs.size(); i++) {
							if (HQUEtvs.get(i) == null)
								continue;
							// 当前编辑的文本框不做处理,并且不显示的也排除掉
							if (HQUEtvs.get(i) == editText
									|| HQUEtvs.get(i).getVisibility() != View.VISIBLE)
								continue;
							if (HQUEtvs.get(i).length() == 0) {
								canClick = false;
								break;
							}
							canClick = true;
						}
					}

					if (canClick && editText.length() != 0) {
						if (textLightColor != 0) {
							HYQButton.this.setTextColor(getResources().getColor(textLightColor));
						} else {
							HYQButton.this.setTextColor(getResources().getColor(R.color.white));
						}
						if (bgLightColor != 0) {
							HYQButton.this.setBackground(getResources().getDrawable(bgLightColor));
						} else {
							HYQButton.this.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small4));
						}

						HYQButton.this.setClickable(true);
					} else {
						if (textDefColor != 0) {
							HYQButton.this.setTextColor(getResources().getColor(textDefColor));
						} else {
							HYQButton.this.setTextColor(getResources().getColor(R.color.color15));
						}
						if (bgDefColor != 0) {
							HYQButton.this.setBackground(getResources().getDrawable(bgDefColor));
						} else {
							HYQButton.this.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small7));
						}

						HYQButton.this.setClickable(false);
					}
				}
			}
		});

		// The listeners are attached before this add, but they read HQUEtvs only when an event
		// fires, and by then the input is in the list.
		if (!HQUEtvs.contains(editText)) {
			HQUEtvs.add(editText);
		}

	}

	/**
	 * 添加输入框事件
	 *
	 * @param editText
	 */
	public void addEditv(final TextView editText, int limitLenth) {
		addTextChanged(editText, limitLenth);
	}

	/**
	 * 添加输入框事件
	 *
	 * @param editText
	 */
	@SuppressLint("ResourceAsColor")
	public void addEditv(final TextView editText) {
		// Same as passing a limit of 0, so showLimitLenth never fires for this input.
		addTextChanged(editText, 0);
	}

	public interface OnTextSize {
		void textLenth(String lenth);

		void showLimitLenth(int lenth);
	}


	public interface OnCanClickInter{
		void canClick(boolean canClick);
	}

	public void setOnCanClickInter(OnCanClickInter onCanClickInter) {
		this.onCanClickInter = onCanClickInter;
	}

	private OnCanClickInter onCanClickInter;

}
