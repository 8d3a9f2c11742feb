package com.talnenix.pojo.track;

import java.io.Serializable;
import java.util.List;

public class TrackPathVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PositionPO> list;

    public List<PositionPO> getList() {
        return list;
    }

    public void setList(List<PositionPO> list) {
        this.list = list;
    }
}
