package com.talnenix.kxtxmember.ui.pay;

/**
 * 代充值 from the recharge screen: the same screen as RechargeForOtherActivity.
 */
public class PayForOtherActivity extends RechargeForOtherActivity {
}
