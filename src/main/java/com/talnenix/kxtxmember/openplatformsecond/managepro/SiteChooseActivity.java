/*
 * Lets the user pick the Site for a start or end address and returns it to the caller under the
 * extra "site" with RESULT_OK. Callers launch it through startActivityForResult, passing the area
 * code, the current Site and whether this is a destination. onCreate builds the adapter and list,
 * then getSiteList loads the shop's sites for companyId and appends them. When any loaded site's
 * siteAreaId equals cityCode, siteExist is set, and choosing the new-site entry then needs a
 * confirmation first.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SiteChooseActivity extends RootActivity {

    public static void startActivityForResult(Activity activity, int requestCode, String cityCode, Site currentCompany, boolean isDest) {
        Intent it = new Intent(activity, SiteChooseActivity.class);
        it.putExtra("cityCode", cityCode);
        it.putExtra("currentCompany", currentCompany);
        it.putExtra("isDest", isDest);
        activity.startActivityForResult(it, requestCode);
    }

    private String companyId;
    private String cityCode;
    private SiteAdapter adapter;
    private ListView listView;
    private Site currentCompany;
    private boolean siteExist = false;
    private boolean isSelfOnly;
    private AccountMgr mgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // GetShopStatus.myShop must be non-null when this screen opens.
        companyId = GetShopStatus.myShop.companyId;
        cityCode = intent.getStringExtra("cityCode");
        currentCompany = (Site) intent.getSerializableExtra("currentCompany");
        setContentView(R.layout.company_choose);
        setTitle("承接站点");
        findViewById(R.id.search_edt).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_view);
        setOnBackClickListener();
        mgr = new AccountMgr(this);

        // Store employees picking an origin get isSelfOnly: no new-site entry and, after loading,
        // only their own site.
        isSelfOnly = mgr.isStoreEmployee() && !intent.getBooleanExtra("isDest", false);
        if (isSelfOnly) {
            adapter = new SiteAdapter(currentCompany);
        } else {
            adapter = new SiteAdapter(currentCompany, intent.getBooleanExtra("isDest", false));
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the new-site entry only when isSelfOnly is false. In self-only
                // mode siteExist never turns true, so a tap on the first real site returns at
                // once.
                if (position == 0 && siteExist) {//重复地址，并且选中的点位是"新建"
                    final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(SiteChooseActivity.this);
                    dialog.setContent("该地址已经生成过站点，\n确认再生成一个站点？").setContentGravity(Gravity.CENTER).setBtnLeftText("取消").setBtnRightText("确认").setBtnRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // The item is read from the same adapter position only when Confirm is
                            // tapped.
                            intent.putExtra("site", (Site) parent.getItemAtPosition(position));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("site", (Site) parent.getItemAtPosition(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        getSiteList();
    }

    private void getSiteList() {
        HashMap<String, String> request = new HashMap<>();
        request.put("companyId", companyId);
        // ResponseExt.getData returns body, so the data passed to onOk is the SiteInfo cast below.
        ApiCaller.call(this, "shop/api/getSiteList", request, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                if (data != null) {
                    List<Site> lineCompanies = ((SiteInfo) data).data;
                    // A null or empty list changes nothing, leaving only the new-site entry if the
                    // adapter has one.
                    if (lineCompanies == null || lineCompanies.isEmpty()) {
                        return;
                    }
                    if (isSelfOnly) {
                        // Removal goes through the iterator so the list can shrink while it is
                        // walked. A site stays only when its siteId equals the stored ORG_ID,
                        // which defaults to "".
                        Iterator<Site> iterator = lineCompanies.iterator();
                        while (iterator.hasNext()) {
                            Site site = iterator.next();
                            if (!mgr.getVal(UniqueKey.ORG_ID, "").equals(site.siteId)) {
                                iterator.remove();
                            }
                        }
                    }
                    // Loaded sites are appended after the new-site entry when one exists.
                    adapter.setOriginalData(lineCompanies);
                    // The existence check is skipped in self-only mode and when no cityCode was
                    // passed.
                    if (isSelfOnly || TextUtils.isEmpty(cityCode)) {
                        return;
                    }
                    // The first site in cityCode's area sets siteExist and stops the scan.
                    for (Site site : lineCompanies) {
                        if (cityCode.equals(site.siteAreaId)) {
                            siteExist = true;
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shape of the response body: the list of sites sits under data inside body.
     */
    public static class SiteInfo {
        public List<Site> data;
    }

    public static class ResponseExt extends BaseResponse {
        public SiteInfo body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
