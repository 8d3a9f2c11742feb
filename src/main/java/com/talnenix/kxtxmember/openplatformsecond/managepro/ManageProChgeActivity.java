/*
 * Lets the user edit an existing product that arrives as a serialized "item" intent extra. It
 * pre-fills the shared release form from the base activity with that product's route, prices,
 * duration and coverage flag. It hides the arrows and removes the click handlers on the start and
 * end rows, so only the prices, duration and coverage can change. When the button is pressed and
 * validation passes, the edited values are copied back into the same bean and posted to the edit
 * endpoint. On success it shows a toast, opens the product list and closes itself.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyResBody;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.HYQButton;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;

public class ManageProChgeActivity extends ManageReleaseBaseActivity implements View.OnClickListener {

    /**
     * Product being edited, read from the intent; null if the extra is absent. saveProduct writes
     * the edited values back into this same object before sending it.
     */
    private ProductItemBean item;

    @Override
    protected String getTitleText() {
        return "修改产品";
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {

    }

    @Override
    protected void initDiffView(View view) {
        if(getIntent() != null){
            item = (ProductItemBean) getIntent().getSerializableExtra("item");
        }

        if(item != null){
            // Both branches are set explicitly, so the checkbox always matches the item's coverage
            // flag whatever the layout's default is.
            if(item.isCoverageProvince){
                manage_release_cover_cb.setChecked(true);
            }else{
                manage_release_cover_cb.setChecked(false);
            }
            manage_release_start_select_tv.setText(item.getStartStationName());
            manage_release_start_dirs_tv.setText(item.getStartPointName());
            manage_release_end_select_tv.setText(item.getEndStationName());
            manage_release_end_dirs_tv.setText(item.getEndPointName());
            // Concatenating with "" turns the numeric value into its string form for the edit
            // text.
            manage_release_weight_et.setText(item.getWeightPrice() + "");
            manage_release_volume_et.setText(item.getVolumnPrice() + "");
            manage_release_hour_et.setText(item.getTransDuration() + "");
        }
        // Hiding the arrows and clearing the start and end listeners keeps the route fixed; it is
        // shown but cannot be picked again.
        start_jiantou.setVisibility(View.GONE);
        end_jiantou.setVisibility(View.GONE);
        manage_release_start_rl.setOnClickListener(null);
        manage_release_end_rl.setOnClickListener(null);

        // The three editable fields are registered with the change button.
        HYQButton manage_pro_change_bt = (HYQButton) view.findViewById(R.id.manage_pro_change_bt);
        manage_pro_change_bt.setOnClickListener(this);
        manage_pro_change_bt.addEditv(manage_release_weight_et);
        manage_pro_change_bt.addEditv(manage_release_volume_et);
        manage_pro_change_bt.addEditv(manage_release_hour_et);
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.manage_pro_change_button;
    }

    @Override
    protected boolean isItemEmpty() {
        return false;
    }


    /**
     * Overwrites the prices, duration and coverage on the received bean and posts the whole bean.
     * new BigDecimal throws on text that is not a number, so this runs only after veriEditDate has
     * returned true in onClick.
     */
    private void saveProduct(){
        item.setLoginId(mgr.getEmployeeIdOrUserId());
        item.setWeightPrice(new BigDecimal(manage_release_weight_et.getText().toString()));
        item.setVolumnPrice(new BigDecimal(manage_release_volume_et.getText().toString()));
        item.setTransDuration(new BigDecimal(manage_release_hour_et.getText().toString()));
        item.isCoverageProvince = (manage_release_cover_cb.isChecked());
        ApiCaller.call(this, "product/api/editProduct", item, true, false, new ApiCaller.AHandler(this, ApplyResBody.class,true,null,null) {
            @Override
            protected void onResponse(IResponse resp) {

            }


            @Override
            protected void onOk(Object data) {
                // Skips the toast and navigation if the activity is already closing when the
                // response arrives.
                if (!isFinishing()) {
                    ToastUtil.show(ManageProChgeActivity.this, "保存成功");
                    // Opens the product list and then finishes, so the edit screen is not left on
                    // the back stack.
                    Intent intent = new Intent(ManageProChgeActivity.this,ManageProductActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; this switch only adds the change button.
        super.onClick(view);
        switch (view.getId()){
            case R.id.manage_pro_change_bt:
                if(veriEditDate()){
                    saveProduct();
                }
                break;

        }
    }


}
