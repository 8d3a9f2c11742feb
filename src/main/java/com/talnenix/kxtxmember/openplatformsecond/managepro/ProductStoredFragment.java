/*
 * Product list tab that supplies status "2", listed in ProStatusChaReqBean as published.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

public class ProductStoredFragment extends ManageProductFragment {

    @Override
    protected String getProductStatus() {
        return "2";
    }
}
