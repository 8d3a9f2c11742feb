/*
 * Describes the waybill lookup against the transport system: the request gives an id and how the
 * lookup was triggered, and the response returns one waybill object.
 */
package com.talnenix.order.api.task;

import com.talnenix.tms.vo.TMSWaybillVo;

public class GetWaybillTMSInfo {

    public static class  Request {
        public String id;
        /**
         * Defaults to "1", so a caller that never sets it is treated as the button case.
         */
        public String clickType = "1"; //是否是点击按钮 "1"是按钮 "0"点击列表

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }
    }

    public static class Response {
        public TMSWaybillVo tMSWaybillVo;

        /**
         * The accessor names keep the field's lowercase t, so the accessors and the public field
         * share the name tMSWaybillVo.
         */
        public TMSWaybillVo gettMSWaybillVo() {
            return tMSWaybillVo;
        }

        public void settMSWaybillVo(TMSWaybillVo tMSWaybillVo) {
            this.tMSWaybillVo = tMSWaybillVo;
        }
    }
}
