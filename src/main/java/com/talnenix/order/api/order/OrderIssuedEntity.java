/*
 * Request-only message naming an organisation, a departure by id and by departure_no, and a
 * member; all four fields are private strings reached only through their accessors.
 */
package com.talnenix.order.api.order;

public class OrderIssuedEntity {

    public static class Request
    {
        private String orgId;
        private String departureId;
        private String memberId;
        /**
         * Its accessors are getDeparture_no and setDeparture_no, so the bean property name keeps
         * the underscore, unlike the camel-case names of the other three fields.
         */
        private String departure_no;

        public String getMemberId() {
            return  memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getDeparture_no() {
            return departure_no;
        }

        public String getDepartureId() {
            return departureId;
        }

        public void setDepartureId(String departureId) {
            this.departureId = departureId;
        }

        public void setDeparture_no(String departure_no) {
            this.departure_no = departure_no;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgId() {
            return orgId;
        }
    }
}
