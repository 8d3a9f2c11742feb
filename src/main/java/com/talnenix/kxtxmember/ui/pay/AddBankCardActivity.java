/*
 * Binds a bank card to the wallet of the user whose name and ID number arrive in the launching
 * intent. The user enters a card number and the bank's reserved phone number, and picks the
 * issuing bank in BankChooseActivity, which returns it through onActivityResult as a BankVo held
 * in currentItem. Every text edit, checkbox toggle and bank pick re-runs setSureBtnStatus, which
 * gates the submit button. bindCard sends the inputs together with session values from AccountMgr.
 * On success it routes back by type, to the card list or the withdraw list, and finishes this
 * screen.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.pay.vo.BankVo;
import com.talnenix.kxtxmember.ui.pay.vo.BindCard;
import com.talnenix.kxtxmember.ui.pay.vo.UserAuthInfo;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

public class AddBankCardActivity extends RootActivity implements View.OnClickListener, TextWatcher {
    private TextView nameTv;
    private TextView idNoTv;
    private TextView bankTv;
    private EditTextWithClear cardNumEdt;
    private EditTextWithClear phoneEdt;
    private CheckBox checkBox;
    private Button sureBtn;
    private UserAuthInfo authInfo;
    /**
     * A value of 1 (also the default when the extra is absent) returns to MyBankCardList after
     * binding; any other value returns to MyWithdrawListActivity.
     */
    private int type;

    protected AccountMgr mgr;

    /**
     * Launcher that packs the extras onCreate reads back; the keys "authInfo" and "type" must
     * match there.
     */
    public static void startActivity(Activity activity,UserAuthInfo authInfo,int type){
        Intent it = new Intent(activity,AddBankCardActivity.class);
        it.putExtra("authInfo",authInfo);
        it.putExtra("type",type);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        authInfo = (UserAuthInfo) intent.getSerializableExtra("authInfo");
        // The empty fallback keeps the setText calls below from dereferencing null when no auth
        // info was passed.
        if(authInfo == null){
            authInfo = new UserAuthInfo();
        }
        type = intent.getIntExtra("type",1);

        mgr = new AccountMgr(this);
        setContentView(R.layout.add_bank_card);

        setTitle("添加银行卡");
        setOnBackClickListener();
        nameTv = (TextView) findViewById(R.id.name_tv);
        idNoTv = (TextView) findViewById(R.id.id_no_tv);
        bankTv = (TextView) findViewById(R.id.bank_tv);
        cardNumEdt = (EditTextWithClear) findViewById(R.id.card_num_edt);
        phoneEdt = (EditTextWithClear) findViewById(R.id.phone_edt);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        sureBtn = (Button) findViewById(R.id.sure_btn);

        nameTv.setText(authInfo.cardName);
        idNoTv.setText(authInfo.paperNo);

        findViewById(R.id.name_introduce_iv).setOnClickListener(this);
        findViewById(R.id.phone_introduce_iv).setOnClickListener(this);
        findViewById(R.id.protocol_tv).setOnClickListener(this);
        bankTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cardNumEdt.addTextChangedListener(this);
        phoneEdt.addTextChangedListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSureBtnStatus();
            }
        });

    }

    /**
     * The button is enabled only when all three hold: the trimmed card number has at least 10
     * characters, a bank name is shown, and the trimmed phone passes isMobileNO. For example, a
     * 12-digit card number with no bank picked stays disabled. The checkbox state is not part of
     * the test.
     */
    private void setSureBtnStatus(){
        if(cardNumEdt.getText().toString().trim().length()>=10 && !TextUtils.isEmpty(bankTv.getText().toString().trim()) && ClassPathResource.isMobileNO(phoneEdt.getText().toString().trim())){
            sureBtn.setEnabled(true);
        }else{
            sureBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit to either the card number or the phone field, since both register
        // this activity as their watcher.
        setSureBtnStatus();
    }

    /**
     * Starts as an empty BankVo, so BankChooseActivity and bindCard receive an object before any
     * pick. The button stays disabled until a bank name fills bankTv.
     */
    private BankVo currentItem = new BankVo();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code passed when opening BankChooseActivity from the bank_tv click.
        if (resultCode == Activity.RESULT_OK && requestCode==200){
            if(data != null){
                currentItem=(BankVo)data.getSerializableExtra("currentItem");
                bankTv.setText(currentItem.bankName);
                setSureBtnStatus();
            }
        }
    }

    /**
     * Reads the trimmed field values at submit time and takes the user IDs and name from the
     * session held by mgr.
     */
    private void bindCard() {
        BindCard.Request param = new BindCard.Request();
        param.userId = mgr.getSmartId();
        param.phoneNumber = phoneEdt.getText().toString().trim();
        // The checkbox maps to isQuick "1" or "0"; cardType is always sent as "1".
        param.isQuick = checkBox.isChecked() ? "1" : "0";
        param.cardType = "1";
        param.cardNo = cardNumEdt.getText().toString().trim();
        param.ownBank = currentItem.bankCode;
        param.createUserVipId = mgr.getVal(UniqueKey.APP_USER_ID);
        param.createUserName = mgr.getVal(UniqueKey.APP_USER_NAME);
        ApiCaller.call(this, "v300/wallet/bankCard/bindCard", param, true, false,
                new ApiCaller.AHandler(this, BindCardResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        Intent intent;
                        if(AddBankCardActivity.this.type == 1){
                            //返回银行卡列表
                            intent = new Intent(AddBankCardActivity.this, MyBankCardList.class);
                        }else{
                            //返回取现列表
                            intent = new Intent(AddBankCardActivity.this,MyWithdrawListActivity.class);
                        }
                        // With CLEAR_TOP plus SINGLE_TOP, an existing list activity in the task
                        // has the activities above it removed and receives the intent through
                        // onNewIntent instead of being recreated.
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AddBankCardActivity.this.startActivity(intent);
                        // Finishing keeps the back key from returning to a form whose card is
                        // already bound.
                        AddBankCardActivity.this.finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.name_introduce_iv:
                String phoneNum = "4000-123-456";
                String msg = "为了您账户的资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，请致电"+phoneNum;

                DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this);

                // The phone number is also passed separately to setTelPhoneSpan so that this part
                // of the message is styled with color0.
                dialog._setTitle("持卡人说明").setBtnRightText("知道了").setContent(
                        StringUtils.setTelPhoneSpan(this,msg,ContextCompat.getColor(this, R.color.color0),phoneNum)
                ).show();
                break;
            case R.id.bank_tv:
                // Passes the current pick so the chooser can show it; request code 200 ties the
                // result to onActivityResult.
                BankChooseActivity.startActivityForResult(this,currentItem,2,200);
                break;
            case R.id.phone_introduce_iv:
                String msg1 = "银行预留手机号是你在办理该银行卡时所填写的手机号。\n没有预留、手机号码忘记或者已停用，可联系银行客服更新处理。";

                DialogTitleContentButton2 dialog1 = new DialogTitleContentButton2(this);

                dialog1._setTitle("银行预留手机号").setBtnRightText("知道了").setContent(
                        msg1
                        ).show();
                break;
            case R.id.protocol_tv:
                // The agreement page address is the server base from HttpConstant plus a fixed
                // path. It opens in the shared HTML container, with the plugin_url and plugin_name
                // extras as URL and title.
                String url =  new HttpConstant().getAppNewSvrAddr()+"jsp/help/quickPaymentAgreement.html";
                Intent it = new Intent(this, CommonHtmlContainerActivity.class);
                it.putExtra("plugin_url", url);
                it.putExtra("plugin_name","快捷支付服务协议");
                startActivity(it);
                break;
            case R.id.sure_btn:
                // No validation is repeated here; it relies on the enabled state that
                // setSureBtnStatus maintains.
                bindCard();
                break;
        }
    }

    /**
     * Lets the ApiCaller handler deserialize the bind-card reply, with getData exposing the typed
     * body as the payload handed to onOk.
     */
    public static class BindCardResponseExt extends BaseResponse {
        public BindCard.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
