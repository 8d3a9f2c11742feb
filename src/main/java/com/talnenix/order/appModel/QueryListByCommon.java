package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.TaskVo;

import java.io.Serializable;
import java.util.List;

public class QueryListByCommon implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<TaskVo> list;

        public List<TaskVo> getList() {
            return list;
        }

        public void setList(List<TaskVo> list) {
            this.list = list;
        }
    }

    public static class Request implements Serializable {
        private String driverPhone;
        private String state;

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
