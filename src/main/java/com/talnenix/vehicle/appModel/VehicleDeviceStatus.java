/*
 * Request checks its plate number through checkParams; Response reports device and authentication
 * status as int codes plus audit strings.
 */
package com.talnenix.vehicle.appModel;

import org.apache.commons.lang.StringUtils;

public class VehicleDeviceStatus {
	
	public static class Request {
		private String vehicleNum;
		
		/**
		 * Returns an empty string when the number is present and the error text otherwise;
		 * StringUtils.isBlank treats null, empty and whitespace-only input such as " " as blank,
		 * so each of these yields the message.
		 */
		public String checkParams() {

			StringBuffer msg = new StringBuffer("");

	        if (StringUtils.isBlank(vehicleNum)) {
	            msg.append("车牌号不能为空");
	        }

	        return msg.toString();
		}

		public String getVehicleNum() {
	        return vehicleNum;
	    }

	    public void setVehicleNum(String vehicleNum) {
	        this.vehicleNum = vehicleNum;
	    }
	}

    public static class Response {
    	public String vehicleDeviceId;//车辆设备状态主键ID
    	public String vehicleNum;//车牌号
    	public int deviceStatus;		//设备状态 0:未发现 1:安装中 2:安装完成
    	public int vehicleAuthStatus;//车辆认证状态 0:未提交认证 1:认证中 2:认证完成
    	public boolean deleteFlg;//删除标记 删除true
    	public String createTime;
    	public String createId;
    	public String updateTime;
    	public String updateId;
    	public String latestTime;
    }

}
