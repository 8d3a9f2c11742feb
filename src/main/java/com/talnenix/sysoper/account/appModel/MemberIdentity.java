/*
 * Holds the request and response shapes for looking up a member's identity verification records.
 * Request carries only the member id. Response carries a status, a message, a transfer mark and
 * the list of Identity records. Request and Response are separate static classes, so marking the
 * outer class Serializable does not make either of them serializable.
 */
package com.talnenix.sysoper.account.appModel;

import com.talnenix.sysoper.account.businessModel.Identity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员身份认证
 *
 */
public class MemberIdentity implements Serializable {

    /**
     * A fixed version id keeps serialized instances of the outer class readable after recompiling,
     * as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 8610478857655022590L;

    public static class Request {
        public String vipUsersId;

        public String getVipUsersId() {
            return vipUsersId;
        }

        public void setVipUsersId(String vipUsersId) {
            this.vipUsersId = vipUsersId;
        }
    }

    /**
     * All four fields are public and also have accessors, so direct field writes and setter calls
     * change the same state; every field is null until set.
     */
    public static class Response {
        public String status;
        public String message;
        /**
         * The setter stores the caller's list reference as is, and the getter hands that same list
         * back.
         */
        public List<Identity> data;
        public String transferMark;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<Identity> getData() {
            return data;
        }

        public void setData(List<Identity> data) {
            this.data = data;
        }

        public String getTransferMark() {
            return transferMark;
        }

        public void setTransferMark(String transferMark) {
            this.transferMark = transferMark;
        }

    }

}
