/*
 * Builds row views for a list of SignListBean entries through the initView hook of MyBaseAdapter.
 * It inflates the sign-list item layout and keeps the image and five text views in a holder stored
 * as the view's tag.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.SignListBean;

public class PrintListAdapter extends MyBaseAdapter<SignListBean> {

    public PrintListAdapter(Context context) {
        // mContext, used in initView, is inherited from MyBaseAdapter, which receives this
        // context.
        super(context);
    }
    
    @Override
	public View initView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        // A recycled view already carries its holder in the tag, so only a fresh inflate pays for
        // the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.sign_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.waybillID = (TextView) convertView.findViewById(R.id.waybillID);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.goodsCount);
            viewHolder.goodsVolume = (TextView) convertView.findViewById(R.id.goodsVolume);
            viewHolder.company = (TextView) convertView.findViewById(R.id.company);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
	}

    /**
     * References to the row's child views, found once per inflated row.
     */
    public class ViewHolder {
        public ImageView image;
        public TextView waybillID;
        public TextView goodsName;
        public TextView goodsCount;
        public TextView goodsVolume;
        public TextView company;
    }

}
