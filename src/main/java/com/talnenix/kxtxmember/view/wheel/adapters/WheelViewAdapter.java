package com.talnenix.kxtxmember.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views a wheel shows. getEmptyItem fills positions with no item. Registered
 * observers are how the wheel learns the data changed, so implementations must notify them when
 * items change.
 */
public interface WheelViewAdapter {

	/**
	 * 获取项的个数
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取每一项的视图对象
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View.
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空项的视图对象
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel empty item View.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册数据集监听器
	 * 
	 * @param observer
	 *            the data set observer object to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册数据集监听器
	 * 
	 * @param observer
	 *            the the data set observer object which should be unregistered
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
