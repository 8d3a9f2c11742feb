/*
 * Waybill query screen whose pager holds two pages: page one queries by a typed waybill number,
 * and page two lists waybills fetched for a phone number when the screen opens. Each request puts
 * a JSON body into an encrypted "data" form field, posts it with the async client, and shows a
 * progress dialog. The reply is decrypted, parsed with fastjson and bound to a list adapter. Tabs
 * above the pager switch pages and are recolored on each page change. Clicking a row in either
 * list opens WaybillTracking with a waybill ID and number, taken from the stored res or res2
 * reply.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.GroupingListAdapter;
import com.talnenix.kxtxmember.adapter.QueryWaybillPagerAdapter;
import com.talnenix.kxtxmember.adapter.QueryWaybillShowListAdapter;
import com.talnenix.kxtxmember.bean.BeginListBean;
import com.talnenix.kxtxmember.bean.WaybillPhoneQueryResult;
import com.talnenix.kxtxmember.bean.WaybillQueryResult;
import com.talnenix.kxtxmember.bean.WaybillsBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WaybillQueryHome2 extends Activity {
    private Button query;
    private ImageView back_query;
    /**
     * Tab labels: waybillOptions selects page 0 and phoneOptions selects page 1.
     */
    private TextView waybillOptions ,phoneOptions;
    TextView more,waybill_text;
    private ViewPager mPager;
    private List<View> listViews;
    AutoCompleteTextView act;
    /**
     * Fixed suggestions for the waybill number autocomplete box.
     */
    private static final String[] RES = {"123", "1234", "12354", "56496", "5646","98752","854654"};
    /**
     * Waybill number stored on a successful query; it is passed to the result adapter and to
     * WaybillTracking.
     */
    String strAct;
    private ListView query_waybill_show_list,groupingList;
    View view1,view2;
    AsyncHttpClient client = new AsyncHttpClient();
    AsyncHttpClient clientPhone = new AsyncHttpClient();
    ArrayList<WaybillsBean> list = new ArrayList<WaybillsBean>();
    /**
     * res holds the latest successful number-query reply, and res2 holds the phone-list reply; the
     * list click handlers index into them.
     */
    WaybillQueryResult res;
    WaybillPhoneQueryResult res2;


    @Override
    protected void onCreate(Bundle savedInstamceState) {
        super.onCreate(savedInstamceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_waybillquery_home2);
        // InitViewPager must run before groupingList, because it inflates view2, whose list
        // groupingList fills.
        InitTextView();
        InitViewPager();
        back();
        groupingList();
    }


    private void InitTextView() {
        waybillOptions = (TextView) findViewById(R.id.text1);
        phoneOptions = (TextView) findViewById(R.id.text2);
        waybillOptions.setOnClickListener(new MyOnClickListener(0));
        phoneOptions.setOnClickListener(new MyOnClickListener(1));
    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager_query);
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated without a parent; the pager adapter attaches the pages itself.
        view1 = mInflater.inflate(R.layout.waybill_query_ptions_one, null);
        view2 = mInflater.inflate(R.layout.waybill_query_ptions_two, null);


        listViews = new ArrayList<View>();
        listViews.add(view1);
        listViews.add(view2);

        // Page 0 is view1 (number query) and page 1 is view2 (phone list), matching the indices
        // given to the tabs in InitTextView.
        mPager.setAdapter(new QueryWaybillPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets both tabs to grey, then highlights the selected one; any other position
                // leaves both reset.
                resetTextView();
                switch (position) {
                    case 0:
                        waybillOptions.setTextColor(Color.rgb(1, 174, 240));
                        waybillOptions.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                    case 1:
                        phoneOptions.setTextColor(Color.rgb(1, 174, 240));
                        phoneOptions.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //绑定
        act = (AutoCompleteTextView) view1.findViewById(R.id.autoCompleteTextView);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, RES);
        act.setAdapter(adapter);

        //查询事件
        query = (Button) view1.findViewById(R.id.query);
        query.setOnClickListener(new QueryOnClickListener());

        more();
        morePhone();

    }

    private void resetTextView() {
        waybillOptions.setTextColor(Color.parseColor("#6D6E70"));
        waybillOptions.setBackgroundColor(Color.parseColor("#eaeaea"));
        phoneOptions.setTextColor(Color.parseColor("#6D6E70"));
        phoneOptions.setBackgroundColor(Color.parseColor("#eaeaea"));
    }

    public void back() {
        back_query = (ImageView) findViewById(R.id.back_query_2);
        back_query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delegates to the default back handling, which closes this screen.
                WaybillQueryHome2.this.onBackPressed();
            }
        });
    }

    //响应运单号查询结果列表的点击事件
    public void more(){
        query_waybill_show_list=(ListView) view1.findViewById(R.id.query_waybill_show_list);
        query_waybill_show_list.setOnItemClickListener(new QueryMoreOnClickListener());
    }
    //响应手机号查询也的listview的点击事件
    public void morePhone(){
        groupingList = (ListView) view2.findViewById(R.id.groupingList);
        groupingList.setOnItemClickListener(new QueryMorePhoneOnClickListener());
    }

    //根据手机号获取运单列表
    public void groupingList() {
        // Phone search endpoint. The dialog shown below is cancelled in each response callback.
        String url2 = new HttpConstant().getAppSvrAddr() + "waybill/seachWaybillByPhone";
        final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this,1);
        dlg.setMessage("正在加载...");
        dlg.show();
        JSONObject jo = new JSONObject();
        jo.put("phone", "13000000000");
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            return;
        }
        groupingList = (ListView) view2.findViewById(R.id.groupingList);
        //设置请求超时时间80s
        client.setTimeout(80 * 1000);
        client.post(url2, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Decodes the reply bytes with the platform default charset, then decrypts the
                // text.
                String response = new String(bytes);
                Log.i("QueryDebug", "-->>" + response);
                try {
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    dlg.cancel();
                    return;
                }
                res2 = JSON.parseObject(response, WaybillPhoneQueryResult.class);
                res2.list();


                // On success the adapter receives both the end and begin lists; otherwise the
                // server message is shown as a toast.
                if (res2.getSuccess() == true) {
                    //数据适配器
                    groupingList.setAdapter(new GroupingListAdapter(WaybillQueryHome2.this,
                                                                    res2.getEndList(),res2.getBeginList()));
                } else {
                    Toast.makeText(getApplicationContext(), res2.getMsg(), Toast.LENGTH_SHORT).show();
                }
                dlg.cancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                //处理失败的结果信息
                Toast.makeText(getApplicationContext(), "网络请求异常", Toast.LENGTH_SHORT).show();
                dlg.cancel();
            }
        });
    }

