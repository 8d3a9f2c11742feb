package com.talnenix.account.api.oper;

import com.talnenix.kxtxmember.constant.PhoneLoginBean;
import com.talnenix.sysoper.account.businessModel.Data;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Login implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private String token;
        public Data data;
        private List<PhoneLoginBean.Right> userFunction;
        private String belongCityCode;
        private UserRelation userRelation;
        public String personCenterFlag;
        public String changeOrgFlag;
        private ArrayList<OrgsInfo> orgsInfos;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public List<PhoneLoginBean.Right> getUserFunction() {
            return userFunction;
        }

        public void setUserFunction(List<PhoneLoginBean.Right> userFunction) {
            this.userFunction = userFunction;
        }

        public String getBelongCityCode() {
            return belongCityCode;
        }

        public void setBelongCityCode(String belongCityCode) {
            this.belongCityCode = belongCityCode;
        }

        public UserRelation getUserRelation() {
            return userRelation;
        }

        public void setUserRelation(UserRelation userRelation) {
            this.userRelation = userRelation;
        }

        public String getPersonCenterFlag() {
            return personCenterFlag;
        }

        public void setPersonCenterFlag(String personCenterFlag) {
            this.personCenterFlag = personCenterFlag;
        }

        public String getChangeOrgFlag() {
            return changeOrgFlag;
        }

        public void setChangeOrgFlag(String changeOrgFlag) {
            this.changeOrgFlag = changeOrgFlag;
        }

        public ArrayList<OrgsInfo> getOrgsInfos() {
            return orgsInfos;
        }

        public void setOrgsInfos(ArrayList<OrgsInfo> orgsInfos) {
            this.orgsInfos = orgsInfos;
        }
    }

    public static class Request implements Serializable {
        private String deviceNo;
        private String deviceType;
        private String hostName;
        private String pwd;
        private String tel;
        private String code;
        private String lat;
        private String lng;
        private String deviceCode;
        private String ip;

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    public static class UserRelation implements Serializable {
        private String employeeId;
        private String employeeName;
        private String pointId;
        private String pointName;
        private String orgId;
        public int orgType;
        private boolean hasPayPwd;
        private String orgName;
        private String orgParentId;
        private String orgParentName;
        private String userName;
        private String consignerCity;
        public String locationId;
        public String companyName;
        public String companyId;
        public String hubId;

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public int getOrgType() {
            return orgType;
        }

        public void setOrgType(int orgType) {
            this.orgType = orgType;
        }

        public boolean isHasPayPwd() {
            return hasPayPwd;
        }

        public void setHasPayPwd(boolean hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgParentId() {
            return orgParentId;
        }

        public void setOrgParentId(String orgParentId) {
            this.orgParentId = orgParentId;
        }

        public String getOrgParentName() {
            return orgParentName;
        }

        public void setOrgParentName(String orgParentName) {
            this.orgParentName = orgParentName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getConsignerCity() {
            return consignerCity;
        }

        public void setConsignerCity(String consignerCity) {
            this.consignerCity = consignerCity;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getHubId() {
            return hubId;
        }

        public void setHubId(String hubId) {
            this.hubId = hubId;
        }
    }
}
