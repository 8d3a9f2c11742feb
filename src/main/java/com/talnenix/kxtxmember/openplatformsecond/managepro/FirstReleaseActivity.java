/*
 * Publishes a shop's first line, its route, from a start area to an end area. Each end is picked
 * with a BottomDialog address picker. The start can also be filled from a location result in
 * onLocationGet. The chosen province, city, district and area code are kept in fields. On the
 * release button, the end is checked, the base-class fields are checked through veriEditDate, and
 * the shared req is filled with names and codes built from those fields. releaseProduct then sends
 * it. Until a location result or a pick replaces them, the start uses the preset province and
 * start_cityCode.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.view.HYQButton;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;

/**
 * @Title: 首次发布
 */
public class FirstReleaseActivity extends ManageReleaseBaseActivity implements View.OnClickListener {
    private RelativeLayout manage_first_release_start_rl;
    private TextView manage_first_release_start_select_tv;
    private RelativeLayout manage_first_release_end_rl;
    private TextView manage_first_release_end_select_tv;
    private HYQButton first_release_bt;
    // 出发地省
    private String start_province = "上海市";
    // 出发地城市
    private String start_city;
    // 出发地区域
    private String start_district;
    // 目的地省
    private String end_province;
    // 目的地城市
    private String end_city;
    // 目的地区域
    private String end_district;

    /**
     * Stays "" until an end pick with a city or county sets it.
     */
    private String end_cityCode = ""; // 目的地区域代码
    private String start_cityCode = "430104"; // 出发地区域代码


    /**
     * Puts storeId into the Intent as an extra named "storeId".
     */
    public static void start_FirstReleaseActivity(Activity act, String storeId) {
        Intent intent = new Intent(act, FirstReleaseActivity.class);
        intent.putExtra("storeId", storeId);
        act.startActivity(intent);
    }

    /**
     * Registers the end text and the weight, volume and hour fields with the button. It then asks
     * locationHelper for a location, passing this activity, which implements onLocationGet below.
     */
    @Override
    protected void initDiffView(View view) {
        first_release_bt = (HYQButton) view.findViewById(R.id.first_release_bt);
        first_release_bt.setOnClickListener(this);
        first_release_bt.addEditv(manage_first_release_end_select_tv);
        first_release_bt.addEditv(manage_release_weight_et);
        first_release_bt.addEditv(manage_release_volume_et);
        first_release_bt.addEditv(manage_release_hour_et);

        if (locationHelper != null) {
            locationHelper.request(this, this);
        }
    }

    @Override
    protected void diffMiddStartEndArea() {
        // attachToRoot is true, so the view returned is manage_release_common_fl itself, and the
        // findViewById calls search inside it.
        View view = inflater.inflate(R.layout.release_first, manage_release_common_fl, true);
        manage_first_release_start_rl = (RelativeLayout) view.findViewById(R.id.manage_first_release_start_rl);
        manage_first_release_start_rl.setOnClickListener(this);
        manage_first_release_end_rl = (RelativeLayout) view.findViewById(R.id.manage_first_release_end_rl);
        manage_first_release_end_rl.setOnClickListener(this);

        manage_first_release_start_select_tv = (TextView) view.findViewById(R.id.manage_first_release_start_select_tv);
        manage_first_release_end_select_tv = (TextView) view.findViewById(R.id.manage_first_release_end_select_tv);
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.first_release_button;
    }

