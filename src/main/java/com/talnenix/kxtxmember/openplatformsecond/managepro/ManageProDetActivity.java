/*
 * Shows one product read-only, together with the actions allowed for its status. The status
 * arrives as a code (1, 2 or 3) and is shown as a label row inserted into the top layout. For a
 * listed product (status 2), only the right-hand button, relabelled, is kept, and it sends status
 * code 3. For any other status, the title's right text sends code 1, the put-away text sends code
 * 2 and the change text opens the edit screen. Every successful status change finishes this
 * screen. The form fields come from the shared release base and are made non-editable.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.service.Utils;

public class ManageProDetActivity extends ManageReleaseBaseActivity implements View.OnClickListener {

    /**
     * Product shown, read from the intent extra "item"; everything inside the null check is
     * skipped if it is absent.
     */
    private ProductItemBean item;

    @Override
    protected String getTitleText() {
        return "产品详情";
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {

    }

    @Override
    protected void initDiffView(View view) {
        if(getIntent() != null){
            item = (ProductItemBean) getIntent().getSerializableExtra("item");
        }

        // Shown by default here; hidden again below when the product is already listed.
        TextView title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_tv.setVisibility(View.VISIBLE);

        start_jiantou.setVisibility(View.GONE);
        end_jiantou.setVisibility(View.GONE);
        // The coverage checkbox is hidden; the read-only manage_release_cover_tv label shows
        // coverage instead.
        manage_release_cover_cb.setVisibility(View.GONE);
        // Turning off touch focus and clearing focus makes the price and duration fields act as
        // display only.
        manage_release_weight_et.setFocusableInTouchMode(false);
        manage_release_volume_et.setFocusableInTouchMode(false);
        manage_release_hour_et.setFocusableInTouchMode(false);
        manage_release_weight_et.clearFocus();
        manage_release_volume_et.clearFocus();
        manage_release_hour_et.clearFocus();

        if(item != null){

            TextView tv = new TextView(this);
            // A status other than 1, 2 or 3 leaves the label's text empty.
            if(item.getProductStatus() == 1){
                tv.setText("待上架");
            }else if(item.getProductStatus() == 2){
                tv.setText("已上架");
            }else if(item.getProductStatus() == 3){
                tv.setText("已下架");
            }
            // One request with the current user id and product source id is shared by all the
            // listeners below; only the target code passed to each ProStatusChangeOnClick differs.
            ProStatusChaReqBean req = new ProStatusChaReqBean();
            req.setLoginId(mgr.getEmployeeIdOrUserId());
            req.setSourceId(item.getSourceId());
            // A listed product (2) can only be taken down: the right title and change button are
            // hidden and the put-away button is relabelled and sends code 3.
            if(item.getProductStatus() == 2){
                title_right_tv.setVisibility(View.GONE);
                view.findViewById(R.id.manage_pro_det_change_tv).setVisibility(View.GONE);
                TextView manage_pro_det_putaway_tv = (TextView) view.findViewById(R.id.manage_pro_det_putaway_tv);
                manage_pro_det_putaway_tv.setText("下架");
                ProStatusChangeOnClick psc_xj_click = new ProStatusChangeOnClick(this,3);
                psc_xj_click.setReq(req);
                psc_xj_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                    @Override
                    public void chaProSucc() {
                        finish();
                    }
                });
                manage_pro_det_putaway_tv.setOnClickListener(psc_xj_click);
            }else{
                // Products not listed get code 1 on the title's right text and code 2 on the
                // put-away button.
                ProStatusChangeOnClick psc_sc_click = new ProStatusChangeOnClick(this,1);
                psc_sc_click.setReq(req);
                psc_sc_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                    @Override
                    public void chaProSucc() {
                        finish();
                    }
                });
                title_right_tv.setOnClickListener(psc_sc_click);
                ProStatusChangeOnClick psc_sj_click = new ProStatusChangeOnClick(this,2);
                psc_sj_click.setReq(req);
                psc_sj_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                    @Override
                    public void chaProSucc() {
                        finish();
                    }
                });
                view.findViewById(R.id.manage_pro_det_putaway_tv).setOnClickListener(psc_sj_click);
                // Handled by this activity's onClick, which opens the edit screen.
                view.findViewById(R.id.manage_pro_det_change_tv).setOnClickListener(this);
            }
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(16);
            tv.setPadding(30, 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_orderdetail_v4);
            tv.setBackgroundDrawable(drawable);
            // Full width, with its height computed from 60 by Utils.pxToDp.
            LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.pxToDp(this, 60));
            // Index 1 places the status label right after the first child of the top layout.
            manage_nature_activity_top_ll.addView(tv, 1, lls);

            if(item.isCoverageProvince){
                manage_release_cover_tv.setVisibility(View.VISIBLE);
            }else{
                manage_release_cover_tv.setVisibility(View.GONE);
            }
            manage_release_start_select_tv.setText(item.getStartStationName());
            manage_release_start_dirs_tv.setText(item.getStartPointName());
            manage_release_end_select_tv.setText(item.getEndStationName());
            manage_release_end_dirs_tv.setText(item.getEndPointName());
            manage_release_weight_et.setText(item.getWeightPrice() + "");
            manage_release_volume_et.setText(item.getVolumnPrice() + "");
            manage_release_hour_et.setText(item.getTransDuration() + "");
        }
        manage_release_start_rl.setOnClickListener(null);
        manage_release_end_rl.setOnClickListener(null);
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.manage_pro_det_button;
    }

    @Override
    protected boolean isItemEmpty() {
        return true;
    }

    @Override
    protected boolean isBaseEmpty() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The base class handles its views first; only the change button is handled here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.manage_pro_det_change_tv:
                // Passes the same product on to the edit screen and finishes, so the detail page
                // is not left behind it.
                Intent intent = new Intent(this,ManageProChgeActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
                finish();

                break;

        }
    }
}
