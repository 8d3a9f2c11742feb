/*
 * Shows one bound bank card passed in the intent under "card" and lets the user unbind it. setup
 * reads the card into vo and paint fills the card face, then changeView sets the quick-pay views.
 * Unbinding runs a fixed chain: the title-bar "管理" button opens a bottom sheet, its confirm opens
 * the pay-password dialog, verifyPwd checks the password on the server, and only a true flag leads
 * to unbind calling deleteCard. The click listener handed to the deleteCard handler sets RESULT_OK
 * and leaves the screen, so the caller can refresh its card list.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.clz.FakeRequestBody;
import com.talnenix.kxtxmember.clz.FakeResponse;
import com.talnenix.kxtxmember.clz.FakeResponseBody;
import com.talnenix.kxtxmember.constant.MapBankNameToColor;
import com.talnenix.kxtxmember.constant.MapBankNameToIcon;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.pay.vo.BankCard;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.dialog.DialogBottom2;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.businessModel.PayPasswordVo;

import java.text.DecimalFormat;

public class BankCardDetail extends ActivityWithTitleBar {

    private Button btnLayer1;
    private View llLayer2;
    private RelativeLayout rl_card;
    private ImageView ivIcon;
    private TextView tvBankName;
    private TextView tvCardType;
    private TextView tvCardNo;
    private TextView tvKuaiJie;
    private TextView invalidTv;
    private TextView tvHolder;
    private TextView tvOneBusinessLimit;
    private TextView tvOneDayLimit;
    /**
     * Card read from the intent in setup; changeView and unbind read its fields, so they depend on
     * setup having run first.
     */
    private BankCard vo;

    @Override
    protected int getLayout() {
        return R.layout.bank_card_detail;
    }

    @Override
    protected void findViews() {
        super.findViews();
        llLayer2 = findViewById(R.id.ll_layer2);
        btnLayer1 = findViewById(R.id.btn_layer1);
        rl_card = findViewById(R.id.rl_card);
        ivIcon = findViewById(R.id.iv_icon);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvCardType = findViewById(R.id.tv_card_type);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvKuaiJie = findViewById(R.id.tv_kuai_jie);
        invalidTv = findViewById(R.id.invalid_tv);
        tvHolder = findViewById(R.id.tv_holder);
        tvOneBusinessLimit = findViewById(R.id.tv_one_business_limit);
        tvOneDayLimit = findViewById(R.id.tv_one_day_limit);
    }

    @Override
    protected String getTitleText() {
        return "银行卡详情";
    }

    @Override
    protected String getBtnRightText() {
        return "管理";
    }

    @Override
    protected void onBtnRightClick(View v) {
        // The sheet's only action goes to the password prompt rather than straight to unbind, so
        // deleting the card is gated by the pay password.
        DialogBottom2 dlg = new DialogBottom2(this);
        dlg.setBtnOkText("解除绑定");
        dlg.setListener(new DialogBottom2.OnClickListener() {
            @Override
            public void onOk() {
                showPwdDlg();
            }
        });
        dlg.show();
    }

    @Override
    protected void setup() {
        super.setup();
        showBtnRight();
        btnLayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Precondition: the caller must put a BankCard under "card"; paint reads its fields at
        // once, so a missing extra fails there.
        vo = (BankCard) getIntent().getSerializableExtra("card");
        paint(vo);
    }

    private void changeView(boolean kuaijie) {
        // Both flags must equal "1": for example isquick "1" with a quick-pay flag of "0" takes
        // the else branch and hides all three views.
        if ("1".equals(vo.isquick) && "1".equals(Config.getInstance(this).getQuickPayFlag())) {//快捷卡、有权限
            if (kuaijie) {
                tvKuaiJie.setVisibility(View.VISIBLE);
                btnLayer1.setVisibility(View.INVISIBLE);
                llLayer2.setVisibility(View.VISIBLE);
            } else {
                tvKuaiJie.setVisibility(View.INVISIBLE);
                btnLayer1.setVisibility(View.VISIBLE);
                llLayer2.setVisibility(View.INVISIBLE);
            }
            btnLayer1.setVisibility(View.INVISIBLE);
        } else {//非快捷卡、无权限
            tvKuaiJie.setVisibility(View.INVISIBLE);
            btnLayer1.setVisibility(View.INVISIBLE);
            llLayer2.setVisibility(View.INVISIBLE);
        }
    }

    private void openKuaiJie() {

    }

    private void unbind() {
        UnBindRequest req = new UnBindRequest();
        req.userId = mgr.getSmartId();//小贸通id
        req.id = vo.id; //绑定id,小贸通平台id,非银行卡号
        // The DialogInterface listener passed to the handler sets RESULT_OK and goes back, which
        // is how the caller learns the card was removed.
        ApiCaller.call(this, "v300/wallet/bankCard/deleteCard", req, true, false,
                new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                }, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        // After the base handling, hides the quick-pay label and shows the layer-1
                        // view state.
                        changeView(false);
                    }
                });
    }

    private void load() {
        FakeRequestBody req = new FakeRequestBody();
        ApiCaller.call(this, "fake_api", req, true, false,
                new ApiCaller.AHandler(this, FakeResponse.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        FakeResponseBody body = (FakeResponseBody) data;
                    }
                });
    }

    private void paint(BankCard vo) {
        rl_card.setBackgroundColor(MapBankNameToColor.doMap(vo.bankName));
        ivIcon.setImageResource(MapBankNameToIcon.doMap(vo.bankName));
        tvBankName.setText(vo.bankName);
        //1.储蓄卡 2信用卡  3准贷记卡
        tvCardType.setText("1".equals(vo.cardType) ? "储蓄卡" : "信用卡");
        tvCardNo.setText(StringUtils.formatCardNo(vo.cardNo, 4));
        tvKuaiJie.setVisibility("1".equals(vo.isquick) ? View.VISIBLE : View.INVISIBLE);//1、已签约2、未签约 3不需要签约
        // Only isAuth "2" changes the text; for any other value invalidTv keeps whatever text the
        // layout gives it.
        if ("2".equals(vo.isAuth)) {
            invalidTv.setText("已失效");
        }
        tvHolder.setText(vo.cardName);
        // changeView runs after the visibility set above and can override it: a signed card ("1")
        // still hides the label when the quick-pay flag in Config is not "1".
        changeView("1".equals(vo.isquick));
    }

    private void showPwdDlg() {
        PayPwdDialog2 dlg = new PayPwdDialog2(BankCardDetail.this);
        dlg.setSubtitle("(解绑后可重新绑定)").setListener(new PayPwdDialog2.Listener() {
            @Override
            public void onOk(String pwd) {
                verifyPwd(pwd);
            }
        });
        dlg.show();
    }

    private void verifyPwd(final String psw) {
        Password.Request req = new Password.Request();
        PayPasswordVo vo = new PayPasswordVo();
        // Uses ORG_ID when it is non-empty, otherwise APP_USER_ID; e.g. ORG_ID "" and APP_USER_ID
        // "u1" sends "u1".
        vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));// 用户登录id
        vo.setPayPassword(psw);
        req.setPayPasswordVo(vo);
        // The reply is parsed as MyBankCardList.PayPswResponseExt, and onOk casts its data to
        // PayPassword.Response, so that class's data must be of that type.
        ApiCaller.call(this, "v300/wallet/password/validatePayPassword", req, true, false, new ApiCaller.AHandler(this, MyBankCardList.PayPswResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                PayPassword.Response response = (PayPassword.Response) data;
                // A true flag goes on to unbind; false only shows the error and stops, so the user
                // must start again from the 管理 button.
                if (response.isFlag()) {
                    unbind();
                } else {
                    DialogUtil.inform(ctx, "支付密码错误");
                }
            }
        });
    }

    /**
     * Empty or null gives 不限; otherwise the value is parsed as a double with two decimals, e.g.
     * "1.5" becomes "¥1.50万元". A non-numeric string throws NumberFormatException.
     */
    private String formatMoney(String val) {
        if (TextUtils.isEmpty(val)) {
            return "不限";
        }
        return "¥" + new DecimalFormat("#0.00").format(Double.parseDouble(val)) + "万元";
    }

    /**
     * Body for deleteCard: userId comes from mgr.getSmartId and id is the binding id, not the card
     * number.
     */
    private static class UnBindRequest {
        public String userId;
        public String id;
    }
}
