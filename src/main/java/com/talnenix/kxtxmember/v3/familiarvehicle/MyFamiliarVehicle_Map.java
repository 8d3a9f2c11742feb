/*
 * Hosts a single MyFamiliarVehicle_Map_Fragment on FragHostClick and hides the title bar. It keeps
 * a reference to the fragment it creates, so a later intent carrying CAR_NO can fill the
 * fragment's et_loc and move its camera to that car. The search screen sends such intents.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.FragHostClick;

public class MyFamiliarVehicle_Map extends FragHostClick{
    /**
     * Assigned only when getFragments runs and null before that, which onNewIntent checks.
     */
    private MyFamiliarVehicle_Map_Fragment frag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout=(RelativeLayout) findViewById(R.id.title_bar);
        // The title bar is hidden, so the empty title and tab text are never seen.
        layout.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{""};
    }

    @Override
    protected Fragment[] getFragments() {
        frag= new MyFamiliarVehicle_Map_Fragment();
        return new Fragment[]{
              frag
        };
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String point = intent.getStringExtra(UniqueKey.CAR_NO.toString());
        // Skips intents without a car number and the case where the fragment has not been created
        // yet.
        if (null != frag && !TextUtils.isEmpty(point)) {
            frag.et_loc.setText(point);
            frag.moveCamera(point);
            // clear the consumed car number
            getIntent().putExtra(UniqueKey.CAR_NO.toString(), "");
        }
    }
}
