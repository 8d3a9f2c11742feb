package com.talnenix.kxtxmember.clz;

import java.io.Serializable;

public class FakeResponseBody implements Serializable {

    private static final long serialVersionUID = 1L;

}
