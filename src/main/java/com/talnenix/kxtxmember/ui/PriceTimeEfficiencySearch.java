/*
 * Search screen with start and end city fields, two location buttons and a search button injected
 * from the layout. initPages and onClickListener are empty.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.price_time_search_activity)
public class PriceTimeEfficiencySearch extends BaseActivity {

    @ViewInject(R.id.beginCity)
    private EditText beginCity;
    @ViewInject(R.id.endCity)
    private EditText endCity;
    @ViewInject(R.id.beginlocaBtn)
    private ImageView  beginlocaBtn ;
    @ViewInject(R.id.endlocaBtn)
    private ImageView  endlocaBtn ;
    @ViewInject(R.id.btnSearch)
    private Button  btnSearch ;


    @Override
    public void initPages() {

    }

    @Override
    public void onClickListener(View view) {

    }

    /**
     * Only the back id is handled here; clicks with any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;

        }
    }

}
