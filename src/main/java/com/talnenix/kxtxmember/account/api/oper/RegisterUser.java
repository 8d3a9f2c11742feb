package com.talnenix.kxtxmember.account.api.oper;

import java.io.Serializable;

public class RegisterUser implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String type;
        public String city;
        public String username;
        public String tel;
        public String imgid;
        public String pwd;
        public String yzm;
        public String regType;
        public String recommonedPhone;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getImgid() {
            return imgid;
        }

        public void setImgid(String imgid) {
            this.imgid = imgid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getYzm() {
            return yzm;
        }

        public void setYzm(String yzm) {
            this.yzm = yzm;
        }

        public String getRegType() {
            return regType;
        }

        public void setRegType(String regType) {
            this.regType = regType;
        }

        public String getRecommonedPhone() {
            return recommonedPhone;
        }

        public void setRecommonedPhone(String recommonedPhone) {
            this.recommonedPhone = recommonedPhone;
        }
    }

    public static class Response implements Serializable {
    }
}
