/*
 * Runs the withdrawal screen. It loads the fee and limit config and the user's bank cards, keeps
 * the typed amount within limits and shows the service fee as the user types. On submit it checks
 * the amount and the chosen card, asks for the pay password and verifies it. Only after that does
 * it post the withdrawal and open the result screen. State is shared through fields: maxCanDraw
 * stays -1 until the config arrives, which keeps the amount clamp off, and the initAllCards flag
 * stays false until the card list has loaded, which makes a submit reload the cards and then retry
 * itself.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.BankCard;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog4;
import com.talnenix.wallet.appModel.FetchCash;
import com.talnenix.wallet.appModel.GetConfig;
import com.talnenix.wallet.appModel.MyBankCard;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 从账号提现
 */
@ContentView(R.layout.fetch_cash_layout_1)
public class FetchCashActivity extends BaseActivity {

    @ViewInject(R.id.back_iv) private ImageView back;
    @ViewInject(R.id.title_tv) private TextView title;
    @ViewInject(R.id.btnNext) private TextView btnNext;

    @ViewInject(R.id.tip) private TextView tip;
    @ViewInject(R.id.tip_all) private TextView tip_all;
    @ViewInject(R.id.et_amount) private EditText et_amount;
    @ViewInject(R.id.spChooseCard) private TextView spChooseCard;
    @ViewInject(R.id.already_spChooseCard) private TextView already_spChooseCard;
    /**
     * Tapping this row opens MyWithdrawListActivity for a result; the picked card comes back
     * through onActivityResult.
     */
    @ViewInject(R.id.linear_sel_card) private LinearLayout linear_sel_card;
    @ViewInject(R.id.tv_servicecash) private TextView tv_servicecash;

    ListView lv;

    private CardsAdapter adapter;
    /**
     * Label of the default card in the form bankName(last four digits), shortened to head...tail
     * when it is longer than 12 characters.
     */
    private String DefaultCard_Name = "";
    private String amount = "";

    private List<BankCard> cardVoList =null;
    private BankCard DefaultCard_VO;
    private String bankType ="";

    /**
     * Parsed from the config's zyMoney; the balance tip displays the raw string rather than this
     * number.
     */
    private double canFetchCash = 0;

    double withdrawRetention=0;

    /**
     * Card id sent as cardId in the withdrawal request; while it is empty, submit stops with a
     * "choose a card" toast.
     */
    private String drawCardInfoID ="";

    /**
     * Full card number of the selected card, passed with bankType to the result screen.
     */
    private String cardNum;

    /**
     * Fee fraction from the config; getServiceFee multiplies it by the amount and clamps the
     * product to [minFee, maxFee]. transferRateStr is rate*100 plus "%", so 0.25 gives "25.0%".
     */
    double transferRate = 0;
    String transferRateStr = "";

    private double maxFee;
    private double minFee;

    /**
     * Response wrapper for the config call; getData hands body to onOk, which casts it to
     * GetConfig.Response.
     */
    public static class ResponseExt1 extends BaseResponse {
        public GetConfig.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * 单笔限额
     */
    double singleLimit=0;
    /**
     * 可提现金额
     */
    double maxCanDraw=-1;

