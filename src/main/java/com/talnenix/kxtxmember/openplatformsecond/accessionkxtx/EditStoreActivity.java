/*
 * Edits an existing shop using the form fields and layout supplied by ApplyKXTXBaseActivity.
 * initDiffView wires the save button and then fills the form from the shared static
 * GetShopStatus.myShop. saveEditStore checks the phone number, copies the form into an
 * ApplyReqBean and posts it to "shop/api/editShop". A successful reply shows a toast and closes
 * the screen. saveLogoUrl and cityCode are base-class fields seeded from the cached shop, so they
 * reach the request even when the user changes neither.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.HYQButton;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

public class EditStoreActivity extends ApplyKXTXBaseActivity implements View.OnClickListener {
    @Override
    protected String getTitleText() {
        return "编辑店铺";
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.edit_store_activity;
    }

    @Override
    protected void initDiffView(View view) {
        HYQButton edit_store_save_bt = (HYQButton) view.findViewById(R.id.edit_store_save_bt);
        edit_store_save_bt.setOnClickListener(this);
        edit_store_save_bt.addEditv(apply_kxtx_storename_et);
        edit_store_save_bt.addEditv(apply_kxtx_telnum_et);
        edit_store_save_bt.addEditv(apply_kxtx_minuteadd_et);
        edit_store_save_bt.addEditv(apply_kxtx_address_tv);
        // The form is filled only after the four views have been registered with the save button.
        reFreshStoreInfo();
    }

    /**
     * Does nothing when GetShopStatus.myShop is null, so the form keeps whatever the base layout
     * shows.
     */
    private void reFreshStoreInfo() {
        if (GetShopStatus.myShop != null) {
            // Picasso shows store_def_logo while the image loads and also when loading fails.
            Picasso.with(this).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(apply_kxtx_circleview);
            apply_kxtx_storename_et.setText(GetShopStatus.myShop.name);
            apply_kxtx_telnum_et.setText(GetShopStatus.myShop.mobile);
            apply_kxtx_address_tv.setText(GetShopStatus.myShop.areaName);
            apply_kxtx_minuteadd_et.setText(GetShopStatus.myShop.address);
            apply_kxtx_bussstarttime_tv.setText(GetShopStatus.myShop.startTime);
            apply_kxtx_bussendtime_tv.setText(GetShopStatus.myShop.endTime);
            apply_kxtx_introduce_ed.setText(GetShopStatus.myShop.introduce);
            // Seeding these from the shop means a save with no changes sends back the current logo
            // URL and area code instead of empty values.
            saveLogoUrl = GetShopStatus.myShop.headPortrait;
            cityCode = GetShopStatus.myShop.area;
            // feature is a comma-separated list. Each entry must equal the label text of one of
            // the four feature views exactly, and that view then goes through refreshTvsBg. For
            // "A,B", only views labelled "A" or "B" are marked. An entry such as " B" with a
            // leading space, or any unknown label, matches nothing and is skipped.
            if (!TextUtils.isEmpty(GetShopStatus.myShop.feature)) {
                String[] featureList = GetShopStatus.myShop.feature.split(",");
                for (String temp : featureList) {
                    if (temp.equals(apply_kxtx_feature_jcbg.getText().toString())) {
                        refreshTvsBg(apply_kxtx_feature_jcbg);
                    } else if (temp.equals(apply_kxtx_feature_scps.getText().toString())) {
                        refreshTvsBg(apply_kxtx_feature_scps);
                    } else if (temp.equals(apply_kxtx_feature_xcfj.getText().toString())) {
                        refreshTvsBg(apply_kxtx_feature_xcfj);
                    } else if (temp.equals(apply_kxtx_feature_bzjg.getText().toString())) {
                        refreshTvsBg(apply_kxtx_feature_bzjg);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this class only reacts to the save button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_store_save_bt:
                saveEditStore();
                break;
        }
    }

    /**
     * The checks run in order: the phone number first, then whether the shop exists. An invalid
     * number is reported even when myShop is null.
     */
    private void saveEditStore() {
        if (!Utils.isMobile(apply_kxtx_telnum_et.getText().toString())) {
            ToastUtil.show(this, "手机号不正确");
        } else if (GetShopStatus.myShop == null) {
            ToastUtil.show(this, "店铺信息不存在");
        } else {
            ApplyReqBean req = new ApplyReqBean();
            // companyId comes from the cached shop, not from the form.
            req.setCompanyId(GetShopStatus.myShop.companyId);
            req.setName(apply_kxtx_storename_et.getText().toString());
            req.setMobile(apply_kxtx_telnum_et.getText().toString());
            req.setArea(cityCode);
            req.setAddress(apply_kxtx_minuteadd_et.getText().toString());
            req.setHeadPortrait(saveLogoUrl);
            req.setStartTime(apply_kxtx_bussstarttime_tv.getText().toString());
            req.setEndTime(apply_kxtx_bussendtime_tv.getText().toString());
            // Builds the feature string from featureCheckItems, skipping null entries, with a
            // comma after each label.
            String tempFeature = "";
            if (featureCheckItems != null && featureCheckItems.size() > 0) {
                for (TextView tv : featureCheckItems) {
                    if (tv != null) {
                        tempFeature += tv.getText().toString() + ",";
                    }
                }
            }
            // Removes the trailing comma. For example, labels "X" and "Y" give "X,Y," and then
            // "X,Y". No selected labels gives "".
            req.setFeature("".equals(tempFeature) ? "" : tempFeature.substring(0, tempFeature.length() - 1));
            req.setIntroduce(apply_kxtx_introduce_ed.getText().toString());
            // The reply is parsed as ApplyResBody, and the callbacks below run when the request
            // finishes.
            ApiCaller.call(this, "shop/api/editShop", req, true, false, new ApiCaller.AHandler(this, ApplyResBody.class, true, null, null) {
                @Override
                protected void onResponse(IResponse res) {

                }

                @Override
                protected void onOk(Object data) {
                    // The reply can arrive after the user has left the screen. This check skips
                    // the toast and the second finish() on an activity that is already closing.
                    if (!isFinishing()) {
                        ToastUtil.show(EditStoreActivity.this, "保存成功");
                        finish();
                    }
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    // Error replies fall back to the default handling in AHandler.
                    super.onErr(header);
                }

                @Override
                public void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
                    // Network failures also go to AHandler's default handling.
                    super.onFailure(httpStatus, headers, responseBody, error);
                }
            });
        }
    }
}
