/*
 * Shows, read-only, the waybills already loaded on one loading record. The static starter packs
 * the loading id, number and state into the intent. onCreate inflates the layout, hides the check
 * button and the tab group, reads those extras, and builds a ReLoadWayBillFragment in mode 3. The
 * fragment is added only after the waybill-list request succeeds and the response has been copied
 * into mLoadList. That order matters because the fragment reads the list through
 * getDetailLoadListInfo while it creates its view.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.WayBillPrefMgr;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.order.appModel.LoadWaybillInfoBean;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 装车运单详情
 *
 */
public class ReLoadWayBillDetailActivity extends RootActivity {

    /**
     * Filled by iterationDataType and handed to the fragment by reference through
     * getDetailLoadListInfo, so it must be populated before the fragment is added.
     */
    private List<LoadWaybillInfoBean> mLoadList;

    private String mLoadingId;

    private ReLoadWayBillFragment mLoadFragment;

    private FragmentManager mFgmanager;

    private String mLoadingNo;
    private Button mBtnCheck;
    private WayBillPrefMgr mPrefMgr;

    private RadioGroup mGroup;

    private final String WAITUNLOADSTATE = "10";   // 未卸车状态

    private final String COMPLETEUNLOADSTATE = "12"; // 完成卸货状态

    private String mState; // 状态

    /**
     * Used both to find a fragment left over from a previous instance and as the tag of the newly
     * added one.
     */
    private final String TAG = "LoadWayBillDetailFragment";

    /**
     * 启动运单详情页面
     */
    public static void startActivityForResult(Activity activity, int requestCode,String loadingId, String loadingNo, String state) {
        Intent intent = new Intent(activity, ReLoadWayBillDetailActivity.class);
        // These extra keys must match the ones read back in initializedData.
        intent.putExtra("loadingId", loadingId);
        intent.putExtra("loadingNo", loadingNo);
        intent.putExtra("state", state);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_load_way_bill_list);
        setupView();
        initializedData();
    }

    private void setupView(){
        mGroup = (RadioGroup) findViewById(R.id.unload_tab_radiogroup);
        mBtnCheck = (Button) findViewById(R.id.btn_right);
        setOnBackClickListener();
    }

    // 初始化数据
    private void initializedData() {

        // This detail screen has no check action and no load/unload tabs, so both controls are
        // hidden.
        mBtnCheck.setVisibility(View.GONE);
        mGroup.setVisibility(View.GONE);

        mPrefMgr = new WayBillPrefMgr(this);
        mLoadList = new ArrayList<>();
        Intent intent = getIntent();
        mLoadingId = intent.getStringExtra("loadingId");
        mLoadingNo = intent.getStringExtra("loadingNo");
        mState = intent.getStringExtra("state");
        setTitle(String.format(getString(R.string.waybill_title), mLoadingNo));
        mFgmanager = getSupportFragmentManager();
        // After recreation the manager may already hold the old fragment under TAG; removing it
        // ensures that only the fragment added after the request is shown.
        Fragment restored = mFgmanager.findFragmentByTag(TAG);
        if (restored != null) {
            mFgmanager.beginTransaction().remove(restored).commit();
        }
        mLoadFragment = new ReLoadWayBillFragment();
        Bundle bundle = new Bundle();
        // Mode 3 makes the fragment read from getDetailLoadListInfo, hide the select-all row and
        // hide item check boxes.
        bundle.putInt("view_key", 3);
        bundle.putString("longid_key", mLoadingId);
        bundle.putString("longid_state", mState);
        mLoadFragment.setArguments(bundle);
        // The fragment is not added here but in the request's onOk, once the list is filled.
        sendOrderInfoHttpRequest();
    }

    // 添加fragment
    protected void addFragment(int resId, Fragment fragment, String tag) {
        // Called from a network callback that may arrive after the activity saved its state;
        // commitAllowingStateLoss avoids the exception that a plain commit throws then, at the
        // cost of losing this transaction on restore.
        FragmentTransaction fragmentTransaction = mFgmanager.beginTransaction();
        fragmentTransaction.add(resId, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public List<LoadWaybillInfoBean> getDetailLoadListInfo() {
        return mLoadList;
    }

    // 运单信息请求
    private void sendOrderInfoHttpRequest() {
        // The request carries the loading id from the intent plus the organisation id stored for
        // the current account.
        AccountMgr mgr = new AccountMgr(this);
        String orgId = mgr.getVal(UniqueKey.ORG_ID);
        LoadWaybillInfoBean.Request request = new LoadWaybillInfoBean.Request();
        request.loadingId = mLoadingId;
        request.orgId = orgId;
        ApiCaller.call(this, "order/api/load/getWaybillList", request, true, false,
                new ApiCaller.AHandler(this,
                        LoadWaybillInfoBean.QueryCarOrderListResponseExt.class, false, null, null) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        Log.d("unwaybaillactivity", "onSuccess: ");
                    }

                    @Override
                    protected void onOk(Object data) {
                        Log.d("unwaybaillactivity", "onOk: ");
                            // The handler was given the response class, so the parsed payload
                            // arrives here and is cast to the response type.
                            LoadWaybillInfoBean.Response  response = (LoadWaybillInfoBean.Response ) data;
                            // Copy the data before adding the fragment; if loadList is empty or
                            // null, the fragment finds an empty list and shows the common empty
                            // view.
                            iterationDataType(response.loadList, response.unloadList);
                            addFragment(R.id.list_container, mLoadFragment, TAG);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        Log.d("unwaybaillactivity", "onFailure: ");
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                    }
                });
    }


    private void iterationDataType(List<LoadWaybillInfoBean> loadList, List<LoadWaybillInfoBean> unloadList) {
        // Only the loaded list is kept and unloadList is ignored; rows are appended, so a second
        // successful call would add them again.
        if (loadList != null) {
            mLoadList.addAll(loadList);
        }
    }

}
