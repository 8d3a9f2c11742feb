/*
 * An abstract list screen that shows the user's saved order addresses and lets them pick, edit or
 * delete one. It loads the list through the getUsedAddress API, keyed by the stored mobile number.
 * Subclasses supply the title, the edit screen and the response type that chooses which address
 * list to show. The right button switches between picking and editing. In picking mode, tapping a
 * row returns it as JSON under EXTRA. In editing mode, each row shows edit and delete icons.
 * Returning from the edit screen, or a successful delete, resets or reloads the list through
 * pullToRefresh.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Add;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.api.order.DelUsedAddress;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.ViewUtils;

/**
 * @类描述：下单页的地址管理父类，子类有发货人地址管理，收货人地址管理
 */
public abstract class DeliveryPickPeople extends ActivityWithTitleAndList<UsedAddress> {
    /**
     * Intent extra a caller may set with the required city; when it is present, onItemClick
     * rejects addresses from other cities.
     */
    public static final String CITY = "CITY";
    /**
     * Key for the JSON of the chosen UsedAddress. It is sent back in the pick result and also
     * passed to the edit screen.
     */
    public static final String EXTRA = "EXTRA";
    public static String ADDR_TYPE = "ADDR_TYPE";
    private Button btnRigh;
    /**
     * True means picking mode, with the row edit and delete icons hidden. False means editing
     * mode. The adapter reads this on every getView, so any change must be followed by
     * notifyDataSetChanged.
     */
    private boolean btn_status = true;

    @Override
    protected int getLayout() {
        return R.layout.delivery_pick_people_v35;
    }

    /**
     * @描述 设置填写地址页面意图
     */
    protected Intent setIntent() {
        // The base class has no edit screen. The edit icon's click handler uses the Intent
        // returned here, so each subclass that enables editing returns its own edit Activity.
        return null;
    }

    /**
     * @描述 设置接口
     */
    @Override
    protected String api() {
        return "order/api/order/getUsedAddress";
    }

    @Override
    protected boolean showToTopBtn() {
        return false;
    }

