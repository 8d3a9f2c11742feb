/*
 * Request-only message carrying a company id and a point id as plain strings, readable either
 * through the public fields or through the bean accessors; no Response type is declared.
 */
package com.talnenix.order.api.autonomousDeal;

public class GetAutonomousDeal {
    public static class Request{
        public String companyId;
        public String pointId;


        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }
    }
}
