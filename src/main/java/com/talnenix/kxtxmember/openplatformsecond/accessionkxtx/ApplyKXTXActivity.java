/*
 * Builds the shop application form on top of ApplyKXTXBaseActivity, whose fields hold the inputs,
 * cityCode, saveLogoUrl and the selected feature labels. initDiffView wires two submit buttons to
 * the same four inputs and starts a location request whose callback prefills the address and
 * cityCode. Either button checks the mobile number, builds an ApplyReqBean and posts it to
 * shop/api/addShop. On a successful reply the shared GetShopStatus cache is refreshed first, then
 * the screen opens ManageNatureActivity or ApplySuccessActivity, depending on the button, and
 * finishes.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ManageNatureActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.HYQButton;

import cz.msebera.android.httpclient.Header;

public class ApplyKXTXActivity extends ApplyKXTXBaseActivity implements View.OnClickListener, OnLocationGetListener {
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected int getBottomLayout() {
        return R.layout.apply_bottom;
    }

    @Override
    protected void initDiffView(View view) {
        HYQButton apply_bottom_submit = (HYQButton) view.findViewById(R.id.apply_bottom_submit);
        apply_bottom_submit.setBg(R.color.color15, R.color.color0, R.drawable.bg_grey_radius_small7, R.drawable.bg_grey_radius_line);//设置不可点击时的背景
        apply_bottom_submit.setOnClickListener(this);
        // The same four inputs are registered with both buttons, so both buttons track identical
        // fields; the setBg call supplies the background shown when a button is not clickable.
        apply_bottom_submit.addEditv(apply_kxtx_storename_et);
        apply_bottom_submit.addEditv(apply_kxtx_telnum_et);
        apply_bottom_submit.addEditv(apply_kxtx_minuteadd_et);
        apply_bottom_submit.addEditv(apply_kxtx_address_tv);

        HYQButton apply_bottom_submit_release_bt = (HYQButton) view.findViewById(R.id.apply_bottom_submit_release_bt);
        apply_bottom_submit_release_bt.setBg(R.color.color15, R.color.white, R.drawable.bg_grey_radius_small7, R.drawable.bg_grey_radius_small4);//设置不可点击时的背景
        apply_bottom_submit_release_bt.setOnClickListener(this);
        apply_bottom_submit_release_bt.addEditv(apply_kxtx_storename_et);
        apply_bottom_submit_release_bt.addEditv(apply_kxtx_telnum_et);
        apply_bottom_submit_release_bt.addEditv(apply_kxtx_minuteadd_et);
        apply_bottom_submit_release_bt.addEditv(apply_kxtx_address_tv);

        if (locationHelper != null) {
            // This activity is both the context and the listener, so the fix arrives in
            // onLocationGet below.
            locationHelper.request(this, this);
        }
    }


    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; this switch only adds the two submit
        // buttons.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.apply_bottom_submit:
                submitApply(false);
                break;
            case R.id.apply_bottom_submit_release_bt:
                submitApply(true);
                break;
            default:
                break;
        }

    }

    // 提交申请
    private void submitApply(final boolean release) {
        // Only the mobile number is validated here; when it fails, a toast is shown and nothing is
        // sent.
        if (!Utils.isMobile(apply_kxtx_telnum_et.getText().toString())) {
            ToastUtil.show(this, "手机号不正确");
        } else {
            ApplyReqBean req = new ApplyReqBean();
            req.setVipUsersId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
            req.setName(apply_kxtx_storename_et.getText().toString());
            req.setMobile(apply_kxtx_telnum_et.getText().toString());
            req.setArea(cityCode);
            req.setAddress(apply_kxtx_minuteadd_et.getText().toString());
            req.setHeadPortrait(saveLogoUrl);
            // Empty opening and closing times default to "8:00" and "20:00".
            req.setStartTime(TextUtils.isEmpty(apply_kxtx_bussstarttime_tv.getText().toString()) ? "8:00" : apply_kxtx_bussstarttime_tv.getText().toString());
            req.setEndTime(TextUtils.isEmpty(apply_kxtx_bussendtime_tv.getText().toString()) ? "20:00" : apply_kxtx_bussendtime_tv.getText().toString());
            // Feature labels are joined with commas and the trailing comma is cut, e.g. "A" and
            // "B" give "A,B," and then "A,B"; null views are skipped and an empty selection sends
            // "".
            String tempFeature = "";
            if (featureCheckItems != null && featureCheckItems.size() > 0) {
                for (TextView tv : featureCheckItems) {
                    if (tv != null) {
                        tempFeature += tv.getText().toString() + ",";
                    }
                }
            }
            req.setFeature("".equals(tempFeature) ? "" : tempFeature.substring(0, tempFeature.length() - 1));
            req.setIntroduce(apply_kxtx_introduce_ed.getText().toString());

            ApiCaller.call(ApplyKXTXActivity.this, "shop/api/addShop", req, true, false, new ApiCaller.AHandler(ApplyKXTXActivity.this, ApplyResBody.class, true, null, null) {
                @Override
                protected void onResponse(IResponse response) {

                }

                @Override
                protected void onOk(final Object data) {
                    // A reply that arrives after the activity has started finishing is ignored.
                    if (!ApplyKXTXActivity.this.isFinishing()) {
                        // Only an ApplyResBean payload continues; any other data leaves the user
                        // on the form.
                        if (data != null && data instanceof ApplyResBean) {
                            // The static shop flags are reloaded before navigating, so the next
                            // screen sees the new shop; navigation and finish wait for that
                            // callback.
                            GetShopStatus.getShopInfo(ApplyKXTXActivity.this, new AccountMgr(ApplyKXTXActivity.this), true, new GetShopStatus.Callback() {
                                @Override
                                public void onSuccess(GetShopStatus.ShopInfo shopInfo) {
                                    if (release) {//跳会员专享
                                        Intent intent = new Intent(ApplyKXTXActivity.this, ManageNatureActivity.class);
                                        ApplyKXTXActivity.this.startActivity(intent);
                                    } else {//跳注册成功
                                        ApplyResBean applyResBean = (ApplyResBean) data;
                                        // The companyId from the addShop reply, not from the
                                        // refreshed shop info, is passed to the success page.
                                        ApplySuccessActivity.start_ApplySuccessActivity(ApplyKXTXActivity.this, applyResBean.getCompanyId());
                                    }
                                    ApplyKXTXActivity.this.finish();
                                }
                            });

                        }
                    }
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(i, headers, bytes, throwable);
                }
            });
        }

    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // Only ecode 0 fills the form; any other code leaves the fields as they were.
        if (ecode == 0) {
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            apply_kxtx_minuteadd_et.setText(location.getStreet() + location.getStreetNum());
            // The "市" suffix is dropped from the city for the label and for the code lookup, while
            // the city field keeps it; e.g. "X市" shows and looks up as "X".
            apply_kxtx_address_tv.setText(province + location.getCity().replace("市", "") + district);
            cityCode = Utils.getCityCodeByAddress(province, city.replace("市", ""), district);
        }
    }
}
