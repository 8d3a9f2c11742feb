/*
 * Describes the bill query: Request holds the user id, operator type, an optional creation-time
 * range and paging, all as strings. parameterCheck returns the message of the first rule that
 * fails, or null. Response carries the resulting BillVo list.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;
import com.talnenix.wallet.businessModel.BillVo;
import com.talnenix.wallet.typeEnum.OperatorTypeEnum;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Bill {

	public static class Request {
		private String userId;
		private String operatorType;
		private String createTimeFrom;
		private String createTimeTo;
		private String page;
		private String pagesize;
		
		
		/**
		 * userId and operatorType are tested only for null, so an empty string passes the first
		 * two checks. An empty operatorType is then left to OperatorTypeEnum.isContainCode to
		 * accept or reject.
		 */
		public String parameterCheck() {
			String msg = null;
			if(userId == null){
    			msg = "用户编号不能为空";
    			return msg;
    		}else if(operatorType == null){
    			msg = "交易类型不能为空";
    			return msg;
    		}else if(!OperatorTypeEnum.isContainCode(operatorType)){
    			msg = "交易类型错误";
    			return msg;
    		}else if(!StringUtils.isBlank(createTimeFrom) && !ParameUtils.isValiDate(createTimeFrom)){
    			msg = "日期类型不正确";
    			return msg;
    		}else if(!StringUtils.isBlank(createTimeTo) && !ParameUtils.isValiDate(createTimeTo)){
    			msg = "日期类型不正确";
    			return msg;
    		}else if(!StringUtils.isBlank(page) && !ParameUtils.isInt(page)){
    			msg = "当前页类型错误";
    			return msg;
    		}else if(!StringUtils.isBlank(pagesize) && !ParameUtils.isInt(pagesize)){
    			msg = "每页显示数量格式错误";
    			return msg;
    		}
			
			return msg;
		}
		
		
		
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getOperatorType() {
			return operatorType;
		}
		public void setOperatorType(String operatorType) {
			this.operatorType = operatorType;
		}
		public String getCreateTimeFrom() {
			return createTimeFrom;
		}
		public void setCreateTimeFrom(String createTimeFrom) {
			this.createTimeFrom = createTimeFrom;
		}
		public String getCreateTimeTo() {
			return createTimeTo;
		}
		public void setCreateTimeTo(String createTimeTo) {
			this.createTimeTo = createTimeTo;
		}
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page = page;
		}
		public String getPagesize() {
			return pagesize;
		}
		public void setPagesize(String pagesize) {
			this.pagesize = pagesize;
		}
	}
	
	
	public static class Response {
		private List<BillVo> billVoList;

		public List<BillVo> getBillVoList() {
			return billVoList;
		}

		public void setBillVoList(List<BillVo> billVoList) {
			this.billVoList = billVoList;
		}
	}

}