//查询按钮的点击事件
    class QueryOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            //查询运单请求网络
            String url = new HttpConstant().getAppSvrAddr() + "waybill/seachWaybill";
            final CustomProgressDialog dlg = CustomProgressDialog.createDialog(WaybillQueryHome2.this,1);
            dlg.setMessage("正在加载...");
            dlg.show();
            JSONObject jo = new JSONObject();
            String actStr = act.getText().toString();
            jo.put("waybillNo", actStr);
            RequestParams params = new RequestParams();
            try {
                params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
            } catch (Exception e) {
                return;
            }
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    Log.i("QueryDebug", "-->>" + response);
                    try {
                        response = EncryptionUtil.descrypt(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dlg.cancel();
                        return;
                    }
                    // res is replaced only by successful replies. List clicks
                    // read the latest res.
                    WaybillQueryResult result = JSON.parseObject(response, WaybillQueryResult.class);
                    //将查询的运单号传入到跟踪路径界面的显示运单号
                    if (result.getSuccess() == true) {
                        res = result;
                        // Stored again here for the adapter and for later row clicks.
                        strAct = act.getText().toString();
                        query_waybill_show_list = (ListView) view1.findViewById(R.id.query_waybill_show_list);
                        query_waybill_show_list.setAdapter(new QueryWaybillShowListAdapter(WaybillQueryHome2.this,
                                                           res.getWaybills(),strAct));
                    } else {
                        // A failed reply only shows the server message; res keeps the previous
                        // successful result.
                        Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    dlg.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    //处理失败的结果信息
                    Toast.makeText(getApplicationContext(), "数据获取失败:" + throwable.toString(), Toast.LENGTH_SHORT).show();
                    dlg.cancel();
                }
            });

        }
    }

//点击更多响应事件
    class QueryMoreOnClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes res.getWaybills(), the same list given to the adapter, so each row
            // maps to one bill.
            WaybillsBean bill = res.getWaybills().get(position);
            String strWayBillID = bill.getWayBillID();
            Intent intent = new Intent();
            intent.setClass(WaybillQueryHome2.this, WaybillTracking.class);
            intent.putExtra("WayBillID", strWayBillID);
            intent.putExtra("WayBillNO",strAct);
            startActivity(intent);
        }

    }

    //响应手机号查询也的listview的点击事件
    class QueryMorePhoneOnClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the clicked position from res2.getList() and sends that item's own waybill ID
            // and number.
            BeginListBean bill = res2.getList().get(position);
            String strWayBillID = bill.getWayBillID();
            Intent intent = new Intent();
            intent.setClass(WaybillQueryHome2.this, WaybillTracking.class);
            intent.putExtra("WayBillID", strWayBillID);
            intent.putExtra("WayBillNO",bill.getWaybillno());
            startActivity(intent);
        }
    }

    /**
     * Each tab gets a fixed page index when it is built.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which recolors the tabs.
            mPager.setCurrentItem(index);

        }
    }
}
