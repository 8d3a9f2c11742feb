/*
 * Release screen variant that adds bottom buttons, using the layout from getBottomLayout, to the
 * inherited release form and turns the chosen start and end addresses into fields on req.
 * initDiffView wires up the buttons and asks locationHelper for the current position, and
 * onLocationGet then pre-fills the start address. Each button click first runs veriEditDate.
 * reqRelease then copies line, station and point data into req. Finally, releaseProduct is called
 * with flags chosen by the button and the shop's feeType.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.view.HYQButton;

public class SecondReleaseActivity extends ManageReleaseBaseActivity implements View.OnClickListener {

    private HYQButton second_release_save;
    private HYQButton second_release_bt;

    @Override
    protected void initDiffView(View v) {
        second_release_save = (HYQButton) v.findViewById(R.id.second_release_save);
        second_release_bt = (HYQButton) v.findViewById(R.id.second_release_bt);

        // With a store station and a shop feeType other than "1", only the release button is
        // shown, and its left margin is zeroed since no save button precedes it.
        if (has_store_station && !"1".equals(GetShopStatus.myShop.feeType)) {// 只显示发布按钮

            second_release_save.setVisibility(View.GONE);
            LinearLayout.LayoutParams lls = (LinearLayout.LayoutParams) second_release_bt.getLayoutParams();
            lls.leftMargin = 0;
            second_release_bt.setLayoutParams(lls);

        } else {

            second_release_save.setBg(R.color.color15, R.color.color0, R.drawable.bg_grey_radius_small7, R.drawable.bg_grey_radius_line);
            second_release_save.setOnClickListener(this);
            // The save button is given, through addEditv, the same seven inputs as the release
            // button below.
            second_release_save.addEditv(manage_release_start_select_tv);
            second_release_save.addEditv(manage_release_start_dirs_tv);
            second_release_save.addEditv(manage_release_end_select_tv);
            second_release_save.addEditv(manage_release_end_dirs_tv);
            second_release_save.addEditv(manage_release_weight_et);
            second_release_save.addEditv(manage_release_volume_et);
            second_release_save.addEditv(manage_release_hour_et);

        }
        // The release button is set up in both branches and registers the same seven inputs.
        second_release_bt.setBg(R.color.color15, R.color.white, R.drawable.bg_grey_radius_small7, R.drawable.bg_grey_radius_small4);
        second_release_bt.setOnClickListener(this);
        second_release_bt.addEditv(manage_release_start_select_tv);
        second_release_bt.addEditv(manage_release_start_dirs_tv);
        second_release_bt.addEditv(manage_release_end_select_tv);
        second_release_bt.addEditv(manage_release_end_dirs_tv);
        second_release_bt.addEditv(manage_release_weight_et);
        second_release_bt.addEditv(manage_release_volume_et);
        second_release_bt.addEditv(manage_release_hour_et);


        // This activity is passed as both arguments; onLocationGet below fills the start address
        // when the result code is 0.
        if (locationHelper != null) {
            locationHelper.request(this, this);
        }
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.second_release_button;
    }

    @Override
    protected boolean isItemEmpty() {
        // True only when the start details, end selection and end details are all empty. The start
        // selection is not checked, and onLocationGet may fill it on its own.
        return TextUtils.isEmpty(manage_release_start_dirs_tv.getText().toString()) &&
                TextUtils.isEmpty(manage_release_end_select_tv.getText().toString()) &&
                TextUtils.isEmpty(manage_release_end_dirs_tv.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch only reacts to the two bottom
        // buttons.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.second_release_save:
                // Nothing is sent unless veriEditDate passes, and req is filled by reqRelease
                // before releaseProduct is called.
                if (veriEditDate()) {
                    reqRelease();

                    // Save always uses the flags (false, true), whatever the shop is.
                    releaseProduct(false, true);
                }
                break;
            case R.id.second_release_bt:
                if (veriEditDate()) {

                    reqRelease();

                    // Flags (true, false) are used only for a known shop whose feeType is not "1";
                    // a missing shop or feeType "1" both give (false, false).
                    if (GetShopStatus.myShop != null) {

                        if (!"1".equals(GetShopStatus.myShop.feeType)) {
                            releaseProduct(true, false);
                        } else {
                            releaseProduct(false, false);
                        }
                    } else {
                        releaseProduct(false, false);
                    }
                }
                break;
        }
    }

    private void reqRelease() {

        // The line name joins the two selection texts with "-", so "A" and "B" give "A-B"; the
        // line code joins the two city codes the same way.
        String string = manage_release_start_select_tv.getText().toString() + "-" + manage_release_end_select_tv.getText().toString();
        req.setLineName(string);
        string = second_start_cityCode + "-" + second_end_cityCode;
        req.setLineCode(string);
        req.setStartStationCode(second_start_cityCode);
        // Station names are province and city, plus county when present, separated by spaces:
        // province P, city C and an empty county give "P C". Both start_transAddress and
        // end_transAddress must be non-null here.
        if (TextUtils.isEmpty(start_transAddress.county)) {
            string = start_transAddress.province + " " + start_transAddress.city;
            req.setStartStationName(string);
        } else {
            string = start_transAddress.province + " " + start_transAddress.city + " " + start_transAddress.county;
            req.setStartStationName(string);
        }
        req.setEndStationCode(second_end_cityCode);
        if (TextUtils.isEmpty(end_transAddress.county)) {
            string = end_transAddress.province + " " + end_transAddress.city;
            req.setEndStationName(string);
        } else {
            string = end_transAddress.province + " " + end_transAddress.city + " " + end_transAddress.county;
            req.setEndStationName(string);
        }
        req.setStartPointId(second_start_pointCode);
        req.setStartPointName(second_start_pointName);
        req.setEndPointId(second_end_pointCode);
        req.setEndPointName(second_end_pointName);
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation amap) {
        // Any non-zero ecode leaves the start address untouched.
        if (ecode == 0) {
            // A new TransAddress replaces the old one, so any start site picked before is dropped
            // and site becomes an empty Site.
            start_transAddress = new TransAddress();
            start_transAddress.province = amap.getProvince();
            // Every 市 character is removed from the city name, here and in the code lookup and
            // display text below.
            start_transAddress.city = amap.getCity().replace("市", "");
            start_transAddress.county = amap.getDistrict();
            start_transAddress.code = Utils.getCityCodeByAddress(amap.getProvince(), amap.getCity().replace("市", ""), amap.getDistrict());
            // The display text is city and district with no separator, unlike the spaced station
            // name built in reqRelease.
            manage_release_start_select_tv.setText(amap.getCity().replace("市", "") + amap.getDistrict());
        }
    }
}
