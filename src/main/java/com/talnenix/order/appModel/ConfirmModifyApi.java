package com.talnenix.order.appModel;

public class ConfirmModifyApi {

    /**
     * Every field is a string, including totalFee and all the codes.
     */
    public static class Request{
        public String orgId;
        public String orgName;
        // 对接收接单网点的名称和id的引用
        public String companyId;
        public String companyName;
        public String orderNo;
        public String orderId;
        public String waybillNo;
        //完全包车费用，部分包车费用模式
        public String totalFee;
        //整车费，零票  完全包车，部分包车 模式（注：配载是配载费）
        public String gpChargeType;//收费模式编码
        //修改 0，申请 1 司机接单 2 司机拒绝 3 接单网点拒绝 4 取消 5 关闭 审核 6
        public String operType;
        //修改人 用户id
        public String employeeId;
        //修改人姓名  用户名称
        public String employeeName;
        //只有整车字段才有值 null 其他模式不需要传
        public String chargeType;//小车模式：1整车包月 2、整车论吨 3、整车论方 4、整车论公里 5、整车计件 6、努力服务车
    }

    public static class Response{

    }
}
