/*
 * Specialises MemberSignUpManageFragment only by returning the fixed confirm flag "1".
 */
package com.talnenix.kxtxmember.chengyuan;

public class MemberSignUpNotConfirmed extends MemberSignUpManageFragment {

    @Override
    protected String getConfirmFlag() {
        return "1";
    }


}
