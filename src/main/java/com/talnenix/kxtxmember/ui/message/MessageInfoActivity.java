/*
 * Hosts the message centre: a single MessageCenterListFragment under a fixed title. The tab text
 * is a placeholder, and the constructor and onCreate add nothing to FragHostClick.
 */
package com.talnenix.kxtxmember.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class MessageInfoActivity extends FragHostClick {
    public MessageInfoActivity() {

    }

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{
                "should not show"
        };
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                new MessageCenterListFragment()
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
