/*
 * Carries one tracking entry for a bill as eight String properties, from the bill id through
 * creator and times to a trace message, each with a plain getter and setter. No parsing, ordering
 * or validation happens here, so createTime and inputTime keep whatever text the caller sets.
 */
package com.talnenix.tms.vo;

public class WaybillTrackingSign {
	/**
	 * billId is the only identifier kept; company and point are held as name text rather than ids.
	 */
	private String billId;
    private String createTime;
    private String traceTypeName;
    private String companyName;
    private String pointName;
    private String createrName;
    private String inputTime;
    //-------电子签收信息
    private String traceMessage;
    
	public String getBillId() {
		return billId;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getTraceTypeName() {
		return traceTypeName;
	}
	public void setTraceTypeName(String traceTypeName) {
		this.traceTypeName = traceTypeName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public String getCreaterName() {
		return createrName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public String getInputTime() {
		return inputTime;
	}
	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}
	public String getTraceMessage() {
		return traceMessage;
	}
	public void setTraceMessage(String traceMessage) {
		this.traceMessage = traceMessage;
	}
	
}
