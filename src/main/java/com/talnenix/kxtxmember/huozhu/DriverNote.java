/*
 * Lets the user edit a note prefilled from the Driver_Note extra, with a live character count
 * shown against 50. On confirm it sends the text back as Driver_Note to one of two order screens,
 * chosen by whether a Type extra is present.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

//订单备注
@ContentView(R.layout.driver_note)
public class DriverNote extends BaseActivity {

    @ViewInject(R.id.et_driver_note)
    private EditText et_driver_note;

    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.back)
    private ImageView back;

    @Override
    public void initPages() {
        title.setText("我要发货");
        String driver_note = "";
        String extraNote = getIntent().getStringExtra("Driver_Note");
        // A missing extra leaves the note empty instead of holding null.
        if (extraNote != null) {
            driver_note = driver_note + extraNote;
        }
        et_driver_note.setText("" + driver_note);
        // The counter is set by hand because the watcher is attached afterwards and does not see
        // this initial setText; with no prefill, tv_num keeps its layout text.
        if(!TextUtils.isEmpty(driver_note)){
            et_driver_note.setSelection(driver_note.length());
            tv_num.setText("" + driver_note.length() + "/50");
        }
        et_driver_note.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Counts characters after each edit, so typing 12 characters shows 12/50.
                int i = s.toString().length();
                tv_num.setText(i + "/50");
            }
        });
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:// 返回
                this.onBackPressed();
                break;
            case R.id.btn_ok: // 确定
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_driver_note.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Intent i;
                // With no Type extra, the note goes to NewCarloadOrderStep2. A non-empty Type is
                // cleared on this activity's own intent and the note goes to NewOrder_Lingdan, so
                // a later confirm from the same instance goes to NewCarloadOrderStep2.
                if (TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
                    i = new Intent(DriverNote.this, NewCarloadOrderStep2.class);
                    i.putExtra("Driver_Note", "" + et_driver_note.getText());
                } else {
                    getIntent().putExtra("Type", "");
                    i = new Intent(DriverNote.this, NewOrder_Lingdan.class);
                    i.putExtra("Driver_Note", "" + et_driver_note.getText());
                }
                // If the target activity is already in the task, the activities above it, this one
                // included, are closed.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
