package com.talnenix.order.gp.model.businessModel;

import java.io.Serializable;

public class GPProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String price;
    private String pointId;
    private String pointName;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
