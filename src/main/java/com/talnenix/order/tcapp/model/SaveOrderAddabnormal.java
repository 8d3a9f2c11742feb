package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderAddabnormal;

import java.io.Serializable;

public class SaveOrderAddabnormal implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The abnormal-report record as saved: the fields of {@link OrderAddabnormal}. */
    public static class Request extends OrderAddabnormal implements Serializable {
    }
}
