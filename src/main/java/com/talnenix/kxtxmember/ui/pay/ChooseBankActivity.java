/*
 * Shows the bank branches returned by the server, optionally limited by a quickFlag extra, and
 * lets the user narrow them by typing part of a branch name. Tapping a row returns that branch's
 * name, number, quick flag, code and phone to the caller as RESULT_OK extras. The field list keeps
 * the full server result. The adapter's clarray points either at that list or at the latest
 * filtered list. Filtering always searches the full list, and the clear button swaps it back in.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.wallet.appModel.QueryBankCnaps;
import com.talnenix.wallet.businessModel.BankCnapsVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.choose_bank_activity)
public class ChooseBankActivity extends BaseActivity {
    public static final String TAG = ChooseBankActivity.class.getSimpleName();
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.list)
    private ListView mList;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_clear)
    private ImageView btn_clear;
    private BankAdapter myAdapter;
    /**
     * Full server result, null until the request succeeds; the filter and the clear button both
     * read from it.
     */
    ArrayList<BankCnapsVo> list;
    /**
     * Latest non-empty filter result; after such a filter, the adapter's clarray is this same
     * list.
     */
    private ArrayList<BankCnapsVo> tempBankVos = new ArrayList<>();

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        title.setText("银行列表");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread; a text change replaces a request of the one filter not yet run.
                if (myAdapter != null) {
                    myAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown after any edit, even one that empties the box; this code never hides it
                // again.
                btn_clear.setVisibility(View.VISIBLE);
            }
        });
        initBankList();
    }

    private void initBankList() {
        QueryBankCnaps.Request req = new QueryBankCnaps.Request();
        // Optional extra: it is sent only when non-empty, so both null and "" request the
        // unrestricted list.
        String quickFlag = getIntent().getStringExtra("quickFlag");

        if (!TextUtils.isEmpty(quickFlag)) {
            req.setQuickFlag(quickFlag);
        }

        ApiCaller.call(mContext, "v300/wallet/bank/getAllBankCnaps", req, true, false, new ApiCaller.AHandler(mContext, CnapsResponseExt.class, true, null, null) {

            @Override
            protected void onOk(Object data) {
                // Relies on CnapsResponseExt.getData returning the body's list. An empty list
                // leaves myAdapter null, so typing and the clear button do nothing.
                list = (ArrayList<BankCnapsVo>) data;
                if (list.size() > 0) {
                    initList(list);
                }
            }
        });
    }

    private void initList(ArrayList<BankCnapsVo> list) {
        myAdapter = new BankAdapter(mContext, R.layout.whitebg_list_item, list);
        mList.setAdapter(myAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the itemUnable extra is true, the list is view-only and taps are ignored.
                boolean itemUnable = getIntent().getBooleanExtra("itemUnable", false);
                if (!itemUnable) {
                    Intent i = new Intent();
                    // getItem reads clarray, so position indexes the currently filtered list, not
                    // the full one.
                    i.putExtra("BANK_NAME", myAdapter.getItem(position).getBranchBankName());//银行分支机构全称
                    i.putExtra("BANK_NO", myAdapter.getItem(position).getCnaps());//银行行号
                    i.putExtra("QUICK_FLAG", myAdapter.getItem(position).getQuickFlag());
                    i.putExtra("BANK_CODE", myAdapter.getItem(position).getBankCode());
                    i.putExtra("BANK_TEL", myAdapter.getItem(position).getBankTel());
                    // The result is set before leaving so the caller receives these extras with
                    // RESULT_OK.
                    setResult(RESULT_OK, i);
                    onBackPressed();
                    overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
                }
            }
        });
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_clear:
                // Clearing the text also triggers a filter with an empty constraint, which matches
                // every item because contains("") is true. refreshData restores the full list
                // immediately rather than waiting for that asynchronous pass.
                et_search.setText("");
                if (myAdapter != null) {
                    myAdapter.refreshData(list);
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public static class ViewHolder {
        public TextView name;
    }

    /**
     * getCount, getItem and getView are overridden to read clarray, so the list ArrayAdapter was
     * built with only matters through these overrides.
     */
    private class BankAdapter extends ArrayAdapter<BankCnapsVo> implements Filterable {
        Context context;
        ArrayList<BankCnapsVo> clarray;
        LayoutInflater inflater;
        int Resource;
        private Filter filter;

        public BankAdapter(Context context, int resource, ArrayList<BankCnapsVo> objects) {
            super(context, resource, objects);
            this.clarray = objects;
            this.Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Swaps the backing list without notifying; callers must call a notify method afterwards.
         */
        public void refreshData(ArrayList<BankCnapsVo> list) {
            clarray = list;
        }

        @Override
        public int getCount() {
            return clarray.size();
        }

        @Override
        public BankCnapsVo getItem(int position) {
            return clarray.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            if (convertView == null) {
                view = inflater.inflate(Resource, null);
                holder = new ViewHolder();
                // The row layout must contain a TextView with id android.R.id.text1.
                holder.name = (TextView) view.findViewById(android.R.id.text1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(clarray.get(position).getBranchBankName());
            return view;
        }

        @Override
        public Filter getFilter() {
            // Created lazily on first use and then reused for every later filter request.
            if (filter == null) filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // With no matches, clarray keeps its previous contents and the view is only
                    // invalidated.
                    if (results.count == 0) {
                        notifyDataSetInvalidated();
                    } else {
                        tempBankVos = (ArrayList<BankCnapsVo>) results.values;
                        refreshData(tempBankVos);
                        notifyDataSetChanged();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<BankCnapsVo> FilteredArrayNames = new ArrayList<BankCnapsVo>();

                    // Iterates the full list rather than clarray, so each constraint is applied
                    // from scratch; for example, typing and then deleting a character widens the
                    // results again.
                    for (int i = 0; i < list.size(); i++) {
                        BankCnapsVo vo = list.get(i);
                        // Case-sensitive substring match: the constraint "abc" matches a name such
                        // as "xabcy".
                        if (vo.getBranchBankName().startsWith(constraint.toString()) || vo.getBranchBankName().contains(constraint.toString())) {
                            FilteredArrayNames.add(vo);
                        }
                    }

                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                    return results;
                }
            };

            return filter;
        }
    }

    /**
     * Response type given to AHandler. body is the parsed server body, and getData passes its bank
     * list on to onOk.
     */
    public static class CnapsResponseExt extends BaseResponse {
        public Body body;

        /**
         * Adapts the server response to IObjWithList by exposing getBankCnapList as the list.
         */
        public class Body extends QueryBankCnaps.Response implements IObjWithList<BankCnapsVo> {

            @Override
            public List<BankCnapsVo> getList() {
                return getBankCnapList();
            }
        }

        @Override
        public Object getData() {
            return body.getList();
        }
    }
}
