/*
 * Activity that shows the price_time_search_detail layout through @ContentView; both base
 * callbacks are empty.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.price_time_search_detail)
public class PriceTimeSearchDetail extends BaseActivity {



    @Override
    public void initPages() {

    }

    @Override
    public void onClickListener(View view) {

    }
}
