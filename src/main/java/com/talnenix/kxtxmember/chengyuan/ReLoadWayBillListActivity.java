/*
 * Shows the waybills of one loading job in two tabs, waiting to load and already loaded, each
 * backed by a ReLoadWayBillFragment that pulls its list from this activity. On creation it reads
 * the job id, number and state from the intent and then requests the waybill list once. The ok,
 * failure and error callbacks each check the waiting tab, and that creates and adds its fragment.
 * The two lists are filled only from the response and are handed out by reference. The search
 * panel and the barcode scan both pass their text to whichever tab fragment LOAD_STATE marks as
 * current.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.order.appModel.LoadWaybillInfoBean;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:装车员
 */
public class ReLoadWayBillListActivity extends RootActivity implements RadioGroup.OnCheckedChangeListener,
        TextWatcher, View.OnClickListener, CallBack {
    private final String TAG = "LoadWayBillListFragment";

    private Button mBtnCheck;

    /**
     * Fragment for the loaded tab, built with view_key 1 and added under the tag mLoadFragment so
     * it can be found again after recreation.
     */
    private ReLoadWayBillFragment mLoadFragment;
    /**
     * Fragment for the waiting tab, built with view_key 2 and added under the tag mUnLoadFragment.
     */
    private ReLoadWayBillFragment mUnLoadFragment;
    /**
     * State string from the intent, handed unchanged to both fragments as longid_state.
     */
    private String mState;
    //----收索框
    private FrameLayout mFragSearch;
    private ImageView mImgScan;
    private TextView mTxtCanCel;
    private ImageView mImgFramBack;
    private EditTextWithClear mEditSearch;
    private FragmentManager mFgmanager;

    private static final String WAITUNLOADSTATE = "14";
    private static final String COMPLETEUNLOADSTATE = "15";

    // 搜索框状态
    private boolean mCanCelOrQuery;

    /**
     * radioGroup
     */
    private RadioGroup mGroup;
    private RadioButton mRbtWait;
    private RadioButton mRbtCompled;

    /**
     * 当前状态为待装车状态
     **/
    private final int WAIT_LOAD_STATE = 1;
    /**
     * 当前状态为已装车状态
     **/
    private final int COMPLE_LOAD_STATE = 2;


    /**
     * Waybills still waiting to load, copied from the response's unloadList and read by fragments
     * through getUnLoadListInfo.
     */
    private List<LoadWaybillInfoBean> mWaitLoadList;
    /**
     * Waybills already loaded, copied from the response's loadList and read through
     * getLoadListInfo.
     */
    private List<LoadWaybillInfoBean> mLoadList;

    /**
     * Job id sent in the list request and given to both fragments as longid_key.
     */
    private String loadingId;
    private String loadingNo;

    /**
     * 当前state
     **/
    private int LOAD_STATE = WAIT_LOAD_STATE;

    /**
     * Starts this screen for a result, putting in the three extras that initializedData reads
     * back.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String loadingId, String loadingNo, String state) {
        Intent intent = new Intent(activity, ReLoadWayBillListActivity.class);
        intent.putExtra("loadingId", loadingId);
        intent.putExtra("loadingNo", loadingNo);
        intent.putExtra("state", state);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_load_way_bill_list);
        // Views must be bound first, because initializedData sets text on mBtnCheck, mEditSearch
        // and the radio buttons.
        setupView();
        initializedData();
    }

    private void setupView() {
        mBtnCheck = (Button) findViewById(R.id.btn_right);

        mGroup = (RadioGroup) findViewById(R.id.unload_tab_radiogroup);
        mRbtWait = (RadioButton) findViewById(R.id.radio_btn_load);
        mRbtCompled = (RadioButton) findViewById(R.id.radio_btn_complete_unload);

        mFragSearch = (FrameLayout) findViewById(R.id.frag_search);
        mImgScan = (ImageView) findViewById(R.id.img_scan);
        mTxtCanCel = (TextView) findViewById(R.id.btn_cancelOrquery);
        mImgFramBack = (ImageView) findViewById(R.id.back);
        mEditSearch = (EditTextWithClear) findViewById(R.id.et_searchbar);
        mEditSearch.addTextChangedListener(this);

        mGroup.setOnCheckedChangeListener(this);
        mBtnCheck.setOnClickListener(this);
        mTxtCanCel.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mImgFramBack.setOnClickListener(this);

        setOnBackClickListener();
    }


    private void initializedData() {
        mFgmanager = getSupportFragmentManager();
        // After recreation the fragment manager restores added fragments, so the tag lookup reuses
        // them; on a fresh start both lookups return null.
        mUnLoadFragment = (ReLoadWayBillFragment) mFgmanager.findFragmentByTag("mUnLoadFragment");
        mLoadFragment = (ReLoadWayBillFragment) mFgmanager.findFragmentByTag("mLoadFragment");

        mBtnCheck.setText(getString(R.string.waybill_fast_check));
        mBtnCheck.setVisibility(View.VISIBLE);
        mEditSearch.setHint("快捷定位待装车的运单");
        mRbtWait.setText("待装车");
        mRbtCompled.setText("已装车");

        // The lists start empty and are only appended to, so the getters return empty lists until
        // the response arrives.
        mWaitLoadList = new ArrayList<>();
        mLoadList = new ArrayList<>();

        Intent intent = getIntent();
        mState = intent.getStringExtra("state");
        loadingId = intent.getStringExtra("loadingId");
        loadingNo = intent.getStringExtra("loadingNo");

        setTitle(String.format(getString(R.string.waybill_title), loadingNo));

        // On a fresh start no tab fragment exists yet; the first one is created only when this
        // request's callbacks check the waiting tab.
        sendOrderInfoHttpRequest();
    }

    private void sendOrderInfoHttpRequest() {
        AccountMgr accountMgr = new AccountMgr(this);
        String orgId = accountMgr.getVal(UniqueKey.ORG_ID);

        LoadWaybillInfoBean.Request request = new LoadWaybillInfoBean.Request();
        request.loadingId = loadingId;
        request.orgId = orgId;

        ApiCaller.call(this, "order/api/load/getWaybillList", request, true, false, new ApiCaller.AHandler(this,
                LoadWaybillInfoBean.QueryCarOrderListResponseExt.class, false, null, null) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                Log.d("unwaybaillactivity", "onSuccess: ");
            }

            @Override
            protected void onOk(Object o) {
                Log.d("unwaybaillactivity", "onOk: ");
                LoadWaybillInfoBean.Response response = (LoadWaybillInfoBean.Response) o;
                // The argument order matters here: loadList becomes the loaded list and unloadList
                // becomes the waiting list.
                iterationDataType(response.loadList, response.unloadList);
                // 保证UnLoad有数据加载
                mRbtWait.setChecked(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure both lists stay empty, so the waiting tab that is checked below shows
                // no rows.
                super.onFailure(statusCode, headers, responseBody, error);
                Log.d("unwaybaillactivity", "onFailure: ");
                // 保证UnLoad有数据加载
                mRbtWait.setChecked(true);
            }

            @Override
            protected void onErr(ResponseHeader responseHeader) {
                super.onErr(responseHeader);
                // 保证UnLoad有数据加载
                mRbtWait.setChecked(true);
            }
        });
    }

    /**
     * Appends rather than replaces, so each call adds to whatever is already stored; a null list
     * is skipped.
     */
    private void iterationDataType(List<LoadWaybillInfoBean> listence, List<LoadWaybillInfoBean> unLoadList) {
        if (unLoadList != null) {
            mWaitLoadList.addAll(unLoadList);
        }
        if (listence != null) {
            mLoadList.addAll(listence);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // RadioGroup calls this only when the checked button changes, so checking a tab that is
        // already checked neither creates nor shows anything.
        switch (checkedId) {
            case R.id.radio_btn_load:
                mEditSearch.setHint("快捷定位待装车的运单");
                LOAD_STATE = WAIT_LOAD_STATE;
                // Each tab fragment is created once and added with a tag; later switches only hide
                // and show.
                if (mUnLoadFragment == null) {
                    mUnLoadFragment = new ReLoadWayBillFragment();
                    Bundle bundle = new Bundle();
                    // The waiting tab is built with view_key 2 and the loaded tab with view_key 1.
                    bundle.putInt("view_key", 2);
                    bundle.putString("longid_key", loadingId);
                    bundle.putString("longid_state", mState);
                    mUnLoadFragment.setArguments(bundle);
                    addFragment(R.id.list_container, mUnLoadFragment, "mUnLoadFragment");
                }
                // Hides the loaded fragment and shows this one. On the first switch the loaded
                // fragment is still null, so nothing is committed and the newly added fragment
                // stays visible as added.
                showFragment(mLoadFragment, mUnLoadFragment);
                break;
            case R.id.radio_btn_complete_unload:
                LOAD_STATE = COMPLE_LOAD_STATE;
                mEditSearch.setHint("快捷定位已装车的运单");
                if (mLoadFragment == null) {
                    mLoadFragment = new ReLoadWayBillFragment();
                    Bundle unBundle = new Bundle();
                    unBundle.putInt("view_key", 1);
                    unBundle.putString("longid_key", loadingId);
                    unBundle.putString("longid_state", mState);
                    mLoadFragment.setArguments(unBundle);
                    addFragment(R.id.list_container, mLoadFragment, "mLoadFragment");
                }
                // Hides the waiting fragment, if it has been added, and shows the loaded one.
                showFragment(mUnLoadFragment, mLoadFragment);
                break;

        }

    }

    /**
     * 显示隐藏fragment
     *
     * @param showFragment
     * @param hiddenfragment
     */
    private void showFragment(Fragment showFragment, Fragment hiddenfragment) {
        // The first argument is hidden and the second is shown; if the first is null or not yet
        // added, the transaction is never committed and visibility stays unchanged.
        FragmentTransaction ft = mFgmanager.beginTransaction();
        if (showFragment != null && showFragment.isAdded()) {
            ft.hide(showFragment).show(hiddenfragment);
            // Allowing state loss lets a tab switch triggered by a late network callback go
            // through after the state has been saved, at the cost of losing that change on
            // restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 添加fragment
     *
     * @param id
     * @param fragment
     * @param tag
     */
    protected void addFragment(int id, Fragment fragment, String tag) {
        // Puts the fragment in list_container under a tag so that initializedData can find it
        // after recreation.
        FragmentTransaction ft = mFgmanager.beginTransaction();
        ft.add(id, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 提供给子fragment获取待装车数据列表
     *
     * @return
     */
    public List<LoadWaybillInfoBean> getUnLoadListInfo() {
        // Returns the live list, not a copy, so whatever the caller changes is seen here as well.
        return mWaitLoadList;
    }

    /**
     * 获得已装车的List
     *
     * @return
     */
    public List<LoadWaybillInfoBean> getLoadListInfo() {
        return mLoadList;
    }

    /**
     * 根据当前state获得当前fragment
     */
    private ReLoadWayBillFragment getCurrentFragment() {
        // Gives null for a tab whose fragment does not exist yet, for example before the request
        // callback checks the waiting tab, so callers test for null.
        ReLoadWayBillFragment fragement;
        switch (LOAD_STATE) {
            case WAIT_LOAD_STATE://1
                fragement = mUnLoadFragment;
                break;
            case COMPLE_LOAD_STATE:
                fragement = mLoadFragment;
                break;
            default:
                fragement = new ReLoadWayBillFragment();
                break;
        }
        return fragement;
    }

    private void startScan() {
        // Passes request code 0 and this activity as the CallBack argument, so its exec is the
        // method ScanUtil can call.
        ScanUtil.startScanForResult(ReLoadWayBillListActivity.this, this, 0, "WayBillListActivity");
    }

    @Override
    public void exec(Object[] objs) {
        // objs needs at least two elements, and the second must be a String; the scanned text goes
        // out with true, while the search button sends typed text with false.
        if (objs != null && getCurrentFragment() != null) {
            Log.d("unwaybaillactivity", "exec: " + objs.toString());
            getCurrentFragment().iterationWaitLoadListData(true, (String) objs[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Only hides the panel; the typed text and mCanCelOrQuery are kept.
                mFragSearch.setVisibility(View.GONE);
                break;
            case R.id.btn_right:
                mFragSearch.setVisibility(View.VISIBLE);
                // Focus is enabled and requested before the keyboard is forced open, so typing
                // goes into the search field.
                mEditSearch.setFocusable(true);
                mEditSearch.setFocusableInTouchMode(true);
                mEditSearch.requestFocus();
                InputMethodManager imManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imManager != null) {
                    imManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.img_scan:
                startScan();
                break;
            case R.id.btn_cancelOrquery:

                // 键盘隐藏
                InputMethodManager immManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != immManager) {
                    // The keyboard is hidden before either branch, so it closes whether the tap
                    // searches or cancels.
                    immManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
                }
                // mCanCelOrQuery follows whether the field has text: a non-empty field searches
                // the current tab and an empty one closes the panel.
                if (mCanCelOrQuery) {
                    if (getCurrentFragment() != null) {
                        getCurrentFragment().iterationWaitLoadListData(false, mEditSearch.getText().toString());
                    }
                } else {
                    mFragSearch.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing one character gives length 1, so the button reads 查询 and the next tap
        // searches; deleting it back to length 0 turns the button into 取消.
        if (s.length() == 0) {
            mTxtCanCel.setText("取消");
            mCanCelOrQuery = false;
        } else {
            mTxtCanCel.setText("查询");
            mCanCelOrQuery = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
