/*
 * Groups response model classes that a JSON parser fills by field name. They hold no behaviour: a
 * review result with the user's function rights, a base response extended with two counters, a
 * plain success result with a mileage value, and four waybill counters kept as strings.
 */
package com.talnenix.kxtxmember.v2.fragment;

import android.support.annotation.Keep;

import com.talnenix.kxtxmember.constant.PhoneLoginBean;

import java.util.List;

/**
 * Used only as a container for the nested model classes.
 */
public class MainPage_Jiehuo_Fragment {

    @Keep
    public static class Res2 {
        public String msgcode;
        public String msg;
        /**
         * Boxed Boolean, so it stays null when the reply omits the field.
         */
        public Boolean success;
        public ReviewItem appre;
        public String type;
        /**
         * Function rights, reusing the Right type from PhoneLoginBean.
         */
        public List<PhoneLoginBean.Right> userFunction;

        @Keep
        public static class ReviewItem {
            public String id;
            public String userId;
            public String type;
            /**
             * 是否审核(0:否 1:是)
             */
            public String isReview;
            /**
             * 是否同城(0:否 1:是)
             */
            public String isCity;
            /**
             * Name text as received.
             */
            public String name;
            /**
             * 身份证号
             */
            public String identityNum;
            //驾照状态：1：初始2：认证3：失败4：变更
            public String drivingNum;
            //驾照登记证言
            public String carNum;
            //车牌号
            public String imgUrl;
            //车头照
            public String businessCard;
            //名片
            public String companyName;
            //公司名
            public String address;
            //公司地址
            public String businessLicense;
            //营业执照
            public String carLong;
            //车长(米)
            public String carModel;
            //车型
            public String vehicleId;
            //车辆种类
            public String vehicleModel;
            //车辆型号
            public String vehicleLong;
            //车辆车长(米)
            public String firstDoor;
            //头门
            public String driverLicense;
            //驾照
        }
    }

    /**
     * Extends the shared base response with two counters that are read as strings.
     */
    static class Res extends com.talnenix.kxtxmember.bean.Res {
        public String activeNum;
        public String quoteNum;
    }

    /**
     * Minimal result shape without a base class.
     */
    static class AppResult {
        public boolean success;
        public String msgcode;
        public String msg;
        /**
         * Defaults to "0", so it keeps that value when the reply has no mileage field.
         */
        public String mileage = "0";
    }

    /**
     * Four counters, all kept as strings.
     */
    static class Data {
        public String UnAcceptCount;
        public String AcceptCount;
        public String PickupCount;
        public String DispatchCount;
    }
}
