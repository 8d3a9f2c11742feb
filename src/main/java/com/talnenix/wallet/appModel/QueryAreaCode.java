package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.AreaCodeVo;

import java.io.Serializable;
import java.util.List;

public class QueryAreaCode implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String province;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }

    public static class Response implements Serializable {
        private List<AreaCodeVo> areaList;

        public List<AreaCodeVo> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaCodeVo> areaList) {
            this.areaList = areaList;
        }
    }
}
