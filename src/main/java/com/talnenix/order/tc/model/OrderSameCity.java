package com.talnenix.order.tc.model;

import java.io.Serializable;

public class OrderSameCity implements Serializable {

    private static final long serialVersionUID = 1L;

}
