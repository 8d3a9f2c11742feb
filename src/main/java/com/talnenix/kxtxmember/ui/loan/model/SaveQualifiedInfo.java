package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class SaveQualifiedInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private QualificationInfoVo qualificationInfoVo;

        public QualificationInfoVo getQualificationInfoVo() {
            return qualificationInfoVo;
        }

        public void setQualificationInfoVo(QualificationInfoVo qualificationInfoVo) {
            this.qualificationInfoVo = qualificationInfoVo;
        }
    }
}
