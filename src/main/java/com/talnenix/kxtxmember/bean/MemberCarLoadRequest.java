/*
 * Request holding only a loading id.
 */
package com.talnenix.kxtxmember.bean;

public class MemberCarLoadRequest {
    private String loadingId;

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }
}
