package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class QueryQualifiedInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        private QualificationInfoVo qualificationInfoVo;

        public QualificationInfoVo getQualificationInfoVo() {
            return qualificationInfoVo;
        }

        public void setQualificationInfoVo(QualificationInfoVo qualificationInfoVo) {
            this.qualificationInfoVo = qualificationInfoVo;
        }
    }
}
