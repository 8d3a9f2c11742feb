/*
 * Lists the user's bank cards through the ActivityWithTitleAndList base class, which this class
 * supplies with layout, adapter, endpoint, request and response type. It also drives the add-card
 * flow. Adding a card needs the user's auth info, fetched from getUserAuth on resume for
 * non-members or on demand. An authenticated user with a pay password enters it in a dialog, the
 * server verifies it, and the company or personal add-card screen opens. Otherwise the user is
 * sent to set a pay password or, for non-members, to real-name verification; members get only a
 * notice.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapBankNameToColor;
import com.talnenix.kxtxmember.constant.MapBankNameToIcon;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.BankCard;
import com.talnenix.kxtxmember.ui.pay.vo.UserAuthInfo;
import com.talnenix.kxtxmember.ui.realname.RealNameCompanyActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameSingleActivity;
import com.talnenix.kxtxmember.ui.realname.model.getAuthentication;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.kxtxmember.view.textview.LeftRoundTextView;
import com.talnenix.wallet.appModel.MyBankCard;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.businessModel.PayPasswordVo;

import java.util.List;

/**
 * @description: 我的银行卡列表
 */
public class MyBankCardList extends ActivityWithTitleAndList<BankCard> {
	
    /**
     * Stays null until getUserAuth succeeds; jumpToAddCard uses null to decide whether to fetch
     * before adding.
     */
    private UserAuthInfo authInfo;//认证信息

	@Override
	protected int getLayout() {
		return R.layout.my_bank_card_list;
	}

	@Override
	protected MyAdapter newAdapter() {
		return new MyAdapter(this);
	}
	
	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected String api() {
		return "v300/wallet/bankCard/getBankList";
	}
	
	/**
	 * Overriding this changes both the list request's type and the type passed to the add-card
	 * screens.
	 */
	protected int getType(){
		return 1;
	}

	@Override
	protected Object params() {
		MyBankCard.Request req = new MyBankCard.Request();
		// The list and auth requests use getSmartId, while the password calls use the
		// ORG_ID/APP_USER_ID rule.
		req.userId = mgr.getSmartId();
	    req.type = getType();
		return req;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankCard vo = (BankCard) parent.getItemAtPosition(position);
		Intent i = new Intent(this, BankCardDetail.class);
		i.putExtra("card", vo);
		// The tapped BankCard goes in the "card" extra; putExtra requires it to be Parcelable or
		// Serializable.
		startActivityForResult(i, 1);
	}

	@Override
	protected String getTitleText() {
		return "\u6211\u7684\u94f6\u884c\u5361";
	}

	public static class ResponseExt extends BaseResponse {
		public Body body;

		/**
		 * Adapts the response's "data" list to IObjWithList so the base class can read rows
		 * through getList.
		 */
		public class Body implements IObjWithList<BankCard> {
			public List<BankCard> data;
			public List<BankCard> getList() {
				return data;
			};
		}

		@Override
		public Object getData() {
			return body;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For non-members, auth info is prefetched quietly with showDlg false, so no dialog or add
		// flow starts. Members skip this; jumpToAddCard fetches on demand if authInfo is still
		// null.
		if(!mgr.isKxMember()) getAuthenticationInfo(false);
	}

