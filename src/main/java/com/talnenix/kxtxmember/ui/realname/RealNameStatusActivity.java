/*
 * Shows the outcome of a real-name authentication from the AuthenticationInfoVo passed as an
 * intent extra: an icon, a headline and a colour chosen by status, the real name, and the ID
 * number masked down to its last four characters. For a failed result it shows a button that
 * reopens the personal or the company form, chosen by the record's type.
 */
package com.talnenix.kxtxmember.ui.realname;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.realname.model.AuthenticationInfoVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.show_shiming_result)
public class RealNameStatusActivity extends BaseActivity{

    private static String backTo = null;
    
    @ViewInject(R.id.back)
    private ImageView back;
    
    @ViewInject(R.id.title)
    private TextView title;
    
    @ViewInject(R.id.txt_shiming_name)
    private TextView txt_shiming_name;
    
    @ViewInject(R.id.txt_shiming_no)
    private TextView txt_shiming_no;
    
    @ViewInject(R.id.img_shiming_result)
    private ImageView img_shiming_result;
    
    @ViewInject(R.id.txt_big_title)
    private TextView txt_big_title;
    
    @ViewInject(R.id.btnSure)
    private Button btnSure;
    private AuthenticationInfoVo authenticationInfoVo = null;

    @Override
    public void initPages() {
        // The extra is read under UniqueKey.REALNAME_VO.toString(); without it the block below is
        // skipped, and the page keeps its layout defaults apart from the title.
        authenticationInfoVo = (AuthenticationInfoVo) getIntent().getSerializableExtra(UniqueKey.REALNAME_VO.toString());
        
        title.setText("实名认证");
        btnSure.setOnClickListener(this);
        if (authenticationInfoVo!=null) {
            int status = authenticationInfoVo.getStatus();
            // Status 1 is passed, 3 is changing and 4 is in progress, each hiding the retry
            // button; every other value, including 0 or 2, is shown as a failure with the button
            // visible.
            if (status==1) {
                img_shiming_result.setImageResource(R.drawable.loan_apply_success_icon);
                txt_big_title.setText("您已通过实名认证");
                txt_big_title.setTextColor(getResources().getColor(R.color.color12));
                btnSure.setVisibility(View.GONE);
            } else if(status == 3){
                img_shiming_result.setImageResource(R.drawable.loan_apply_ing_icon);
                txt_big_title.setText("变更中");
                txt_big_title.setTextColor(getResources().getColor(R.color.color6));
                btnSure.setVisibility(View.GONE);
            } else if(status == 4){
                img_shiming_result.setImageResource(R.drawable.loan_apply_ing_icon);
                txt_big_title.setText("认证中");
                txt_big_title.setTextColor(getResources().getColor(R.color.color6));
                btnSure.setVisibility(View.GONE);
            } else {
                img_shiming_result.setImageResource(R.drawable.loan_apply_fail_icon);
                txt_big_title.setText("实名认证失败");
                txt_big_title.setTextColor(getResources().getColor(R.color.color9));
                btnSure.setVisibility(View.VISIBLE);
            }
            String shiming_name = authenticationInfoVo.getRealName();
            // An empty name or number leaves the layout's text in place.
            if (!TextUtils.isEmpty(shiming_name)) {
                txt_shiming_name.setText(shiming_name);
            }
            
            String shiming_no = authenticationInfoVo.getCardNumber();
            if (!TextUtils.isEmpty(shiming_no)) {
                // Numbers longer than four characters become fourteen asterisks plus the last
                // four, whatever the length, so 123456789012345678 shows as **************5678;
                // four characters or fewer are shown as they are.
                if (shiming_no.length()>4) {
                    shiming_no = "**************" + shiming_no.substring(shiming_no.length()-4, shiming_no.length());
                }
                txt_shiming_no.setText(shiming_no);
            }
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnSure:
                // Type 0 reopens the personal form; any other type opens the company form.
                if(authenticationInfoVo.getType() == 0){
                    Intent i = new Intent(this,RealNameSingleActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(this,RealNameCompanyActivity.class);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

}
