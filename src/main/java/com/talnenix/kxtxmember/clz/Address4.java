package com.talnenix.kxtxmember.clz;

import java.io.Serializable;

public class Address4 implements Serializable {

    private static final long serialVersionUID = 1L;

    public String _s_;
    public String __q;
    public String addr;

    public String get_s_() {
        return _s_;
    }

    public void set_s_(String _s_) {
        this._s_ = _s_;
    }

    public String get__q() {
        return __q;
    }

    public void set__q(String __q) {
        this.__q = __q;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
