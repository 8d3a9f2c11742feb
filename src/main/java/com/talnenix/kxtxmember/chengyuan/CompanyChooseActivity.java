/*
 * Shows the companies registered for an area code, filters them as the user types, and returns the
 * tapped LineCompany under "company" with RESULT_OK. The list comes from
 * "v300/wallet/common/getOrgsByLocationId" and is parsed into ResponseExt. Its getData hands body
 * straight to onOk, which loads it into LineCompanyAdapter. isEndPoint only chooses the title, and
 * the current company is given to the adapter when it is built.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.LineCompanyAdapter;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.LineCompany;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.HashMap;
import java.util.List;

public class CompanyChooseActivity extends RootActivity {
    private EditTextWithClear searchEdt;
    private ListView listView;
    private LineCompanyAdapter adapter;
    private String cityCode;
    private LineCompany currentCompany;
    private boolean isEndPoint = false;

    /**
     * cityCode is sent as locationId. The caller passes its stored area code, which may be a
     * county code as well as a city code.
     */
    public static void startActivity(Activity activity, int requestCode, String cityCode, LineCompany currentCompany,boolean isEndPoint) {
        Intent it = new Intent(activity, CompanyChooseActivity.class);
        it.putExtra("cityCode", cityCode);
        it.putExtra("currentCompany", currentCompany);
        it.putExtra("isEndPoint", isEndPoint);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        currentCompany = (LineCompany) intent.getSerializableExtra("currentCompany");
        isEndPoint = intent.getBooleanExtra("isEndPoint", false);
        setContentView(R.layout.company_choose);
        if (isEndPoint) {

            setTitle("到站公司");
        }else{
            setTitle("途经地公司");
        }
        searchEdt = (EditTextWithClear) findViewById(R.id.search_edt);
        listView = (ListView) findViewById(R.id.list_view);
        setOnBackClickListener();
        // The adapter gets the company chosen before; it stays empty until the request returns.
        adapter = new LineCompanyAdapter(currentCompany);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The item is read through the adapter, so while a search is active the returned
                // company is the filtered row that was tapped.
                intent.putExtra("company", (LineCompany) parent.getItemAtPosition(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, re-runs the adapter's keyword filter
                // over the loaded data.
                adapter.searchByKeyword(s.toString());
            }
        });

        getCompanyByLocationId();
    }

    private void getCompanyByLocationId() {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("locationId", cityCode);
        ApiCaller.call(this, "v300/wallet/common/getOrgsByLocationId", request, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // A null body leaves the list empty; otherwise the fetched companies become the
                // adapter's data and the base of later searches.
                if (data != null) {
                    List<LineCompany> lineCompanies = (List<LineCompany>) data;
                    adapter.setOriginalData(lineCompanies);
                }
            }
        });
    }

    /**
     * getData returns body itself, which is why onOk can cast its argument straight to a list of
     * LineCompany.
     */
    public static class ResponseExt extends BaseResponse {
        public List<LineCompany> body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
