package com.talnenix.kxtxmember.openplatformsecond;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.openplatformsecond.managestore.BusinessingActivity;
import com.talnenix.kxtxmember.openplatformsecond.managestore.UnBusinessedActivity;
import com.talnenix.kxtxmember.v35.MyInfo_V35;

/**
 * The member's personal center with the store entry: MyInfo_V35 plus a "我的店铺" row. The row
 * reloads the shop status and opens the open store (BusinessingActivity), the store not yet in
 * business (feeType "0", UnBusinessedActivity), or, without a shop, the page that offers to join
 * (JoinKxActivity).
 */
public class MineFragment extends MyInfo_V35 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View store = v.findViewById(R.id.ll_mystore);
        store.setVisibility(View.VISIBLE);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore();
            }
        });
        return v;
    }

    private void openStore() {
        GetShopStatus.getShopInfo(getActivity(), mgr, true, new GetShopStatus.Callback() {
            @Override
            public void onSuccess(GetShopStatus.ShopInfo shopInfo) {
                if (getActivity() == null) {
                    return;
                }
                Class<?> clz;
                if (shopInfo == null) {
                    clz = JoinKxActivity.class;
                } else if ("0".equals(shopInfo.feeType)) {
                    clz = UnBusinessedActivity.class;
                } else {
                    clz = BusinessingActivity.class;
                }
                startActivity(new Intent(getActivity(), clz));
            }
        });
    }
}
