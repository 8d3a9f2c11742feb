/*
 * A dropdown popup that lists strings through PopAdapter, marks one item as chosen and passes item
 * clicks to a caller-supplied callback. A separate companion view, if one is given, is made
 * visible while the popup shows and hidden again when it is dismissed. showPopupWindow toggles
 * between showing the popup under an anchor and dismissing it.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.PopAdapter;
import com.talnenix.kxtxmember.service.Utils;

import java.util.ArrayList;

public class HYQRightPopWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private View conentView;
	private OnPopItemClick onPopItemClick;
	private PopAdapter popAdapter;
	/**
	 * Cached copy of the adapter's selection. getChoosedItem refreshes it from the adapter before
	 * returning it.
	 */
	private int choosedItem;
	/**
	 * Companion view whose visibility follows the popup's state. It may be null, in which case
	 * nothing else changes visibility.
	 */
	private View view;
	
	public interface OnPopItemClick {
		void onPopItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	/**
	 * Inflates the list layout and wires this popup both as the list's click listener and as an
	 * argument to the adapter. The popup is 150dp wide and as tall as its content, is focusable
	 * and is dismissed by outside touches.
	 */
	public HYQRightPopWindow(Activity context,
			ArrayList<String> popItemVos, View view,
			OnPopItemClick onPopItemClick,int choosedItem) {
		this.view = view;
		this.onPopItemClick = onPopItemClick;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = layoutInflater.inflate(
				R.layout.rt_popup_dialog, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗口的内容pop_lv
		setContentView(conentView);
		ListView pop_lv = (ListView) conentView.findViewById(R.id.pop_lv);
		pop_lv.setOnItemClickListener(this);
		popAdapter = new PopAdapter(context, popItemVos, this,choosedItem);
		pop_lv.setAdapter(popAdapter);
		// 设置弹出窗口的宽和高
		this.setWidth(Utils.dpToPx(context,150));
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗口可点击
		
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		
		// 设置弹出窗口的背景 
		ColorDrawable dw = new ColorDrawable(0);
		// A ColorDrawable of 0 is fully transparent, so the popup gets a background without any
		// visible colour.
		this.setBackgroundDrawable(dw);
		
		// 设置弹出窗口的动画
		this.setAnimationStyle(R.style.AnimationPreview);
	}

	/**
	 * Updates the adapter's highlight and redraws the list so the new choice shows at once.
	 */
	public void setChooseItem(int choosedItem){
		this.choosedItem = choosedItem;
		popAdapter.setChoosedItem(choosedItem);
		popAdapter.notifyDataSetChanged();
	}
	
	public int getChoosedItem(){
		// Falls back to 0 when no adapter exists.
		if(popAdapter != null){
			choosedItem = popAdapter.getChoosedItem();
		}else{
			choosedItem = 0;
		}
		return choosedItem;
	}
	
	/**
	 * 显示弹出窗口
	 * @param mView 显示基于父view的位置
	 */
	public void showPopupWindow(View mView) {
		// A second call while the popup is open closes it, so one button can toggle the popup.
		if (!this.isShowing()) {
			// 以下拉方式，坐落在parent项目底部，
			this.showAsDropDown(mView);
		} else {
			this.dismiss();
		}
	}
	@Override
	public void showAsDropDown(View anchor) {
		// Overridden so that every way of showing and dismissing the popup, including outside
		// touches, keeps the companion view in step.
		if(view != null){
			view.setVisibility(View.VISIBLE);
		}
		super.showAsDropDown(anchor);
	}
	@Override
	public void dismiss() {
		if(view != null){
			view.setVisibility(View.GONE);
		}
		super.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes every item click straight to the callback without changing the chosen item; the
		// callback must be non-null.
		onPopItemClick.onPopItemClick(parent, view, position,
				id);
	}
}
