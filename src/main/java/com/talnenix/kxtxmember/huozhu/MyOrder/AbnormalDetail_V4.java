package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

/**
 * 异常详情: the order screens open it with no extras, so it shows its own page with the
 * title bar; back closes it.
 */
public class AbnormalDetail_V4 extends RootActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abnormal_detail_v4);
        ((TextView) findViewById(R.id.title_tv)).setText("异常详情");
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }
}
