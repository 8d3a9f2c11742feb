/*
 * Edits the user's name: the current value arrives in the "name" extra and prefills the field, and
 * saving sends the trimmed text to updUsername. Only after the server accepts does it store the
 * name in mgr, return it to the caller with result code 101 and close; a failed call leaves the
 * screen open for another try.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.account.api.oper.UpdUsername;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改姓名
 */
@ContentView(R.layout.edit_name_v35)
public class Edit_Name_V35 extends BaseActivity  implements View.OnClickListener{

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.btn_right)
    private Button btnRight;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.del)
    private ImageView del;

    private String nameValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(Edit_Name_V35.this);
        // The right button is shown and labelled as the save action, which the click handler
        // routes to submit.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        title.setText("修改姓名");
        // nameValue is kept for the unchanged check in submit.
        nameValue = getIntent().getStringExtra("name");
        if (!StringUtils.IsEmptyOrNullString(nameValue)) {
            name.setText(nameValue);
        }
    }
    @Override
    @OnClick({R.id.back, R.id.btn_right, R.id.del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                submit();
                break;
            case R.id.del:
                // Clears only the field; nothing is sent until save.
                name.setText("");
                break;
        }
    }

    private void submit(){
        // Checks run on the trimmed text: blank input is refused, and so is text equal to the
        // original, so with original "Li" an input of "Li " counts as unchanged; if no name was
        // passed in, nameValue is null and any non-blank name goes through.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            toast("用户名不能为空");
        } else if(name.getText().toString().trim().equals(nameValue)){
            toast("用户名没有修改");
        }else {
            UpdUsername.Request request = new UpdUsername.Request();
            request.userId = mgr.getString(UniqueKey.APP_USER_ID, "");
            request.username = name.getText().toString().trim();
            ApiCaller.call(this, "account/api/oper/updUsername", request, true, false,
                    new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {

                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            Intent intent = new Intent();
                            intent.putExtra("name", name.getText().toString().trim());
                            mgr.putString(UniqueKey.APP_USER_NAME, name.getText().toString().trim());
                            // Result code 101 is what EditMyInfoV35 checks before reading the
                            // "name" extra.
                            setResult(101, intent);
                            finish();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            // Only the base handling runs on error, and the activity stays open.
                            super.onErr(header);
                        }
                    }
            );
        }
    }

    /**
     * Response type given to the username-update handler; getData exposes the parsed body.
     */
    public static class ResponseExt extends BaseResponse {
        public UpdUsername.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
