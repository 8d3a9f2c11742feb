/*
 * Loads paged product lists for the current store and shows them through ManageProListAdapter.
 * Each request asks for page nextPageIndex() with 10 items and filters by the status string from
 * getProductStatus. The store id comes from GetShopStatus.myShop, and the org id is added only for
 * store employees. Tapping a row opens the detail screen for that product.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.FragWithList;

public class ManageProductFragment extends FragWithList {

    /**
     * The activity is passed so that the adapter can build its account manager and start screens.
     */
    protected FragWithList.MyAdapter newAdapter() {
        return new ManageProListAdapter(this,getActivity());
    }

    /**
     * Default status filter sent to the server; subclasses can override this to list another
     * status.
     */
    protected String getProductStatus(){
        return "4";
    }

    protected Class<?> getResponseClz() {
        return ProductListResponse.class;
    }


    protected String api() {
        return "product/api/getProductList";
    }

    /**
     * A new request bean is built for each load; nextPageIndex supplies the page being fetched.
     */
    protected Object params() {
        ProductReqBean prb = new ProductReqBean();
        prb.setStoreId(GetShopStatus.myShop.companyId);
        prb.setProductStatus(getProductStatus());
        if (mgr.isStoreEmployee()) {
            // Employees send their stored ORG_ID, or "" if none is saved; other users always send
            // an empty org id.
            prb.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
        } else {
            prb.setOrgId("");
        }
        prb.setCurrentPage(nextPageIndex());
        prb.setPageSize(10);
        return prb;
    }

    @Override
    protected int getLayout() {
        return R.layout.transactionconfirmfragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Transparent selector, plus a 10dp divider in color13 between rows.
        lv.setSelector(new ColorDrawable(0));
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.color13)));
        lv.setDividerHeight(Utils.dpToPx(getActivity(),10));
    }

    @Override
    protected boolean isStrictPageMode(){
        return true;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadMode follows visibility, so it is true only while this page is visible to the user.
        this.loadMode = isVisibleToUser;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // Uses the clicked position as an index into the adapter's data to get the product passed
        // to the detail screen.
        ProductItemBean item  = (ProductItemBean) adapter.getData().get(position);

        Intent intent = new Intent(getActivity(),ManageProDetActivity.class);
        intent.putExtra("item",item);
        getActivity().startActivity(intent);
    }
}
