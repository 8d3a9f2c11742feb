package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide left under a horizontal swipe to uncover the buttons that the
 * SwipeMenuCreator makes. A button click reports the row's position in the adapter that was set
 * (header views not counted) and the button's index, then closes the row.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private int startScroll;
	private MenuRow touchedRow;
	private MenuRow openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			// Rows made before the creator was set are made again with their menus.
			invalidateViews();
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.onSwipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Closes the row whose menu is open, if any. */
	public void closeMenu() {
		if (openRow != null) {
			openRow.close();
			openRow = null;
		}
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				touchedRow = rowAt(downX, downY);
				if (openRow != null && openRow != touchedRow) {
					closeMenu();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (startSwipeIfHorizontal(ev)) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipeIfHorizontal(MotionEvent ev) {
		if (swiping || touchedRow == null || !touchedRow.hasMenu()) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			startScroll = touchedRow.getScrollX();
			downX = ev.getX();
			if (onSwipeListener != null) {
				onSwipeListener.onSwipeStart(touchedRow.position);
			}
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (startSwipeIfHorizontal(ev)) {
					int x = (int) (startScroll + downX - ev.getX());
					touchedRow.scrollTo(Math.max(0, Math.min(x, touchedRow.menuWidth())), 0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
						touchedRow.open();
						openRow = touchedRow;
					} else {
						touchedRow.close();
						if (openRow == touchedRow) {
							openRow = null;
						}
					}
					if (onSwipeListener != null) {
						onSwipeListener.onSwipeEnd(touchedRow.position);
					}
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** Wraps each row of the given adapter in a MenuRow. */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			if (convertView instanceof MenuRow && ((MenuRow) convertView).creator == menuCreator) {
				row = (MenuRow) convertView;
				View content = inner.getView(position, row.content, row);
				row.setContent(content);
			} else {
				row = new MenuRow(getContext(), menuCreator);
				row.setContent(inner.getView(position, null, row));
			}
			row.position = position;
			row.close();
			if (openRow == row) {
				openRow = null;
			}
			return row;
		}
	}

	/** One row: the adapter's view, with the menu's buttons laid out to its right. */
	private class MenuRow extends ViewGroup {
		final SwipeMenuCreator creator;
		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		int position;

		MenuRow(Context context, SwipeMenuCreator creator) {
			super(context);
			this.creator = creator;
			this.menu = new SwipeMenu(context);
			if (creator != null) {
				creator.create(menu);
			}
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				menuView.addView(makeButton(context, items.get(i), i));
			}
			addView(menuView);
		}

		private View makeButton(Context context, SwipeMenuItem item, final int index) {
			TextView button = new TextView(context);
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			button.setTextColor(item.getTitleColor());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			if (item.getBackground() != null) {
				button.setBackground(item.getBackground());
			}
			button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int clicked = position;
					close();
					openRow = null;
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.onMenuItemClick(clicked, menu, index);
					}
				}
			});
			return button;
		}

		void setContent(View view) {
			if (view == content) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(view, 0);
		}

		boolean hasMenu() {
			return !menu.getMenuItems().isEmpty();
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
			return width;
		}

		void open() {
			scrollTo(menuWidth(), 0);
		}

		void close() {
			scrollTo(0, 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = 0;
			if (content != null) {
				LayoutParams lp = content.getLayoutParams();
				int childHeightSpec = lp != null && lp.height > 0
						? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
				height = content.getMeasuredHeight();
			}
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			int height = b - t;
			if (content != null) {
				content.layout(0, 0, width, height);
			}
			menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
		}
	}
}
