/*
 * Hosts one MessageDetailListFragment for the message category named by the "type" intent extra.
 * The codes "0" to "5" map to a screen title, and the code is passed to the fragment as its "type"
 * argument.
 */
package com.talnenix.kxtxmember.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class MessageListActivity extends FragHostClick {
    private String type = "";
    private String title = "";

    public MessageListActivity() {

    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected String[] getTabText() {
        return new String[]{
                "should not show"
        };
    }

    @Override
    protected Fragment[] getFragments() {
        MessageDetailListFragment fragment = new MessageDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return new Fragment[]{fragment
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so title and type already hold the extra's values for any
        // getTitleText or getFragments call made from it.
        getMsgTitle();
        super.onCreate(savedInstanceState);
    }


    private void getMsgTitle() {
        if (null != getIntent().getExtras()) {
            // Without extras, both fields stay empty. An unrecognised code leaves the title empty
            // but is still passed to the fragment.
            type = getIntent().getExtras().getString("type");
            if (type.equals("0")) {
                title = "自主交易";
            } else if (type.equals("1")) {
                title = "系统消息";
            } else if (type.equals("2")) {
                title = "我的任务";
            } else if (type.equals("3")) {
                title = "物流通知";
            } else if (type.equals("4")) {
                title = "自助提货";
            } else if ("5".equals(type)){
                title = "我的钱包";
            }
        }
    }
}
