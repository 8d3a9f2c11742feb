/*
 * Bundles the parts of one waybill for transfer. These are the waybill model, its consigner and
 * consignee record, a goods list, an optional return bill record, status codes with display names,
 * and pending settlement entries. waybillModel, waybillConsiModel and goodsList start non-null, so
 * a fresh instance can be filled in place through their getters. waybillReturnbillModel and
 * pendList start null and must be set before anything reads into them. The last-waybill fields and
 * isLast sit beside the current status, but the class never links or checks them against each
 * other.
 */
package com.talnenix.tms.vo;

import com.talnenix.wallet.businessModel.PendingSettlementPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * 运单信息
 * </pre>
 */
public class TMSWaybillVo {
    /**
     * Created eagerly so getWaybillModel returns a usable object on a new instance; it can only
     * become null if a caller passes null to setWaybillModel.
     */
    private TmsWaybill waybillModel = new TmsWaybill();
    private TmsWaybillConsign waybillConsiModel = new TmsWaybillConsign();
    /**
     * getGoodsList hands back this same list, so callers adding goods through the getter change
     * this object directly.
     */
    private List<TmsWaybillGoodsdetail> goodsList = new ArrayList<>();
    /**
     * Stays null until setWaybillReturnbillModel is called, so readers must check for null before
     * reading any return bill field.
     */
    private TmsWaybillReturnbill waybillReturnbillModel = null;
    private String waybillStatus;
    private String waybillStatusName;
    private String lastWaybillId;
	/**
	 * pendList has no initializer, unlike goodsList, so iterating it on a fresh instance throws
	 * NullPointerException.
	 */
	private List<PendingSettlementPo> pendList;
    private String lastWaybillStatus;
    private String lastWaybillStatusName;
    /**
     * Exposed through getIsLast and setIsLast, and false by default.
     */
    private boolean isLast;
    /**
     * payeePointId is public with no accessors, so it is read and written only as a field.
     */
    public String payeePointId;
    public String getLastWaybillStatus() {
        return lastWaybillStatus;
    }

    public void setLastWaybillStatus(String lastWaybillStatus) {
        this.lastWaybillStatus = lastWaybillStatus;
    }

    public String getLastWaybillStatusName() {
        return lastWaybillStatusName;
    }

    public void setLastWaybillStatusName(String lastWaybillStatusName) {
        this.lastWaybillStatusName = lastWaybillStatusName;
    }
    public boolean getIsLast(){
        return  isLast;
    }
    public void setIsLast(boolean isLast){ this.isLast = isLast;}

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public String getWaybillStatusName() {
        return waybillStatusName;
    }

    public void setWaybillStatusName(String waybillStatusName) {
        this.waybillStatusName = waybillStatusName;
    }

    public TmsWaybill getWaybillModel() {
        return waybillModel;
    }

    public void setWaybillModel(TmsWaybill waybillModel) {
        this.waybillModel = waybillModel;
    }

    public TmsWaybillConsign getWaybillConsiModel() {
        return waybillConsiModel;
    }

    public void setWaybillConsiModel(TmsWaybillConsign waybillConsiModel) {
        this.waybillConsiModel = waybillConsiModel;
    }

    public List<TmsWaybillGoodsdetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<TmsWaybillGoodsdetail> goodsList) {
        this.goodsList = goodsList;
    }

    public TmsWaybillReturnbill getWaybillReturnbillModel() {
        return waybillReturnbillModel;
    }

    public void setWaybillReturnbillModel(TmsWaybillReturnbill waybillReturnbillModel) {
        this.waybillReturnbillModel = waybillReturnbillModel;
    }

    public String getLastWaybillId() {
        return lastWaybillId;
    }

    public void setLastWaybillId(String lastWaybillId) {
        this.lastWaybillId = lastWaybillId;
    }

	public List<PendingSettlementPo> getPendList() {
		return pendList;
	}

	public void setPendList(List<PendingSettlementPo> pendList) {
		this.pendList = pendList;
	}

}
