/*
 * Binds ContactItem entries to rows of a contact list, reusing rows through a ViewHolder stored in
 * each view's tag. Each row shows a display name and mobile number, and the status picks the
 * avatar and which one of three action labels is visible. The add and invite labels pass the item
 * to ContactUtil.invite with a flag that tells the two apart. The list is held by reference, so
 * the owner's changes appear after notifyDataSetChanged.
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

public class ContactLocalListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ContactItem> mList;
	private ContactUtil contactUtil = new ContactUtil();

	public ContactLocalListAdapter(Context context, ArrayList<ContactItem> list) {
		this.context = context;
		mList = list;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;

		// A null view means no row can be reused, so one is inflated and its child views are
		// cached in the tag; otherwise the cached holder is read back.
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.layout_contact_locallist_item, null);
			holder.avatar = (ImageView) view.findViewById(R.id.avatar);
			holder.nickName = (TextView) view.findViewById(R.id.nickName);
			holder.mobile = (TextView) view.findViewById(R.id.mobile);
			holder.btnAdd = (TextView) view.findViewById(R.id.btnAdd);
			holder.btnAdded = (TextView) view.findViewById(R.id.btnAdded);
			holder.btnInvite = (TextView) view.findViewById(R.id.btnInvite);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ContactItem item = mList.get(position);

		// Display-name fallback writes back into the item: an empty nickname takes the name, then
		// the mobile; for example nickname "" and name "Ann" shows "Ann".
		if (MString.isEmpty(item.nickName)) {
			item.nickName = item.name;
		}

		if (MString.isEmpty(item.nickName)) {
			item.nickName = item.mobile;
		}

		holder.nickName.setText(item.nickName);
        holder.mobile.setText(item.mobile);

		// 0 = can be invitation
		// 1 = can be addition
		// 2 = already a friend
		if ("0".equals(item.status)) {
			holder.avatar.setImageResource(R.drawable.avatar0);
			holder.btnInvite.setVisibility(View.VISIBLE);
			holder.btnAdd.setVisibility(View.INVISIBLE);
			holder.btnAdded.setVisibility(View.INVISIBLE);
		} else if ("1".equals(item.status)) {
			holder.avatar.setImageResource(R.drawable.avatar1);
			holder.btnAdd.setVisibility(View.VISIBLE);
			holder.btnInvite.setVisibility(View.INVISIBLE);
			holder.btnAdded.setVisibility(View.INVISIBLE);
		} else if ("2".equals(item.status)) {
			holder.avatar.setImageResource(R.drawable.avatar2);
			holder.btnAdded.setVisibility(View.VISIBLE);
			holder.btnInvite.setVisibility(View.INVISIBLE);
			holder.btnAdd.setVisibility(View.INVISIBLE);
		}

		// Listeners are set again on every bind so a reused row acts on the item now at its
		// position; true marks an add and false an invite.
		holder.btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactUtil.invite(context, item, true);
			}
		});

		holder.btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactUtil.invite(context, item, false);
			}
		});

		return view;
	}

	static class ViewHolder{
		ImageView avatar;
		TextView nickName;
		TextView mobile;

		TextView btnInvite;
		TextView btnAdd;
		TextView btnAdded;
	}
}
