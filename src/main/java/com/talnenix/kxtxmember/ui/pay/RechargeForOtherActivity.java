/*
 * Lets the signed-in user recharge another user's wallet, reusing the flow of RechargeActivity.
 * Tapping the receiver button fetches the users of the stored organisation id and shows them in a
 * full-screen dialog. Picking a row stores the user, their mobile and the button text, and these
 * drive receiverEnable and getRechargeParams. When the pay screen returns, onActivityResult opens
 * either the success detail, carrying the amount and the receiver's mobile, or the failure screen.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.wallet.appModel.GetUserList;
import com.talnenix.wallet.appModel.RechargeMoney;
import com.talnenix.wallet.businessModel.OtherUserVo;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class RechargeForOtherActivity extends RechargeActivity {
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_for_other);
		Page_Ini();
		setTitle("代他人充值");

		// receiverBtn must be bound here because the item click in showAccountList writes the
		// picked name into it.
		receiverBtn = (TextView) findViewById(R.id.btn_receiver);
		receiverBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getUserList();
			}
		});
	}

	/**
	 * Sends the stored ORG_ID (empty string when absent) to the user-list endpoint.
	 * UserResponseExt is the parse type, so onOk receives whatever its getData returns.
	 */
	private void getUserList() {
		GetUserList.Request req = new GetUserList.Request();
		req.setOrgId(mgr.getString(UniqueKey.ORG_ID, ""));
		ApiCaller.call(this, "v300/wallet/common/getUserListByOrgId", req,
				true,false,
				new ApiCaller.AHandler(this,UserResponseExt.class, true, null, null) {
					@Override
					protected void onOk(Object data_) {
						// The cast holds because UserResponseExt.getData returns body.getList(),
						// which is a List<OtherUserVo>.
						List<OtherUserVo> data = (List<OtherUserVo>) data_;
						showAccountList(data);
					}

					@Override
					protected void onErr(ResponseHeader header) {
						// Any failed lookup drops the previously selected user, so
						// getRechargeParams has none until a new pick, and sets the pay button
						// again (afterTextChanged reads no argument), so it is off until then.
						super.onErr(header);
						otherUserVo = null;
						afterTextChanged(null);
					}

					@Override
					protected void onException(Exception ex, String response) {
						// Exceptions and transport failures reset the pick in the same way as
						// onErr.
						super.onException(ex, response);
						otherUserVo = null;
						afterTextChanged(null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(statusCode, headers, bytes, throwable);
						otherUserVo = null;
						afterTextChanged(null);
					}
				});
	}

	/**
	 * Adapts GetUserList.Response to BaseResponse; getData unwraps the list so the handler gets
	 * the users directly rather than the whole body.
	 */
	public static class UserResponseExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body.getList();
		}

		public class Body extends GetUserList.Response implements IObjWithList<OtherUserVo> {
			@Override
			public List<OtherUserVo> getList() {
				return getOtherUsers();
			}
		}
	}
	/**
	 * The picked user, null until a row is chosen and again after any failed lookup;
	 * getRechargeParams and receiverEnable both read it.
	 */
	public OtherUserVo otherUserVo;
	/**
	 * Mobile of the picked user; a failed lookup leaves it unchanged, which is why receiverEnable
	 * also tests otherUserVo.
	 */
	private String receiver;
	private TextView receiverBtn;

	/**
	 * Builds a full-screen, non-cancelable dialog, so the back key does not close it. Only picking
	 * a row or tapping the cancel text dismisses it.
	 */
	public void showAccountList(List<OtherUserVo> userList) {
		final Dialog dlg = new Dialog(this, R.style.transparentFrameWindowStyle);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dlg.getWindow();
		window.setContentView(R.layout.user_list_dialog_2);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the window's current attributes first so that only width and height change.
		lp.copyFrom(dlg.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dlg.getWindow().setAttributes(lp);
		dlg.setCancelable(false);
		dlg.show();
		ListView listView = (ListView) window.findViewById(R.id.list);
		TextView txt_cancel = (TextView) window.findViewById(R.id.txt_cancel);
		listView.setDivider(null);
		MyAdapter adapter = new MyAdapter(this, userList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
									int position, long arg3) {
				// All three fields come from the same clicked item, so the stored user, button
				// label and mobile stay in step.
				otherUserVo = (OtherUserVo) parent.getItemAtPosition(position);
				receiverBtn.setText(((OtherUserVo) parent
						.getItemAtPosition(position)).getName());
				receiver = ((OtherUserVo) parent.getItemAtPosition(position)).getMobile();
				dlg.dismiss();
			}
		});
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling keeps whatever user was picked before.
				dlg.dismiss();
			}
		});

	}

	/**
	 * Shows the given list without copying it; row ids are simply the positions.
	 */
	protected class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<OtherUserVo> mData;

		public MyAdapter(Context context, List<OtherUserVo> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			MyAdapter.ViewHolder holder;
			// Inflates a row only when no recycled view is given; otherwise it reuses the
			// ViewHolder saved in the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_list_item_1, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (MyAdapter.ViewHolder) convertView.getTag();
			}
			OtherUserVo item = mData.get(position);
			holder.name.setText(item.name);
			// "0" is shown as personal and "1" as enterprise. Any other value clears the label.
			if (item.type.equals("0")) {
				holder.type.setText("个人");
			} else if (item.type.equals("1")) {
				holder.type.setText("企业");
			} else {
				holder.type.setText("");
			}
			holder.phone.setText(item.mobile);
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public TextView type;
			public TextView phone;

			ViewHolder(View view) {
				name = (TextView) view.findViewById(R.id.name);
				type = (TextView) view.findViewById(R.id.type);
				phone = (TextView) view.findViewById(R.id.phone);
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
									Intent intentResult) {
		// A result without an Intent is ignored. The request and result codes are not checked;
		// only the "pay_result" extra (compared ignoring case against "success") chooses the next
		// screen.
		if (null != intentResult) {
			Bundle bundle = intentResult.getExtras();
			String pay_result = bundle.getString("pay_result");
			if (pay_result.equalsIgnoreCase("success")) {
				Intent intent = new Intent();
				intent.putExtra("title", "支付详情");
				intent.putExtra("status","支付成功");
				// amount is the field held by RechargeActivity, and receiver goes out as the
				// "cardNum" extra.
				intent.putExtra("amount", amount);
				intent.putExtra("daiChong", true);
				intent.putExtra("cardNum", receiver);
				intent.setClass(RechargeForOtherActivity.this,PayEndActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AccountRechargeFailed.class);
				startActivity(intent);
			}

		}
	}

	@Override
	protected RechargeMoney.Request getRechargeParams(String amount, int payType) {
		// Expects otherUserVo to be non-null, which is the state receiverEnable reports. userId is
		// ORG_ID when it is non-empty, else APP_USER_ID; for example, ORG_ID "" sends APP_USER_ID.
		RechargeMoney.Request req = new RechargeMoney.Request();
		req.setUserId(mgr.getVal(UniqueKey.ORG_ID,"").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID,"") : mgr.getVal(UniqueKey.ORG_ID,""));
		req.setServiceType("2");
		// Double.parseDouble turns "12.5" into 12.5; text that is not a number throws
		// NumberFormatException.
		req.setAmount( Double.parseDouble(amount));
		req.setUserName( mgr.getVal(UniqueKey.APP_USER_NAME,""));
		req.setOtherUserId( otherUserVo.getVipUsersId());
		req.setPhoneNum( mgr.getVal(UniqueKey.APP_MOBILE));
		req.setOtherPhone(otherUserVo.getMobile());
		req.setPaymentType(payType);
		return req;
	}

	@Override
	protected boolean receiverEnable() {
		// Enabled only while a picked user is held and that pick gave a non-empty mobile.
		return TextUtils.isEmpty(receiver) || otherUserVo == null ? false : true;
	}
}
