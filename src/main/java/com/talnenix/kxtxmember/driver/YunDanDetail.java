/*
 * Adapts the order detail screen from the chezhu package: setup shows the right button, but every
 * reset hides it again, the navigation row is hidden, the role reported is 1, and the
 * LocationHelper is stopped before the activity is destroyed.
 */
package com.talnenix.kxtxmember.driver;

import android.view.View;

import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.order.businessModel.TaskDetailVo;

/**
 * 改造过的订单详情页
 */
public class YunDanDetail extends com.talnenix.kxtxmember.chezhu.YunDanDetail {

    private LocationHelper locationHelper = new LocationHelper();


    @Override
    protected void setup() {
        super.setup();
        showBtnRight();
    }

    @Override
    protected void resetBtnRight(TaskDetailVo obj) {
        hideBtnRight();
    }

    @Override
    protected void resetBtnNavi(TaskDetailVo obj) {
        navi_line.setVisibility(View.GONE);
    }

    @Override
    protected int getRole() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        locationHelper.stop();
        super.onDestroy();
    }

}
