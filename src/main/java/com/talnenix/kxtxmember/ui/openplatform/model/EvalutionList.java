/*
 * Types for the evaluation list call. Evalution is one list entry and is Serializable, so it can
 * travel in an Intent or Bundle. Request carries the product key, paging and level filter, all as
 * strings.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

/**获取评价列表*/
public class EvalutionList {


    /** 列表单项*/
    public static class Evalution implements Serializable {
        public String rateTime;  // 评价时间
        public String raterName;  //评价人
        public String resultCent;  //评价分
        public String resultMsg;   //评价内容




        /**
         * Prints every field in declaration order; unset fields appear as null.
         */
        @Override
        public String toString() {
            return "Evalution{" +
                    "rateTime='" + rateTime + '\'' +
                    ", raterName='" + raterName + '\'' +
                    ", resultCent='" + resultCent + '\'' +
                    ", resultMsg='" + resultMsg + '\'' +
                    '}';
        }
    }
    public static class Request {
        public String productUniqueKey;    //产品在运单中的唯一键
        /**
         * Page number and size are sent as strings, not numbers.
         */
        public String pageNum;   //页码
        public String pageSize;   //分页大小
        public String resultLevel; //评价星级(全部:0,   差评:1  中等:2  满意:3)


        @Override
        public String toString() {
            return "Request{" +
                    "productUniqueKey='" + productUniqueKey + '\'' +
                    ", pageNum='" + pageNum + '\'' +
                    ", pageSize='" + pageSize + '\'' +
                    ", resultLevel='" + resultLevel + '\'' +
                    '}';
        }
    }


}
