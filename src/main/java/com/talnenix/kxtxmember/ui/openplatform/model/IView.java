/*
 * Callbacks a balance-payment screen implements. It receives paying, success, failure and handler
 * status notifications. It also supplies the third-party pay request, the pay-result caller and
 * the amount.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.wallet.appModel.ThirdPay;

/**
 * Description:创建支付订单
 */

public interface IView {

    void onBalancePaying();

    void onBalancePaySucc();

    void onBalancePayFail();

    void onHandlerSucc();

    void onHandlerFail();

    /**1: 创建支付订单必输入的 */
    ThirdPay.Request  getPayReqBean();

    /** 2: 需要在View层 注册售卖商品后台生成的唯一识别码*/
    WX_PAY_CALLER payResultplat();
    /** 3: 需要在View层 拿数据 */
    String getPayAmount();
}
