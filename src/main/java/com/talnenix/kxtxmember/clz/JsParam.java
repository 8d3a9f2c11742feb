package com.talnenix.kxtxmember.clz;

import java.io.Serializable;

public class JsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public RightBtn rightBtn;
    public String jump;
    public String title;
    public boolean showBar;
    public String memberName;

    public RightBtn getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(RightBtn rightBtn) {
        this.rightBtn = rightBtn;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getShowBar() {
        return showBar;
    }

    public void setShowBar(boolean showBar) {
        this.showBar = showBar;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * The page's title-bar button: shown as text or as a drawable named by img; a tap jumps to a
     * native screen (jump with jump_params as JSON), loads url, or runs js in the page.
     */
    public static class RightBtn implements Serializable {
        public String text;
        public String img;
        public String jump;
        public String jump_params;
        public String url;
        public String js;
    }

    public static class RateParam implements Serializable {
        public String ratedId;
        public String businessId;

        public String getRatedId() {
            return ratedId;
        }

        public void setRatedId(String ratedId) {
            this.ratedId = ratedId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }
    }
}
