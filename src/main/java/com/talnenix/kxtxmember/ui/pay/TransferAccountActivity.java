package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog4;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.TransferAccountsNew;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

/**
 * 转账: moves wallet money to another member, named by phone number and name. The amount is
 * limited to the drawable balance that MyWalletActivity passes as "canFetchCash", and the transfer
 * is sent only after the pay password checks out.
 */
@ContentView(R.layout.transfer_account_activity)
public class TransferAccountActivity extends BaseActivity {

    @ViewInject(R.id.back_iv) private ImageView back;
    @ViewInject(R.id.title_tv) private TextView title;
    @ViewInject(R.id.tip) private TextView tip;
    @ViewInject(R.id.et_payee_phone) private EditText et_payee_phone;
    @ViewInject(R.id.et_payee_name) private EditText et_payee_name;
    @ViewInject(R.id.et_amount) private EditText et_amount;
    @ViewInject(R.id.et_remark) private EditText et_remark;
    @ViewInject(R.id.btnNext) private TextView btnNext;

    private double canFetchCash;

    @Override
    public void initPages() {
        title.setText("转账");
        back.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        canFetchCash = getIntent().getDoubleExtra("canFetchCash", 0);
        tip.setText("可转账金额￥" + new DecimalFormat("#0.00").format(canFetchCash) + "元");
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.btnNext:
                submit();
                break;
        }
    }

    private void submit() {
        final String phone = et_payee_phone.getText().toString().trim();
        final String name = et_payee_name.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toast("请输入收款人手机号");
            return;
        }
        if (phone.equals(mgr.getVal(UniqueKey.APP_MOBILE, ""))) {
            toast("不能转账给自己");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            toast("请输入收款人姓名");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            toast("请输入金额");
            return;
        }
        if (!ClassPathResource.isBOCAmount(amount) || Double.parseDouble(amount) == 0) {
            toast("请输入正确格式的金额");
            return;
        }
        if (Double.parseDouble(amount) > canFetchCash) {
            toast("您输入的金额超出可转账余额");
            return;
        }
        final String fixedAmount = new DecimalFormat("#0.00").format(Double.parseDouble(amount));

        if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
            new PayPwdDialog4(this)._setTitle("请输入支付密码").setListener(new PayPwdDialog4.Listener() {
                @Override
                public void onOk(String pwd) {
                    verifyPassword(phone, name, fixedAmount, pwd);
                }
            }).setFetchNum("￥" + fixedAmount).setServiceFee("转账给" + name).show();
        } else {
            DialogUtil.inform(mContext, "请设置支付密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(mContext, SetPayPwd.class));
                }
            });
        }
    }

    private String walletUserId() {
        return mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, "");
    }

    private void verifyPassword(final String phone, final String name, final String amount, String pwd) {
        Password.Request req = new Password.Request();
        PayPasswordVo vo = new PayPasswordVo();
        vo.setUserId(walletUserId());
        vo.setPayPassword(pwd);
        req.setPayPasswordVo(vo);

        ApiCaller.call(mContext, "v300/wallet/password/validatePayPassword", req, true, false,
                new ApiCaller.AHandler(mContext, MyBankCardList.PayPswResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        PayPassword.Response response = (PayPassword.Response) data;
                        if (response.isFlag()) {
                            transfer(phone, name, amount);
                        } else {
                            DialogUtil.inform(ctx, "支付密码错误");
                        }
                    }
                });
    }

    private void transfer(final String phone, final String name, final String amount) {
        TransferAccountsNew.Request req = new TransferAccountsNew.Request();
        req.setPayerVipId(walletUserId());
        req.setPayerName(mgr.getVal(UniqueKey.APP_USER_NAME, ""));
        req.setPayerPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE, ""));
        req.setPayeeName(name);
        req.setPayeePhoneNum(phone);
        req.setPayAmount(amount);
        req.setFeeAmount("0.00");
        req.setTotalAmount(amount);
        req.setRemark(et_remark.getText().toString().trim());

        ApiCaller.call(mContext, "v300/wallet/transfer/transferAccounts", req, true, false,
                new ApiCaller.AHandler(mContext, TransferResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        Intent i = new Intent(mContext, PayEndActivity.class);
                        i.putExtra("title", "转账详情");
                        i.putExtra("status", "转账成功");
                        i.putExtra("amount", amount);
                        // PayEndActivity shows "cardNum" as the payee when daiChong is set.
                        i.putExtra("daiChong", true);
                        i.putExtra("cardNum", name + " " + phone);
                        startActivity(i);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public static class TransferResponseExt extends BaseResponse {
        public TransferAccountsNew.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
