/*
 * Lets the user choose between a common zone and a member zone before publishing. commonCheck
 * records the choice, and onCreate clicks the common tab so it starts selected. For the common
 * zone, the next button goes straight to SecondReleaseActivity when the cached shop's feeType is
 * "1". Otherwise it fetches the shop's site list and opens SecondReleaseActivity if any site
 * exists, or FirstReleaseActivity if none does. The member zone leads to JoinMenber_V35. For
 * accounts where isKxMember is true, the member tab has no listener, so only the common path can
 * be reached.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.JoinMenber_V35;

import java.util.HashMap;
import java.util.List;

public class ManageNatureActivity extends RootActivity implements View.OnClickListener {

    private TextView manage_nature_activity_commonpro_tv;
    private TextView manage_nature_activity_vippro_tv;
    /**
     * Starts true and is set again by the performClick in onCreate.
     */
    private boolean commonCheck = true;
    private AccountMgr mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView because the isKxMember checks below and in onClick need
        // it.
        mgr = new AccountMgr(this);
        setContentView(R.layout.manage_nature_activity);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.manage_nature_activity_next_tv).setOnClickListener(this);
        manage_nature_activity_commonpro_tv = (TextView) findViewById(R.id.manage_nature_activity_commonpro_tv);
        manage_nature_activity_vippro_tv = (TextView) findViewById(R.id.manage_nature_activity_vippro_tv);
        manage_nature_activity_commonpro_tv.setOnClickListener(this);

        // With the listener removed, commonCheck can never become false for members, and the next
        // button always takes the common path.
        if (mgr.isKxMember()) {
            // KXTX用户，设置会员专区不可用
            manage_nature_activity_vippro_tv.setOnClickListener(null);
        } else {
            manage_nature_activity_vippro_tv.setOnClickListener(this);
        }
        // Must come after the listener is attached at the line above, or the click would do
        // nothing. It runs the common-tab case, which sets the tab colours and commonCheck.
        manage_nature_activity_commonpro_tv.performClick();
    }


    /**
     * 获取商家站点的列表
     */
    private void getSiteList() {
        // With no cached shop it returns without a request, so the next button then does nothing.
        if (GetShopStatus.myShop == null) {
            return;
        }
        HashMap<String, String> req = new HashMap<>();
        // 当前商家ID
        req.put("companyId", GetShopStatus.myShop.companyId);
        // The reply is parsed as SiteChooseActivity.ResponseExt. onOk casts its data to SiteInfo,
        // which relies on ResponseExt supplying that type.
        ApiCaller.call(this, "shop/api/getSiteList", req, true, false, new ApiCaller.AHandler(this, SiteChooseActivity.ResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object res) {
                // Stays false for a null reply, a null list or an empty list, and each of those
                // cases leads to FirstReleaseActivity.
                boolean b = false;
                if (res != null) {
                    SiteChooseActivity.SiteInfo siteInfo = (SiteChooseActivity.SiteInfo) res;
                    List<Site> lineCompanies = siteInfo.data;
                    if (lineCompanies != null && !lineCompanies.isEmpty()) {
                        // 站点集合不为空，说明已经开通过站点了.
                        b = true;
                    }
                }
                Intent intent;
                if (b) {
                    // 已经开通过站点了
                    intent = new Intent(ManageNatureActivity.this, SecondReleaseActivity.class);
                    // The has_store_station extra is set only on this path. The direct feeType "1"
                    // path does not set it.
                    intent.putExtra("has_store_station", true);
                } else {
                    // 还没有开通过站点
                    intent = new Intent(ManageNatureActivity.this, FirstReleaseActivity.class);
                }
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.manage_nature_activity_next_tv:
                if (commonCheck) {
                    // 普通专区:判断是否已经开通过站点的线路
                    if (GetShopStatus.myShop != null && "1".equals(GetShopStatus.myShop.feeType)) {
                        Intent intent = new Intent(this, SecondReleaseActivity.class);
                        startActivity(intent);
                    } else {
                        getSiteList();
                    }
                } else {
                    // 会员专区:跳转到加入会员界面
                    Intent intent = new Intent(this, JoinMenber_V35.class);
                    startActivity(intent);
                }
                break;
            case R.id.manage_nature_activity_commonpro_tv:
                // The selected tab gets white text on bg_grey_radius_small4. For members the
                // member tab gets color15 on bg_grey_radius_small12. Otherwise it gets color0 on
                // the orange outline.
                manage_nature_activity_commonpro_tv.setTextColor(getResources().getColor(R.color.white));
                manage_nature_activity_commonpro_tv.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small4));
                if (mgr.isKxMember()) {
                    manage_nature_activity_vippro_tv.setTextColor(getResources().getColor(R.color.color15));
                    manage_nature_activity_vippro_tv.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small12));
                } else {
                    manage_nature_activity_vippro_tv.setTextColor(getResources().getColor(R.color.color0));
                    manage_nature_activity_vippro_tv.setBackground(getResources().getDrawable(R.drawable.line_orage_content_white_corner5));
                }
                commonCheck = true;
                break;
            case R.id.manage_nature_activity_vippro_tv:
                // Mirrors the common-tab case with the two tabs' styles swapped, and records the
                // member zone as chosen.
                manage_nature_activity_commonpro_tv.setTextColor(getResources().getColor(R.color.color0));
                manage_nature_activity_vippro_tv.setTextColor(getResources().getColor(R.color.white));
                manage_nature_activity_commonpro_tv.setBackground(getResources().getDrawable(R.drawable.line_orage_content_white_corner5));
                manage_nature_activity_vippro_tv.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small4));
                commonCheck = false;
                break;
            default:
                break;
        }
    }
}
