/*
 * Lets the user write a free-text remark or build one by tapping preset phrases in a grid, then
 * hands it back to the calling screen. The caller goes through startActivityForResult and passes
 * any existing remark. onCreate restores that remark into the edit box and keeps a live "n/100"
 * counter. The save button finishes with RESULT_OK. The grid reads its phrases from REMARKS
 * through the adapter field, and each tap appends to whatever is already in the edit box.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

/**
 * Description:备注页面
 */
public class RemarkActivity extends RootActivity {


    /**
     * Preset phrases; grid position i shows and inserts REMARKS[i].
     */
    private static final String[] REMARKS = {"轻拿轻放", "提货要快", "预约提货",
            "需要仓储", "此货不急", "此货加急", "预约送货", "箱车送货", "必须签收", "回单重要", "需要包装"};

    private EditText contentEdt;

    private TextView countTv;

    /**
     * The result comes back to the caller's onActivityResult under reqCode, with the edited text
     * in the "remark" extra.
     */
    public static void startActivityForResult(Activity context, String remark, int reqCode) {
        Intent it = new Intent(context, RemarkActivity.class);
        it.putExtra("remark", remark);
        context.startActivityForResult(it, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String remark = getIntent().getStringExtra("remark");
        setContentView(R.layout.remark);
        setTitle("备注");
        setOnBackClickListener();
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // The adapter field is set when the object is constructed, before onCreate runs, so it is
        // already non-null here.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the tapped phrase plus a trailing space to the current text, so taps
                // build a space-separated list. For example, "A " followed by a tap on "此货加急"
                // gives "A 此货加急 ".
                String content = parent.getItemAtPosition(position) + " ";
                content = contentEdt.getText().toString() + content;
                //输入框最多只能输入100个字
                contentEdt.setText(content);
                // Moves the cursor to the end of the new text, but never past position 100.
                contentEdt.setSelection(content.length() <= 100 ? content.length() : 100);
            }
        });
        // These lookups come after the grid listener is registered; the listener only reads
        // contentEdt when tapped, and it is assigned by then.
        countTv = (TextView) findViewById(R.id.count_tv);
        contentEdt = (EditText) findViewById(R.id.content_edt);
        // Pre-fills only a non-empty remark; otherwise the counter keeps whatever text the layout
        // gives it.
        if (!TextUtils.isEmpty(remark)) {
            contentEdt.setText(remark);
            contentEdt.setSelection(remark.length());
            countTv.setText(remark.length() + "/100");
        }
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the current text; 12 characters shows "12/100".
                countTv.setText(s.toString().length() + "/100");
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Trimmed text; if it is empty or only whitespace, the result intent carries no
                // "remark" extra but is still RESULT_OK.
                String remark = contentEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    it.putExtra("remark", remark);
                }
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    /**
     * Adapter over the fixed REMARKS array; getView reuses a recycled row view when one is passed
     * in.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return REMARKS.length;
        }

        @Override
        public String getItem(int i) {
            return REMARKS[i];
        }

        @Override
        public long getItemId(int i) {
            // Item id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.dialog_with_grid_item, null);
            }
            String content = getItem(i);
            TextView textView = (TextView) view.findViewById(R.id.content_tv);
            textView.setText(content);
            return view;
        }
    };
}
