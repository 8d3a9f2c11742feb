package com.talnenix.oms.vo;

import java.io.Serializable;

public class QueryPriceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
