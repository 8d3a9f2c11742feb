/*
 * Same shape as Spiner_Dialog but over a List of CarOwnerMapVo. The constructor inflates the main
 * layout into v, makes it the content of a cancelable Dialog in the given style, and stores the
 * list and detail layout id; subclasses implement set_list, show and dismiss on that dialog.
 */
package com.talnenix.kxtxmember.v35h;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talnenix.vehicle.businessModel.CarOwnerMapVo;

import java.util.List;

public abstract class Spiner_Dialog_new {
	protected Dialog dialog;
	protected List<CarOwnerMapVo> mItems;
	protected int _Detail_Layout;
	protected View v;
	
	public TextView txt_callback;

	protected abstract void set_list();

	protected abstract void show();

	protected abstract void dismiss();
	
	/**
	 * @param Main_Layout
	 *            适配器的基layout
	 * @param Detail_Layout
	 *            适配器的内容layout
	 */
	public Spiner_Dialog_new(Activity C, int Style, int Main_Layout,
			int Detail_Layout, final List<CarOwnerMapVo> _mItems) {
		v = (C).getLayoutInflater().inflate(Main_Layout, null);
		mItems = _mItems;
		_Detail_Layout = Detail_Layout;
		dialog = new Dialog(C, Style);
		dialog.setContentView(v);
		dialog.setCancelable(true);
	}
	
	/**
	 * txt_callback is public and assigned nowhere in this class, so it must be non-null before
	 * setText runs.
	 */
	public void setText(String s){

		txt_callback.setText(s);
	}

}
