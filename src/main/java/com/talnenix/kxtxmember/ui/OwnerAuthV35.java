/*
 * Activity that only runs the base onCreate and sets no layout or state of its own.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;

import com.talnenix.kxtxmember.swkdriver.BaseActivity;

public class OwnerAuthV35 extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
