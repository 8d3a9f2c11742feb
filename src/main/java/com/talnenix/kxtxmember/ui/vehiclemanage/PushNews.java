/*
 * Shows a push message screen: it sets the title and back handling, bolds the notice label, and
 * fills the content view with the intent's "description" extra. When the intent or that extra is
 * missing or empty, the content view keeps its layout default.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.StringUtils;

public class PushNews extends RootActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_news);
        setTitle("消息");
        setOnBackClickListener();
        TextView push_news_notice = (TextView) findViewById(R.id.push_news_notice);
        // Fake bold draws the existing typeface with a heavier stroke, so no bold font is needed.
        push_news_notice.getPaint().setFakeBoldText(true);
        if (getIntent() == null || StringUtils.IsEmptyOrNullString(getIntent().getStringExtra("description"))) {
            return;
        }
        String description = getIntent().getStringExtra("description");
        TextView push_news_content_tv = (TextView) findViewById(R.id.push_news_content_tv);
        push_news_content_tv.setText(description);

    }


}
