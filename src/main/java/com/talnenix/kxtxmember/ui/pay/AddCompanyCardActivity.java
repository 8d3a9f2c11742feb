/*
 * Binds a corporate bank account for the current user. The screen shows the cardholder name from
 * the passed auth info. The user picks a bank through BankChooseActivity, which returns to
 * onActivityResult, and types a card number. Both inputs feed setSureBtnStatus, which gates the
 * confirm button. Submitting calls the bindCard endpoint: status "1" goes straight to the card
 * list or the withdraw list, chosen by type. Any other status opens an amount-verification dialog
 * whose input goes to checkAmount with the returned txSN, and that call leads to the same
 * navigation on success.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.pay.vo.BankVo;
import com.talnenix.kxtxmember.ui.pay.vo.BindCard;
import com.talnenix.kxtxmember.ui.pay.vo.UserAuthInfo;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.dialog.ChargeConfirmDialog;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import java.util.HashMap;

/**
 * 绑定银行卡
 */
public class AddCompanyCardActivity extends RootActivity implements View.OnClickListener{

    /**
     * Only cardName is read from this; when the extra is missing, onCreate substitutes an empty
     * object so later field access has a non-null target.
     */
    private UserAuthInfo authInfo;

    private TextView nameTv,bankTv;
    private EditTextWithClear cardNumEdt;
    private Button sureBtn;
    /**
     * Starts as an empty BankVo so a selection object exists before any bank is chosen;
     * onActivityResult replaces it and bindCard reads its codes.
     */
    private BankVo currentItem = new BankVo();

    protected AccountMgr mgr;
    private int type;//1返回银行卡列表，其他返回提现列表
    /**
     * Holds the latest verification dialog so checkAmount can dismiss it before leaving the
     * screen.
     */
    private ChargeConfirmDialog amountDialog;

