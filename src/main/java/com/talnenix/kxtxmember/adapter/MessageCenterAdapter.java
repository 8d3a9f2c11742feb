/*
 * Fills each message-category row from a MessageTypeBean taken from the data list, which
 * FragWithList.MyAdapter supplies along with the context. Rows are reused through a ViewHolder
 * stored in the view tag. Each row is then rebound with an icon chosen from the type, the title,
 * the latest content or a placeholder, an unread badge and a short creation time.
 */
package com.talnenix.kxtxmember.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.DateUtils;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.pojo.comm.messagePush.MessageTypeBean;

import java.text.ParseException;

public class MessageCenterAdapter extends FragWithList.MyAdapter<MessageTypeBean> {
	public MessageCenterAdapter(FragWithList<MessageTypeBean> f) {
		super(f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item_383,null);
			viewHolder =  new ViewHolder();
			viewHolder.ivMsgLogo = (ImageView)convertView.findViewById(R.id.ivMsgLogo);
			viewHolder.tvMsgTitle = (TextView)convertView.findViewById(R.id.tvMsgTitle);
			viewHolder.tvMsgSimpleContent = (TextView)convertView.findViewById(R.id.tvMsgSimpleContent);
			viewHolder.tvMsgNumber = (TextView)convertView.findViewById(R.id.tvMsgNumber);
			viewHolder.tvMsgCreateTime = (TextView)convertView.findViewById(R.id.tvMsgCreateTime);
            viewHolder.viewLine = convertView.findViewById(R.id.viewLine);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageTypeBean m = data.get(position);
		viewHolder.ivMsgLogo.setImageResource(getMessageImageSource(m.getType().toString()));
		viewHolder.tvMsgTitle.setText(m.getTypeName());
		if (!TextUtils.isEmpty(m.getNewContent())) {
			viewHolder.tvMsgSimpleContent.setText(m.getNewContent());
		} else {
			viewHolder.tvMsgSimpleContent.setText("暂无消息");
		}

		// getNewCount is parsed as an int, so a non-numeric or null value throws; any positive
		// count shows the raw string in the badge, and zero or less hides it with INVISIBLE so
		// that its space stays.
		if (Integer.parseInt(m.getNewCount()) > 0 && Integer.parseInt(m.getNewCount()) < 99) {
			viewHolder.tvMsgNumber.setVisibility(View.VISIBLE);
			viewHolder.tvMsgNumber.setText(""+m.getNewCount());
		}else if (Integer.parseInt(m.getNewCount()) >= 99){
			viewHolder.tvMsgNumber.setVisibility(View.VISIBLE);
			viewHolder.tvMsgNumber.setText(""+m.getNewCount());
		}else {
			viewHolder.tvMsgNumber.setVisibility(View.INVISIBLE);
		}
		//	今天的时间显示时、分，不是今天显示日期
		if (!TextUtils.isEmpty(m.getNewCreateTime())) {
			// The first 10 characters are taken as the date part, so a create time shorter than 10
			// characters throws here.
			String createDate = m.getNewCreateTime().substring(0, 10);
			boolean isToday = true;
			try {
				// If the comparison throws ParseException, isToday stays true and the time part is
				// shown.
				isToday = DateUtils.compareStrDate(createDate, DateUtils.currentTimeconvertDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String createTime;
			if (isToday) {
				// For a 19-character value this is substring(11, 16): it drops the first 11
				// characters and the last 3.
				createTime = m.getNewCreateTime().substring(11, m.getNewCreateTime().length() - 3);
			} else {
				createTime = m.getNewCreateTime().substring(0, 10);
			}
            viewHolder.tvMsgCreateTime.setText(createTime);
		} else {
			viewHolder.tvMsgCreateTime.setText("");
		}
		return convertView;
	}
	/**
	 * 根据消息类型设置对应的图片
	 * @param type 消息类型
	 * @return 图片资源id
	 */
	private int  getMessageImageSource(String type){
		// Types "0" to "6" each pick their own icon; any other string falls through to the system
		// icon.
		return type.equals("0")?R.drawable.icon_msg_self:
				type.equals("1")?R.drawable.messagecenter_icon:
						type.equals("2")?R.drawable.icon_msg_my_task:
								type.equals("3")?R.drawable.logisticsnotice_icon:
								        type.equals("4")?R.drawable.icon_msg_zzjj:
										type.equals("5")?R.drawable.mywallet_icon:
										        type.equals("6")?R.drawable.scc_logo:R.drawable.icon_msg_sys;
				
	}
	public static  class ViewHolder{
		public ImageView ivMsgLogo;
		public TextView tvMsgTitle;
		public TextView tvMsgSimpleContent;
		public TextView tvMsgNumber;
		public TextView tvMsgCreateTime;
        public View viewLine;
	}
}
