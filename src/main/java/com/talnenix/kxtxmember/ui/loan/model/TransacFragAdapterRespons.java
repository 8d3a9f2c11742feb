package com.talnenix.kxtxmember.ui.loan.model;

import com.talnenix.kxtxmember.v35.BaseResponse;

import java.io.Serializable;

/** Answer of a transaction's confirmation: the body's data is the message the screens show. */
public class TransacFragAdapterRespons extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public TransacFragAdapterResponsBean body;

    @Override
    public Object getData() {
        return body;
    }

    public static class TransacFragAdapterResponsBean implements Serializable {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
