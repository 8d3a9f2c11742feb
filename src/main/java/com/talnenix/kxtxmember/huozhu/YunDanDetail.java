/*
 * Sign-off detail screen built on the chezhu YunDanDetail: it keeps the base behaviour but
 * overrides its hooks to change the title and hide the right title button, both map navigation
 * buttons with their divider, and the three bottom buttons.
 */
package com.talnenix.kxtxmember.huozhu;

import android.view.View;

import com.talnenix.order.businessModel.TaskDetailVo;

public class YunDanDetail extends com.talnenix.kxtxmember.chezhu.YunDanDetail {

    @Override
    protected String getTitleText() {
        return "签收详情";
    }

    @Override
    protected void resetBtnRight(TaskDetailVo obj) {
        hideBtnRight();
    }

    /**
     * Right-button clicks do nothing here because resetBtnRight hides that button.
     */
    @Override
    protected void onBtnRightClick(View view) {

    }

    @Override
    protected void resetBtnNavi(TaskDetailVo obj) {
        // 隐藏发货、收货跳转地图按钮
        navi_fahuo.setVisibility(View.GONE);
        navi_shouhuo.setVisibility(View.GONE);
        navi_line.setVisibility(View.GONE);
    }

    @Override
    protected void resetBtnsBelow(TaskDetailVo obj) {
        btn0.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
    }
}
