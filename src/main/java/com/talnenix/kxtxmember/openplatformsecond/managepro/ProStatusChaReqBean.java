/*
 * Request body for a product status change. productStatus is overwritten by ProStatusChangeOnClick
 * just before sending, while loginId and sourceId are left to whoever builds the bean.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

/**
 * @Description:产品的状态变更请求参数（删除、上架、下架）
 */

public class ProStatusChaReqBean {
    private String loginId;//登录账号id
    private String sourceId;
    private int productStatus;//产品状态：1-未发布，2-已发布，3-已下架,4全部展示

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

}