	@Override
	protected void setup() {
		super.setup();
        
		// 添加按钮
		Drawable drawable = getResources().getDrawable(R.drawable.add_bankcard_icon);
		// setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
		// variant, so the minimum size is applied first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		btnRight.setCompoundDrawables(null, null, drawable, null);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpToAddCard();
			}
		});
		hideDivider();

		final Button btnAdd = (Button) findViewById(R.id.btn_add);
		TextView tvSupport = (TextView) findViewById(R.id.tv_support);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToAddCard();
			}
		});
		// Only the last two characters of the support text become a coloured, clickable link to
		// ChooseBankActivity.
		tvSupport.setText(getSpecialText(MyBankCardList.this, "\u652f\u6301\u4e2d\u56fd\u94f6\u884c\uff0c\u62db\u5546\u94f6\u884c\uff0c\u4ea4\u901a\u94f6\u884c\uff0c\u5de5\u5546\u94f6\u884c\uff0c\u66f4\u591a",Color.parseColor("#ff6f01")));
		tvSupport.setClickable(true);
		// A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
		tvSupport.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    //校验支付密码
	private void verifyPwd(String psw) {
		Password.Request req=new Password.Request();
		PayPasswordVo vo=new PayPasswordVo();
		vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
		vo.setPayPassword(psw);
		req.setPayPasswordVo(vo);

		ApiCaller.call(this,"v300/wallet/password/validatePayPassword", req, true, false, new ApiCaller.AHandler(this,  PayPswResponseExt.class, true, null, null){
			@Override
			protected void onOk(Object data) {
				PayPassword.Response response=(PayPassword.Response)data;
				// Once the server confirms the password, the target screen depends on authInfo.
				// validateType "2" with vipStatus other than "1" opens AddCompanyCardActivity.
				// Every other case, for example "2" with "1", opens AddBankCardActivity.
				if(response.isFlag()) {
					if("2".equals(authInfo.validateType) && !"1".equals(authInfo.vipStatus)) {
						AddCompanyCardActivity.startActivity(MyBankCardList.this,authInfo,getType());
					} else {
						AddBankCardActivity.startActivity(MyBankCardList.this,authInfo,getType());
					}
				}else {
					DialogUtil.inform(ctx, "\u652f\u4ed8\u5bc6\u7801\u9519\u8bef");
				}
				
			}
		});
	}
	public void jumpToAddCard(){
		if(authInfo!=null) addCard();
		else getAuthenticationInfo(true);
	}

	private void addCard() {
		// Branch order matters. A verified user (status true) is sent to the pay-password check.
		// An unverified member is only told to verify elsewhere. An unverified non-member may open
		// company or personal real-name verification, chosen by validateType "2" or other.
		if (authInfo.status) {
			if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false))
				showPayPswDialog();
			else DialogUtil.inform(this, "\u8bf7\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(MyBankCardList.this, SetPayPwd.class));
				}
			});
		} else if (mgr.isKxMember()) {
			final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this).setBtnRightText("\u6211\u77e5\u9053\u4e86").setContent("\u4e3a\u4fdd\u8bc1\u8d44\u91d1\u5b89\u5168,\n\u8bf7\u53bb\u7f51\u9875\u7aef\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\u3002").setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			dialog.setBtnRightListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).show();
		} else {
			final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this).setBtnLeftText("\u77e5\u9053\u4e86").setBtnRightText("\u5b9e\u540d\u8ba4\u8bc1").setContent("\u4e3a\u4fdd\u8bc1\u8d44\u91d1\u5b89\u5168,\u8bf7\u5148\u5b9e\u540d\u8ba4\u8bc1").setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			dialog.setBtnLeftListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).setBtnRightListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent;
					if ("2".equals(authInfo.validateType)) {
						intent = new Intent(MyBankCardList.this, RealNameCompanyActivity.class);
					} else {
						intent = new Intent(MyBankCardList.this, RealNameSingleActivity.class);
					}
					startActivity(intent);
					dialog.dismiss();
				}
			}).show();
		}
	}
	
	private void getAuthenticationInfo(final boolean showDlg) {
        getAuthentication.Request request = new getAuthentication.Request();
        request.setUserId(mgr.getSmartId());
        ApiCaller.call(this, "v300/wallet/bankCard/getUserAuth", request, true, false, new ApiCaller.AHandler(this,AuthInfoResponseExt.class, showDlg, null, null) {
            @Override
            protected void onOk(Object data) {
                authInfo = (UserAuthInfo) data;
				// Only a fetch started by jumpToAddCard (showDlg true) continues into addCard. A
				// null body leaves authInfo null, so the next tap fetches again.
				if(showDlg && authInfo!=null) addCard();
            }
        });
    }

    public static class AuthInfoResponseExt extends BaseResponse {
        public UserAuthInfo body;
        @Override
        public Object getData() {
            return body;
        }
    }
    
    private void showPayPswDialog() {
        // The password typed in the dialog goes straight to verifyPwd; nothing is checked locally.
        new PayPwdDialog2(this).switchBtnColor().setListener(new PayPwdDialog2.Listener() {
            @Override
            public void onOk(String pwd) {
            	verifyPwd(pwd);
            }
        }).show();
    }

    public static SpannableString getSpecialText(final Context context, String text, final int color)
	{
		SpannableString spannableString = new SpannableString(text);
		// The span covers text.length()-2 to text.length(), so the text needs at least two
		// characters or setSpan throws.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent it = new Intent(context, ChooseBankActivity.class);
				it.putExtra("itemUnable",true);
				context.startActivity(it);
			}

			@Override
			public void updateDrawState(TextPaint ds)
			{
				// Overriding updateDrawState replaces the default link style with the given colour
				// and no underline.
				ds.setColor(color);
				ds.setUnderlineText(false);
			}
		}, text.length() - 2, text.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		return spannableString;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to this existing instance reloads the card list through the base class.
		pullToRefresh();
	}

	private class MyAdapter extends ActivityWithTitleAndList.MyAdapter<BankCard> {
		public MyAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder from the tag, which saves repeated findViewById
			// calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bankcard_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BankCard item = (BankCard) getItem(position);
			// 设置背景色
			GradientDrawable rlCard = (GradientDrawable) holder.rlCard.getBackground();
			// The row background must be a GradientDrawable, such as a shape drawable, for this
			// cast; its fill is the colour mapped from the bank name.
			rlCard.setColor(MapBankNameToColor.doMap(item.bankName));

			holder.bankName.setText(item.bankName);
			// Only cardType "1" gets the first label; any other value, including null, gets the
			// second.
			holder.cardType.setText("1".equals(item.cardType) ? "\u50a8\u84c4\u5361":"\u4fe1\u7528\u5361");
			// INVISIBLE rather than GONE keeps the badge's space, so row layout stays the same
			// whether or not the card is quick-pay.
			holder.kuaijie.setVisibility("1".equals(item.isquick)?View.VISIBLE:View.INVISIBLE);
            holder.img.setImageResource(MapBankNameToIcon.doMap(item.bankName));
            holder.bankDesc.setText(StringUtils.formatCardNo(item.cardNo, 4));
			if ("2".equals(item.isAuth)) {
				holder.invalidTv.setText("\u5df2\u5931\u6548");
			} else {
				// The label is reset for every row not marked "2", so a recycled view cannot keep
				// an earlier card's label.
				holder.invalidTv.setText(null);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		public View rlCard;
		public ImageView img;
		public LeftRoundTextView kuaijie;
		public TextView bankName;
        public TextView cardType;
		public TextView bankDesc;
		public TextView invalidTv;

		ViewHolder(View view) {
			rlCard = view.findViewById(R.id.rl_card);
			img = (ImageView) view.findViewById(R.id.img);
			kuaijie = (LeftRoundTextView) view.findViewById(R.id.kuaijie);
			bankName = (TextView) view.findViewById(R.id.bankName);
			cardType = (TextView) view.findViewById(R.id.cardType);
			bankDesc = (TextView) view.findViewById(R.id.bankDesc);
			invalidTv = (TextView) view.findViewById(R.id.invalid_tv);
		}
	}
	
	public static class PayPswResponseExt extends BaseResponse {
		public PayPassword.Response body;
		@Override
		public Object getData() {
			return body;
		}
	}
}
