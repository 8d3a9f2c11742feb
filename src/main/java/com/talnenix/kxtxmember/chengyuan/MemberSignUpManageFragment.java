/*
 * Paged list of sign records loaded from getSignList. The confirm flag is sent as the request
 * status and handed to the row adapter, and subclasses change only that flag. Each request carries
 * the optional waybill filter, org or user id, company id, next page index and page size 10.
 * Replies parse as MemberSignUpManageResp. Tapping a row opens MemberSignDetailActivity.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.FragWithList;

/**
 * 签收列表，按确认状态分页加载
 */
public class MemberSignUpManageFragment extends FragWithList {

    /**
     * 查询运单
     */
    private String searchWaybillNo;

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent selector removes the press highlight; rows are separated by a 10dp band in
        // color13.
        lv.setSelector(new ColorDrawable(0));
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.color13)));
        lv.setDividerHeight(Utils.dpToPx(getActivity(), 10));
    }

    /**
     * The default "0" is the pending tab's status.
     */
    protected String getConfirmFlag() {
        return "0";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadMode = isVisibleToUser;

    }

    /**
     * The stored value is read only when params builds the next request; until it is set, null is
     * sent as the waybill number.
     */
    public void setSearchWaybillNo(String searchWaybillNo) {
        this.searchWaybillNo = searchWaybillNo;
    }

    @Override
    protected int getLayout() {
        return R.layout.transactionconfirmfragment;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MemberSignUpManageAdapter(this, getConfirmFlag());
    }

    @Override
    protected Class<?> getResponseClz() {
        return MemberSignUpManageResp.class;
    }


    @Override
    protected String api() {
        return "order/api/member/getSignList";
    }

    @Override
    protected Object params() {
        AccountMgr mgr = new AccountMgr(getActivity());
        MemberSignUpManageRequs MSMRequs = new MemberSignUpManageRequs();
        MSMRequs.setWaybillNo(searchWaybillNo);//运单号
        MSMRequs.setOrgId(mgr.getOrgIdOrUserId());//orgId（联盟orgid，体验用户用userId）
        MSMRequs.setStatus(getConfirmFlag());
        // The page index comes from nextPageIndex and is sent as text, together with a fixed page
        // size of 10.
        MSMRequs.setCurrentPage(nextPageIndex()+"");
        MSMRequs.setPageSize("10");
        MSMRequs.setCompanyId(mgr.getVal(UniqueKey.COMPANY_ID));
        return MSMRequs;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Status "10" opens the detail as signed (flag "2") and anything else as pending (flag
        // "1"). unloadType is always "3", and the whole bean goes along as an extra.
        MemberSignUpManageResponseBean msmBean = ((MemberSignUpManageAdapter) adapter).getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("waybillId", msmBean.getWaybillId());
        if ("10".equals(msmBean.getWaybillStatus())){
            intent.putExtra("flag", "2");//已签收
        }else{
            intent.putExtra("flag", "1");//待签收
        }
        intent.putExtra("unloadType", "3");
        intent.putExtra("msmBean", msmBean);
        intent.setClass(getActivity(), MemberSignDetailActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected  boolean loadByPage() {
        return true;
    }
}
