/*
 * Bank picker screen built on BaseSearchActivity. The static starter passes the currently chosen
 * bank and an account type, and onCreate loads every bank for that type into the adapter.
 * BankListAdapter uses the account type to choose which bank code marks the current selection.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.kxtxmember.ui.pay.vo.BankVo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.util.HashMap;
import java.util.List;

public class BankChooseActivity extends BaseSearchActivity<BankVo> {

    private int accountType;

    /**
     * @param accountType 1-大账户   2-小贸通子账户
     *                    Intent
     *                    1.int accountType
     *                    2.BankVo currentItem
     */
    public static void startActivityForResult(Activity activity, BankVo currentItem, int accountType, int reqCode) {
        Intent intent = new Intent(activity, BankChooseActivity.class);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("accountType", accountType);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, and the default is 2 when the extra is absent. getAdapter
        // hands this value to BankListAdapter, so it must be set before the adapter is built.
        accountType = getIntent().getIntExtra("accountType", 2);
        super.onCreate(savedInstanceState);
        setTitle("银行列表");
        searchEdt.setHint("请输入银行名称进行查找");
        getBankList();
    }

    private void getBankList() {
        HashMap<String, String> request = new HashMap<>();
        request.put("accountType", accountType + "");//1-大账户   2-小贸通子账户
        // GetAllBankResponseExt returns its body list as data. A null body is skipped, so the
        // adapter keeps its empty list and searches do nothing.
        ApiCaller.call(this, "v300/wallet/bankCard/getAllBank", request, true, false, new ApiCaller.AHandler(this, GetAllBankResponseExt.class,
                true, null, null) {
            @Override
            protected void onOk(Object data) {
                if (data != null) {
                    adapter.setOriginalData((List<BankVo>) data);
                }
            }
        });
    }

    @Override
    protected BankVo getCurrentItem() {
        // With no current item an empty BankVo is used, so the adapter always has an object to
        // compare codes against; its codes are then null and no row is highlighted.
        BankVo bankVo = (BankVo) getIntent().getSerializableExtra("currentItem");
        if (bankVo == null) {
            bankVo = new BankVo();
        }
        return bankVo;
    }

    @Override
    protected BaseSearchAdapter<BankVo> getAdapter(BankVo currentItem) {
        return new BankListAdapter(currentItem, accountType);
    }

    /**
     * Response wrapper whose getData exposes the bank list that onOk casts to List<BankVo>.
     */
    public static class GetAllBankResponseExt extends BaseResponse {

        public List<BankVo> body;

        @Override
        public Object getData() {
            return body;
        }

    }
}
