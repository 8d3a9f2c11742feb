/*
 * Binds ContactItem rows to the forward list item layout. Each row's status chooses its avatar and
 * which forward button is shown, and clicks go to ContactUtil.forward with the stored order id.
 * The adapter keeps the caller's list reference rather than a copy, so callers change that list
 * and then call notifyDataSetChanged.
 */
package com.talnenix.kxtxmember.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.easy.MString;

import java.util.ArrayList;

/**
 * 联系人转发
 */
public class ContactForwardAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<ContactItem> mList;
	private ContactUtil contactUtil = new ContactUtil();
	
	private String orderId;

	public ContactForwardAdapter(Context context, ArrayList<ContactItem> data, String orderId) {
		super();
		this.context = context;
		this.mList = data;
		this.orderId = orderId;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list is reordered or
		// refilled.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through a ViewHolder kept as the view tag, so findViewById runs only
		// when a new row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_forward_item, null);
			// 通讯录图标
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			// 昵称
			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			// 手机号
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			// 转发给好友
			holder.btnForwardFriend = (TextView) convertView.findViewById(R.id.btnForwardFriend);
			// 转发
			holder.btnForward = (TextView) convertView.findViewById(R.id.btnForward);
			
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		ContactItem item = mList.get(position);
		
		// 显示内容
		if (MString.isEmpty(item.nickName)) {
			item.nickName = item.name;
		}
		if (MString.isEmpty(item.nickName)) {
			item.nickName = item.mobile;
		}
		holder.nickName.setText(item.nickName);
		holder.mobile.setText(item.mobile);
		
		// 根据关系，显示操作
		if ("0".equals(item.status)) { 
			holder.avatar.setImageResource(R.drawable.avatar0);
			
			holder.btnForward.setVisibility(View.VISIBLE);
			holder.btnForwardFriend.setVisibility(View.INVISIBLE);
		}
		else if ("1".equals(item.status)) { 
			holder.avatar.setImageResource(R.drawable.avatar1);
			
			holder.btnForwardFriend.setVisibility(View.VISIBLE);
			holder.btnForward.setVisibility(View.INVISIBLE);
		}
		else if ("2".equals(item.status)) { 
			holder.avatar.setImageResource(R.drawable.avatar2);
			
			holder.btnForwardFriend.setVisibility(View.VISIBLE);
			holder.btnForward.setVisibility(View.INVISIBLE);
		}
		
		// 转发事件
		holder.btnForwardFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactUtil.forward(context, item, true, orderId);
			}
		});
		holder.btnForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactUtil.forward(context, item, false, orderId);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView nickName, mobile;
		TextView btnForwardFriend, btnForward;
	}

}
