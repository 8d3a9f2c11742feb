package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class TransacFragAdapterRespons implements Serializable {

    private static final long serialVersionUID = 1L;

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
