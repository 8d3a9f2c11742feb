/*
 * Hosts two swipeable tabs for choosing whom to forward to. getTabText and getFragments are paired
 * by position: the first tab shows Pickup_Fragment_Shuche and the second shows FragOrderNew_v31.
 */
package com.talnenix.kxtxmember.v35h;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.kxtxmember.v31.FragOrderNew_v31;

public class Pickup_Goto extends FragHostSwipe {
    @Override
    protected int getLayout() {
        return R.layout.pickup_goto;
    }

    @Override
    protected String getTitleText(int page) {
        // The same title is returned for every page.
        return "选择转发人";
    }

    @Override
    protected String[] getTabText() {
        return new String[] {"我的熟车", "我的好友"};
    }

    /**
     * Order must match getTabText. Each call builds a new array holding new fragment instances.
     */
    @Override
    protected Fragment[] getFragments() {
        return new Fragment[] {
                new Pickup_Fragment_Shuche(),
                new FragOrderNew_v31()
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:                    super.onClick(v);   break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides btn_right once super.onCreate has run. If the current content view has no such id,
        // btn is null here.
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

}