    /**
     * The item travels as a Serializable extra, matching getSerializableExtra in onCreate.
     */
    public static void startActivity(Activity activity, UserAuthInfo item,int type) {
        Intent it = new Intent(activity, AddCompanyCardActivity.class);
        it.putExtra("authInfo",item);
        it.putExtra("type",type);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        authInfo = (UserAuthInfo) intent.getSerializableExtra("authInfo");
        if(null==authInfo){
            authInfo = new UserAuthInfo();
        }
        // A missing extra defaults to 1, which sends the user back to the bank card list after
        // binding.
        type = intent.getIntExtra("type",1);
        mgr = new AccountMgr(this);
        setContentView(R.layout.add_company_card);
        setTitle("添加银行卡");
        setOnBackClickListener();


        nameTv = (TextView) findViewById(R.id.name_tv);
        bankTv = (TextView) findViewById(R.id.bank_tv);
        cardNumEdt = (EditTextWithClear) findViewById(R.id.card_num_edt);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        nameTv.setText(authInfo.cardName);

        findViewById(R.id.name_introduce_iv).setOnClickListener(this);
        bankTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        cardNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every edit; onCreate never calls this, so the
                // initial enabled state comes from the layout.
                setSureBtnStatus();
            }
        });

    }

    /**
     * 判断是否可以点击下一步
     */
    private void setSureBtnStatus(){
        // Needs a non-blank bank name and at least 8 trimmed characters, e.g. "1234 5678" (9)
        // enables the button while "1234567" (7) disables it.
        if(!TextUtils.isEmpty(bankTv.getText().toString().trim()) && cardNumEdt.getText().toString().trim().length()>=8){
            sureBtn.setEnabled(true);
        }else {
            sureBtn.setEnabled(false);
        }
    }

    /**
     * 绑定对公账户
     */
    private void bindCard(){
        BindCard.Request request=new BindCard.Request();
        request.userId = mgr.getSmartId();
        request.cardType = "1";
        request.cardNo = cardNumEdt.getText().toString().trim();
        // Both bank codes come from currentItem, which onActivityResult updates together with
        // bankTv's text, the text this button gate checks.
        request.cardBankNo = currentItem.iCpcnPayBankCode;
        request.ownBank = currentItem.bankCode;
        request.createUserVipId=mgr.getVal(UniqueKey.APP_USER_ID);
        request.createUserName=mgr.getVal(UniqueKey.APP_USER_NAME);


        // The handler parses the reply with AddBankCardActivity.BindCardResponseExt, and onOk then
        // reads the result as a BindCard.Response.
        ApiCaller.call(this,"v300/wallet/bankCard/bindCard", request, true, false,
                new ApiCaller.AHandler(
                        this, AddBankCardActivity.BindCardResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        BindCard.Response response = (BindCard.Response)data;
                        // Only the exact string "1" counts as bound directly; any other status,
                        // null included, goes to amount verification using the returned txSN.
                        if("1".equals(response.status)){
                            Intent intent = null;
                            if(type==1){
                                intent = new Intent(AddCompanyCardActivity.this, MyBankCardList.class);
                            }else {
                                intent = new Intent(AddCompanyCardActivity.this, MyWithdrawListActivity.class);
                            }
                            // With CLEAR_TOP plus SINGLE_TOP, an existing list instance in the
                            // back stack is reused and the activities above it are cleared; finish
                            // then removes this screen as well.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }else {
                            showAmountDialog(response.txSN);
                        }

                    }
                });

    }

    /**
     * 验证收到的金额
     */
    private void checkAmount(String txSN,String amount){
        // The transaction serial from bindCard and the user-typed amount are sent as plain
        // strings.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("txSN",txSN);
        params.put("amount",amount);

        ApiCaller.call(this,"v300/wallet/bankCard/checkAmount",params
                , true, false,
                new ApiCaller.AHandler(
                        this, SimpleResponse.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        Intent intent = null;
                        if(type==1){
                            intent = new Intent(AddCompanyCardActivity.this, MyBankCardList.class);
                        }else {
                            intent = new Intent(AddCompanyCardActivity.this, MyWithdrawListActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Dismissing before finish keeps the dialog's window from staying attached
                        // to a finished activity.
                        if(null!=amountDialog){
                            amountDialog.dismiss();
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void showAmountDialog(final String txSN){
        // A new dialog is built on each call, and amountDialog is pointed at the newest one.
        final ChargeConfirmDialog dialog = new ChargeConfirmDialog(this, R.style.Dialog_Transparent);
        amountDialog = dialog;
        dialog.setTitleContext("请到当前银行账户查看收到的金额");
        dialog.setNextContext("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = dialog.getWayBillNo();
                // An empty entry sends nothing and leaves the dialog open for another try.
                if(TextUtils.isEmpty(amount)){
                    return ;
                }
                checkAmount(txSN,amount);
            }
        });
        dialog.setJumpVisable(false);
        dialog.hideScanBtn();
        dialog.setEditTextHint("请输入您收到的金额");
        // Numeric keyboard with a decimal point, so amounts such as 0.12 can be typed.
        dialog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode== Activity.RESULT_OK){
            // 200 is the request code onClick passes to BankChooseActivity, so only bank-selection
            // results are handled here.
            if(requestCode==200     ){
                if(null!=data){
                    currentItem = (BankVo)data.getSerializableExtra("currentItem");
                    // Refreshes the shown bank and re-checks the button, since a bank name is one
                    // of its two conditions.
                    bankTv.setText(currentItem.bankName);
                    setSureBtnStatus();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.name_introduce_iv:
                String phoneNum = "4000-123-456";
                String content = "为了您账户的资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，请致电"+phoneNum;
                new DialogTitleContentButton2(this).
                        _setTitle("持卡人说明").setBtnRightText("知道了").
                        setContent(StringUtils.setTelPhoneSpan(this,content, ContextCompat.getColor(this,R.color.color0),phoneNum)).show();
                break;

            case R.id.bank_tv:
                // Passes the current selection along with request code 200, which onActivityResult
                // matches.
                BankChooseActivity.startActivityForResult(this,currentItem,1,200);
                break;
            case R.id.sure_btn:
                // Reachable only while setSureBtnStatus has left the button enabled.
                bindCard();
                break;
        }
    }
}