    /**
     * Set only when the config arrives, as maxCanDraw < singleLimit. It picks the limit that the
     * amount watcher enforces.
     */
    boolean maxCanOrSingleLimit;
    /**
     * Starts the card load (without resubmitting) and the config load together, then attaches the
     * amount watcher. Both loads are asynchronous, so the watcher only formats and clamps once the
     * config has set maxCanDraw away from -1.
     */
    @Override
    public void initPages() {
        title.setText("提现");
        back.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        linear_sel_card.setOnClickListener(this);
        tip_all.setOnClickListener(this);

        initAllCards(false);
        callConfig();
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // At most one correction runs per edit. "." becomes "0.", "00" loses its last digit,
            // "1.234" (dot at 1, three decimals) drops the character at index 4 to give "1.23",
            // and a value over the limit is replaced by that limit. Each setText re-enters this
            // watcher with the new text. poundage then refreshes the fee label, even before the
            // config has loaded.
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                if (!TextUtils.isEmpty(temp) && maxCanDraw != -1) {
                    // Keeps the cursor at the end so the next keystroke appends.
                    et_amount.setSelection(temp.length());
                    // 保留两位小数
                    int posDot = temp.indexOf(".");
                    if (temp.startsWith(".")) {
                        // The watcher runs again on "0.", which has one decimal and passes
                        // through.
                        et_amount.setText("0.");
                    } else if (Double.parseDouble(temp) == 0l && "00".equals(temp)) {
                        // 删除一位
                        edt.delete(temp.length() - 1, temp.length());
                    } else if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                        // Input grows by one character per keystroke, so removing the single
                        // character after the second decimal keeps two decimals.
                        edt.delete(posDot + 3, posDot + 4);
                    }
                    else if(Double.parseDouble(temp) > (maxCanOrSingleLimit?maxCanDraw:singleLimit)){
                        // The limit is the smaller of the two values. With maxCanDraw 500 and
                        // singleLimit 1000, typing 600 shows the "more than available" toast and
                        // sets the text to "500.0". When the two values are equal, singleLimit is
                        // used, which is the same number.
                        toast( maxCanOrSingleLimit?"输入的提现金额大于可提金额" :"输入的提现金额大于每笔限额");
                        et_amount.setText(maxCanOrSingleLimit?"" + maxCanDraw:"" + singleLimit);
                        // Reassigned so poundage computes the fee on the clamped value rather than
                        // on the rejected input.
                        temp = maxCanOrSingleLimit?"" + maxCanDraw:"" + singleLimit;
                    }
                }
                poundage(temp);
            }
        });
        Umeng_Util.umeng_analysis(mContext, "提现");
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.btnNext:
                summitFetchCashApply();
                break;
            case R.id.linear_sel_card:
                Intent i = new Intent(mContext, MyWithdrawListActivity.class);
                // Request code 200; onActivityResult does not check it.
                startActivityForResult(i, 200);
                break;
            case R.id.tip_all:
                // -1 means the config has not loaded yet (it is the initial value).
                if(maxCanDraw==-1){
                    toast("暂无金额可提");
                }else{
                    // Fills in the full drawable amount; the watcher then formats it and updates
                    // the fee label.
                    et_amount.setText(""+maxCanDraw);
                }
                break;

        }
    }

    /**
     * With rate 0.5, minFee 2 and maxFee 25: amount 10 shows a fee of 5.0, amount 100 is capped at
     * 25.0, and amount 2 is raised to 2.0. Empty, ".", zero or "0." show the rate description
     * instead.
     */
    private void poundage(String temp) {
        // The "." check comes before parsing because Double.parseDouble rejects a lone dot.
        if (!TextUtils.isEmpty(temp) && temp.trim().length() > 0 && !".".equals(temp) && Double.parseDouble(temp) > 0) {
            double tempDou = Double.parseDouble(temp);
            double transfer = getServiceFee(tempDou);
            tv_servicecash.setText("(额外收取手续费"+transfer+"元)");
        } else {
            tv_servicecash.setText("(提现收取"+transferRateStr+"手续费，最低"+minFee+"元，最高"+maxFee+"元)");
        }
    }

    private void callConfig() {

        GetConfig.Request request = new GetConfig.Request();
        // The user id is ORG_ID when that is non-empty and APP_USER_ID otherwise; verifyPassword
        // and commintApply use the same rule.
        request.userId = mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, "");

        // The click listener given to the handler leaves the screen when it is clicked.
        ApiCaller.call(this,"v300/wallet/fetch/getFetchConfig",request,true,true,new ApiCaller.AHandler(this, ResponseExt1.class, true, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        }){
            @Override
            protected void onOk(Object data) {
                final GetConfig.Response obj = (GetConfig.Response) data;
                // All config fields arrive as strings and are parsed with Double.parseDouble,
                // which throws on null or non-numeric text.
                canFetchCash = Double.parseDouble(obj.zyMoney);
                maxFee = Double.parseDouble(obj.maxFee);
                minFee = Double.parseDouble(obj.minFee);

                withdrawRetention=Double.parseDouble(obj.withdrawRetention);

                transferRate=Double.parseDouble(obj.transferRate);//手续费比例
                transferRateStr=transferRate*100+"%";
                singleLimit=Double.parseDouble(obj.singleLimit);
                maxCanDraw=Double.parseDouble(obj.maxCanDraw);
                // True means the account balance, not the per-transaction limit, is the tighter
                // cap that the watcher enforces.
                maxCanOrSingleLimit=maxCanDraw<singleLimit;

                // Members also see the retention amount that stays in the account.
                if (mgr.isKxMember()) {
                    tip.setText("提现账户余额￥" + obj.zyMoney  +"元"+"\n" +"提现保留额￥" +obj.withdrawRetention +"元");
                } else {
                    tip.setText("提现账户余额￥" + obj.zyMoney + "元");
                }
                et_amount.setHint("可提现金额￥"+maxCanDraw);
                tv_servicecash.setText("(提现收取"+transferRateStr+"手续费，最低"+minFee+"元，最高"+maxFee+"元)");
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }

            @Override
            protected void onException(Exception e, String response) {
                super.onException(e, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure shows an inform dialog instead of the default handling.
                DialogUtil.inform(ctx, "网络请求失败...", false, err, null);
            }
        });


    }

    /**
     * 初始化所有卡
     */

    private boolean initAllCards;

    /**
     * Loads the user's withdrawal cards (type 2). If several cards are marked defaultFetch, the
     * last one wins and sets the id, bank and number fields. A 10-character bank name plus
     * "(1234)" makes 16 characters, which is shown as its first six characters, "...", and
     * "(1234)". When submitCall is true and the list is non-empty, the submit runs again after
     * loading.
     */
    private void initAllCards(final boolean submitCall) {

        MyBankCard.Request req = new MyBankCard.Request();
        req.userId = mgr.getSmartId();
        req.type = 2;

        ApiCaller.call(this, "v300/wallet/bankCard/getBankList", req, true, false, new ApiCaller.AHandler(this, CardResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {

                // The flag is set before the list is examined, so an empty list also counts as
                // loaded and a later submit goes on to the card check.
                initAllCards = true;
                cardVoList = null;

                List<BankCard> r = (List<BankCard>) data;
                cardVoList = r;

                if (!r.isEmpty()) {
                    for (int i = 0; i < r.size(); i++) {
                        // The substring takes the last four digits and needs cardNo to be at least
                        // four characters long.
                        String s = r.get(i).bankName + "(" + r.get(i).cardNo.substring(r.get(i).cardNo.length() - 4, r.get(i).cardNo.length()) + ")";
                        if(r.get(i).defaultFetch) {
                            DefaultCard_Name = s;
                            DefaultCard_VO=r.get(i);
                            drawCardInfoID = r.get(i).cardId;
                            bankType = r.get(i).bankName;
                            cardNum = r.get(i).cardNo;
                        }
                    }
                    if (TextUtils.isEmpty(DefaultCard_Name)){
                        already_spChooseCard.setText("请选择银行卡");
                    }else{
                        if(DefaultCard_Name.length()>12){
                            String head=DefaultCard_Name.substring(0,6);
                            String tail=DefaultCard_Name.substring(DefaultCard_Name.length()-6,DefaultCard_Name.length());
                            DefaultCard_Name=head+"..."+tail;
                        }
                        //已有卡
                        already_spChooseCard.setText(DefaultCard_Name);
                    }

                    if (submitCall) summitFetchCashApply();
                }else{
                    already_spChooseCard.setText("暂无银行卡,点击添加");
                }

            }

        });
    }

    /**
     * Checks run in this order: non-empty input, maxCanDraw above zero (which also catches -1
     * while the config is unloaded), valid amount format and non-zero value, single limit,
     * drawable balance, cards loaded, card chosen. Only after all of them pass does it format the
     * amounts and ask for the pay password.
     */
    private void summitFetchCashApply() {
        //判断金额是否为空
        amount = et_amount.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            toast("请输入金额");
            return;
        }
        if(maxCanDraw<=0){
            toast("无可提现金额");
            return;
        }

        // The fee is computed from the raw input here and reformatted once the checks pass.
        String serviceFee = "" + getServiceFee(Double.parseDouble(amount));

        if (ClassPathResource.isBOCAmount(amount) && Double.parseDouble(amount) != 0) {

            if (Double.parseDouble(amount) > singleLimit) {
                toast("您输入的金额超出单笔提现额￥" + singleLimit+"元");
                return;
            }

            if(Double.parseDouble(amount)>maxCanDraw){
                toast("您输入的金额超出可提现余额");
                return;
            }

            if (!initAllCards) {
                // Reloads the cards and re-enters this method from the load callback; the amount
                // is read from the field again at that point.
                initAllCards(true);
                return;
            }

            //选择银行卡，添加银行卡
            if (TextUtils.isEmpty(drawCardInfoID)) {
                toast("请选择银行卡");
                return;
            }

            // "#0.00" always gives two decimals, so 12.5 becomes "12.50" and 0.5 becomes "0.50".
            // These strings are sent to the server and shown in the dialog.
            DecimalFormat df = new DecimalFormat("#0.00");
            Log.i("mytest", df.format(Double.parseDouble(amount)));
            amount = df.format(Double.parseDouble(amount));
            serviceFee = df.format(Double.parseDouble(serviceFee));

            // Without the stored pay-password flag, the user is sent to SetPayPwd instead, and
            // nothing is submitted.
            if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
                showDialog(amount,serviceFee);
            } else {
                DialogUtil.inform(mContext, "请设置支付密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, SetPayPwd.class));
                    }
                });
            }
        } else {
            toast("请输入正确格式的金额");
        }

    }

    /**
     * 显示输入支付密码对话框
     *
     */
    private void showDialog(final String amount,String serviceFee) {
        // The dialog shows the formatted amount and fee; the entered password is checked against
        // that same amount.
        new PayPwdDialog4(this).
                _setTitle("请输入支付密码").setListener(new PayPwdDialog4.Listener() {
            @Override
            public void onOk(String pwd) {
                verifyPassword(amount, pwd);
            }
        }).setFetchNum("￥" + amount).setServiceFee("额外扣除￥"+serviceFee+"手续费").show();
    }

    /**
     * Validates the pay password on the server. An empty amount goes to AddCardActivity and closes
     * this screen; any other amount goes straight to commintApply.
     */
    private void verifyPassword(final String amount, String psw) {
        Password.Request req=new Password.Request();
        PayPasswordVo vo=new PayPasswordVo();
        vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
        vo.setPayPassword(psw);
        req.setPayPasswordVo(vo);

        // Uses the response class from MyBankCardList, whose data is cast to PayPassword.Response.
        ApiCaller.call(mContext,"v300/wallet/password/validatePayPassword",req,true,false,new ApiCaller.AHandler(mContext, MyBankCardList.PayPswResponseExt.class
                ,true,null,null){
            @Override
            protected void onOk(Object data) {
                final PayPassword.Response response = (PayPassword.Response) data;

                if (response.isFlag()) {
                    if (amount.equals("")) {
                        //校验成功
                        startActivity(new Intent(mContext, AddCardActivity.class));
                        finish();
                    } else {
                        commintApply(amount);
                    }
                } else {
                    DialogUtil.inform(ctx, "支付密码错误");
                }
            }
        });
    }

    /**
     * Sends the withdrawal. The operator id and name are the employee values when they are set,
     * otherwise the app user's values. On success it opens PayEndActivity with the card and amount
     * and closes this screen.
     */
    private void commintApply(final String amount) {
        FetchCash.Request req=new FetchCash.Request();

        req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
        req.setCardId(drawCardInfoID);
        req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME, ""));
        req.setFetchAmount(amount);
        req.setOperatorId(!mgr.getVal(UniqueKey.ZTC_EMPLOYEE_ID,"").equals("")?mgr.getVal(UniqueKey.ZTC_EMPLOYEE_ID,""):mgr.getVal(UniqueKey.APP_USER_ID,""));
        req.setOperatorName(!mgr.getVal(UniqueKey.ZTC_EMPLOYEE_NAME,"").equals("")?mgr.getVal(UniqueKey.ZTC_EMPLOYEE_NAME, ""):mgr.getVal(UniqueKey.APP_USER_NAME, ""));

        // FetchResponseExt returns the transaction number as data; onOk does not read it.
        ApiCaller.call(mContext,"v300/wallet/fetch/fetchApply",req,true,false,new ApiCaller.AHandler(mContext, FetchResponseExt.class,true,null,null){
            @Override
            protected void onOk(Object data) {
                Intent i = new Intent();
                i.putExtra("title", "提现详情");
                i.putExtra("status", "提现成功");
                i.putExtra("cardNum",cardNum);
                i.putExtra("bankType",bankType);
                i.putExtra("amount",amount);
                i.setClass(mContext, PayEndActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        });
    }

    /**
     * Clamps first and then rounds to cents: 1.234 becomes 123.4, then 123, then 1.23. Math.round
     * returns a long, so the cast to double keeps the division by 100 fractional.
     */
    private double getServiceFee(double amount) {
        double transfer = transferRate*amount;
        if (transfer < minFee) {
            transfer = minFee;
        } else if (transfer > maxFee)
            transfer = maxFee;


        // A double's string form always contains a dot, for example "5.0", so the rounding applies
        // to every result.
        if((""+transfer).contains(".")){//保留两位小数
            transfer=(double)Math.round(transfer*100)/100;
        }

        return transfer;
    }


    /**
     * Adapter that shows plain strings in rows built from the given layout resource, writing each
     * string into its txt_content view.
     */
    private class CardsAdapter extends BaseAdapter {

        int Resource;
        List<String> clarray;
        Context context;
        LayoutInflater inflater;
        private TextView tv;

        public CardsAdapter(Context context, int resource, List<String> objects) {
            clarray = objects;
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return clarray.size();
        }

        @Override
        public String getItem(int position) {
            return clarray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            if (convertView == null) {
                view = ((Activity) mContext).getLayoutInflater().inflate(Resource, parent, false);
                tv = (TextView) view.findViewById(R.id.txt_content);
                // The row is tagged with itself, so a recycled convertView is returned as it is.
                view.setTag(view);
            } else {
                view = (View) convertView.getTag();
            }
            tv.setText(clarray.get(position));

            return view;
        }

        /**
         * Replaces the backing list and tells the list view to redraw.
         */
        public void refreshData(List<String> list) {
            clarray = list;
            notifyDataSetChanged();
        }

    }

    /**
     * Wrapper for the withdrawal response; getData returns body's transaction number.
     */
    public static class FetchResponseExt extends BaseResponse {
        public FetchCash.Response body;
        @Override
        public Object getData() {
            return body.getTransNo();
        }
    }

    /**
     * Wrapper for the card list response; getData returns body.data, which initAllCards casts to
     * List<BankCard>.
     */
    public static class CardResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body.getList();
        }

        public class Body implements IObjWithList<BankCard> {
            public List<BankCard> data;

            @Override
            public List<BankCard> getList() {
                return data;
            }
        }
    }


    /**
     * A picked card updates the label and the bankType, drawCardInfoID and cardNum fields that
     * submit and the result screen read. DefaultCard_Name keeps its old value. The label is
     * shortened the same way as in initAllCards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and the picked card replaces the
        // default card and its id.
        if (RESULT_OK == resultCode) {
            BankCard b = (BankCard) data.getSerializableExtra("CardNoVO");
            if (b != null) {
                DefaultCard_VO=b;

                String s = b.bankName + "(" + b.cardNo.substring(b.cardNo.length() - 4, b.cardNo.length()) + ")";

                if(s.length()>12){
                    String head=s.substring(0,6);
                    String tail=s.substring(s.length()-6,s.length());
                    s=head+"..."+tail;
                }
                already_spChooseCard.setText(s);

                bankType = b.bankName;
                drawCardInfoID = b.cardId;
                cardNum = b.cardNo;
            }
        }
    }

}
