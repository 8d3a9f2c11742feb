package com.talnenix.vo.order.vehiclefull;

import java.io.Serializable;

public class CargoQuoteOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

}
