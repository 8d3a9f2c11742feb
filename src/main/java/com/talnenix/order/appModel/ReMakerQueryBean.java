package com.talnenix.order.appModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ReMakerQueryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<MarkList> markList;
    private boolean success;

    public ArrayList<MarkList> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkList> markList) {
        this.markList = markList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
