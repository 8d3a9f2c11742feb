package com.talnenix.order.tcapp.model;

import com.talnenix.sysoper.account.businessModel.OrganizationDetailsResponse;

import java.io.Serializable;

public class GetOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String position;
        private String type;
        private String area;
        private String page;
        private String pageNum;
        private String orgId;
        private String memberId;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }

    public static class Response implements Serializable {
        private OrganizationDetailsResponse orgDetail;

        public OrganizationDetailsResponse getOrgDetail() {
            return orgDetail;
        }

        public void setOrgDetail(OrganizationDetailsResponse orgDetail) {
            this.orgDetail = orgDetail;
        }
    }
}
