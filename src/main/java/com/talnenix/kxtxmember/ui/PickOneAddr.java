package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Picks one entry of the user's address book, loaded the way AddrBookFrag loads it. The subclass
 * chooses the list (consigners or consignees), the title and the screen that adds a new entry;
 * after an addition (request code 1) the book reloads. The picked entry goes back as JSON of
 * AddrBookFrag.Res1.Item in the "arg" extra with RESULT_OK.
 */
public abstract class PickOneAddr extends RootActivity {

    protected TextView title;
    private final List<AddrBookFrag.Res1.Item> items = new ArrayList<AddrBookFrag.Res1.Item>();
    private ArrayAdapter<AddrBookFrag.Res1.Item> adapter;
    private AccountMgr mgr;

    /**
     * 0 picks a sender, 1 a receiver.
     */
    protected abstract int getType();

    protected abstract List<AddrBookFrag.Res1.Item> getListData(AddrBookFrag.Res1 res);

    /**
     * Opens the screen that adds an entry, for result with request code 1.
     */
    protected abstract void jump();

    protected abstract void setTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_one_addr);
        mgr = new AccountMgr(this);
        title = (TextView) findViewById(R.id.title);
        setTitle();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
        ListView lv = (ListView) findViewById(R.id.list);
        TextView empty = (TextView) findViewById(R.id.tv_empty);
        empty.setText(getType() == 1 ? "暂无收货人" : "暂无发货人");
        lv.setEmptyView(empty);
        adapter = new ArrayAdapter<AddrBookFrag.Res1.Item>(this, R.layout.item_pick_one_addr, R.id.tv_name, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                AddrBookFrag.Res1.Item item = getItem(position);
                ((TextView) v.findViewById(R.id.tv_name)).setText(item.name);
                ((TextView) v.findViewById(R.id.tv_phone)).setText(item.phone);
                ((TextView) v.findViewById(R.id.tv_addr)).setText(
                        (item.area == null ? "" : item.area) + (item.detailAddress == null ? "" : item.detailAddress));
                return v;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra("arg", JSON.toJSONString(items.get(position)));
                setResult(RESULT_OK, i);
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        String url = new HttpConstant().getAppSvrAddr() + "/addressBook/seachAddressBook";
        JSONObject jo = new JSONObject();
        jo.put("phoneId", mgr.getVal(UniqueKey.APP_MOBILE));
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            return;
        }
        new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    AddrBookFrag.Res1 r = JSON.parseObject(EncryptionUtil.descrypt(new String(bytes)), AddrBookFrag.Res1.class);
                    items.clear();
                    if (r.ok() && getListData(r) != null) {
                        items.addAll(getListData(r));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    showNormalToast("网络请求失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showNormalToast("网络请求失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
