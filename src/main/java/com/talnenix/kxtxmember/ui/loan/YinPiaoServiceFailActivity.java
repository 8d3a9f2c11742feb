/*
 * Shows a fixed error page under the title "产品中心" with a back button and a help button. The single
 * onClick handles both: back goes through onBackPressed, and help opens the common-questions page
 * in the in-app HTML container. There is no other state.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;

public class YinPiaoServiceFailActivity extends RootActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.yinpiao_service_fail);
        ((TextView)findViewById(R.id.title)).setText("产品中心");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.iv_problem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                onBackPressed();
                break ;
            case R.id.iv_problem :
                // Builds the help page address from the configured server address plus a fixed
                // relative path, the same way the product screen does.
                String ssCommonProblemAddress = new HttpConstant().getAppNewSvrAddr() + "jsp/help/commonProblem.html";
                Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", ssCommonProblemAddress);
                intent.putExtra("plugin_name", "常见问题");
                startActivity(intent);
                break ;
        }
    }
}
