/*
 * Abstract list screen for picking a frequently used contact address. The base list loads entries
 * from the getUsedAddress API for the current user's mobile, and MyAdapter renders each
 * UsedAddress row. Tapping a row either rejects it with a toast or returns it to the caller as
 * JSON under EXTRA with RESULT_OK. It is rejected only when the caller passed a CITY and the row's
 * city does not match it.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.ViewUtils;

// 选择常用联系人（抽象类）
public abstract class PickPeople extends ActivityWithTitleAndList<UsedAddress> {
    protected static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress>{
        public MyAdapter(Context ctx) {
            super(ctx);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows that are recycled keep their ViewHolder in the view tag, so findViewById runs
            // only once per inflated row.
            ViewHolder holder = null;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.people_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            UsedAddress item = data.get(position);
            // The address parts are joined with single spaces.
            holder.tv_addr.setText(item.getProvince() + " " + item.getCity() + " " + item.getArea() + " " + item.getOther());
            holder.tv_name.setText(item.getName());
            holder.tv_mobile.setText(item.getTel());
            return convertView;
        }
        private static class ViewHolder{
            public TextView tv_addr; // 地址
            public TextView tv_name; // 人名
            public TextView tv_mobile; // 电话
            ViewHolder(View view){
                tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
            }
        }
    }
    // ========= 重写特定方法
    @Override
    protected int getLayout() {
        return R.layout.pick_people_v35;
    }
    @Override
    protected String api() {
        return "order/api/order/getUsedAddress";
    }
    @Override
    protected Object params() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        // The request is scoped to the logged-in user's mobile number stored in mgr.
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        return req;
    }
    @Override
    protected void findViews() {
        super.findViews();
        hideDivider();
    }
    @Override
    protected void setup() {
        super.setup();
        // Injection runs after super.setup.
        ViewUtils.inject(this);
        
        showBtnRight();
    }
    @Override
    protected PickPeople.MyAdapter<UsedAddress> newAdapter(){
        return new MyAdapter<UsedAddress>(this);
    }
    
    // 一旦选择，返回
    public static final String EXTRA = "EXTRA";
    /**
     * Key for an optional city extra; when present, the picked address must be in that city.
     */
    public static final String CITY = "CITY";
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UsedAddress item = (UsedAddress) parent.getItemAtPosition(position);
        
        // 如果在填写发货人的时候传入了当前选择的城市，那么选择的联系人地址需要与该城市关联
        String s = TextUtils.isEmpty(getIntent().getStringExtra(CITY)) ? "" : getIntent().getStringExtra(CITY);
        // The 市 suffix is stripped before the substring test. For example, CITY "杭州市" becomes
        // "杭州": a row in "杭州市" is accepted, while a row in "宁波市" shows the toast and the screen
        // stays open.
        if(!s.equals("") && !item.getCity().contains(s.replace("市", ""))){
            Toast.makeText(PickPeople.this, "您选的地址与发货城市不匹配，请输入正确的地址", Toast.LENGTH_SHORT).show();
        }else{
        	// The chosen item is returned as JSON, so the caller must parse it back into a
        	// UsedAddress.
        	String json = JSON.toJSONString(item);
            Intent i = new Intent();
            i.putExtra(EXTRA, json);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
