/*
 * Describes the barcode lookup, which is keyed by order id and waybill id and returns the print,
 * count and barcode details as strings.
 */
package com.talnenix.order.api.task;

public class GetBarCodeInfo {

    public String orderId;
    public String waybillId;

    public static class Response {

        public String specialPrintCode;  // 签收、扫码标识 "0":无 "1":回单签收 "2"收费签收
        public String waybillId; //运单ID
        public String quantity;  //合质量
        public String num;  //应运件数
        public String barCode;

    }

}
