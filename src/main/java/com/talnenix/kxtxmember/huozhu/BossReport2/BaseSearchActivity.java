/*
 * Base screen for keyword searches: a subclass supplies the endpoint, request body, response type
 * and row adapter, and this class runs the search and fills the list. Filter values (orgId, date
 * range, status) come from the launching Intent, so subclasses can put them into requestParams.
 * Tapping search trims the input, ignores it when empty, hides the keyboard and calls the API.
 * Each successful reply replaces the adapter's rows or shows the empty view.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends RootActivity implements View.OnClickListener {
    protected String keyword;
    protected String orgId;
    protected String startDate;
    protected String endDate;
    protected String status;

    private EditTextWithClear searchEdt;
    private View emptyView;
    protected SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; any extra that is absent leaves its field null.
        Intent it = getIntent();
        orgId = it.getStringExtra("orgId");
        startDate = it.getStringExtra("startDate");
        endDate = it.getStringExtra("endDate");
        status = it.getStringExtra("status");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_amount_search);
        searchEdt = (EditTextWithClear) findViewById(R.id.search_edt);
        emptyView = findViewById(R.id.empty_view);

        // initAdapter is called once; the adapter it returns is kept and refilled by every search.
        adapter = initAdapter();
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
    }

    protected void searchByKeyword() {
        // The reply is cast to IObjWithList, so responseClass must name a type that implements it.
        ApiCaller.call(this, api(), requestParams(), true, false, new ApiCaller.AHandler(this, responseClass(), false, null, null) {

            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                IObjWithList body = (IObjWithList) data;
                // Rows are cleared first so each search replaces rather than appends; an empty
                // reply leaves the adapter empty and shows the empty view.
                adapter.clear();
                List list = body.getList();
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    adapter.addMore(body.getList());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected abstract String api();

    protected abstract Object requestParams();

    protected abstract Class<?> responseClass();

    protected abstract SearchAdapter initAdapter();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search_btn:
                // Stored in the field before the call so requestParams can read the trimmed
                // keyword.
                keyword = searchEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchByKeyword();
                }
                break;
        }
    }

    protected static abstract class SearchAdapter extends BaseAdapter {
        /**
         * Rows are held untyped and changed only through clear and addMore from the enclosing
         * activity; subclasses supply getView.
         */
        private ArrayList data = new ArrayList();
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever the rows are replaced.
            return position;
        }

        private void addMore(List list) {
            data.addAll(list);
        }

        private void clear() {
            data.clear();
        }
    }
}
