package com.talnenix.order.api.order;

import java.io.Serializable;

public class DelUsedAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
