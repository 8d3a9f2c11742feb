/*
 * Shows one price entry passed in the "priceEntity" extra: the route, prices per kilogram and per
 * cubic metre, boarding fee, duration and sign time, plus a back button.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.PointPriceBean;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.price_detail_activity)
public class PriceDetailActivity extends BaseActivity {


    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.star_end)
    private TextView star_end ;
    @ViewInject(R.id.weightPrice)
    private TextView weightPrice ;
    @ViewInject(R.id.volumePrice)
    private TextView volumePrice ;
    @ViewInject(R.id.starPrice)
    private TextView starPrice ;
    @ViewInject(R.id.durationHour)
    private TextView durationHour ;
    @ViewInject(R.id.signHour)
    private TextView signHour ;

    /**
     * This empty instance is replaced in initPages by the bean from the intent.
     */
    private PointPriceBean bean = new PointPriceBean() ;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        // The extra must hold a PointPriceBean for the cast to succeed.
        bean = (PointPriceBean)  getIntent().getSerializableExtra("priceEntity");
        // The route shows as start and end names joined by "--".
        star_end.setText(bean.StartLocationName +"--"+ bean.EndLocationName);
        // Units are shown as yuan per kilogram here, yuan per cubic metre for volume, and hours
        // for both time fields.
        weightPrice.setText(bean.WeightPrice+"元/公斤");
        volumePrice.setText(bean.VolumePrice+"元/方");
        starPrice.setText(bean.BoardingFee + "元");
        durationHour.setText(bean.DurationHour + "小时");
        signHour.setText(bean.GoodsSignTime+"小时");
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
