package com.talnenix.kxtxmember.openplatformsecond.managepro;

import java.io.Serializable;
import java.util.List;

public class ProductData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ProductItemBean> data;

    public List<ProductItemBean> getData() {
        return data;
    }

    public void setData(List<ProductItemBean> data) {
        this.data = data;
    }
}
