/*
 * Product list tab that supplies status "1", listed in ProStatusChaReqBean as unpublished.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

public class ProductUnStoreFragment extends ManageProductFragment {

    @Override
    protected String getProductStatus() {
        return "1";
    }
}
