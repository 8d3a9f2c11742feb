/*
 * Lets the user cancel the order passed in the launching intent by picking one reason from a fixed
 * list and adding an optional remark. onCreate binds the views, builds one unselected Item per
 * reason string, and shows them through MyAdapter. Tapping a row marks it as the only chosen item
 * and copies its string into choosed. The submit button calls callNet, which sends a
 * CancelOrder.Request through ApiCaller; on success the screen returns RESULT_OK and finishes, and
 * on error it shows a failure toast. cases, lists and the adapter's data share indexes, so they
 * must keep the same length and order.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.textview.TextViewWithShape;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.order.model.appModel.CancelOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.cancelorder_v4)
public class CancelOrder_V4 extends RootActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    public static final int QUXIAODINGDAN = 1001;
    @ViewInject(R.id.back_iv)
    private ImageView back;
    @ViewInject(R.id.lv_cancel)
    private ListView lv_cancel;
    private MyAdapter adapter;
    /**
     * These strings become the list rows in this order, and onItemClick reads cases[i] with the
     * row index, so changing this array changes the rows and the submitted reason together.
     */
    private String[] cases = {"超时未受理", "价格不符", "取货不及时", "自己原因不想发货", "已找到其他物流公司发货", "协商后取消订单", "其他原因"};
    private List<Item> lists;
    @ViewInject(R.id.et_detail)
    private EditText et_detail;
    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.tv_submit)
    private TextViewWithShape tv_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ContentView layout and every @ViewInject field. It must run before initData
        // and initLinear, because initLinear calls methods on title, tv_submit and lv_cancel.
        ViewUtils.inject(this);
        initData();
        initLinear();
        // The adapter is built after initData and keeps the same list object, so the choosed flags
        // that setPositionChoose changes are the ones onItemClick later checks through lists.
        adapter = new MyAdapter(lists, this);
        lv_cancel.setAdapter(adapter);
    }

    private void initLinear() {
        title.setText("取消订单");
        // Submitting goes only through this click callback; callNet does its own check that a
        // reason was chosen.
        tv_submit.setClick(new TextViewWithShape.Click() {
            @Override
            public void click() {
                callNet();
            }
        });
        lv_cancel.setOnItemClickListener(this);
    }

    /**
     * Holds the text of the selected reason. It stays empty until a row is tapped, and callNet
     * stops with a toast while it is empty.
     */
    String choosed="";
    private void callNet() {
        // If the intent has no OrderDetail extra, the submit click does nothing and shows no
        // message.
        if (this.getIntent().hasExtra("OrderDetail")) {
            if (TextUtils.isEmpty(choosed)){
                showNormalToast("请选择取消原因");
                return;
            }


            final AccountMgr account = new AccountMgr(this);
            // The extra must have been put as a MyOrderModel.MyOrderVo; any other Serializable
            // type fails this cast.
            MyOrderModel.MyOrderVo myOrderVo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("OrderDetail");
            CancelOrder.Request request = new CancelOrder.Request();
            request.setOrderNo(myOrderVo.getOrderNo());
            // The cancel time is the device clock in epoch milliseconds, sent as decimal text.
            request.setCancelTime(""+System.currentTimeMillis());
            request.setOrderId(myOrderVo.getOrderId());
            request.setOrderType(myOrderVo.getOrderType());
            request.setReason(choosed);
            // The remark is trimmed and may be empty; only the reason is required.
            request.setRemark(et_detail.getText().toString().trim());
            request.setUserId(account.getEmployeeIdOrUserId());
            request.setUserName(account.getEmployeeNameOrUserName());
            // ResponseExt is given as the response type, and its getData exposes body, which is
            // why onOk can cast its data to CancelOrder.Response.
            ApiCaller.call(this, "order/api/cancel/cancelOrder", request, true, true,
                    new ApiCaller.AHandler(this, ResponseExt.class, false,null,null){
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            CancelOrder.Response cancelBody = (CancelOrder.Response) data;
                            showNormalToast("取消成功");
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the cancel succeeded; finish then closes the screen.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void onErr(ResponseHeader head) {
                            super.onErr(head);
                            showNormalToast("取消失败");
                        }
                    });
        }
    }

    @Override
    @OnClick({R.id.back_iv})
    public void onClick(View view) {
        // Only the back icon is handled; any other id falls through without effect.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }


    private void initData() {
        lists = new ArrayList<>();
        // Builds one Item per reason in the same order, all unselected, so no reason is
        // preselected.
        for (int i = 0; i < cases.length; i++) {
            Item item = new Item(cases[i], false);
            lists.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //设置不可重复选择
        if(!lists.get(i).choosed){
            // A tap on the row that is already chosen is ignored. Any other row becomes the only
            // chosen one. For example, tapping row 2 and then row 5 clears row 2, flags row 5 and
            // sets choosed to cases[5].
            adapter.setPositionChoose(i);
            adapter.notifyDataSetChanged();
            choosed=cases[i];
        }
    }


    class MyAdapter extends BaseAdapter {
        private List<Item> data;
        private Context ctx;

        public MyAdapter(List<Item> data, Context ctx) {
            this.data = data;
            this.ctx = ctx;
        }

        /**
         * Sets the flag on the item at position and clears it on all others. An index outside the
         * list clears every item.
         */
        public void setPositionChoose(int position){
            for (int i=0;i<data.size();i++){
                if (i==position){
                    data.get(i).choosed=true;
                }else{
                    data.get(i).choosed=false;
                }
            }
        }

        @Override
        public int getCount() {
            return data.size() == 0 ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHold viewHold=null;
            // Rows are recycled through the ViewHold stored as the tag. Both branches below set
            // visibility and text color, so a reused row never keeps an earlier row's selected
            // look.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.cancelorder_item, null);
                viewHold=new ViewHold(convertView);
                convertView.setTag(viewHold);
            }else{
                viewHold=(ViewHold)convertView.getTag();
            }
            Item item=data.get(position);
            viewHold.tv_statuName.setText(item.statuName);
            if (item.choosed){
                viewHold.iv_choose.setVisibility(View.VISIBLE);
                viewHold.tv_statuName.setTextColor(getResources().getColor(R.color.color0));
            }else{
                viewHold.iv_choose.setVisibility(View.GONE);
                viewHold.tv_statuName.setTextColor(getResources().getColor(R.color.color1));
            }
            return convertView;
        }
    }

    /**
     * Caches the two child views of a row so getView does not call findViewById each time a row is
     * reused.
     */
    static class ViewHold {
        TextView tv_statuName;
        ImageView iv_choose;

        public ViewHold(View view) {
            tv_statuName = (TextView) view.findViewById(R.id.tv_statuName);
            iv_choose = (ImageView) view.findViewById(R.id.iv_choosed);
        }
    }

    /**
     * Holds the state of one row. The outer class reads and writes its private fields directly,
     * which Java allows for nested classes.
     */
    static class Item {
        private String statuName;
        private boolean choosed;

        public Item(String statuName, boolean choosed) {
            this.statuName = statuName;
            this.choosed = choosed;
        }

    }


    /**
     * 取消订单
     */
    public static class ResponseExt extends BaseResponse {
        /**
         * Filled when the response is parsed; getData returns it as the payload.
         */
        public CancelOrder.Response body;
        @Override
        public Object getData() {
            return body;
        }
    }
}
