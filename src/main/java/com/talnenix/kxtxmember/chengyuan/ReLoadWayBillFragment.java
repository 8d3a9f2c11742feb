/*
 * A waybill list fragment with three modes, chosen by the view_key argument. Modes 1 and 2 take
 * the load and unload lists from ReLoadWayBillListActivity with selectable rows; mode 3 takes
 * ReLoadWayBillDetailActivity's list without check boxes. Selection lives in each
 * LoadWaybillInfoBean's check flag, while mCount mirrors how many are selected and drives the
 * confirm-button text and the adapter's cached number. Confirming in mode 2 first calls checkMoney
 * and then saveLoadWaybill; mode 1 goes straight to saveLoadWaybill. A successful save returns the
 * waybill number as RESULT_OK and finishes the host activity.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.ReLoadWayBillAdapter;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.interfaces.ReReferViewListener;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.SoundUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.LoadCarOrderBean;
import com.talnenix.order.appModel.LoadOrderCheckMoneyBean;
import com.talnenix.order.appModel.LoadWaybillInfoBean;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 装卸车运单列表
 */
public class ReLoadWayBillFragment extends RootFragment implements AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ReReferViewListener {

    private ListView mListView;

    private ReLoadWayBillAdapter mAdapter;

    private List<LoadWaybillInfoBean>  mListInfo;

    /**
     * Mode 1, 2 or 3 from the arguments; every switch in this class branches on it.
     */
    public int CURRENT_VIEW;

    private Context mContext;
    private RelativeLayout mRelAllCheck;
    private CheckBox mFootAllItemCheck;
    /**
     * Set only when the select-all row is clicked while the box is checked, so onCheckedChanged
     * can tell a user's "deselect all" from the box being unchecked by other code.
     */
    boolean isOnClick;
    private TextView mTxtAllSelect;
    private TextView mTxtConfirm;
    /**
     * Toast text for a successful save, set before the request by sendCheckStateHttpRequest or
     * sendloadInfoHttpRequest.
     */
    private String mToastr;
    private String mLoadingId;
    private String mState;

