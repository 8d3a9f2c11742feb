/*
 * Product list tab that supplies status "3", listed in ProStatusChaReqBean as delisted.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

public class ProductSoldOutFragment extends ManageProductFragment {

    @Override
    protected String getProductStatus() {
        return "3";
    }
}
