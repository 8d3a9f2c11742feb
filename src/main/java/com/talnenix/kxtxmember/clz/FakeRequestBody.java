package com.talnenix.kxtxmember.clz;

import java.io.Serializable;

public class FakeRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String foo;

    public String getFoo() {
        return foo;
    }

    public void setFoo(String foo) {
        this.foo = foo;
    }
}
