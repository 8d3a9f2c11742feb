/*
 * Reuses the bank-card list to pick a withdrawal card. The base list runs with type 2, and tapping
 * a card returns its number and the whole BankCard with RESULT_OK, then closes the screen.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnenix.kxtxmember.ui.pay.vo.BankCard;

public class MyWithdrawListActivity extends MyBankCardList {
    @Override
    protected int getType() {
        return 2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankCard vo = (BankCard) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("CardNo", vo.cardNo);
        intent.putExtra("CardNoVO", vo);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
