/*
 * Lists the waybills tied to the mobile number saved for the current account, with each row
 * opening a tracking screen. onCreate wires the views and pull-to-refresh, then onSearchClick
 * reads the number; if there is none, it opens the login screen and closes this one. Otherwise
 * search encrypts a JSON request for page 1 of 50 and posts it. The reply is decrypted, parsed
 * into Res1 by onLoadBack and bound through a fresh MyAdapter. Pull-to-refresh repeats the request
 * with the tel field saved earlier, and the spinner is switched on before each request and off in
 * both callbacks.
 */
package com.talnenix.kxtxmember.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.BillTrack;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单查询，通过电话号码来查询，手机号
 *
 */
@ContentView(R.layout.yundanquerybytel)
public class YunDanQueryByTel extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Back arrow, looked up with findViewById in onCreate rather than injected like the fields
     * below.
     */
    private ImageView back;
    /**
     * Filled by ViewUtils.inject; its enabled state is switched by the list's scroll listener.
     */
    @ViewInject(R.id.swip_bytel)
    private SwipeRefreshLayout swip;
    /**
     * Filled by ViewUtils.inject from the framework's list id.
     */
    @ViewInject(android.R.id.list)
    private ListView listView;
    /**
     * Account store; getTel reads the saved mobile number from it.
     */
    private AccountMgr mgr;
    /**
     * Set by onSearchClick and reused by onRefresh, so a refresh relies on onSearchClick having
     * run first, as it does at the end of onCreate.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before swip and listView are used just below, because those fields stay null
        // until injection fills them.
        ViewUtils.inject(this);

        // Back arrow click goes to onClick, which maps its id to onBackPressed.
        back = (ImageView) findViewById(R.id.back_byetel);
        back.setOnClickListener(this);
        mgr = new AccountMgr(this);
        // Pull-down calls onRefresh, which posts the same query again.
        swip.setOnRefreshListener(this);// 设置下拉刷新监听器
        // The spinner cycles through these four colours while a request is running.
        swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // 滑动到下面时，关闭swip
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int count, int all) {
                // 这个代码片段是规定 用户手指向下滑动的时候才进行刷新
                View view = listView.getChildAt(0);
                // Top edge of the first visible child, or 0 when the list has no children; for
                // example, a row scrolled up by 40 px gives -40 and disables pull-to-refresh,
                // while 0 enables it.
                int topRowVerticalPosition =
                        (view == null) ? 0 : view.getTop();
                // enable or disable pull-to-refresh
                if (topRowVerticalPosition >= 0) {
                    swip.setEnabled(true);
                } else {
                    swip.setEnabled(false);
                }
            }
        });

        // The query starts as soon as the screen is created, with no user action needed.
        onSearchClick();
    }

    /**
     * 点击查询
     */
    private void onSearchClick() {
        // May be null or empty when the account holds no mobile number.
        tel = getTel();
        // With no number there is nothing to query, so the user is sent to log in instead.
        if (StringUtils.IsEmptyOrNullString(tel)) {
            Intent i = new Intent(this, LoginActivity2.class);
            // Extra passed to the login screen along with the intent.
            i.putExtra("BACK_TO_CALLER", true);
            startActivity(i);
            // Closing here means back from login does not return to an empty list.
            finish();
        } else {
            // Only reached with a non-empty number.
            refresh(tel);
        }
    }

    /**
     * 初始化下拉刷新控件并下发查询
     */
    private void refresh(String tel) {
        // 刷新
        swip.setRefreshing(true);
        // 下发查询
        search(tel);
    }

    /**
     * 通过电话号码来获取运单信息
     */
    private void search(String tel) {
        // A new client is built for every request, including each pull-to-refresh.
        AsyncHttpClient client = new AsyncHttpClient();
        // The endpoint path is appended to the server address from HttpConstant.
        String url = new HttpConstant().getAppSvrAddr() + "waybill/seachWaybillByPhone";
        JSONObject jo = new JSONObject();
        jo.put("Mobile", tel);
        // Only page 1 with at most 50 items is requested; no later page is ever asked for.
        jo.put("CurrentPage", "1");
        jo.put("PageSize", "50");
        RequestParams params = new RequestParams();
        try {
            // The whole JSON text is encrypted and sent as the single form field "data"; if
            // encryption throws, the method returns without posting anything.
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            return;
        }
        // 设置请求超时时间
        client.setTimeout(100 * 1000);
        // The handler callbacks touch views directly: swip, the list and dialogs.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                // The body bytes are decoded with the platform default charset before decryption.
                String str = new String(content);
                // The spinner is stopped before decrypting, so it stops even when decryption fails
                // below.
                swip.setRefreshing(false);
                try {
                    // On a decryption error the stack is printed, nothing is shown and the list
                    // keeps its old rows.
                    str = EncryptionUtil.descrypt(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Whitespace is trimmed from the decrypted text before JSON parsing.
                onLoadBack(str.trim());
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                swip.setRefreshing(false);
                // On network failure the list is left as it was and the user is asked to retry.
                DialogUtil.inform(YunDanQueryByTel.this, "网络访问失败，请重试");
            }
        });
    }

    /**
     * 跳转到运单跟踪页面
     */
    private void jump(String id, String no) {
        // 运单ID和运单No
        Intent i = new Intent(YunDanQueryByTel.this, BillTrack.class);
        // BillTrack receives the waybill id under "id" and its number under "no".
        i.putExtra("id", id);
        i.putExtra("no", no);
        startActivity(i);
    }

    /**
     * 加载后处理
     */
    private void onLoadBack(String str) {
        try {
            // fastjson fills Res1 by field name; ok() comes from the Res base class.
            Res1 list = JSON.parseObject(str, Res1.class);
            if (list.ok()) {
                // 分派数据给适配器
                MyAdapter myAdapter = new MyAdapter(YunDanQueryByTel.this, list.data);
                listView.setAdapter(myAdapter);
                // Counts the rows from the adapter just set; zero rows show a short toast instead
                // of an empty screen.
                if (listView.getCount() == 0) {
                    Toast.makeText(YunDanQueryByTel.this, "没有运单记录", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When the server reports failure, its message is shown, and an empty adapter
                // clears any rows from an earlier load.
                DialogUtil.inform(this, list.msg);
                listView.setAdapter(new MyAdapter(this, new ArrayList<>()));
            }
        } catch (Exception e) {
            // Parse errors are only printed; the list keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * 通过账户文件获取电话号码
     */
    private String getTel() {
        // Returns the raw stored value; callers must handle null or empty themselves.
        String tel = mgr.getVal(UniqueKey.APP_MOBILE);
        return tel;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.back_byetel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 添加了下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reuses the saved tel without reading the account again or checking it for empty.
        search(tel);
        swip.setRefreshing(true);
    }

    // 自定义Adapter
    private class MyAdapter extends BaseAdapter {
        /**
         * Created once per adapter and used to inflate each new row.
         */
        private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
        private Context mcontext;
        /**
         * Rows shown; getCount, getItem and getView all index into this list.
         */
        List<Res1.Item> mData;

        public MyAdapter(Context context, List<Res1.Item> data) {
            this.mcontext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public int getCount() {
            // Row count is the size of the list passed in.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 我们需要重写定制布局方法，此过程是固定的，大体是一个高速缓存处理
            ViewHolder viewHolder;
            // Rows are recycled: a view is inflated only when none is offered, and its holder is
            // stored in the tag so later binds skip findViewById.
            if (convertView == null) {
                // Inflated with no parent.
                convertView = mInflater.inflate(R.layout.yundan_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // 取出bindnumber
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // 需要绑定的数据以及操作在下面
            final Res1.Item item = mData.get(position);
            // 运单号
            viewHolder.tv1.setText(item.waybillNo);
            // 发货和收货的图标
            viewHolder.iv_one.setBackgroundResource(R.drawable.send);
            // Both icons are set on every bind, the same for every row.
            viewHolder.iv_two.setBackgroundResource(R.drawable.shou);
            // 发货人
            viewHolder.tv2.setText(item.consigner);
            // 这里的这四个控件 没有用到
            viewHolder.four_ll.setVisibility(View.GONE);
            // 收货人信息
            viewHolder.tv3.setText(item.consignee + " " + item.consigneeMobile);
            // tv4, tv6, tv7 and the four_ll block are hidden on every bind, so recycled rows never
            // show them.
            viewHolder.tv4.setVisibility(View.GONE);
            // 最新运单跟踪信息
            viewHolder.tv5.setText(item.lastTrackTime + " " + item.lastTrack);
            // Hidden on every bind.
            viewHolder.tv6.setVisibility(View.GONE);
            viewHolder.tv7.setVisibility(View.GONE);

            // tv8 acts as the link to the full tracking history.
            viewHolder.tv8.setText("查看完整跟踪记录");
            // 3.0以上设置
            if (Build.VERSION.SDK_INT >= 11)
                viewHolder.dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // 点击跳转到运单跟踪页面，传递运单ID和运单编号
            viewHolder.tv8.setOnClickListener(new View.OnClickListener() {
                // A new listener is attached on every bind, so a recycled row always opens the
                // item it currently shows.
                @Override
                public void onClick(View view) {
                    // The listener captures the final item, passing its id and number to jump.
                    jump(item.waybillId, item.waybillNo);
                }
            });
            // Returns the recycled or newly inflated row after binding.
            return convertView;
        }

        /**
         * Holds the child views of one row, looked up once when the row is inflated.
         */
        class ViewHolder {
            public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
            public LinearLayout four_ll;
            public LinearLayout three_ll;
            public View dashline;
            public ImageView iv_one;
            public ImageView iv_two;

            //需要绑定的数据
            ViewHolder(View view) {
                // Ids come from the yundan_list_item layout inflated in getView.
                tv1 = (TextView) view.findViewById(R.id.tv1_orderquery_list);
                tv2 = (TextView) view.findViewById(R.id.tv2_orderquery_list);
                tv3 = (TextView) view.findViewById(R.id.tv3_orderquery_list);
                tv4 = (TextView) view.findViewById(R.id.tv4_orderquery_list);
                tv5 = (TextView) view.findViewById(R.id.tv5_orderquery_list);
                tv6 = (TextView) view.findViewById(R.id.tv6_orderquery_list);
                tv7 = (TextView) view.findViewById(R.id.tv7_orderquery_list);
                tv8 = (TextView) view.findViewById(R.id.tv8_orderquery_list);
                dashline = view.findViewById(R.id.dashline);
                four_ll = (LinearLayout) view.findViewById(R.id.four_ll);
                iv_one = (ImageView) view.findViewById(R.id.iv_one);
                iv_two = (ImageView) view.findViewById(R.id.iv_two);
            }
        }
    }

    @Keep
    public static class Res1 extends Res {
        /**
         * Waybill rows handed straight to MyAdapter.
         */
        public List<Item> data;
        /**
         * Total count at response level, read as an int; Item has a String field with the same
         * name.
         */
        public int totalWaybillCounts;

        @Keep
        public static class Item {
            public String waybillId;            //运单编号ID
            public String waybillNo;            //运单号
            public String totalGoodsQuantity;   //托运货物数 即 货物件数
            public String firstTrack;           //最早里程碑
            public String lastTrack;            //最新里程碑
            public String lastTrackTime;        //最新跟踪时间
            public String totalWaybillCounts;   //运单总数
            public String companyName;          //承运商名
            public String consigner;            //发货人
            public String consignerMobile;      //发货人电话
            public String consignee;            //收货人
            public String consigneeMobile;      //收货人电话
        }
    }
}
