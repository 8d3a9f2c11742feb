package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class QueryOrederNoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String memberId;
        private String memberName;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }
    }

    public static class Response implements Serializable {
        private String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }
}
