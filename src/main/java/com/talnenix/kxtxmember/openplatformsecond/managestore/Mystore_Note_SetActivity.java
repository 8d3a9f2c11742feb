/*
 * Edits one piece of store text, such as a notice or introduction, in a separate screen. Callers
 * start it through Action_Mystore_Note_SetActivity with a bundle holding the title, content and
 * limit. The screen caps and counts the input, and finishing returns the text to the caller with
 * result code 1.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.view.HYQButton;

/**
 * 店铺公告/简介
 *
 */
public class Mystore_Note_SetActivity extends RootActivity implements View.OnClickListener, HYQButton.OnTextSize {
    public static final String FLAG_TITLE="title";//标题
    public static final String FLAG_CONTENT="content";//内容
    public static final String FLAG_LIMIT="limit";//字数限制
    public static final String FLAG_TYPE="type";//类型
    private EditText mystore_remaker_et;//编辑框
    private TextView mystore_remaker_tv;//字数限制
    private HYQButton button;
    /**
     * Maximum number of characters; it stays 30 unless the bundle supplies a positive limit.
     */
    private int limit=30;
    public static void Action_Mystore_Note_SetActivity(Activity act, int requestCode, Bundle bundle){
        Intent intent=new Intent(act,Mystore_Note_SetActivity.class);
        // The bundle travels under the "bundle" extra that onCreate reads, and it is also passed
        // as the options argument of startActivityForResult.
        intent.putExtra("bundle",bundle);
        act.startActivityForResult(intent,requestCode,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_noteset_activity);
        mystore_remaker_et=(EditText)findViewById(R.id.mystore_remaker_et);
        findViewById(R.id.mystore_edit_cancle_tv).setOnClickListener(this);
        findViewById(R.id.mystore_edit_finish_tv).setOnClickListener(this);
        mystore_remaker_tv=(TextView)findViewById(R.id.mystore_remaker_tv);
        button =new HYQButton(this);
        // Without the bundle, the title, content, counter, HYQButton watcher and length filter are
        // all left unset.
        if (getIntent()!=null&&getIntent().getBundleExtra("bundle")!=null){
            Bundle bundle=getIntent().getBundleExtra("bundle");
            ((TextView)findViewById(R.id.title_tv)).setText(bundle.getString(FLAG_TITLE));
            mystore_remaker_et.setText(bundle.getString(FLAG_CONTENT));
            // getInt returns 0 when the key is absent, so a missing or non-positive limit keeps
            // the default.
            if (bundle.getInt(FLAG_LIMIT)>0){
                limit=bundle.getInt(FLAG_LIMIT);
            }
            // The counter starts from the prefilled text, so 12 characters under the default limit
            // show 12/30.
            mystore_remaker_tv.setText(mystore_remaker_et.getText().length()+"/"+limit);
            button.addEditv(mystore_remaker_et,limit);
            button.setOnTextSize(this);
            //edittext限制输入字数
            mystore_remaker_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mystore_edit_cancle_tv:
                // Cancel takes the back path without calling setResult, so the caller sees
                // RESULT_CANCELED rather than code 1.
                onBackPressed();
                break;
            case R.id.mystore_edit_finish_tv:
                Intent intent=new Intent();
                intent.putExtra(FLAG_CONTENT,mystore_remaker_et.getText().toString());
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void textLenth(String lenth) {
        // HYQButton calls this with the current length as text to refresh the counter.
        mystore_remaker_tv.setText(lenth+"/"+limit);
    }

    @Override
    public void showLimitLenth(int limitLenth) {
        ToastUtil.show(Mystore_Note_SetActivity.this,"不能超过"+limitLenth+"字符");
    }
}