    /**
     * Selected-row count; kept in step by refreshUnloadView, onCheckedChanged and
     * iterationWaitLoadListData.
     */
    private int mCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments must be set before the fragment is attached; the three keys match those the
        // detail activity puts in the bundle.
        Bundle bundle = getArguments();
        mLoadingId = bundle.getString("longid_key");
        mState = bundle.getString("longid_state");
        CURRENT_VIEW = bundle.getInt("view_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(getClass().toString(), "-=-==-onCreateView");
        View v = inflater.inflate(R.layout.re_fragment_listview, container, false);
        mListView = (ListView) v.findViewById(R.id.list_view);
        mRelAllCheck = (RelativeLayout) v.findViewById(R.id.rel_all_check);
        mFootAllItemCheck = (CheckBox) v.findViewById(R.id.check_all_box);
        mTxtAllSelect = (TextView) v.findViewById(R.id.txt_all_select);
        mTxtConfirm = (TextView) v.findViewById(R.id.txt_confirm);
        mRelAllCheck.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
        mFootAllItemCheck.setOnCheckedChangeListener(this);
        // The cast to the host class depends on the mode, so each mode only works inside its own
        // activity. Mode 3 gives the adapter no listener and hides the select-all row.
        switch (CURRENT_VIEW) {
            case 1:
                mListInfo = ((ReLoadWayBillListActivity) getActivity()).getLoadListInfo();
                mAdapter = new ReLoadWayBillAdapter(mContext, this, true, mFootAllItemCheck);
                mAdapter.setCheckVisibility(true);
                break;
            case 2:
                mListInfo = ((ReLoadWayBillListActivity) getActivity()).getUnLoadListInfo();
                mAdapter = new ReLoadWayBillAdapter(mContext, this, true, mFootAllItemCheck);
                mAdapter.setCheckVisibility(true);
                break;
            case 3:
                mListInfo = ((ReLoadWayBillDetailActivity) getActivity()).getDetailLoadListInfo();
                mAdapter = new ReLoadWayBillAdapter(mContext, null, true, mFootAllItemCheck);
                mRelAllCheck.setVisibility(View.GONE);
                mAdapter.setCheckVisibility(false);
                break;
        }

        // With rows, the adapter is attached, filled and the button starts at count 0. With none,
        // the common empty view is inserted into the list's parent and registered as its empty
        // view.
        if (mListInfo.size() > 0) {
            mListView.setAdapter(mAdapter);
            mAdapter.addMore(mListInfo);
            refreshUnloadView(0);
            // A transparent selector, so pressed rows show no highlight.
            mListView.setSelector(new ColorDrawable(0));
            mListView.setOnItemClickListener(this);
        } else {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ViewGroup parent = (ViewGroup) mListView.getParent();
            parent.addView(emptyView);
            mListView.setEmptyView(emptyView);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_all_check:
                // Unchecking via the row sets isOnClick first, so the change listener clears all
                // rows instead of keeping the current count.
                if (mFootAllItemCheck.isChecked()) {
                    isOnClick = true;
                    mFootAllItemCheck.setChecked(false);
                } else {
                    mFootAllItemCheck.setChecked(true);
                }
                break;
            case R.id.txt_confirm:
                // In the unload list (mode 2), settlement accounts are checked before saving;
                // other modes save directly.
                if (CURRENT_VIEW == 2) {
                    sendCheckStateHttpRequest(); // 检查结算户状态
                } else {
                    sendloadInfoHttpRequest(); // 装车导入
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<LoadWaybillInfoBean> list = mAdapter.getData();
        // Select-all: count becomes the row total. For example, 5 rows gives a button count of 5
        // and an adapter cache of 5, then every row is flagged below.
        if (isChecked) {
            mTxtAllSelect.setText("取消全选");
            refreshUnloadView(list.size());
            mCount = list.size();
            mAdapter.setCount(mCount); // 缓存数字
        } else {
            mTxtAllSelect.setText("全选");
            // An uncheck that did not come from the row click keeps the current count and returns
            // before the loop, so each row keeps its own flag.
            if (!isOnClick) {
                refreshUnloadView(mCount);
                isOnClick = false;
                return;
            }
            // A user's deselect-all resets the count to 0 and clears every row below.
            mCount = 0;
            isOnClick = false;
            refreshUnloadView(mCount);
            mAdapter.setCount(mCount); // 缓存数字
        }
        iteration(list, isChecked);
    }

    // 遍历
    private void iteration(List<LoadWaybillInfoBean>  data, boolean isCheck) {
        // Applies the same check flag to every row, then redraws the list.
        for (LoadWaybillInfoBean entity : data) {
            entity.setIscheck(isCheck);
        }
        mAdapter.notifyDataSetChanged();// 刷新列表
    }

    // 检测状态
    private void sendCheckStateHttpRequest() {
        mToastr = "结算账户";
        ArrayList<LoadCarOrderBean> list = null;
        // Only the checked rows of this list count; with none checked, a toast is shown and no
        // request is sent.
        list = filterData(true); // 选中
        if (list.size() <= 0) {
            ToastUtil.showInCenter(getActivity(),"请添加一个运单");
            return;
        }
        // Every row of the host's loaded list is appended whatever its check flag, so the server
        // checks both new and already-loaded waybills.
        List<LoadWaybillInfoBean> loadListInfo = ((ReLoadWayBillListActivity) getActivity()).getLoadListInfo();
        list.addAll(filterLoadData(loadListInfo));
        LoadOrderCheckMoneyBean.Request request = new LoadOrderCheckMoneyBean.Request();
        request.list = list;
        ApiCaller.call(getActivity(), "order/api/load/checkMoney", request, true, false,
                new ApiCaller.AHandler(getActivity(),
                        LoadOrderCheckMoneyBean.LoadOrderCheckMoneyResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        Log.d("sendCheckStateHttp", "onOk: ");
                        // A null payload ends the flow with no save and no dialog.
                        if (data == null) {
                            return;
                        }
                        LoadOrderCheckMoneyBean.Response  response = (LoadOrderCheckMoneyBean.Response ) data;
                        final LoadOrderCheckMoneyBean.Response finalResponse = response;
                        // Result true saves at once. Otherwise, when the state is neither 11 nor
                        // 12, a failure dialog is shown, the adapter marks rows via checkJSState
                        // and nothing is saved. In states 11 or 12, the user may confirm to save
                        // anyway or cancel to have rows marked.
                        if (response.result) {
                            sendloadInfoHttpRequest();
                        } else {
                            if (!"11".equals(mState) && !"12".equals(mState)) {
                                DialogTitleContentButton2 dialog2 = new DialogTitleContentButton2(ReLoadWayBillFragment.this.getActivity());
                                dialog2._setTitle("装车失败").setContent("部分下货地公司结算账户异常，\n无法扣除提付代收货款,无法装车").setContentGravity(Gravity.CENTER).setContentTextSize(14)
                                        .setBtnRightText("知道了").show();
                                mAdapter.checkJSState(finalResponse);
                                return;
                            }
                            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(ReLoadWayBillFragment.this.getActivity())
                                    .setBtnLeftText("确定")
                                    .setBtnRightText("取消").setContentTextSize(14).setContentGravity(Gravity.CENTER)
                                    .setContent("部分下货地址公司结算账户异常，\n发车时无法扣除提付代收货款。\n是否继续发车？");
                            dialog.setBtnLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Saving rebuilds the list from the current selection rather
                                    // than reusing the one sent to checkMoney.
                                    sendloadInfoHttpRequest();
                                }
                            }).setBtnRightListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mAdapter.checkJSState(finalResponse);
                                }
                            }).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        Log.d("sendCheckStateHttp", "onFailure: ");
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                        Log.d("sendCheckStateHttp", "onErr: ");
                    }
                });
    }

    // 确认信息
    private void sendloadInfoHttpRequest() {
        ArrayList<LoadCarOrderBean> list = null;
        switch (CURRENT_VIEW) {
            case 1:
                mToastr = "移除成功";
                // Mode 1 sends the unchecked rows, the ones that stay loaded. For example, with 4
                // rows and 1 checked, 3 < 4 and 3 rows are sent; with none checked, 4 == 4 and a
                // toast stops it. With select-all checked, the list is empty and is sent as is.
                list = filterData(false); // 非选中
                if (mFootAllItemCheck.isChecked() || list.size() < mAdapter.getData().size()) {

                } else {
                    ToastUtil.showInCenter(getActivity(),"请添加一个运单");
                    return;
                }
                break;
            case 2:
                Umeng_Util.umengAnalysisHasnotMap(getActivity(), "chengyuan_zhuangche");
                mToastr = "装车成功";
                // Mode 2 sends the checked unload rows plus every loaded row; it stops only when
                // both are empty.
                list = filterData(true); // 选中
                List<LoadWaybillInfoBean> loadListInfo = ((ReLoadWayBillListActivity) getActivity()).getLoadListInfo();
                list.addAll(filterLoadData(loadListInfo));
                if (list.size() <= 0) {
                    ToastUtil.showInCenter(getActivity(),"请添加一个运单");
                    return;
                }
                break;
            default:
                break;
        }
        // 保存装车运单
        LoadCarOrderBean.Request request = new LoadCarOrderBean.Request();
        AccountMgr mgr = new AccountMgr(getActivity());
        String orgId = mgr.getVal(UniqueKey.ORG_ID);
        // The save request carries the loading id from the arguments and the current organisation
        // id along with the built rows.
        request.loadingId = mLoadingId;
        request.orgId = orgId;
        request.detailList = list;
        ApiCaller.call(getActivity(), "order/api/load/saveLoadWaybill", request, true, false,
                new ApiCaller.AHandler(getActivity(),
                        LoadWaybillInfoBean.LoadCarOrderResponseExt.class, true, null, null) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        Log.d("unwaybaillactivity", "onSuccess: ");
                    }

                    @Override
                    protected void onOk(Object data) {
                        // On success, the toast is shown and the returned waybill number is passed
                        // back as RESULT_OK before the host activity finishes.
                        Toast.makeText(ReLoadWayBillFragment.this.getActivity(), mToastr, Toast.LENGTH_SHORT).show();
                        LoadCarOrderBean.Response response = (LoadCarOrderBean.Response) data;
                        Intent intent = new Intent();
                        intent.putExtra("waybillNumber", response.waybillNumber);
                        ReLoadWayBillFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                        ReLoadWayBillFragment.this.getActivity().finish();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped waybill's sign detail, passing the loading id as carNo and unloadType
        // "3".
        ReLoadWayBillAdapter adapter = (ReLoadWayBillAdapter) parent.getAdapter();
        LoadWaybillInfoBean loadWaybillInfoBean = adapter.getData().get(position);
        if (loadWaybillInfoBean != null) {
            Intent intent = new Intent(getActivity(), MemberSignDetailActivity.class);
            intent.putExtra("waybillId", loadWaybillInfoBean.getWaybillId());
            intent.putExtra("carNo", mLoadingId);
            intent.putExtra("unloadType", "3");
            // Default state is 12. Modes 1 and 3 pass 11 when the loading state is 13, 14 or 15,
            // while mode 2 always passes 10.
            String state = "12";
            switch (CURRENT_VIEW) {
                case 1:
                    if ("13".equals(mState) || "14".equals(mState) || "15".equals(mState)) {
                        state = "11";
                    }
                    intent.putExtra("state", state);
                    break;
                case 2:
                    intent.putExtra("state", "10");
                    break;
                case 3:
                    if ("13".equals(mState) || "14".equals(mState) || "15".equals(mState)) {
                        state = "11";
                    }
                    intent.putExtra("state", state);
                    break;
            }
            startActivity(intent);
        }
    }

    /**
     * 刷新底部信息
     */
    public void refreshUnloadView(int count) {
        String textStr = "";
        // Only modes 1 and 2 have a button template; in mode 3 the empty template formats to an
        // empty string.
        switch (CURRENT_VIEW) {
            case 2:
                textStr = getString(R.string.waybill_load_btn);
                break;
            case 1:
                textStr = getString(R.string.waybill_remove_load_btn);
                break;
            default:
                break;
        }
        // The count is passed as a string into the template, and mCount is overwritten with the
        // same value.
        mTxtConfirm.setText(String.format(textStr, count + ""));
        mCount = count;
    }

    public ReLoadWayBillAdapter getAdapter() {
        return mAdapter;
    }

    public CheckBox getCheck() {
        return mFootAllItemCheck;
    }

    @Override
    public void refreshUnloadNumber(int count) {
        refreshUnloadView(count);
    }


    // 按勾选状态过滤运单
    private ArrayList<LoadCarOrderBean> filterData(boolean isCheck) {
        // Maps each row whose check flag equals isCheck into a LoadCarOrderBean, stamping the
        // current organisation id as createPointId.
        AccountMgr mgr = new AccountMgr(getActivity());
        String orgId = mgr.getVal(UniqueKey.ORG_ID);
        List<LoadWaybillInfoBean> list = mAdapter.getData();
        ArrayList<LoadCarOrderBean> loadCarOrderBeens = new ArrayList<LoadCarOrderBean>();
        for (LoadWaybillInfoBean loadWaybillInfoBean : list) {
            if (loadWaybillInfoBean.ischeck() == isCheck) {
                LoadCarOrderBean loadCarOrderBean = new LoadCarOrderBean();
                loadCarOrderBean.waybillId = loadWaybillInfoBean.getWaybillId();
                loadCarOrderBean.unloadPointId = loadWaybillInfoBean.getUnloadPointId();
                loadCarOrderBean.unloadPointName = loadWaybillInfoBean.getUnloadPointName();
                loadCarOrderBean.unloadCityId = loadWaybillInfoBean.getUnloadCityId();
                loadCarOrderBean.unloadCityName = loadWaybillInfoBean.getUnloadCityName();
                loadCarOrderBean.orgType = loadWaybillInfoBean.getOrgType();
                loadCarOrderBean.weight = loadWaybillInfoBean.getGoodsWeightTotal();
                loadCarOrderBean.volume = loadWaybillInfoBean.getGoodsVolumeTotal();
                loadCarOrderBean.quantity = loadWaybillInfoBean.getGoodsQuantityTotal();
                loadCarOrderBean.carrierName = loadWaybillInfoBean.getCarrierName();
                loadCarOrderBean.createPointId = orgId;
                loadCarOrderBeens.add(loadCarOrderBean);
            }
        }
        return loadCarOrderBeens;
    }

    // 已装车运单过滤数据
    private ArrayList<LoadCarOrderBean> filterLoadData(List<LoadWaybillInfoBean> list) {
        AccountMgr mgr = new AccountMgr(getActivity());
        String orgId = mgr.getVal(UniqueKey.ORG_ID);
        ArrayList<LoadCarOrderBean> loadCarOrderBeens = new ArrayList<LoadCarOrderBean>();
        for (LoadWaybillInfoBean loadWaybillInfoBean : list) {
            LoadCarOrderBean loadCarOrderBean = new LoadCarOrderBean();
            loadCarOrderBean.waybillId = loadWaybillInfoBean.getWaybillId();
            loadCarOrderBean.unloadPointId = loadWaybillInfoBean.getUnloadPointId();
            loadCarOrderBean.unloadPointName = loadWaybillInfoBean.getUnloadPointName();
            loadCarOrderBean.unloadCityId = loadWaybillInfoBean.getUnloadCityId();
            loadCarOrderBean.unloadCityName = loadWaybillInfoBean.getUnloadCityName();
            loadCarOrderBean.orgType = loadWaybillInfoBean.getOrgType();
            loadCarOrderBean.weight = loadWaybillInfoBean.getGoodsWeightTotal();
            loadCarOrderBean.volume = loadWaybillInfoBean.getGoodsVolumeTotal();
            loadCarOrderBean.quantity = loadWaybillInfoBean.getGoodsQuantityTotal();
            loadCarOrderBean.carrierName = loadWaybillInfoBean.getCarrierName();
            loadCarOrderBean.createPointId = orgId;
            loadCarOrderBeens.add(loadCarOrderBean);
        }
        return loadCarOrderBeens;
    }

    public void iterationWaitLoadListData(boolean isScan, String waybillNo) {
        // An empty number shows a prompt toast even for a scan.
        if (TextUtils.isEmpty(waybillNo)) {
            Toast.makeText(getActivity(), "请输入运单号", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isYes = false;
        List<LoadWaybillInfoBean> data = mAdapter.getData();
        // Matches by exact waybill number, and the first match ends the loop. An unchecked match
        // is checked, redrawn, beeps on a scan and raises mCount by one; an already-checked match
        // counts as found without changing anything.
        for (LoadWaybillInfoBean waybillInfo : data) {
            if (waybillNo.equals(waybillInfo.getWaybillNo())) {
                if (!waybillInfo.ischeck()) {
                    isYes = true;
                    waybillInfo.setIscheck(true);
                    mAdapter.notifyDataSetChanged(); // 刷新数据
                    if (isScan) {
                        SoundUtils.getInstance().success();
                    }
                    mCount ++;
                } else {
                    isYes = true;
                }
                break;
            }
        }
        // When found, the adapter gets the new count and a manual entry shows a success toast;
        // when not found, a scan plays the warning sound and a manual entry shows a not-found
        // toast.
        if (isYes) { // 查找到该运单
            mAdapter.notifyData(mCount);
            if (!isScan) {
                showToastInCenter("运单勾选成功");
            }
        } else {
            if (isScan) {
                SoundUtils.getInstance().warn();
            } else {
                showToastInCenter("查找不到该运单");
            }
        }
    }

}
