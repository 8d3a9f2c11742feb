/*
 * Activity that only runs BaseActivity's onCreate; it sets no layout and adds no behaviour.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;

import com.talnenix.kxtxmember.swkdriver.BaseActivity;

public class VehicleAuthV35 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
