/*
 * Runs a form screen for binding a bank card: the bank, holder name, card number, ID type and
 * number, and the phone number kept on file with the bank. The caller's source string, read in
 * initData, decides whether the card details come from the intent or from user input, which fields
 * gate the next button, and where the user lands after a successful add. Text watchers, focus
 * changes, the editor action and keyboard-hide events all feed nextBtnEnable, checkPhone and
 * checkId, which copy view text into shared String fields. Those fields are later read by addCard
 * or sendSmsMsg, which post through ApiCaller and start the next activity in their success
 * callbacks.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.intra_city.FamiliarCarPay;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.pay.vo.AddCard;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.IdcardValidator;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v31.PayPageActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.dialog.DialogBottom2;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.wallet.appModel.BankCard;
import com.talnenix.wallet.businessModel.BankCardVo;

import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 绑定银行卡
 */
public class AddQuickCardActivity extends RootActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Intent extra keys. startActivity writes them, initData reads them, and the bank chooser
     * returns BANK_NAME, BANK_NO, BANK_CODE and BANK_TEL to onActivityResult.
     */
    public static final String BANK_NAME = "BANK_NAME";     //银行名称
    public static final String CARD_NO = "CARD_NO";     //银行卡卡号
    public static final String BANK_NO = "BANK_NO";     //银行编号
    public static final String NAME = "NAME";    //持卡人姓名
    public static final String BANK_CODE = "BANK_CODE";     //银行代码
    public static final String BANK_TEL = "BANK_TEL";       //银行电话

    /**
     * 来源：普通银行卡添加
     */
    public static final String NORMAL_ADD = "NORMAL_ADD";
    /**
     * 来源：充值添加
     */
    public static final String RECHARGE_ADD = "RECHARGE_ADD";
    /**
     * 来源：支付添加
     */
    public static final String PAY_ADD = "PAY_ADD";
    /**
     * 来源：帮别人充值添加
     */
    public static final String FOR_RECHARGE_ADD = "FOR_RECHARGE_ADD";
    /**
     * 来源：同城支付添加
     */
    public static final String CITY_PAY_ADD = "CITY_PAY_ADD";
    /**
     * 来源：开通快捷支付
     */
    public static final String OPEN_ADD = "OPEN_ADD";
    /**
     * 来源：从携带来源到该页面
     */
    public static final String ADD = "ADD";
    /**
     * Key of the source extra. Its value is one of the constants above and is compared in
     * initData, nextBtnEnable, onClick and addCard.
     */
    public static final String SOURCE = "SOURCE";   //携带来源

    /**
     * The order matters: getCertType sends an entry's index as the certificate code, index 10
     * becomes "X", and checkId refers to indices 0 and 5, so reordering changes what is sent and
     * validated.
     */
    private static final String ID_TYPE[] = new String[]{"身份证", "户口簿", "护照", "军官证", "士兵证",
            "港澳居民来往内地通行证", "台湾同胞来往内地通行证", "临时身份证", "外国人居留证", "警官证", "其他证件"};
    /**
     * Index 0 is the default chosen in initData and maps to "1" in addCard; any other entry maps
     * to "2".
     */
    private static final String CARD_TYPE[] = new String[]{"储蓄卡", "信用卡"};
    /**
     * Fixed-size list views over the arrays above, used as data for the two selection dialogs.
     */
    private static final List<String> idTypeList = Arrays.asList(ID_TYPE);
    private static final List<String> cardTypeList = Arrays.asList(CARD_TYPE);
    private LinearLayout bankNameLayout, cardTypeLayout;
    private TextView bankNameTv, cardTypeTv, idTypeTv, idErrorTv, phoneErrorTv;
    private Button nextBtn;
    private EditTextWithClear nameEdt, cardNoEdt, idNoEdt, phoneEdt;
    private CheckBox checkBox;
    /**
     * Form state shared between methods. bankName, name, cardNo and phone are refreshed from the
     * views in nextBtnEnable and afterTextChanged, while idType and idNo are refreshed only in
     * checkId and the ID type dialog.
     */
    private String source, bankName, cardNo, name, idType, idNo, phone, bankNo, bankCode, bankTel, cardType;

    /**
     * Set in onCreate. It supplies the user ids and the mobile number placed in requests.
     */
    private AccountMgr mgr;

    /**
     * Passes every value as a string extra. initData reads the name, bank and card extras only
     * when source is NORMAL_ADD, OPEN_ADD or ADD.
     */
    public static void startActivity(Activity activity, String source, String name, String bankName, String bankNo, String cardNo, String bankCode, String bankTel) {
        Intent intent = new Intent(activity, AddQuickCardActivity.class);
        intent.putExtra(SOURCE, source);
        intent.putExtra(NAME, name);
        intent.putExtra(BANK_NAME, bankName);
        intent.putExtra(BANK_NO, bankNo);
        intent.putExtra(CARD_NO, cardNo);
        intent.putExtra(BANK_CODE, bankCode);
        intent.putExtra(BANK_TEL, bankTel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgr = new AccountMgr(getApplicationContext());
        // The layout must be set before initView, because initView looks up views. initView must
        // run before initData, which writes into those views.
        setContentView(R.layout.add_quick_card);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("填写银行卡信息");

        bankNameLayout = (LinearLayout) findViewById(R.id.ll_bank_name);
        cardTypeLayout = (LinearLayout) findViewById(R.id.ll_card_type);
        bankNameTv = (TextView) findViewById(R.id.tv_bank_name);
        cardTypeTv = (TextView) findViewById(R.id.tv_card_type);
        idTypeTv = (TextView) findViewById(R.id.tv_id_type);
        idErrorTv = (TextView) findViewById(R.id.tv_id_error);
        phoneErrorTv = (TextView) findViewById(R.id.tv_phone_error);
        nameEdt = (EditTextWithClear) findViewById(R.id.edt_name);
        cardNoEdt = (EditTextWithClear) findViewById(R.id.edt_card_no);
        idNoEdt = (EditTextWithClear) findViewById(R.id.edt_id_no);
        phoneEdt = (EditTextWithClear) findViewById(R.id.edt_phone);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        nextBtn = (Button) findViewById(R.id.btn_next);

        bankNameLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_id_type).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.iv_name_introduce).setOnClickListener(this);
        findViewById(R.id.iv_phone_introduce).setOnClickListener(this);

        // Each edit to the name, card number or phone re-evaluates the next button through
        // afterTextChanged. The ID field has no watcher, so it is validated only when it loses
        // focus.
        nameEdt.addTextChangedListener(this);
        cardNoEdt.addTextChangedListener(this);
        phoneEdt.addTextChangedListener(this);
        phoneEdt.setOnFocusChangeListener(this);
        idNoEdt.setOnFocusChangeListener(this);
        // Checks the phone when the IME action is sent or Enter is pressed. It returns false so
        // the default editor handling still runs.
        phoneEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means the IME action button was used. A non-null event counts only
                // on key down, so a physical Enter key pressed and released calls checkPhone once,
                // not twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The null test comes before getKeyCode, so short-circuiting keeps getKeyCode
                    // from running on a null event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        checkPhone();
                    }
                }
                return false;
            }
        });

        // Hiding the keyboard does not move focus, so onFocusChange would not fire. This listener
        // checks the phone when the keyboard closes while the phone field still has focus.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {

            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen && phoneEdt.hasFocus()) {
                    checkPhone();
                }
            }
        });
    }

    private void initData() {
        Intent it = getIntent();
        source = it.getStringExtra(SOURCE);
        // For these sources the caller has already fixed the card. The bank name is shown, the
        // card info section and chooser arrow are hidden, and the bank row is disabled so its
        // click case cannot open ChooseBankActivity. Other sources pick the bank through that
        // chooser.
        if (NORMAL_ADD.equals(source)     //普通添加银行卡
                || OPEN_ADD.equals(source)    //开通快捷支付
                || ADD.equals(source)) {    //从携带来源过来
            name = it.getStringExtra(NAME);
            bankName = it.getStringExtra(BANK_NAME);
            cardNo = it.getStringExtra(CARD_NO);
            bankNo = it.getStringExtra(BANK_NO);
            bankCode = it.getStringExtra(BANK_CODE);
            bankTel = it.getStringExtra(BANK_TEL);

            bankNameTv.setText(bankName);
            findViewById(R.id.ll_card_info).setVisibility(View.GONE);
            findViewById(R.id.iv_bank_name).setVisibility(View.GONE);
            bankNameLayout.setEnabled(false);
        }

        // The agreement row is made visible only when the stored flag is exactly "1". Otherwise it
        // keeps its layout visibility.
        String quickPayFlag = Config.getInstance(this).getQuickPayFlag();
        if ("1".equals(quickPayFlag)) {
            findViewById(R.id.protocol_layout).setVisibility(View.VISIBLE);
        }

        // Defaults the first entries, so getCertType and addCard have a value even if neither
        // dialog is opened.
        cardType = CARD_TYPE[0];
        cardTypeTv.setText(cardType);
        idType = ID_TYPE[0];
        idTypeTv.setText(idType);
    }

    /**
     * Keeps the button state in step with nextBtnEnable. It is called after text edits, after a
     * bank is chosen, and after an ID type is picked.
     */
    private void setNextBtnStatus() {
        if (nextBtnEnable()) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    /**
     * The button is enabled only when the shown bank name is non-empty and the phone passes
     * isMobileNO. The four payment or recharge sources also need a non-empty holder name and a
     * card number of at least 16 characters: with source PAY_ADD, a 15-character card number
     * returns false. The method also overwrites the bankName, phone and, for those sources, name
     * and cardNo fields, and hides the phone error when the phone is valid.
     */
    private boolean nextBtnEnable() {
        boolean enable = false;
        bankName = bankNameTv.getText().toString().trim();
        if (!TextUtils.isEmpty(bankName)) {
            if (RECHARGE_ADD.equals(source) || PAY_ADD.equals(source) || FOR_RECHARGE_ADD.equals(source)
                    || CITY_PAY_ADD.equals(source)) {
                // Only these sources take the name and card number from the inputs. The others
                // keep the values read from the intent in initData.
                name = nameEdt.getText().toString().trim();
                cardNo = cardNoEdt.getText().toString().trim();
                if (TextUtils.isEmpty(name) || cardNo.length() < 16) {
                    return enable;
                }
            }
            phone = phoneEdt.getText().toString().trim();
            if (ClassPathResource.isMobileNO(phone)) {
                phoneErrorTv.setVisibility(View.GONE);
                enable = true;
            }
        }

        return enable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any of the three watched fields changes, not only the phone. The phone error is
     * toggled only at exactly 11 characters, so shorter input shows no error while typing, and
     * other lengths leave the error as it was.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setNextBtnStatus();

        phone = phoneEdt.getText().toString().trim();
        if (phone.length() == 11) {
            if (ClassPathResource.isMobileNO(phone)) {
                phoneErrorTv.setVisibility(View.GONE);
            } else {
                phoneErrorTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when a field loses focus; gaining focus does nothing.
        if (!hasFocus) {
            if (R.id.edt_id_no == v.getId()) {
                checkId();
            } else if (R.id.edt_phone == v.getId()) {
                checkPhone();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the bank chooser started in onClick. A cancelled result is
        // ignored, so the earlier bank stays.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            bankName = data.getStringExtra(BANK_NAME);
            bankNo = data.getStringExtra(BANK_NO);
            bankCode = data.getStringExtra(BANK_CODE);
            bankTel = data.getStringExtra(BANK_TEL);

            bankNameTv.setText(bankName);
            // The bank name is part of the enable rule, so the button is re-evaluated after it
            // changes.
            setNextBtnStatus();
        }
    }

    /**
     * Single-choice dialog over cardTypeList. The row equal to cardType shows a check mark.
     * Picking a row updates the field and the label but does not touch the next button, since card
     * type is not part of its rule.
     */
    private void showCardTypeDialog() {
        new DialogWithList<String>(this).showDialog("选择卡类型",
                null, new DialogWithList.DialogAdapter<String>(cardTypeList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder holder;
                        // Rows are recycled: a new row is inflated and tagged with a ViewHolder,
                        // and a reused row gets its holder back from the tag. The row height is
                        // 45dp converted to pixels by the display density, for example 45 × 2.0 =
                        // 90 px.
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.select_card_type_item, null);
                            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) (45 * getResources().getDisplayMetrics().density)));//45dp
                            holder = new ViewHolder();
                            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
                            holder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        String content = getItem(position);
                        holder.contentTv.setText(content);
                        if (cardType.equals(content)) {
                            holder.selectedIv.setVisibility(View.VISIBLE);
                        } else {
                            holder.selectedIv.setVisibility(View.GONE);
                        }

                        return convertView;
                    }
                }, new DialogWithList.OnClickListener<String>() {

                    @Override
                    public void onFootClick() {
                    }

                    @Override
                    public void onItemClick(String s) {
                        cardType = s;
                        cardTypeTv.setText(s);
                    }
                });
    }

    /**
     * Works the same way as the card type dialog, over idTypeList and marking the current idType.
     * It also re-evaluates the next button after a pick.
     */
    private void showIdTypeDialog() {
        new DialogWithList<String>(this).showDialog("选择证件类型",
                null, new DialogWithList.DialogAdapter<String>(idTypeList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder holder;
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.select_card_type_item, null);
                            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) (45 * getResources().getDisplayMetrics().density)));//45dp
                            holder = new ViewHolder();
                            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
                            holder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        String content = getItem(position);
                        holder.contentTv.setText(content);
                        if (idType.equals(content)) {
                            holder.selectedIv.setVisibility(View.VISIBLE);
                        } else {
                            holder.selectedIv.setVisibility(View.GONE);
                        }

                        return convertView;
                    }
                }, new DialogWithList.OnClickListener<String>() {

                    @Override
                    public void onFootClick() {
                    }

                    @Override
                    public void onItemClick(String s) {
                        idType = s;
                        idTypeTv.setText(s);
                        setNextBtnStatus();
                    }
                });
    }

    /**
     * Fills a BankCardVo from the shared fields and posts it. OPEN_ADD uses the open-quick-payment
     * path; every other source uses the add-quick-card path. On success, the response's bindId and
     * bankTel are added to the same vo, which is passed as the serializable "bankCard" extra, with
     * the source, to VerifyAndBindCardActivity.
     */
    private void sendSmsMsg() {
        BankCard.Request req = new BankCard.Request();
        final BankCardVo vo = new BankCardVo();
        // Uses the stored ORG_ID when it is non-empty, otherwise the APP_USER_ID, each defaulting
        // to "" when absent.
        vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
        vo.setCardType("1");
        vo.setCardNo(cardNo);
        vo.setCardBankNo(bankNo);
        vo.setCardName(name);
        // The account's own mobile goes in phone, and the number typed in the form goes in
        // reservePhone below.
        vo.setPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        vo.setCertType(getCertType());
        vo.setCertNo(idNo);
        vo.setQuickFlag("1");       //添加快捷支付
        vo.setReservePhone(phone);
        vo.setFunctionType("1");
        vo.setBankCode(bankCode);
        vo.setOwnBank(bankName);
        req.setBankCardVo(vo);
        String url = "v300/wallet/bank/addQuickCard";
        if (OPEN_ADD.equals(source)) {
            url = "v300/wallet/bank/openQuickPayment";
        }
        ApiCaller.call(this, url, req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        BankCard.Response response = (BankCard.Response) data;
                        Intent it = new Intent(AddQuickCardActivity.this, VerifyAndBindCardActivity.class);
                        Bundle bundle = new Bundle();
                        vo.setBindId(response.getBindId());
                        vo.setBankTel(bankTel);
                        bundle.putSerializable("bankCard", vo);
                        it.putExtras(bundle);
                        it.putExtra(SOURCE, source);
                        startActivity(it);
                    }
                });
    }

    /**
     * Linear search for idType in ID_TYPE, returning the matched index as a string: "身份证" gives
     * "0", "护照" gives "2", and "其他证件" at index 10 gives "X". With no match it stays "0".
     */
    private String getCertType() {
        String certType = "0";
        for (int i = 0; i < ID_TYPE.length; i++) {
            if (idType.equals(ID_TYPE[i])) {
                certType = i + "";
                break;
            }
        }
        if ("10".equals(certType)) {    //其他证件
            certType = "X";
        }

        return certType;
    }

    /**
     * Posts the card to the addCard path, with the smart id as userId and APP_USER_ID as vipId.
     * Note that bankCode is filled from the bankNo field. isQuickPay follows the agreement
     * checkbox.
     */
    private void addCard() {
        AddCard.Request request = new AddCard.Request();
        request.userId = mgr.getSmartId();
        request.vipId = mgr.getVal(UniqueKey.APP_USER_ID, "");

        // "储蓄卡" maps to "1" and "信用卡" to "2". Any value other than the first entry would also give
        // "2".
        request.cardType = CARD_TYPE[0].equals(cardType) ? "1" : "2";
        request.bankCode = bankNo;
        request.bankCardNo = cardNo;
        request.phone = phone;
        request.isQuickPay = checkBox.isChecked();
        ApiCaller.call(this, "v300/wallet/bank/addCard", request, true, false,
                new ApiCaller.AHandler(this, AddCardResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        Intent intent;
                        // Chooses the screen to return to by source. NORMAL_ADD, ADD and any
                        // unlisted source fall through to the bank card list.
                        switch (source) {
                            case RECHARGE_ADD:
                                intent = new Intent(AddQuickCardActivity.this, RechargeActivity.class);
                                break;
                            case FOR_RECHARGE_ADD:
                                intent = new Intent(AddQuickCardActivity.this, RechargeForOtherActivity.class);
                                break;
                            case PAY_ADD:
                                intent = new Intent(AddQuickCardActivity.this, PayPageActivity.class);
                                break;
                            case CITY_PAY_ADD:
                                intent = new Intent(AddQuickCardActivity.this, FamiliarCarPay.class);
                                break;
                            case NORMAL_ADD:
                            case ADD:
                            default:
                                intent = new Intent(AddQuickCardActivity.this, MyBankCardList.class);
                        }
                        // CLEAR_TOP removes the activities above the target when the target is
                        // already in the task. finish() closes this screen even when it is not.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void openQuickPay() {
    }

    @Override
    public void onClick(View v) {
        // Central click dispatcher for every view registered in initView.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_bank_name:
                Intent it = new Intent(this, ChooseBankActivity.class);
                it.putExtra("quickFlag", "1");
                // Request code 1 is what onActivityResult checks for. The quickFlag extra is "1".
                startActivityForResult(it, 1);
                break;
            case R.id.ll_id_type:
                showIdTypeDialog();
                break;
            case R.id.ll_card_type:
                showCardTypeDialog();
                break;
            case R.id.btn_next:
                // OPEN_ADD goes to openQuickPay; every other source submits the card through
                // addCard.
                if (OPEN_ADD.equals(source)) {
                    openQuickPay();
                } else {
                    addCard();
                }
                break;
            case R.id.iv_name_introduce:
                String phoneNum="4000-123-456";
                String content="为了您账户的资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，请致电"+phoneNum;
                // The number is passed separately so the helper can mark that part of the content
                // text in color0.
                new DialogTitleContentButton2(this)._setTitle("持卡人说明")
                        .setBtnRightText("知道了")
                        .setContent(StringUtils.setTelPhoneSpan(this, content, getResources().getColor(R.color.color0), phoneNum))
                        .show();
                break;
            case R.id.iv_phone_introduce:
                String phoneIntro="银行预留手机号是你在办理该银行卡时所填写的手机号。\n没有预留、手机号码忘记或者已停用，可联系银行客服更新处理。";
                new DialogTitleContentButton2(this)._setTitle("银行预留手机号")
                        .setBtnRightText("知道了")
                        .setContent(phoneIntro)
                        .show();
                break;
            case R.id.tv_protocol:
                // The agreement page opens only after the bottom dialog's OK. Its URL is the
                // server address with the agreement path appended, passed as plugin_url together
                // with a plugin_name title.
                DialogBottom2 dialogBottom2 = new DialogBottom2(this);
                dialogBottom2.setBtnOkText("易达通快捷支付协议");
                dialogBottom2.setListener(new DialogBottom2.OnClickListener() {
                    @Override
                    public void onOk() {
                        String url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/quickPaymentAgreement.html";
                        Intent intent = new Intent(AddQuickCardActivity.this, CommonHtmlContainerActivity.class);
                        intent.putExtra("plugin_url", url);
                        intent.putExtra("plugin_name", "易达通快捷支付协议");
                        startActivity(intent);
                    }
                });
                dialogBottom2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the shown ID type and number into the fields. Only ID_TYPE[0] and ID_TYPE[5] are
     * checked with IdcardValidator, so other types are never flagged. The error is shown here but
     * never hidden.
     */
    private void checkId() {
        idType = idTypeTv.getText().toString().trim();
        idNo = idNoEdt.getText().toString().trim();
        if ((ID_TYPE[0].equals(idType)   //身份证
                || ID_TYPE[5].equals(idType))    //港澳居民来往内地通行证
                && !new IdcardValidator().isValidatedAllIdcard(idNo)) {
            idErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the error. It is hidden in nextBtnEnable and afterTextChanged once the phone is
     * valid.
     */
    private void checkPhone() {
        phone = phoneEdt.getText().toString().trim();
        if (!ClassPathResource.isMobileNO(phone)) {
            phoneErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a dialog row's two child views, stored on the row through setTag so recycled rows
     * skip findViewById.
     */
    static class ViewHolder {
        TextView contentTv;
        ImageView selectedIv;
    }

    /**
     * Response wrapper for the addCard call. getData returns body, typed as AddCard.Response.
     */
    private static class AddCardResponseExt extends BaseResponse {
        public AddCard.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Response wrapper for sendSmsMsg. getData returns body, the BankCard.Response whose bindId is
     * read in onOk.
     */
    private static class ResponseExt extends BaseResponse {
        public BankCard.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
