package com.talnenix.kxtxmember.huozhu.BossReport.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container whose content is pulled down at its top to refresh. A pull past the header's
 * height, released, calls OnHeaderRefreshListener.onHeaderRefresh; the header then shows
 * "正在刷新..." until onHeaderRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private final TextView header;
	private final int headerHeight;
	private final int touchSlop;
	private OnHeaderRefreshListener headerRefreshListener;
	private int state = PULL;
	private float downY;
	private float lastY;
	private boolean dragging;
	private String lastUpdated = "";

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	/** Ends a refresh; a non-empty text is shown under the header's prompt as the last update. */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		this.lastUpdated = lastUpdated == null ? "" : lastUpdated.toString();
		state = PULL;
		setHeaderMargin(-headerHeight);
		updateHeaderText();
	}

	public void onHeaderRefreshComplete() {
		onHeaderRefreshComplete(lastUpdated);
	}

	private View content() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private boolean contentAtTop() {
		View content = content();
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				lastY = downY;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getY() - downY > touchSlop && contentAtTop()) {
					dragging = true;
					lastY = ev.getY();
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == REFRESHING) {
			return true;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				lastY = downY;
				return contentAtTop();
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				if (!dragging && ev.getY() - downY > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// Half the finger's travel, so the header follows with resistance.
					int margin = Math.max(-headerHeight, headerMargin() + (int) (dy / 2));
					setHeaderMargin(margin);
					state = margin >= 0 ? RELEASE : PULL;
					updateHeaderText();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (state == RELEASE) {
					startRefresh();
				} else {
					setHeaderMargin(-headerHeight);
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void startRefresh() {
		state = REFRESHING;
		setHeaderMargin(0);
		updateHeaderText();
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	private int headerMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}

	private void updateHeaderText() {
		String prompt = state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新";
		header.setText(TextUtils.isEmpty(lastUpdated) ? prompt : prompt + "\n" + lastUpdated);
	}
}
