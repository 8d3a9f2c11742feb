/*
 * Product list tab that supplies status "4", the show-all value listed in ProStatusChaReqBean.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

public class ProductAllFragment extends ManageProductFragment {

    @Override
    protected String getProductStatus() {
        return "4";
    }
}
