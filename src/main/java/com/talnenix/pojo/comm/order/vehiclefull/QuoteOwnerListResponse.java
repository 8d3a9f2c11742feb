/*
 * Sends a list of CargoQuoteOrderVo records back to the caller, in addition to whatever
 * BaseResponse itself carries.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.CargoQuoteOrderVo;

import java.util.List;

public class QuoteOwnerListResponse extends BaseResponse {
    /**
     * Public as well as behind accessors, so callers can read or replace it directly; it stays
     * null until something sets it.
     */
    public List<CargoQuoteOrderVo> cargoQuoteOrderVos;

    public List<CargoQuoteOrderVo> getCargoQuoteOrderVos() {
        return cargoQuoteOrderVos;
    }

    public void setCargoQuoteOrderVos(List<CargoQuoteOrderVo> cargoQuoteOrderVos) {
        this.cargoQuoteOrderVos = cargoQuoteOrderVos;
    }
}
