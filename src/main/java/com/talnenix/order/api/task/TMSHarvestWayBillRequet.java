/*
 * Wraps one waybill loading-information object for the harvest call to the transport system.
 */
package com.talnenix.order.api.task;

public class TMSHarvestWayBillRequet {
    //运单装车信息
    private WayBillHarvest waybillHarvest;

    public WayBillHarvest getWaybillHarvest() {
        return waybillHarvest;
    }

    public void setWaybillHarvest(WayBillHarvest waybillHarvest) {
        this.waybillHarvest = waybillHarvest;
    }
}
