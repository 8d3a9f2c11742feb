/*
 * Describes a paged settlement query. The Request holds optional filters, paging values and the
 * payer's member id, and parameterCheck reports the first rule they break. The Response returns
 * the matching SettlementVo list. Unlike RechargeMoney, success is signalled by null rather than
 * an empty string, so callers must test for null.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;
import com.talnenix.wallet.businessModel.SettlementVo;
import com.talnenix.wallet.typeEnum.BalanceStatusEnum;
import com.talnenix.wallet.typeEnum.InOrOutEnum;
import com.talnenix.wallet.typeEnum.TradeBillTypeEnum;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Settlement {


    /**
     * Every field is a String, including curPage, pageSize and the dates, so numeric and date
     * formats are checked as text by parameterCheck. All fields start as null.
     */
    public static class Request{
        /**
         * 系统来源
         */
        private String sysSource;
        /**
         * 支付方式 PaymentMode
         */
        private String paymentMode;
        /**
         * 收入支出类型 [InOrOut]{"type":"string"}
         */
        private String inOrOut;
        /**
         * 业务类型
         */
        private String feeTypeCode;
        /**
         * 账单状态 [BalanceStatus]{"type":"string"}
         */
        private String balanceStatus;

        /**
         * 当前页 {"type":"int"}
         */
        private String curPage;

        /**
         * 每页数量 {"type":"int"}
         */
        private String pageSize;
        /**
         * 单据类型 [TradeBillType]{"type":"string"}
         */
        private String tradeBillType;

        /**
         * 单据Id
         */
        private String tradeBillId;

        /**
         * 当前登录人会员id
         */
        private String payerMemberId;



        /**
         * 扣款开始时间 {"type":"string"}
         */
        private String feeStartDate;

        /**
         * 扣款结束时间 {"type":"string"}
         */
        private String feeEndDate;


        /**
         * The filters tradeBillType, balanceStatus, curPage, both dates and inOrOut are checked
         * only when non-blank, while pageSize and payerMemberId are required. The checks run in a
         * fixed order and stop at the first failure, so the result holds exactly one message.
         * sysSource, paymentMode, feeTypeCode and tradeBillId are never examined.
         */
        public String parameterCheck(){
            StringBuffer msg = new StringBuffer(StringUtils.EMPTY);
            if(!StringUtils.isBlank(tradeBillType) && !TradeBillTypeEnum.isContainCode(tradeBillType)){
                msg.append("单据类型错误");
            }else if(!StringUtils.isBlank(balanceStatus) && !BalanceStatusEnum.isContainCode(balanceStatus)){
                msg.append("结算状态格式错误");
            }else if(!StringUtils.isBlank(curPage) && !ParameUtils.isInt(curPage)){
                msg.append("当前页格式错误");
            }else if(!StringUtils.isBlank(feeEndDate) && !ParameUtils.isValiDateNew(feeEndDate)){
                msg.append("结束时间格式错误");
            }else if(!StringUtils.isBlank(feeStartDate) && !ParameUtils.isValiDateNew(feeStartDate)){
                msg.append("开始时间格式错误");
            }else if(!StringUtils.isBlank(inOrOut) && !InOrOutEnum.isContainCode(inOrOut)){
                msg.append("收入支出格式错误");
            }else if(StringUtils.isBlank(pageSize) || !ParameUtils.isInt(pageSize)){
                msg.append("每页数量格式错误");
            }else if(StringUtils.isBlank(payerMemberId)){
                msg.append("当前登录人会员ID不能为空");
            }else if(!StringUtils.isBlank(feeEndDate) && !StringUtils.isBlank(feeStartDate) && !ParameUtils.compareData(feeStartDate,feeEndDate)){
                msg.append("开始日期不能小于结束日期");
            }else {
                return null;
            }
            return msg.toString();
        }



        public String getSysSource() {
            return sysSource;
        }

        public void setSysSource(String sysSource) {
            this.sysSource = sysSource;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getInOrOut() {
            return inOrOut;
        }

        public void setInOrOut(String inOrOut) {
            this.inOrOut = inOrOut;
        }

        public String getFeeTypeCode() {
            return feeTypeCode;
        }

        public void setFeeTypeCode(String feeTypeCode) {
            this.feeTypeCode = feeTypeCode;
        }

        public String getBalanceStatus() {
            return balanceStatus;
        }

        public void setBalanceStatus(String balanceStatus) {
            this.balanceStatus = balanceStatus;
        }

        public String getCurPage() {
            return curPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = curPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getTradeBillType() {
            return tradeBillType;
        }

        public void setTradeBillType(String tradeBillType) {
            this.tradeBillType = tradeBillType;
        }

        public String getTradeBillId() {
            return tradeBillId;
        }

        public void setTradeBillId(String tradeBillId) {
            this.tradeBillId = tradeBillId;
        }

        public String getPayerMemberId() {
            return payerMemberId;
        }

        public void setPayerMemberId(String payerMemberId) {
            this.payerMemberId = payerMemberId;
        }


        public String getFeeStartDate() {
            return feeStartDate;
        }

        public void setFeeStartDate(String feeStartDate) {
            this.feeStartDate = feeStartDate;
        }

        public String getFeeEndDate() {
            return feeEndDate;
        }

        public void setFeeEndDate(String feeEndDate) {
            this.feeEndDate = feeEndDate;
        }
	}

    /**
     * Only wraps the result list; settlementList stays null until it is set.
     */
    public static class Response {

        private List<SettlementVo> settlementList;

        public List<SettlementVo> getSettlementList() {
            return settlementList;
        }

        public void setSettlementList(List<SettlementVo> settlementList) {
            this.settlementList = settlementList;
        }
    }
}
