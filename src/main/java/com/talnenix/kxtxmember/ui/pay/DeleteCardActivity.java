/*
 * Shows the details of one bank card passed in as a JSON extra and, after the user confirms, asks
 * the server to delete it, then closes the screen on success. paintView copies the card's ids into
 * fields that deleteAccount later sends, together with the user id and phone from mgr. If the
 * extra is missing or fails to parse, those fields stay null and the form stays empty.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.CommonConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.wallet.appModel.BankCard;
import com.talnenix.wallet.businessModel.BankCardVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.delete_card_activity)
public class DeleteCardActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    protected static final String TAG = "DeleteCardActivity";
    private BankCardVo item;
    @ViewInject(R.id.et_account_name)
    private EditText et_account_name;
    @ViewInject(R.id.et_cardno)
    private EditText et_cardno;
    @ViewInject(R.id.et_bank_name)
    private EditText et_bank_name;
    @ViewInject(R.id.tv_bank_type)
    private TextView tv_bank_type;
    @ViewInject(R.id.delete)
    private TextView delete;
    /**
     * Filled only by paintView; deleteAccount sends them as they stand, so they are null when no
     * valid card was passed in.
     */
    private String withDrawCardInfoID;
    private String cardNo;
    private String ownBank;
    private String cardBankNo;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        delete.setOnClickListener(this);
        et_bank_name.setOnClickListener(this);
        title.setText("银行卡详情");
        // The card JSON is read from an extra keyed by this class's name. A parse failure is only
        // logged and leaves the screen unfilled.
        String json = getIntent().getStringExtra("DeleteCardActivity");
        if (json != null) {
            try {
                item = JSON.parseObject(json, BankCardVo.class);
                if (item != null) {
                    title.setText("银行卡详情");
                    paintView(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void paintView(BankCardVo item) {
        et_cardno.setText(item.getCardNo());
        et_account_name.setText(item.getCardName());
        et_address.setText(item.getCardAddress());
        et_bank_name.setText(item.getCardNum());
        withDrawCardInfoID = item.getCardId();
        cardNo = item.getCardNo();
        ownBank = item.getOwnBank();
        cardBankNo = item.getCardBankNo();
        // Finds ownBank in BANKNOS and shows the name at the same index in BANKNAMES, so the two
        // arrays must stay aligned. No match leaves tv_bank_type unchanged. A null ownBank throws
        // here, and the catch in initPages absorbs it.
        for (int i = 0; i < CommonConstant.BANKNOS.length; i++) {
            if (item.getOwnBank().equals(CommonConstant.BANKNOS[i])) {
                tv_bank_type.setText(CommonConstant.BANKNAMES[i]);
            }
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // Deletion runs only from the confirm button; the cancel listener does nothing.
                DialogUtil.inform(mContext, "确定要删除该银行卡吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                break;

        }
    }

    private void deleteAccount() {
        BankCard.Request req = new BankCard.Request();
        BankCardVo vo = new BankCardVo();
        // The user id and phone come from the stored session values, not from the card JSON.
        vo.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        vo.setCardNo(cardNo);
        vo.setOwnBank(ownBank);
        vo.setCardBankNo(cardBankNo);
        vo.setCardId(withDrawCardInfoID);
        vo.setPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        vo.setFunctionType("3");
        req.setBankCardVo(vo);

        ApiCaller.call(mContext, "wallet/api/account/deleteMyBankCard", req, true, false, new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null, null) {

            @Override
            protected void onOk(Object data) {
                // AHandler's default success handling runs first, then the screen closes.
                super.onOk(data);
                DeleteCardActivity.this.onBackPressed();
            }
        });
    }
}
