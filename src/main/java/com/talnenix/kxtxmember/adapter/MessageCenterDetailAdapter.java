/*
 * Fills each message-detail row from a MessagePushVo in the inherited data list: the creation
 * time, the content text and an arrow whose visibility depends on the message type. For type "5"
 * messages with bill types 1, 2, 4 or 5, the amount inside the content is colored through an HTML
 * font tag. The whole binding runs inside a catch-all, so a failure part way through leaves the
 * remaining views with whatever a recycled row held.
 */
package com.talnenix.kxtxmember.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.vo.messagePush.MessagePushContentPara;
import com.talnenix.vo.messagePush.MessagePushVo;

public class MessageCenterDetailAdapter extends FragWithList.MyAdapter<MessagePushVo> {
	public MessageCenterDetailAdapter(FragWithList<MessagePushVo> f) {
		super(f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_detail_item_383,null);
			viewHolder =  new ViewHolder();
			viewHolder.tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
			viewHolder.tvContent = (TextView)convertView.findViewById(R.id.tvContent);
			viewHolder.tvLastline=(TextView)convertView.findViewById(R.id.lastLine);
			viewHolder.arror = convertView.findViewById(R.id.arror);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessagePushVo m= data.get(position);
		try {
			// A null create time clears the recycled row's previous text.
			if(m.getCreateTime()!= null)
			viewHolder.tvCreateTime.setText(m.getCreateTime());
			else viewHolder.tvCreateTime.setText("");
			CharSequence charSquence = "";
			//类型为5的消息按账单类型处理内容
			if("5".equals(m.getType())){
				MessagePushContentPara toBean = m.getContentParaObj();
				if(toBean != null){
					String billType = toBean.getBillType();
					String content = m.getContent();
					if("1".equals(billType) || "2".equals(billType) || "4".equals(billType) || "5".equals(billType)){
						//金额文字高亮显示
						String amount = toBean.getAmount();
						if(content != null && amount != null && content.contains(amount)){
							// Only the first occurrence is colored; for content "paid 30 now" and
							// amount "30", a is "paid " and b is " now".
							int indexOf = content.indexOf(amount);
							if(indexOf != -1){
								String a = content.substring(0, indexOf);
								String b = content.substring(amount.length() + indexOf);
								// Html.fromHtml parses the surrounding text too, so any markup
								// characters in the content are read as HTML.
								charSquence = Html.fromHtml(a+ "<font color='#ff6f01'>"+ amount +"</font>" + b);
							}
						}else{
							charSquence = content;
						}
					}else{
						charSquence = content;
					}
				}else{
					charSquence = m.getContent();
				}
			}else {
				charSquence = m.getContent();
			}
			viewHolder.tvContent.setText(charSquence);
			//根据类型分发 消息的状态
			String[] str=m.getMessageType() != null ? m.getMessageType().split("-") : new String[0];
			if(str != null && (str.length == 3 )){
				if(str[2].equals("00") || str[2].equals("04")){
					viewHolder.arror.setVisibility(View.GONE);
				}else {
					viewHolder.arror.setVisibility(View.VISIBLE);
				}
			}else {
				viewHolder.arror.setVisibility(View.GONE);
			}
		}catch (Exception ignored){}
		return convertView;
	}
	
	
	public static  class ViewHolder{

		public ImageView ivMsgPortrait;
		public TextView tvCreateTime;
		public TextView tvContent;
		public TextView tvLastline;
		public View arror;

	}
}
