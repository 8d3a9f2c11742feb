package com.talnenix.order.tc.model;

import java.io.Serializable;

public class OrderSameInfoEsb implements Serializable {

    private static final long serialVersionUID = 1L;

}
