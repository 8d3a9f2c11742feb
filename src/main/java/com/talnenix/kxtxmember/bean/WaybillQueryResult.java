/*
 * Serializable waybill query result with a boxed Success flag, a message and a list of
 * WaybillsBean. It is filled by the constructor or by setters.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillQueryResult implements Serializable {

	private static final long serialVersionUID = 7932306098061329443L;

	/**
	 * A boxed Boolean, so it is null until it is set, and unboxing a null value throws.
	 */
	private Boolean Success;

	private String Msg;

	private ArrayList<WaybillsBean> Waybills;

	public Boolean getSuccess() {
		return Success;
	}

	public void setSuccess(Boolean success) {
		Success = success;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public ArrayList<WaybillsBean> getWaybills() {
		return Waybills;
	}

	public void setWaybills(ArrayList<WaybillsBean> waybills) {
		Waybills = waybills;
	}


		public WaybillQueryResult(Boolean success, String msg, ArrayList<WaybillsBean> waybills) {
			super();
			Success = success;
			Msg = msg;
			Waybills = waybills;
		}
		/**
		 * The no-arg constructor leaves all three fields null.
		 */
		public WaybillQueryResult() {
		super();
	}

		@Override
		public String toString() {
			return "WaybillQueryResult [Success=" + Success + ", Msg=" + Msg + ", Waybills=" + Waybills + "]";
		}
	

}
