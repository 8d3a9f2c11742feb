/*
 * Second-tab list fragment that changes only the confirm flag, sending status "2" instead of the
 * base class's "0".
 */
package com.talnenix.kxtxmember.chengyuan;

/**
 已确认
 */
public class MemberSignUpHadConfirmed extends MemberSignUpManageFragment {

    @Override
    protected String getConfirmFlag() {
        return "2";
    }

}
