/*
 * Lists the user's friends from contact/getFriendList and, when one is tapped, forwards a
 * waybill's delivery voucher to that friend's mobile number. Loading the list is left to
 * FragWithList, which this class supplies with the adapter, the API path, the request and the
 * response class. ResponseExt.Body lets the friend-list reply be handled as an
 * IObjWithList<FriendVo>.
 */
package com.talnenix.kxtxmember.v35;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.order.api.friend.FriendList;
import com.talnenix.order.appModel.DeliveryVoucherTransmit;
import com.talnenix.order.vo.FriendVo;

public class FragChooseFramiliar extends FragWithList<FriendVo> {

	/**
	 * One request object is reused, and its user id is overwritten on every params() call.
	 */
	private FriendList.Request req = new FriendList.Request();

	@Override
	protected MyAdapter<FriendVo> newAdapter() {
		return new MyAdapter<>(this);
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected String api() {
		return "contact/getFriendList";
	}

	@Override
	protected Object params() {
		// Falls back to an empty string when no user id is stored.
		String user_id = mgr.getString(UniqueKey.APP_USER_ID, "");
		req.setUserId(user_id);
		return req;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		com.talnenix.order.appModel.DeliveryVoucherTransmit.Request request = new DeliveryVoucherTransmit.Request();
		request.setUserPhone(((FriendVo) parent.getItemAtPosition(position)).getMobile());
		// The fragment must be created with arguments holding waybillid and address; without
		// arguments getArguments() returns null and this line throws.
		request.setBillId(getArguments().getString("waybillid"));
		request.setPickUpAddress(getArguments().getString("address"));
		request.setUserId(mgr.getString(UniqueKey.APP_USER_ID));
		// The sender name is the stored user name, else the stored mobile, else left unset.
		if (!TextUtils.isEmpty(mgr.getString(UniqueKey.APP_USER_NAME))) {
			request.setUserName(mgr.getString(UniqueKey.APP_USER_NAME));
		}else if (!TextUtils.isEmpty(mgr.getString(UniqueKey.APP_MOBILE))) {
			request.setUserName(mgr.getString(UniqueKey.APP_MOBILE));
		}
		ApiCaller.call(getActivity(),
				"/order/api/waybill/tranmitVoucher", request,
				true, false, new ApiCaller.AHandler(getActivity(),
						ResponseExt1.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						
						toast("转发成功");
						// The screen closes only on success; on failure a toast is shown and the
						// list stays open.
						getActivity().onBackPressed();
					}
					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
						toast("转发失败");
					}
				});
	}
	
	public static class ResponseExt1 extends BaseResponse {
        public com.talnenix.order.appModel.DeliveryVoucherTransmit.response body;

        @Override
        public Object getData() {
            return body;
        }
    }

	/**
	 * Implements IResponse directly, with its own header field, instead of extending BaseResponse
	 * as the other wrapper here does.
	 */
	public static class ResponseExt implements IResponse {
		public ResponseHeader header;
		public Body body;

		public class Body extends FriendList.Response implements
				IObjWithList<FriendVo> {
		}

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class MyAdapter<T> extends FragWithList.MyAdapter<FriendVo> {

		public MyAdapter(FragWithList f) {
			super(f);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// View recycling: a new row inflates the layout and caches its child views in a
			// ViewHolder tag, and a recycled row reuses them.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_contact_locallist_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FriendVo item = data.get(position);
			// Every row gets the same avatar drawable; only the nickname and mobile come from the
			// item.
			holder.avatar.setImageResource(R.drawable.avatar2);
			holder.nickName.setText(item.getNickName());
			holder.mobile.setText(item.getMobile());
			return convertView;
		}

		private static class ViewHolder {
			public ImageView avatar;
			public TextView nickName;
			public TextView mobile;

			ViewHolder(View view) {
				avatar = (ImageView) view.findViewById(R.id.avatar);
				nickName = (TextView) view.findViewById(R.id.nickName);
				mobile = (TextView) view.findViewById(R.id.mobile);
			}
		}
	}
}
