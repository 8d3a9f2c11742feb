/*
 * Hosts FragVehicleManage as the only fragment inside the FragHostClick tab shell, titled "车辆管理".
 * onCreate adds an icon-only button on the right of the title bar, and jump forwards its clicks to
 * the fragment's jumpToAddVehicle.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostClick;

public class VehicleManageActivity extends FragHostClick {
    @Override
    protected String getTitleText() {
        return "车辆管理";
    }

    @Override
    protected String[] getTabText() {
        // One label, matching the single fragment returned by getFragments.
        return new String[]{
                "should not show",
        };
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                new FragVehicleManage(),
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(" ");
        Drawable d;
        // The theme-aware getDrawable overload exists only from API 21; older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            d = getResources().getDrawable(R.drawable.btnadd, getTheme());
        } else {
            d = getResources().getDrawable(R.drawable.btnadd);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, d, null);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        // Finds the fragment by the tag "tab0"; if it has not been added yet, the click does
        // nothing.
        FragVehicleManage frag = (FragVehicleManage) getSupportFragmentManager().findFragmentByTag("tab" + 0);
        if (frag != null) {
            frag.jumpToAddVehicle();
        }
    }
}
