/*
 * Hosts the empty-vehicle list screen. It gives the FragHostClick base a title, one tab label and
 * one FragEmptyCarPublish_v31, then turns the header's right button into a publish action that
 * forwards to that fragment.
 */
package com.talnenix.kxtxmember.v31;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostClick;

/**
 * 空车发布列表
 */
public class EmptyCarPublish_v31 extends FragHostClick {

    @Override
    protected String getTitleText() {
        return "空车发布列表";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{
                "should not show",
        };
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                new FragEmptyCarPublish_v31(),
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发布空车");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    /**
     * Looks up the list fragment by the tag "tab0". If no fragment is found under that tag, the
     * click does nothing; otherwise the fragment opens the add-vehicle form.
     */
    private void jump(){
       FragEmptyCarPublish_v31 frag= (FragEmptyCarPublish_v31) getSupportFragmentManager().findFragmentByTag("tab0");
        if (frag!=null){
            frag.jumpToAddEmptyCar();
        }
    }
}