    /**
     * @描述 设置空数据页
     */
    @Override
    protected View getEmptyView() {
        ((ImageView) findViewById(R.id.img_null)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.empty_text)).setText("正在加载");
        return super.getEmptyView();
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((ImageView) findViewById(R.id.img_null)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.empty_text)).setText("");
    }

    @Override
    protected void setEmptyViewOnFail() {
        super.setEmptyViewOnFail();
        ((ImageView) findViewById(R.id.img_null)).setVisibility(View.VISIBLE);
    }

    /**
     * @描述 设置请求参数
     */
    @Override
    protected Object params() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        // The server looks up saved addresses by the phone number stored under APP_MOBILE, so an
        // empty list can mean no number is stored.
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        return req;
    }

    /**
     * @描述 查看控件
     */
    @Override
    protected void findViews() {
        super.findViews();
        // The title bar's shared right button is reused as the edit/cancel toggle. The layout
        // tweaks align its text to the right edge with 25px of padding.
        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        btnRigh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0, 0, 25, 0);
        hideDivider();
    }

    /**
     * @描述 显示右边按钮
     */
    @Override
    protected void showBtnRight() {
        super.showBtnRight();
    }

    /**
     * @描述 右边按钮文字
     */
    @Override
    protected String getBtnRightText() {
        return "编辑";
    }

    /**
     * @描述 右边按钮
     */
    @Override
    protected void onBtnRightClick(View view) {
        // Each tap flips the mode and the label. For example, in picking mode (true) the label
        // becomes "取消" and the mode becomes false. Refreshing the adapter then shows the edit and
        // delete icons on every row.
        if (!btn_status) {
            btn_status = true;
            btnRigh.setText("编辑");
        } else {
            btn_status = false;
            btnRigh.setText("取消");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * @描述 注解框架
     */
    @Override
    protected void setup() {
        super.setup();
        // Injects the xUtils-annotated views after the base setup has set the content view.
        // showBtnRight then uses the text from getBtnRightText.
        ViewUtils.inject(this);
        showBtnRight();
    }

    /**
     * @描述 页面结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1001 comes from the row edit icon. The resultCode is not checked, so even a
            // cancelled edit returns the screen to picking mode and reloads the list from the
            // server.
            case 1001:
                btn_status = true;
                btnRigh.setText("编辑");
                adapter.notifyDataSetChanged();
                pullToRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * @描述 创建列表适配器返回到父类
     */
    @Override
    protected MyAdapter<UsedAddress> newAdapter() {
        return new MyAdapter<>(this);
    }

    /**
     * @描述 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the row through the parent, not by indexing data, so the position is mapped the
        // way the list view maps it.
        final UsedAddress item = (UsedAddress) parent.getItemAtPosition(position);
        String s = "";
        if (TextUtils.isEmpty(getIntent().getStringExtra(CITY))) {
            s = "";
        } else {
            s = getIntent().getStringExtra(CITY);
        }
        // When a city is given, "市" is stripped and a substring match is done. For example, CITY
        // "杭州市" becomes "杭州", which "杭州市" contains, so the row is accepted; any other city shows a
        // toast and keeps the screen open.
        if (!s.equals("")) {
            if (!item.getCity().contains(s.replace("市", ""))) {
                Toast.makeText(DeliveryPickPeople.this, "您选的地址与发货城市不匹配，请输入正确的地址", Toast.LENGTH_SHORT).show();
                return;
            } else {
                String json = JSON.toJSONString(item);
                Intent i = new Intent();
                i.putExtra(DeliveryPickPeople.EXTRA, json);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        } else {
            // With no city constraint, any row is returned as its JSON under EXTRA with RESULT_OK,
            // and the screen closes.
            String json = JSON.toJSONString(item);
            Intent i = new Intent();
            i.putExtra(DeliveryPickPeople.EXTRA, json);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

    /**
     * @描述 接口：删除收货人地址
     */
    private void Del_Addr(Integer id) {
        // Sends a delete request for the given id. Unlike the adapter's delete button, its success
        // callback does not reload the list.
        DelUsedAddress.Request req = new DelUsedAddress.Request();
        req.setId(id);
        ApiCaller.call(this, "order/api/order/delUsedAddress", req, true, false, new ApiCaller.AHandler(this, DefaultAddress_Add.ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
            }
        });
    }

    /**
     * @描述 创建适配器集合
     */
    protected class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {
        /**
         * Caches the row's child views in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView tv_addr;
            public TextView tv_name;
            public TextView tv_mobile;
            public LinearLayout dashLine;
            public ImageView img_bianji;
            public ImageView img_shanchu;
            public View shuxian;

            ViewHolder(View view) {
                tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
                dashLine = (LinearLayout) view.findViewById(R.id.dashLine);
                img_bianji = (ImageView) view.findViewById(R.id.img_bianji);
                img_shanchu = (ImageView) view.findViewById(R.id.img_shanchu);
                shuxian = view.findViewById(R.id.shuxian);
            }
        }

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row must be inflated and tagged. Otherwise the holder
            // saved on the recycled row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.delivery_people_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hides the dashed separator only under the last row. With 3 addresses, rows 0 and 1
            // show it and row 2 does not.
            final int lastPosition = getCount() - 1;
            final UsedAddress item = data.get(position);

            if (position == lastPosition) {
                holder.dashLine.setVisibility(View.GONE);
            } else
                holder.dashLine.setVisibility(View.VISIBLE);
            if (btn_status) {
                holder.img_bianji.setVisibility(View.GONE);
                holder.img_shanchu.setVisibility(View.GONE);
                holder.shuxian.setVisibility(View.GONE);
            } else {
                holder.img_bianji.setVisibility(View.VISIBLE);
                holder.img_shanchu.setVisibility(View.VISIBLE);
                holder.shuxian.setVisibility(View.VISIBLE);
            }
            // Builds the display address from four parts joined by single spaces, in the order
            // province, city, area, other.
            holder.tv_addr.setText(item.getProvince() + " " + item.getCity() + " " + item.getArea() + " " + item.getOther());
            holder.tv_name.setText(item.getName());
            holder.tv_mobile.setText(item.getTel());
            // Listeners are rebuilt on every bind, so a recycled row always acts on the item it
            // currently shows.
            holder.img_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String json = JSON.toJSONString(item);
                    // Opens the subclass's edit screen with the row's JSON. Request code 1001 is
                    // what onActivityResult checks to reset the mode and reload.
                    Intent i = setIntent();
                    i.putExtra(EXTRA, json);
                    startActivityForResult(i, 1001);
                }
            });
            holder.img_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first; "取消" only closes the dialog.
                    DialogTitleContentButton2 dialog = new DialogTitleContentButton2(
                            DeliveryPickPeople.this).setBtnLeftText("取消").setBtnRightText("确认").setContent("是否要删除该联系人").setContentGravity(Gravity.CENTER);
                    dialog.setBtnLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setBtnRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DelUsedAddress.Request req = new DelUsedAddress.Request();
                            req.setId(item.getId());
                            // Deletes by the row's server id. On success, pullToRefresh reloads
                            // the list from the server instead of removing the row locally.
                            ApiCaller.call(DeliveryPickPeople.this, "order/api/order/delUsedAddress", req, true, false, new ApiCaller.AHandler(DeliveryPickPeople.this, DefaultAddress_Add.ResponseExt.class, false, null, null) {
                                @Override
                                protected void onOk(Object data) {
                                    super.onOk(data);
                                    DeliveryPickPeople.this.pullToRefresh();
                                }
                            });
                            // The dialog closes as soon as the request is sent, before any
                            // response arrives.
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            return convertView;
        }
    }
}
