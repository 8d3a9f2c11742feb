/*
 * Hosts a single MyFamiliarVehicle_Detail_Fragment on FragHostSwipe, with an empty title and tab
 * label. The left header button is shown with a blank label and acts as back. The fragment reads
 * the vehicle from this activity's intent.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

/**
 * 熟车详情
 */
public class MyFamiliarVehicle_Detail extends FragHostSwipe{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button btn=getLeftBtn();
        btn.setVisibility(View.VISIBLE);
        // A single space leaves the button visible but without readable text.
        btn.setText(" ");
        btn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected String getTitleText(int i) {
        return "";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{""};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                new MyFamiliarVehicle_Detail_Fragment()
        };
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

}
