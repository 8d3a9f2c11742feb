/*
 * Hosts the empty-truck listing as a single-tab FragHostClick page holding one
 * FragEmptyCarPublish. It shows a right-hand title button, labelled for publishing, that asks that
 * fragment to open the add screen.
 */
package com.talnenix.kxtxmember.ui.emptycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostClick;

public class EmptyCarPublish extends FragHostClick {

    @Override
    protected String getTitleText() {
        return "空车发布列表";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"should not show"};
    }//不让它显示

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragEmptyCarPublish()};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the host layout, which contains btn_right, exists
        // before findViewById.
        super.onCreate(savedInstanceState);

        //设置按钮
        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发布空车");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        // The fragment is found by the tag "tab0"; if none is registered under it, the click does
        // nothing.
        FragEmptyCarPublish frag = (FragEmptyCarPublish) getSupportFragmentManager().findFragmentByTag("tab0");
        if (frag != null) {
            frag.jumpToAddEmptyCar();
        }
    }
}
