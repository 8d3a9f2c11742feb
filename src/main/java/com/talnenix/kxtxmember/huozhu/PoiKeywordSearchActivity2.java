/*
 * Lets the user pick an address by keyword. While the search box is empty it lists saved history
 * from a local DbUtils table under a current-location header row; as the user types it asks the
 * AMap Inputtips service for suggestions and swaps in a POI list instead. Picking a suggestion
 * first saves it to history as a Tip2. Every pick ends in returnItem, which splits district plus
 * name into parts, packs them into an Address4 under EXTRA and finishes with RESULT_OK. Both
 * adapters read the listHistory and listPoi fields directly, so those fields decide what each list
 * shows, and the location request started in initViews fills the header until onDestroy stops it.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.clz.Address4;
import com.talnenix.kxtxmember.util.AddressUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity2 extends FragmentActivity implements TextWatcher,View.OnClickListener{
    /**
     * Intent extra key under which returnItem hands the chosen Address4 back to the caller.
     */
    public static final String EXTRA = "city_area_addr";
    private EditText etKeyword;
    private ListView lvPoi = null;
    private PoiListViewAdapter poiListViewAdapter;
    private HistoryListViewAdapter historyListViewAdapter;
    private SwipeMenuListView lvHistory;

    private GeoCoder geoCoder = new GeoCoder();
    private String address;
    private String addrCode;
    private LinearLayout llSearch;
    private Button btnSearch;
    private ImageView ivBack;
    private ImageView ivDelete;
    private LocationHelper locHelper;
    /**
     * Last fix from locHelper; it stays null until the first callback, and the header click checks
     * for that before using it.
     */
    private AMapLocation myLoc;

    /**
     * History rows loaded from the database, reassigned by getData and cleared while a keyword is
     * typed; HistoryListViewAdapter reads this field on every call, so replacing the list only
     * needs notifyDataSetChanged.
     */
    private List<Tip2> listHistory= new ArrayList<>();
    /**
     * Current suggestions, cleared and refilled in place by the Inputtips callback, so it only
     * ever holds tips that have a point.
     */
    private List<Tip> listPoi= new ArrayList<>();
    private DbUtils db;
    private View vHeader;
    private View vFooter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poikeywordsearch_activity2);
        // The database and the location helper must exist before initViews, because it loads
        // history and starts the location request.
        db = DbUtils.create(this);
        locHelper = new LocationHelper();
        initViews();
    }

    private void initViews() {

        btnSearch = (Button)findViewById(R.id.btnSearch);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivDelete = (ImageView)findViewById(R.id.iv_delete);
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        etKeyword = (EditText)findViewById(R.id.et_keyword);
        llSearch = (LinearLayout)findViewById(R.id.ll_search);
        lvPoi = (ListView)findViewById(R.id.lv);
        lvPoi.setItemsCanFocus(false);
        lvHistory = (SwipeMenuListView)findViewById(R.id.swipe_lv);
        poiListViewAdapter = new PoiListViewAdapter(PoiKeywordSearchActivity2.this);
        historyListViewAdapter = new HistoryListViewAdapter(PoiKeywordSearchActivity2.this);

        // The header reuses the history row layout and the footer is the clear-all row; both are
        // inflated against lvHistory without attaching, so the ListView can attach them itself.
        vHeader = getLayoutInflater().inflate(R.layout.history_list_item2, lvHistory, false);
        vFooter = getLayoutInflater().inflate(R.layout.footer2, lvHistory, false);
        ((TextView)vHeader.findViewById(R.id.tv_history)).setText("[当前位置]");
        vHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location address becomes the tip name with an empty district, so returnItem
                // splits the address on its own.
                if(myLoc != null && !TextUtils.isEmpty(myLoc.getAddress())){
                    Tip tip = new Tip();
                    tip.setName(myLoc.getAddress());
                    tip.setDistrict("");
                    returnItem(tip);
                }else{
                    toast("暂未获取当前位置，请稍后或返回重试");
                }
            }
        });
        vFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing deletes every Tip2 row, then reloads from the database and drops the
                // footer; on a delete error it shows a toast and leaves the list and footer as
                // they were.
                if(listHistory.size() != 0) {
                    new AlertDialog.Builder(PoiKeywordSearchActivity2.this)
                            .setMessage("温馨提示：确定要清除所有记录吗?")
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            try {
                                                db.deleteAll(Tip2.class);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                                toast("数据库删除动作出错");
                                                return;
                                            }
                                            listHistory = getData();
                                            historyListViewAdapter.notifyDataSetChanged();
                                            lvHistory.removeFooterView(vFooter);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }).create().show();
                }else{
                    toast("历史记录已清空");
                }
            }
        });
        etKeyword.addTextChangedListener(this);
        // The header goes in before setAdapter, which older ListView versions require; the footer
        // is added only when there is history to clear.
        lvHistory.addHeaderView(vHeader);
        ivDelete.setVisibility(View.INVISIBLE);
        listHistory = getData();
        lvHistory.setAdapter(historyListViewAdapter);
        lvHistory.setVisibility(View.VISIBLE);
        if(!listHistory.isEmpty()){
            lvHistory.addFooterView(vFooter);
        }
        lvPoi.setVisibility(View.GONE);
        lvPoi.setAdapter(poiListViewAdapter);
        initSwipeListView();

        // Each fix replaces myLoc and writes its POI name and address into the header row.
        locHelper.request(this, new OnLocationGetListener() {
            @Override
            public void onLocationGet(int ecode, AMapLocation location) {
                myLoc = location;
                TextView key = (TextView)vHeader.findViewById(R.id.tv_keyword);
                TextView addr = (TextView)vHeader.findViewById(R.id.tv_addr);
                key.setText(location.getPoiName());
                addr.setText(location.getAddress());
            }
        });
    }

    private void initSwipeListView() {
        // Every history row gets one red delete item 90dp wide, so menu index 0 always means
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lvHistory.setMenuCreator(creator);
        lvHistory.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 removes the row from the list and from the database, and the footer goes
                // away with the last row; a failed database delete is only logged, so that row can
                // reappear on the next reload.
                switch (index) {
                    case 0:
                        Tip2 removed = listHistory.remove(position);
                        try {
                            db.delete(removed);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        historyListViewAdapter.notifyDataSetChanged();
                        if(listHistory.isEmpty()){
                            lvHistory.removeFooterView(vFooter);
                        }
                        break;
                    case 1:
                        break;
                }
            }
        });
        // set SwipeListener
        lvHistory.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listHistory.size()!=0) {
                    // Position 0 is the current-location header, so history row i sits at list
                    // position i+1; a tap on position 3 returns listHistory.get(2).
                    Tip tip =  listHistory.get(position-1);
                    returnItem(tip);
                }
            }
        });

        lvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip item = listPoi.get(position);
                try {
                    // The chosen suggestion is saved to history before returning; a save error is
                    // only logged and the item is still returned.
                    db.saveBindingId(new Tip2(item));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                returnItem(item);
            }
        });
    }

    /**
     * 点击搜索按钮
     */
    public void searchButton() {
        // Only an empty keyword produces feedback here; suggestions themselves come from
        // onTextChanged.
        String keyWord = AMapUtil.checkEditText(etKeyword);
        if ("".equals(keyWord)) {
            ToastUtil.show(PoiKeywordSearchActivity2.this, "请输入搜索关键字");
        }
    }

    protected void doSearchQuery() {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s==null){
            llSearch.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // History is cleared on every keystroke and reloaded below only when the box is empty, so
        // it stays blank while a keyword is present.
        listHistory.clear();
        historyListViewAdapter.notifyDataSetChanged();
        String newText = s.toString().trim();
        // A new Inputtips is built on every change but only sent when the trimmed keyword is
        // non-empty.
        Inputtips inputTips = new Inputtips(PoiKeywordSearchActivity2.this, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // 1000 is the success code. Tips without a point are dropped, so every row in the
                // POI list has coordinates. A successful reply switches the view from history to
                // the POI list while the search box is not empty.
                if (rCode == 1000 && !"".equals(etKeyword.getText().toString().trim())) {// 正确返回
                    List<Tip> sub = new ArrayList<Tip>();
                    for(Tip item : tipList){
                        if(item.getPoint() != null){
                            sub.add(item);
                        }
                    }
                    listPoi.clear();
                    listPoi.addAll(sub);
                    lvHistory.setVisibility(View.GONE);
                    lvPoi.setVisibility(View.VISIBLE);
                    poiListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        try {
            // An empty box restores the history view and hides the delete icon; otherwise the
            // request uses the city passed in the starting intent's extras under "city".
            if("".equals(etKeyword.getText().toString().trim())){
                ivDelete.setVisibility(View.INVISIBLE);
                listHistory = getData();
                lvPoi.setVisibility(View.GONE);
                lvHistory.setVisibility(View.VISIBLE);
                historyListViewAdapter.notifyDataSetChanged();
            }else {
                ivDelete.setVisibility(View.VISIBLE);
                String city = getIntent().getExtras().getString("city");
                inputTips.requestInputtips(newText, city);
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Geocodes addr within adcode; on ecode 0 it returns the address field with the point's
     * latitude and longitude and finishes, otherwise it shows a no-result toast and stays open.
     */
    private void addr2LatLon(String addr, final String adcode){
        geoCoder.addr2LatLng(this, addr, adcode, new OnGeocoderListener() {
            @Override
            public void onAddrResult(String s, int ecode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                Log.i("ak", "" + ecode);
                if (ecode == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("searchtext", address);
                    intent.putExtra("Latitude", result.getLatitude());
                    intent.putExtra("Longitude", result.getLongitude());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(PoiKeywordSearchActivity2.this, "亲，暂无搜索地址，请重新搜索", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Row view cache shared by both adapters, stored in each row's tag so recycled rows skip
     * findViewById.
     */
    public final class ViewHolder {
        public TextView tvKeyword;
        public TextView tvAddr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnSearch:
                searchButton();
                break;
            case R.id.iv_delete:
                // Emptying the text fires onTextChanged, which brings the history list back.
                etKeyword.setText("");
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, not an auto-repeat, finishes with result code 1 and index 1 instead
        // of the default; the method returns false for every key, handled or not.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent i = new Intent();
            i.putExtra("index", 1);
            setResult(1, i);
            finish();
        }

        return false;
    }

    /**
     * Each row shows a saved tip's name above its district.
     */
    private class HistoryListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public HistoryListViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return listHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.history_list_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.tvKeyword = (TextView)convertView.findViewById(R.id.tv_keyword);
                viewHolder.tvAddr = (TextView)convertView.findViewById(R.id.tv_addr);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvKeyword.setText(listHistory.get(position).getName());
            viewHolder.tvAddr.setText(listHistory.get(position).getDistrict());
            return convertView;
        }

    }
    private class PoiListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PoiListViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listPoi.size();
        }

        @Override
        public Object getItem(int position) {
            return listPoi.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.poi_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvKeyword = (TextView)convertView.findViewById(R.id.tv_keyword);
                viewHolder.tvAddr = (TextView)convertView.findViewById(R.id.tv_addr);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Highlights the first occurrence of the trimmed keyword in the name with color4: for
            // name "人民广场站" and keyword "广场" the index is 2 and the span covers 2 to 4; an empty
            // keyword gives index 0 and a zero-length span, so the name stays plain.
            String search = etKeyword.getText().toString().trim();
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color4));
            SpannableStringBuilder builder= new SpannableStringBuilder(listPoi.get(position).getName());
            int index = listPoi.get(position).getName().indexOf(search);
            if(index!=-1) {
                builder.setSpan(span, index, index+search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvKeyword.setText(builder);
            }
            else{
                viewHolder.tvKeyword.setText(listPoi.get(position).getName());
            }
            viewHolder.tvAddr.setText(listPoi.get(position).getDistrict());
            return convertView;
        }

    }

    /**
     * Converts dp to pixels with the screen density and truncates: 90dp at density 2.0 gives
     * 180px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    private void toast(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Never returns null: a database error or a null result gives a new empty list.
     */
    private List<Tip2> getData(){
        List<Tip2> result = null;
        try {
            result = db.findAll(Tip2.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    private void returnItem(Tip tip) {
        Intent intent = new Intent();
        String ssq = tip.getDistrict();
        String addr = tip.getName();
        // District and name are joined and split; three parts fill _s_, __q and addr in order,
        // four parts drop the first, so ["A","B","C","D"] gives _s_ = "B", and any other count
        // throws an AssertionError that nothing here catches.
        String[] arr = split(ssq + addr);

        Address4 address4 = new Address4();
        if (3 == arr.length) {
            address4._s_ = arr[0];
            address4.__q = arr[1];
            address4.addr = arr[2];
        } else if (4 == arr.length) {
            address4._s_ = arr[1];
            address4.__q = arr[2];
            address4.addr = arr[3];
        } else {
            throw new AssertionError("省市区字段异常");
        }
        intent.putExtra(EXTRA, address4);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initViews.
        locHelper.stop();
    }

    /**
     * Storable form of an AMap Tip; the int field id gives the DbUtils table its key, which
     * saveBindingId fills in after insert and which db.delete uses to find the row.
     */
    public static class Tip2 extends Tip{
        public int id;
        public Tip2(){}

        /**
         * Copies adcode, district, POI id, name and point from t so a picked suggestion can be
         * saved as history.
         */
        public Tip2(Tip t){
            setAdcode(t.getAdcode());
            setDistrict(t.getDistrict());
            setID(t.getPoiID());
            setName(t.getName());
            setPostion(t.getPoint());
        }
    }

    /**
     * Splits on single spaces after AddressUtils.addBlank; returnItem accepts only three or four
     * resulting parts.
     */
    private static String[] split(String ssq) {
        String[] arr = AddressUtils.addBlank(ssq).split(" ");
        return arr;
    }

}
