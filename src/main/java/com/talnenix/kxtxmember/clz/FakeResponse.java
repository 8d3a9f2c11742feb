package com.talnenix.kxtxmember.clz;

import java.io.Serializable;

public class FakeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
