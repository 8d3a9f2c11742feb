package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class UploadQualifiedImg implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private UploadQualifiedImgVo uploadQualifiedImgVo;

        public UploadQualifiedImgVo getUploadQualifiedImgVo() {
            return uploadQualifiedImgVo;
        }

        public void setUploadQualifiedImgVo(UploadQualifiedImgVo uploadQualifiedImgVo) {
            this.uploadQualifiedImgVo = uploadQualifiedImgVo;
        }
    }
}
