/*
 * Base for loan requests: a settable institution id plus outside-resource and channel strings that
 * start as "0001".
 */
package com.talnenix.kxtxmember.ui.loan.model;

public class LoanBaseRequest {

    /**
     * 机构号
     */
    protected String outsideId;
    /**
     * 外部资源
     */
    protected String outsideResource = "0001";

    public String getOutsideId() {
        return outsideId;
    }

    public void setOutsideId(String outsideId) {
        this.outsideId = outsideId;
    }

    public String getOutsideResource() {
        // Neither this field nor channelId has a setter, so both keep the default unless a
        // subclass assigns the protected field.
        return outsideResource;
    }

    /**
     * 渠道id
     */
    protected String channelId = "0001";

    public String getChannelId() {
        return channelId;
    }
}