    /**
     * Only the start text is checked here. The end is checked separately when the release button
     * is clicked.
     */
    @Override
    protected boolean isItemEmpty() {
        return TextUtils.isEmpty(manage_first_release_start_select_tv.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.first_release_bt:
                // 再验证目的地是否已选择
                if (TextUtils.isEmpty(manage_first_release_end_select_tv.getText().toString())) {
                    ToastUtil.show(this, "请选择目的地");
                } else {
                    // 验证填写数据
                    boolean checkEditDate = veriEditDate();
                    if (checkEditDate) {
                        // 验证OK的数据都保存到请求类中
                        req.setLineName(manage_first_release_start_select_tv.getText().toString() + "-" + manage_first_release_end_select_tv.getText().toString());
                        req.setLineCode(start_cityCode + "-" + end_cityCode);
                        req.setStartStationCode(start_cityCode);
                        // The station name is the province and city separated by a space, plus the
                        // district when there is one. For province P, city C and an empty
                        // district, the name is "P C".
                        if (TextUtils.isEmpty(start_district)) {
                            req.setStartStationName(start_province + " " + start_city);
                        } else {
                            req.setStartStationName(start_province + " " + start_city + " " + start_district);
                        }
                        req.setEndStationCode(end_cityCode);
                        if (TextUtils.isEmpty(end_district)) {
                            req.setEndStationName(end_province + " " + end_city);
                        } else {
                            req.setEndStationName(end_province + " " + end_city + " " + end_district);
                        }
                        req.setStartPointId("");
                        req.setStartPointName("");
                        req.setEndPointId("");
                        req.setEndPointName("");
                        // 首次发布的时候站点id和name需要剔除
                        releaseProduct(true, false);
                    }
                }
                break;
            case R.id.manage_first_release_start_rl:
                // A new picker is built on every click. It is final so the posted Runnable below
                // can reach it.
                final BottomDialog start_dialog = new BottomDialog(this);
                start_dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // province.name is read without a null check. A null city or county
                        // becomes "", so the text shows the city and district joined with no
                        // space.
                        start_province = province.name;
                        start_city = null == city ? "" : city.name;
                        start_district = null == county ? "" : county.name;
                        manage_first_release_start_select_tv.setText(start_city + start_district);
                        // 获取区域代码，有区县用区县代码，否则有城市用城市代码
                        if (!TextUtils.isEmpty(start_city)) {
                            start_cityCode = city.code;
                        }
                        if (!TextUtils.isEmpty(start_district)) {
                            start_cityCode = county.code;
                        }
                    }
                });
                start_dialog.show();

                // 在视图处理完当前消息后再初始化对话框的地址
                if (!TextUtils.isEmpty(start_province)) {
                    // Preselects the previous or preset start in the picker.
                    manage_first_release_start_select_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            start_dialog.initAddress(start_province, start_city, start_district);
                        }
                    });
                }
                break;
            case R.id.manage_first_release_end_rl:
                final BottomDialog end_dialog = new BottomDialog(this);
                end_dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        end_province = province.name;
                        end_city = null == city ? "" : city.name;
                        end_district = null == county ? "" : county.name;
                        manage_first_release_end_select_tv.setText(end_city + end_district);
                        // 获取区域代码，有区县用区县代码，否则有城市用城市代码
                        if (!TextUtils.isEmpty(end_city)) {
                            end_cityCode = city.code;
                        }
                        if (!TextUtils.isEmpty(end_district)) {
                            end_cityCode = county.code;
                        }
                    }
                });
                end_dialog.show();
                // end_province is null until the first end pick, so the end picker opens with no
                // preset address until one has been chosen.
                if (!TextUtils.isEmpty(end_province)) {
                    manage_first_release_end_select_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            end_dialog.initAddress(end_province, end_city, end_district);
                        }
                    });
                }
                break;
        }
    }


    @Override
    public void onLocationGet(int errorCode, AMapLocation location) {
        // Only a result with code 0 is used. Any other code leaves the start fields unchanged.
        if (errorCode == 0) {
            start_province = location.getProvince();
            // Removes every "市" from the city name, so "X市" becomes "X". The same trimmed name is
            // used to look up start_cityCode. A result that arrives after the user has picked a
            // start replaces that pick.
            start_city = location.getCity().replace("市", "");
            start_district = location.getDistrict();
            manage_first_release_start_select_tv.setText(start_city + start_district);
            start_cityCode = Utils.getCityCodeByAddress(location.getProvince(), location.getCity().replace("市", ""), location.getDistrict());
        }
    }
}
