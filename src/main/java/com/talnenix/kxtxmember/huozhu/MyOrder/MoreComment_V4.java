/*
 * Shows the morecomment_v4 layout; onCreate only runs the base setup and sets that layout, with no
 * data loading or listeners.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

public class MoreComment_V4 extends RootActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.morecomment_v4);


    }
}
