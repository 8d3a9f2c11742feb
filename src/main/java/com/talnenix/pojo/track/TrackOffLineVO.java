package com.talnenix.pojo.track;

import java.io.Serializable;

public class TrackOffLineVO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String typeCode;

    public PositionPO positionPO;

}
