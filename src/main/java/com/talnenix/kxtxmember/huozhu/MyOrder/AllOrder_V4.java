/*
 * Shows one tab of the shipper's order list as a paged ListView and turns each row's
 * server-supplied buttons into actions. onCreate reads the tab number from the fragment arguments.
 * params() turns that number into the list request, and for tab 0 it also copies the filters held
 * by the parent MyOrder_V4. The parsed rows feed MyAdapter, which binds each MyOrderVo to a
 * recycled row and maps up to three Buttons, by their key, onto click listeners. Those listeners
 * open dialogs or other screens with the order attached, or call server APIs; several of these
 * calls reload the list through pullToRefresh() on success. Tapping a row opens a detail screen
 * chosen by the order type.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.huozhu.CommentDetail;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.huozhu.OrderComment;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.Comment_V4;
import com.talnenix.kxtxmember.ui.openplatform.PayCostActivity;
import com.talnenix.kxtxmember.ui.openplatform.PlaceOrderActivity;
import com.talnenix.kxtxmember.ui.openplatform.ProductListActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.ui.pay.BillActivity;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.gp.model.appModel.CancelGpOrder;
import com.talnenix.order.gp.model.appModel.RefuseSupplementGpOrder;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OneMoreOrder;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.tms.vo.LogisticstrackingBean;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AllOrder_V4 extends FragWithList<MyOrderModel.MyOrderVo> {
    /**
     * One request object is kept for the fragment's whole life and refilled by params() before
     * every page load, so any field params() does not set again keeps its previous value.
     */
    private MyOrderModel.Request req = new MyOrderModel.Request();
    /**
     * Tab number taken from the "MYORDER_TYPE" argument; params() maps it to the state filter, and
     * the value 0 switches to the parent fragment's filters.
     */
    int myorder_type;
    /**
     * Intent extra key under which the abnormal-detail, cancel and upload-abnormal screens receive
     * the whole MyOrderVo.
     */
    public static final String ORDERDETAIL="OrderDetail";

    /**
     * getArguments() must be non-null here, so the fragment has to be created with an arguments
     * Bundle; if the bundle has no "MYORDER_TYPE" entry, Bundle.getInt returns 0 and the fragment
     * behaves as tab 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myorder_type=getArguments().getInt("MYORDER_TYPE");
        Log.d("shanghai", myorder_type+"onCreate");
    }

    /**
     * Returns the row adapter below, which FragWithList fills with the MyOrderVo rows parsed from
     * each page.
     */
    @Override
    protected FragWithList.MyAdapter<MyOrderModel.MyOrderVo> newAdapter() {
        return new MyAdapter<MyOrderModel.MyOrderVo>(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_base_myorder;
    }
    /**
     * Turns on page-by-page loading in FragWithList; params() asks for each page with
     * nextPageIndex() and a page size of 10.
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Runs after the base class has built the view. lv is therefore already inflated, and its
     * divider can be removed because each row's layout draws its own separation.
     */
    @Override
    public void onCreateViewAfter() {
        super.onCreateViewAfter();
        lv.setDivider(null);
        lv.setDividerHeight(0);
        // These fragment drawables are loaded here, but the adapter declares its own fields with
        // the same names, and those are the ones the row buttons use.
        btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);
    }
    /**
     * Loads a drawable resource and sets its bounds to its minimum width and height, so it has a
     * size before any view lays it out.
     */
    @Nullable
    private Drawable getDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }
    private Drawable btnYellow;
    private Drawable btnBlack;
    private Drawable shang;
    private Drawable xia;

    /**
     * FragWithList parses the list response into this class; its body must implement IObjWithList
     * so the base class can pull the rows out of it.
     */
    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    /**
     * Response wrapper for the judgeProductExist call made by the reorder button; getData hands
     * the OneMoreOrder.Response body to the handler's onOk.
     */
    public static class ResponseExt2 extends BaseResponse {
        public OneMoreOrder.Response body;
        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * Response wrapper for the order list; header carries the result code, and getData returns the
     * body that holds the page of rows.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        /**
         * Adds IObjWithList to the model's response type without changing its fields, so the
         * generic list fragment can read MyOrderVo rows from it.
         */
        public class Body extends MyOrderModel.Response implements IObjWithList<MyOrderModel.MyOrderVo> {}
        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Relative path of the order list endpoint; the base class posts the object from params() to
     * it.
     */
    @Override
    protected String api() {
        return "order/api/order/getMyOrderBoutIque";
    }

    /**
     * Called once per page load to fill the shared request. The page number comes from the base
     * class, and the page size is fixed at 10.
     */
    @Override
    protected Object params() {
        req.setPageNum("" + nextPageIndex());
        req.setPageSize("10");

        // Fixed tabs: 3 sends state "4", 2 sends "3", and 1 sends "2". For tab 0 the state is set
        // further down, and any other tab number leaves whatever state the request already held.
        if(myorder_type==3)
        {
            req.setState("4");
        }else if(myorder_type==2){
            req.setState("3");
        }else if(myorder_type==1) {
            req.setState("2");
        }
        // The task type and the date range are blanked on every call so that only tab 0 sends
        // them, filled from the parent fragment just below.
        req.setTaskType("");
        req.setStartTime("");
        req.setEndTime("");
        //接受tab0的rg选中的变量
       if(myorder_type==0) {
            // Tab 0 must be hosted as a child of MyOrder_V4, or this cast throws
            // ClassCastException. Its all, taskType, FromDate and ToDate fields are read at load
            // time, so changing them and reloading applies new filters.
            req.setState("" + ((MyOrder_V4)getParentFragment()).all);
            req.setTaskType(""+((MyOrder_V4)getParentFragment()).taskType);
           req.setStartTime(((MyOrder_V4)getParentFragment()).FromDate);
           req.setEndTime(((MyOrder_V4)getParentFragment()).ToDate);
        }

        return req;
    }

    /**
     * Picks the detail screen from the order type: "3" and "1" open OrderDetail_Lindan_V4, "5"
     * opens OrderDetail_Gongpei_V4, "2" opens OrderDetail_Yundan_V4, and every other value, null
     * included, falls through to OrderDetail_Kaifa_V4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        MyOrderModel.MyOrderVo vo = (MyOrderModel.MyOrderVo) parent.getItemAtPosition(position);
        Intent intent=new Intent();
        if("3".equals(vo.getOrderType())||"1".equals(vo.getOrderType()))
        {
            intent.setClass(getActivity(),OrderDetail_Lindan_V4.class);
        }else if("5".equals(vo.getOrderType()))
        {
            intent.setClass(getActivity(),OrderDetail_Gongpei_V4.class);
        }else if("2".equals(vo.getOrderType()))
        {
            intent.setClass(getActivity(),OrderDetail_Yundan_V4.class);
        }else {
            intent.setClass(getActivity(),OrderDetail_Kaifa_V4.class);
        }
        // The tapped row's MyOrderVo is passed whole under "orderdetail", so the detail screens
        // read it from the intent and make no new list request.
        intent.putExtra("orderdetail",vo);
        startActivity(intent);
    }

    /**
     * Binds MyOrderVo rows to the myorder_item layout and owns every row action. The click classes
     * read the adapter's context and mgr, and the rating lookup stores its results in the adapter
     * fields below, so those fields are shared by every row.
     */
    private class MyAdapter<T>  extends FragWithList.MyAdapter<MyOrderModel.MyOrderVo> {
        /**
         * Outcome of the last rating lookup; it starts at COMMENT_SUBMIT and is overwritten each
         * time checkRateStatusAndStartActivity gets a response.
         */
        private int COMMENT_STATUS = 1;
        private static final int COMMENT_SUBMIT = 1;
        private static final int COMMENT_UPDATE = 2;
        private static final int COMMENT_DETAIL = 3;
        /**
         * Filled by the rating-history response. The scalar fields after it keep the values of the
         * last record in that list, and they persist between lookups.
         */
        private ArrayList<EvaluationRecordsResponse> comment_list;
        private String rateTime;
        private String resultMsg;
        /**
         * Seconds from the last record's task time to the time of the response; it is compared
         * with 432000 seconds, that is five days, to choose between editing a rating and only
         * viewing it.
         */
        private float space;
        private int resultLevel;
        private String flowId;
        /**
         * Supplies the id of the logged-in organisation or user, which is sent as the rater id and
         * as the signer id in the requests below.
         */
        private AccountMgr mgr;
        public MyAdapter(FragWithList frag) {
            super(frag);
            mgr = new AccountMgr(context);
        }
        /**
         * These adapter fields shadow the fragment's drawables of the same names and are the ones
         * which3BtnVisibility uses. Field initializers run after super(frag) returns, so context
         * must already be usable by then. Each button gets its own copy of one of them as its
         * background.
         */
        private Drawable btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
        private Drawable btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);

        /**
         * Same bounds setup as the fragment's helper, but it reads resources through the adapter's
         * context so it can run from the field initializers.
         */
        private Drawable getDrawable(int id) {
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            return drawable;
        }
        /**
         * Reports three view types to the ListView, but getView always inflates the same
         * myorder_item layout.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }
        /**
         * Binds one row. Rows are recycled, so every view whose state depends on the item is set
         * again here, including visibility, text, color and listeners, or it would keep the
         * previous row's values.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyOrderModel.MyOrderVo item = data.get(position);
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse, and its ViewHolder is
            // kept in the tag so that later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myorder_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The exception label is shown only when the item says so; its click listener, set
            // further down, opens AbnormalDetail_V4 with the whole order.
            holder.tv_exception.setVisibility(item.exceptionIsVisibity()?View.VISIBLE:View.GONE);
            // The refund label needs all three conditions: a refund amount above zero, order type
            // "7", and settleType not equal to "3". For example, a refund of 20 on a type "7"
            // order with settleType "1" shows it.
            holder.tv_tuiqian.setVisibility(item.tuiKuanCount()>0 && "7".equals(item.getOrderType())&&!"3".equals(item.settleType)?View.VISIBLE:View.GONE);
            // The listener is set on every bind, even when the label is hidden, so it always
            // refers to the item currently shown in this row.
            holder.tv_tuiqian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTitleContentButton2 dialog=new DialogTitleContentButton2(context);
                    dialog.setContent("订单："+item.getOrderNo()+"\n退款"+item.tuiKuanCount()+"元");
                    dialog.setContentTextSize(17);
                    dialog.setContentGravity(Gravity.CENTER);
                    dialog.setBtnLeftColor(R.color.color10);
                    dialog.setBtnLeftText("取消");
                    dialog.setBtnRightColor(R.color.color10);
                    dialog.setBtnRightText("查看账单");
                    dialog.setBtnLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The right button closes the dialog before it opens BillActivity, so the
                    // dialog is not left showing behind the new screen.
                    dialog.setBtnRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(context,BillActivity.class));
                        }
                    });
                    dialog.show();
                }
            });
            holder.tv_companyname.setText(item.getComOrPersonName());
            holder.tv_statu.setText(item.getStatus());
            // The status text uses color0 when the item flags it as main-colored and color88
            // otherwise.
            holder.tv_statu.setTextColor(item.isMainColor()?
                    context.getResources().getColor(R.color.color0):
                    context.getResources().getColor(R.color.color88));
            // Chooses the left icon from the task type.
            setIconType(holder, item.getTaskType());
            holder.tv_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,AbnormalDetail_V4.class).putExtra(ORDERDETAIL,item));
                }
            });
            holder.tv_city.setText(item.getFromCity());
            // Empty origin and destination areas are hidden rather than shown blank, so the city
            // text stands alone.
            if(!TextUtils.isEmpty(item.getFromArea()))
            {
                holder.tv_area.setVisibility(View.VISIBLE);
                holder.tv_area.setText(item.getFromArea());
            }
            else {
                holder.tv_area.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.getToArea()))
            {
                holder.tv_to_area.setVisibility(View.VISIBLE);
                holder.tv_to_area.setText(item.getToArea());
            }
            else {
                holder.tv_to_area.setVisibility(View.GONE);
            }

            holder.tv_to_city.setText(item.getToCity());
            holder.tv_info.setText(item.getHuoWuInfo());
            holder.tv_timecount.setText(item.getCountTime());
            // An empty or null pay amount is shown as zero. Any other text must parse as a double,
            // or Double.parseDouble throws NumberFormatException.
            String price = item.getPayNum();
            if(TextUtils.isEmpty(price))
            {
                price="0.00";
            }
            //保留两位小数，整数部分放大显示
            price="￥"+new DecimalFormat("#0.00").format(Double.parseDouble(price));
            SpannableString spannableString=new SpannableString(price);
            // The span runs from index 1, just after the currency sign, to length-3, just before
            // the point and two decimals. For "￥12.50" that is indexes 1 to 3, so "12" is drawn at
            // 1.5 times the size and ".50" stays normal.
            spannableString.setSpan(new RelativeSizeSpan(1.5f),1,price.length()-3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_pay_zhengshu.setText(spannableString);
            // The server decides which action buttons a row gets. Their order fixes the slots: the
            // first goes to tv_submitshouhuo, the second to tv_track, and the third to tv_topay.
            List<Buttons> btns = item.getBtns();
            if(btns.size()>0)
            {
                // Text, background and listeners are set first; the visibility block below then
                // hides the slots with no button, so values left over from a recycled row stay
                // only on hidden views.
                which3BtnVisibility(btns, holder,item);
            }
            // With one button only the first slot is visible, with two the first two, and with
            // three all three. The container and the separator line are hidden when the row has no
            // buttons at all.
            if(btns.size()>0){
                holder.tv_line.setVisibility(View.VISIBLE);
                if(btns.size()==1)
                {
                    holder.tv_track.setVisibility(View.GONE);
                    holder.tv_topay.setVisibility(View.GONE);
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);

                }else if(btns.size()==2){

                    holder.tv_topay.setVisibility(View.GONE);
                    holder.tv_track.setVisibility(View.VISIBLE);
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                }else if(btns.size()==3)
                {
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                    holder.tv_track.setVisibility(View.VISIBLE);
                    holder.tv_topay.setVisibility(View.VISIBLE);
                }
                holder.ll_contain.setVisibility(View.VISIBLE);
            }else {
                holder.ll_contain.setVisibility(View.GONE);
                holder.tv_line.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * 按钮key：1.支付 2.物流跟踪 3.确认收货 4.补款 5.取消订单 6.评价 7.评价详情
         * 8.再次下单 9.上报异常 10.提货 11.作废
         * */
        private void which3BtnVisibility(List<Buttons> btns,ViewHolder holder,MyOrderModel.MyOrderVo item) {
            // isEmp equal to "1" marks a highlighted button, which gets color0 text on the yellow
            // background; any other value gets color2 text on the black one.
            int color0 = context.getResources().getColor(R.color.color0);
            int color2 = context.getResources().getColor(R.color.color2);
            // Only indexes 0 to 2 have a slot. A fourth button still has its key matched below,
            // but setBtnClick ignores its index, so it has no effect.
            for (int i = 0; i <btns.size(); i++) {
                Buttons b = btns.get(i);
                if(i==0)
                {
                    holder.tv_submitshouhuo.setText(b.value);
                    holder.tv_submitshouhuo.setTextColor("1".equals(b.isEmp)?color0:color2);
                    // newDrawable() builds a separate drawable from the shared constant state, so
                    // the same drawable object is never set as the background of several views.
                    holder.tv_submitshouhuo.setBackground(("1".equals(b.isEmp)?btnYellow:btnBlack).getConstantState().newDrawable());
                }else if(i==1)
                {
                    holder.tv_track.setText(b.value);
                    holder.tv_track.setTextColor("1".equals(b.isEmp)?color0:color2);
                    holder.tv_track.setBackground(("1".equals(b.isEmp)?btnYellow:btnBlack).getConstantState().newDrawable());
                }else if(i==2){
                    holder.tv_topay.setText(b.value);
                    holder.tv_topay.setTextColor("1".equals(b.isEmp)?color0:color2);
                    holder.tv_topay.setBackground(("1".equals(b.isEmp)?btnYellow:btnBlack).getConstantState().newDrawable());
                }
                // Maps the button key to its action, as listed in the key table above; a key not
                // listed here attaches no listener, so the slot keeps the listener left from
                // earlier binds.
                switch (b.key) {
                    case "1":
                        setBtnClick(i, holder,new ZhiFuClick(item));
                        break;
                    case "2":
                        // The status shown in this row is read from the TextView at bind time and
                        // passed on, so the tracking screen sees the same status text as the list.
                        setBtnClick(i, holder,new WuLiuGenZongClick(item,holder.tv_statu.getText().toString().trim(),context));
                        break;
                    case "3":
                        setBtnClick(i, holder,new QueRenShouHuoCLick(item));
                        break;
                    case "4":
                        setBtnClick(i, holder,new BuKuanClick(item,context));
                        break;
                    case "5":
                        setBtnClick(i, holder,new QuXiaoDingdanClick(item));
                        break;
                    case "6":
                        setBtnClick(i, holder,new PingJiaClick(item,context));
                        break;
                    case "7":
                        setBtnClick(i, holder,new PingJiaXiangQingClick(item,context));
                        break;
                    case "8":
                        setBtnClick(i, holder,new ZaiCiXiaDanClick(item));
                        break;
                    case "9":
                        setBtnClick(i, holder,new ShangBaoYiChangClick(item));
                        break;
                    case "10":
                        setBtnClick(i, holder,new TiHuoClick(item,context));
                        break;
                    case "11":
                        setBtnClick(i, holder,new ZuoFeiClick(item));
                        break;
                }
            }
        }
        /**
         * Opens CancelOrder_V4 with the whole order, the same screen the cancel button uses for
         * order types other than "5".
         */
        public class ZuoFeiClick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo item;
            public ZuoFeiClick(MyOrderModel.MyOrderVo item) {
                this.item = item;
            }
            @Override
            public void onClick(View v) {
                Intent cancelIntent=new Intent(context,CancelOrder_V4.class);
                cancelIntent.putExtra(ORDERDETAIL,item);
                context.startActivity(cancelIntent);
            }
        }
        /**
         * Shows the pickup-code dialog for this row; the code entered there is checked by
         * confirmTihuo.
         */
        public class TiHuoClick implements View.OnClickListener{
            private Context ctx;
            private MyOrderModel.MyOrderVo item;
            public TiHuoClick(MyOrderModel.MyOrderVo item,Context ctx) {
                this.item = item;
                this.ctx=ctx;
            }
            @Override
            public void onClick(View v) {
                showTihuoMaDlg(item,ctx);
            }
        }
        /**
         * Opens UploadAbnormal_V4 with the whole order attached under ORDERDETAIL.
         */
        public class ShangBaoYiChangClick implements View.OnClickListener{

            private MyOrderModel.MyOrderVo item;
            public ShangBaoYiChangClick(MyOrderModel.MyOrderVo item) {
                this.item = item;
            }
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,UploadAbnormal_V4.class).putExtra(ORDERDETAIL,item));
            }
        }
        /**
         * Reorders from an existing order. The click acts only on order type "7"; for any other
         * type it does nothing.
         */
        public class ZaiCiXiaDanClick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo order;

            public ZaiCiXiaDanClick(MyOrderModel.MyOrderVo order)
            {
                this.order=order;
            }
            @Override
            public void onClick(View v) {
                if("7".equals(order.getOrderType()))
                {
                    OneMoreOrder.Request r = new OneMoreOrder.Request();
                    r.productUniqueKeyStr = order.getProductId();
                    // Asks the server whether the order's product still exists, sending the
                    // product id; the handler parses the reply with ResponseExt2.
                    ApiCaller.call(getActivity(), "order/api/order/ldOrder/judgeProductExist", r, true, true, new ApiCaller.AHandler(getActivity(), ResponseExt2.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            // The next-screen data is built from the old order: the consigner
                            // becomes the start address and the consignee the end address, with
                            // their coordinates, weight, volume and cargo.
                            OneMoreOrder.Response r = (OneMoreOrder.Response) data;
                            ProductOriginInfo originInfo = new ProductOriginInfo();
                            UsedAddress startAddress = new UsedAddress();
                            startAddress.setName(order.consignerName);
                            startAddress.setTel(order.getConsignerPhone());
                            startAddress.setProvince(order.getConsignerProvince());
                            startAddress.setCity(order.getConsignerCity());
                            startAddress.setArea(order.getConsignerCounty());
                            startAddress.setOther(order.consignerAddr);
                            startAddress.latitude = order.startLat;
                            startAddress.longitude=order.startLng;
                            originInfo.startAddress = startAddress;
                            UsedAddress endAddress = new UsedAddress();
                            endAddress.setName(order.consigneeName);
                            endAddress.setTel(order.getConsigneePhone());
                            endAddress.setProvince(order.getConsigneeProvince());
                            endAddress.setCity(order.getConsigneeCity());
                            endAddress.setArea(order.getConsigneeCounty());
                            endAddress.setOther(order.consigneeAddr);
                            endAddress.latitude=order.endLat;
                            endAddress.longitude=order.endLng;
                            originInfo.endAddress = endAddress;
                            originInfo.weight = order.getCargoWeight();
                            originInfo.volume = order.getCargoVolume();
                            originInfo.needsPickUpPro = order.isPickup;
                            // Delivery is marked as needed only when deliveryType is exactly 1;
                            // pickup is copied from isPickup as it is.
                            originInfo.needsDeliveryPro = (1 == order.getDeliveryType());
                            // Goods type, wrap type, declared value and remark are deliberately
                            // left null so the user fills them again on the next screen.
                            originInfo.goodsType = null;
                            originInfo.goodsName = order.getCargoName();
                            originInfo.goodsNum = order.getCargoNum();
                            originInfo.wrapType = null;
                            originInfo.declareValue = null;
                            originInfo.remark = null;
                            // If the product is still valid, a Product is rebuilt from the order's
                            // route, provider and hub fields and the order screen opens directly;
                            // otherwise the user is sent to the product list to pick one.
                            if (r.validProduct) {
                                ProductList.Product product = new ProductList.Product();
                                product.productUniqueKey = order.getRouteId();
                                product.productUniqueKeyStr = order.getProductId();
                                product.firstReceiverPointId = null;
                                product.firstReceiverPointName = order.getProviderName();
                                product.firstReceiverCompName = order.getProviderName();
                                product.productProviderTel = null;
                                product.duration = order.getTimeLimit();
                                product.productLevelName = null;
                                product.firstReceiverHubId = order.getSendNetworkNo();
                                product.firstReceiverHubName = order.getSendNetworkName();
                                PlaceOrderActivity.startActivity(getActivity(), originInfo, product);
                            } else {
                                ProductListActivity.startActivity(getActivity(), originInfo);
                            }
                        }
                    });

                }

            }
        }
        /**
         * Opens the rating details. Order types "1", "2" and "7" go straight to CommentDetail_V4.
         * Type "3" first looks up the rating history, because the screen to open depends on that
         * history. Any other type does nothing.
         */
        public class PingJiaXiangQingClick implements View.OnClickListener{
            private Context ctx;
            private MyOrderModel.MyOrderVo item;
            public PingJiaXiangQingClick(MyOrderModel.MyOrderVo item,Context ctx) {
                this.item = item;
                this.ctx=ctx;
            }
            @Override
            public void onClick(View v) {

                Intent commentIntent=new Intent();
                if("1".equals(item.getOrderType())||"2".equals(item.getOrderType()) || ("7".equals(item.getOrderType())))
                {
                    commentIntent.setClass(ctx,CommentDetail_V4.class);
                    // The order number serves as the business id; the logged-in account is the
                    // rater.
                    commentIntent.putExtra(Comment_V4.BUSINESSID,item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.RATERID,mgr.getOrgIdOrUserId());
                    ctx.startActivity(commentIntent);
                }else if("3".equals(item.getOrderType()))
                {
                    //需要判断是否评价过
                    checkRateStatusAndStartActivity(item,ctx);

                }
            }

        }
        /**
         * Opens the rating form. Types "1", "2" and "7" go to Comment_V4 with the order number
         * sent as both business id and order number, and type "3" goes through the same history
         * lookup as the details button.
         */
        public class PingJiaClick implements View.OnClickListener{
            private Context ctx;
            private MyOrderModel.MyOrderVo item;
            public PingJiaClick(MyOrderModel.MyOrderVo item,Context ctx) {
                this.item = item;
                this.ctx=ctx;
            }
            @Override
            public void onClick(View v) {
                Intent commentIntent=new Intent();
                if("1".equals(item.getOrderType())||"2".equals(item.getOrderType()) || ("7".equals(item.getOrderType())))
                {
                    commentIntent.setClass(ctx,Comment_V4.class);
                    commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());
                    commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.RATERID,mgr.getOrgIdOrUserId());
                    ctx.startActivity(commentIntent);
                }else if("3".equals(item.getOrderType()))
                {
                    //需要判断是否评过价
                    checkRateStatusAndStartActivity(item,ctx);

                }
            }
        }

        /**
         * Type "5" orders are cancelled right here, through a confirmation dialog and an API call;
         * all other types open the CancelOrder_V4 screen with the order.
         */
        public class QuXiaoDingdanClick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo item;
            public QuXiaoDingdanClick(MyOrderModel.MyOrderVo item) {
                this.item = item;
            }
            @Override
            public void onClick(View v) {
                if("5".equals(item.getOrderType())){
                    cancel(item);
                }else if("3".equals(item.getOrderType()))
                {
                    Intent cancelIntent=new Intent(context,CancelOrder_V4.class);
                    cancelIntent.putExtra(ORDERDETAIL,item);
                    context.startActivity(cancelIntent);
                }
                else {
                    Intent cancelIntent=new Intent(context,CancelOrder_V4.class);
                    cancelIntent.putExtra(ORDERDETAIL,item);
                    context.startActivity(cancelIntent);
                }
            }
        }
        /**
         * For type "5" orders the pending supplement is shown so the user can pay it or refuse it;
         * other types open the BuKuan screen, which receives only the order number.
         */
        public class BuKuanClick implements View.OnClickListener{
            private Context ctx;
            private MyOrderModel.MyOrderVo item;
            public BuKuanClick(MyOrderModel.MyOrderVo item,Context ctx) {
                this.item = item;
                this.ctx=ctx;
            }
            @Override
            public void onClick(View v) {
                if("5".equals(item.getOrderType())){
                    confirmAdd(item,ctx);
                }else {
                    Intent buKuanIntent = new Intent(ctx, BuKuan.class);
                    buKuanIntent.putExtra("orderNo", item.getOrderNo());
                    ctx.startActivity(buKuanIntent);
                }
            }
        }

        /**
         * Asks the user to confirm receipt; only the right button goes on to CallQianshou, while
         * the left one just closes the dialog.
         */
        public class QueRenShouHuoCLick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo item;
            public QueRenShouHuoCLick(MyOrderModel.MyOrderVo item) {
                this.item = item;
            }
            @Override
            public void onClick(View v) {
                DialogTitleContentButton2 dialog=new DialogTitleContentButton2(context);
                dialog.setContent("确认签收吗？");
                dialog.setContentTextSize(17);
                dialog.setContentGravity(Gravity.CENTER);
                dialog.setBtnLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        CallQianshou(context,item);
                    }
                });
                dialog.show();

            }
        }
        /**
         * Builds the logistics-tracking request from the order and opens
         * LogisticsTraceForZcActivity_V4 with it.
         */
        public class WuLiuGenZongClick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo item;
            private String statu;
            private Context ctx;
            /**
             * statu is the status text copied from the row when it was bound, not read from the
             * item.
             */
            public WuLiuGenZongClick(MyOrderModel.MyOrderVo item,String statu,Context ctx) {
                this.item = item;
                this.statu = statu;
                this.ctx=ctx;
            }
            @Override
            public void onClick(View v) {
                LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
                logisTBean.setOrderNo(item.getOrderNo());
                /**
                 * 查询级别：会员为3，否则为4
                 *  */
                AccountMgr am = new AccountMgr(ctx);
                logisTBean.setQueryLevel(am.isKxMember() ? "3" : "4");
                /**
                 *   订单id
                 */
                logisTBean.setBillId(item.getOrderId());
                /**
                 *   按订单类型确定单据类型
                 */
                String billType = "1";
                // The bill type follows the order type: "3" sends "5", "2" sends "3", and any
                // other type keeps "1".
                if("3".equals(item.getOrderType()))
                {
                   billType="5";
                }else if("2".equals(item.getOrderType()))
                {
                    billType="3";
                }
                logisTBean.setBillType(billType);
                logisTBean.setOrderType(item.getOrderType());
                logisTBean.setStatu(statu);
                logisTBean.setCompName(item.getComOrPersonName());
                // The waybill number is sent only for types "1" and "7".
                if("1".equals(item.getOrderType()) || "7".equals(item.getOrderType())){
                    logisTBean.setWaybillNo(item.getWayBillNo());
                }
                if("7".equals(item.getOrderType()))
                {
                    // For type "7" the order state is passed on, except that state "11" is sent as
                    // "8".
                    logisTBean.setOrderStatus("11".equals(item.getState())?"8":item.getState());
                }
                // The adapter's context is cast to Activity, so this adapter must be created with
                // an Activity context or the cast throws ClassCastException.
                LogisticsTraceForZcActivity_V4.startActivity((Activity)context,logisTBean);
            }
        }


     /**
      * Starts payment of the freight, with a different payment screen and request for each order
      * type; types not handled below do nothing.
      */
     public  class  ZhiFuClick implements View.OnClickListener{
            private MyOrderModel.MyOrderVo order;

            public  ZhiFuClick(MyOrderModel.MyOrderVo order)
         {
             this.order=order;
         }
         @Override
         public void onClick(View v) {
             // For type "7" the request holds one pay line whose amount equals the total. The
             // order number fills both the order id and the order number fields.
             if("7".equals(order.getOrderType()))
             {
                 ThirdPay.Request orderInfo = new ThirdPay.Request();
                 orderInfo.setOrderId(order.getOrderNo());
                 orderInfo.setOrderNo(order.getOrderNo());
                 orderInfo.setRelatedId(order.getSendNetworkNo());
                 orderInfo.setRelatedName(order.getSendNetworkName());

                 orderInfo.setTradeBillCreateTime(order.getCreateTime());
                 List<PayOrderVo> payOrders = new ArrayList<>();
                 PayOrderVo vo = new PayOrderVo();
                 vo.setFeeTypeCode("88");
                 // An empty gross freight counts as 0; for example "150" is sent as "150.00" in
                 // both the pay line and the total.
                 double totalPrice = TextUtils.isEmpty(order.getGrossFreight()) ? 0 : Double.parseDouble(order.getGrossFreight());
                 vo.setAmount(new DecimalFormat("#0.00").format(totalPrice));
                 vo.setIsSupplementBill("0");
                 payOrders.add(vo);
                 orderInfo.setPayOrders(payOrders);
                 orderInfo.setTotalMoney( new DecimalFormat("#0.00").format(totalPrice));

                 Intent intent = new Intent(getActivity(), PayCostActivity.class);
                 // Type "6" is what this payment screen receives for these orders, while type "5"
                 // orders below use GpPayActivity with type "5".
                 intent.putExtra("type", "6");
                 intent.putExtra("orderInfo", orderInfo);
                 startActivity(intent);
             }
             else if("5".equals(order.getOrderType())) {
                 ThirdPay.Request orderInfo = new ThirdPay.Request();
                 // For type "5" the gross freight string is passed unformatted, and isZengBu false
                 // marks a normal payment, unlike the supplement payment in confirmAdd.
                 orderInfo.setTotalMoney(order.getGrossFreight());
                 orderInfo.setOrderId(order.getOrderNo());
                 orderInfo.setOrderNo(order.getOrderNo());
                 orderInfo.setRelatedId(order.getSendNetworkNo());
                 orderInfo.setRelatedName(order.getAcceptName());
                 orderInfo.setTradeBillCreateTime(order.getSubmitTime());
                 Intent intent=new Intent(getActivity(), GpPayActivity.class);
                 intent.putExtra("title","支付运费");
                 intent.putExtra("isZengBu", false);
                 intent.putExtra("type", "5");
                 intent.putExtra("orderInfo", orderInfo);
                 intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
                 startActivity(intent);
             }
             else if ("3".equals(order.getOrderType())) {
                 // Type "3" passes the raw order state and the vehicle owner's name and phone to
                 // FreightPayActivity.
                 Intent i=new Intent(getActivity(),FreightPayActivity.class);
                 i.putExtra("orderId",order.getOrderId());
                 i.putExtra("orderNo",order.getOrderNo());
                 i.putExtra("status",order.getState());
                 i.putExtra("type","3");
                 i.putExtra("tradeBillCreateTime",order.getCreateTime());
                 i.putExtra("carOwnerName",order.getOwnerVehicleName());
                 i.putExtra("carOwnerPhone",order.getOwnerVehiclePhone());
                 // Records the current activity's class name with PayFinished before the payment
                 // screen starts, so the finished-payment screen can go back to it.
                 PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
                 startActivity(i);
             } else if("1".equals(order.getOrderType())||"2".equals(order.getOrderType())){
                 Intent i=new Intent(getActivity(),FreightPayActivity.class);
                 i.putExtra("orderId",order.getOrderId());
                 i.putExtra("orderNo",order.getOrderNo());
                 i.putExtra("tradeBillCreateTime",order.getCreateTime());
                 // Types "1" and "2" send the order state after mapping it through MapCode4Pay,
                 // instead of the raw state that type "3" sends.
                 i.putExtra("status",new MapCode4Pay().get(order.getState()));
                 i.putExtra("type","1");
                 PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
                 startActivity(i);
              }
         }
     }
        /**
         * Attaches the listener to the slot for the button's index: 0 is tv_submitshouhuo, 1 is
         * tv_track, and 2 is tv_topay; any higher index is ignored.
         */
        private void setBtnClick(int i, ViewHolder holder, View.OnClickListener click) {
            if(i==0)
            {
                holder.tv_submitshouhuo.setOnClickListener(click);
            }else if(i==1)
            {
                holder.tv_track.setOnClickListener(click);

            }else if (i==2){
                holder.tv_topay.setOnClickListener(click);

            }
        }

        /**
         * Shows the supplement for a type "5" order: order number, goods, route and supplement
         * amount, in a dialog with two choices.
         */
        private void confirmAdd(final MyOrderModel.MyOrderVo item,final Context ctx) {
            final View child = inflater.inflate(R.layout.add_fee_child, null);
            TextView tv_no= (TextView) child.findViewById(R.id.tv_no);
            TextView tv_goods= (TextView) child.findViewById(R.id.tv_goods);
            TextView tv_addr= (TextView) child.findViewById(R.id.tv_addr);
            TextView tv_sum= (TextView) child.findViewById(R.id.tv_sum);
            tv_no.setText("订单号："+item.getOrderNo());
            tv_goods.setText("货物信息："+item.getCargoName()+"/"+item.getCargoNum()+"件/"+item.getCargoWeight()+"公斤/"+item.getCargoVolume()+"方");
            tv_addr.setText(item.getConsignerCity()+item.getConsignerCounty()+"--"+item.getConsigneeCity()+item.getConsigneeCounty());
            tv_sum.setText("¥ "+item.getSupplementMoney());
            // Confirming opens GpPayActivity with isZengBu true and the supplement id, so the
            // payment is made against that supplement; "拒绝" calls refuseAdd instead.
            new DialogWithTitleAndBtn(false, ctx, new DialogWithTitleAndBtn.OnDialogClickListener() {
                @Override
                public boolean onConfirmClickListener() {
                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    orderInfo.setTotalMoney(item.getSupplementMoney());
                    orderInfo.setOrderId(item.getOrderId());
                    orderInfo.setOrderNo(item.getOrderNo());
                    orderInfo.setRelatedId(item.getSendNetworkNo());
                    orderInfo.setRelatedName(item.getAcceptName());
                    orderInfo.setTradeBillCreateTime(item.getSubmitTime());
                    Intent intent=new Intent(getActivity(), GpPayActivity.class);
                    intent.putExtra("title","增补运费");
                    intent.putExtra("isZengBu", true);
                    intent.putExtra("supId", item.getSupplementId());
                    intent.putExtra("type", "5");
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
                    startActivity(intent);
                    return true;
                }

                // Refusing goes straight to the server, with no second confirmation.
                @Override
                public boolean onCancelClickListener() {
                    refuseAdd(item,ctx);
                    return true;
                }
            }).show("", child, "确定并支付", "拒绝");
        }

        /**
         * Sends the refusal for the order's supplement. On success the list is reloaded, so the
         * row's buttons reflect the new state; on failure only a toast is shown.
         */
        private void refuseAdd(final MyOrderModel.MyOrderVo item,final Context ctx) {
            RefuseSupplementGpOrder.Request req = new RefuseSupplementGpOrder.Request();
            req.setOrderNo(item.getOrderNo());
            ApiCaller api = new ApiCaller();
            api.call(ctx, "order/api/order/gpOrder/refuseSupplementGpOrder", req,
                    true, true, new ApiCaller.AHandler(ctx,  SimpleResponse.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            Toast.makeText(ctx,"√，拒绝增补成功~",Toast.LENGTH_SHORT).show();
                            pullToRefresh();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            Toast.makeText(ctx,"X, 拒绝增补失败~",Toast.LENGTH_SHORT).show();
                        }
                    });

        }

        /**
         * Builds the cancel confirmation for type "5" orders. The wording depends on payment:
         * payType "2", or an order that waitPay reports as still unpaid, gets the plain question;
         * every other case adds the refund notice.
         */
        private void cancel(final MyOrderModel.MyOrderVo item) {
            final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(getActivity());
            // Example: payType "1" with state "11" gets the plain question, while payType "1" with
            // state "12" gets the title plus the refund notice.
            if("2".equals(item.getPayType())){
                dlg.setContent("确定要取消该订单么？");
            }else {
                if(waitPay(item.getState(),item.getPayType())){
                    dlg.setContent("确定要取消该订单么？");
                }else {
                    dlg._setTitle("确定要取消该订单么？").setContent("取消成功后，您的退款将在48小时内退回至您的结算账号。");
                }
            }
            // Only the right button is given a listener here; it closes the dialog before doCancel
            // sends the request.
            dlg.setBtnLeftText("点错了").setBtnRightText("确定").setBtnRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    doCancel(item);
                }
            }).setContentGravity(Gravity.LEFT).show();
        }

        /**
         * True only when payType is "1" and the status is "11"; any other payType gives false
         * without reading the status.
         */
        private boolean waitPay(String orderStatus,String payType){
            if("1".equals(payType)){
                return orderStatus.equals("11");
            }
            return false;
        }

        /**
         * Cancels a type "5" order on the server. Success reloads the list, and an error shows the
         * server's message from the response header in a dialog, after a short toast.
         */
        private void doCancel(MyOrderModel.MyOrderVo item) {
            CancelGpOrder.Request req = new CancelGpOrder.Request();
            req.setOrderNo(item.getOrderNo());
            ApiCaller api = new ApiCaller();
            api.call(getActivity(), "order/api/order/gpOrder/cancelGpOrder", req,
                    true, true, new ApiCaller.AHandler(getActivity(),  SimpleResponse.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            AllOrder_V4.this.toast("√，订单已取消~");
                            pullToRefresh();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            AllOrder_V4.this.toast("X，订单未成功取消~");

                            new DialogTitleContentButton2(getActivity())._setTitle("提示").setContent(header.getMsg()).setContentGravity(Gravity.CENTER).setBtnRightText("确定").show();
                        }
                    });
        }

        /**
         * Decides which rating screen to open for a type "3" order from its rating history, then
         * starts it. The result is kept in the adapter's shared fields and COMMENT_STATUS, not
         * passed back.
         */
        private void checkRateStatusAndStartActivity(MyOrderModel.MyOrderVo obj, final Context ctx) {
            RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
            //运单等业务编号，系统全平台不可重复的标识
            his_req.setBusinessId(obj.getOrderNo());
            //评价人id
            his_req.setRaterId(mgr.getOrgIdOrUserId());
            //被评价人id
            his_req.setRatedId(obj.getRateId());
            // Only the first page of up to 10 records is requested, so only those are used to
            // decide.
            his_req.setRateSource("3");
            his_req.setPage(1);
            his_req.setPageSize(10);
            // The response is parsed with OrderDetail.ResponseExt1, and its data arrives as
            // RateHistoryByRateData.
            ApiCaller.call(ctx, "sysoper/api/evaluation/rateHistoryByRated", his_req, true, false,
                    new ApiCaller.AHandler(ctx, OrderDetail.ResponseExt1.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            RateHistoryByRateData xData = (RateHistoryByRateData)data;
                            // The loop overwrites the fields on each record, so the last record in
                            // the list decides. A record with an empty task time leaves space at
                            // its earlier value.
                            comment_list = new ArrayList<>(xData.getRecords());
                            for (int i = 0 ; i < comment_list.size(); i++) {
                                rateTime = comment_list.get(i).getTaskTime();
                                resultMsg = comment_list.get(i).getResultMsg();
                                resultLevel = comment_list.get(i).getResultLevel();
                                flowId = comment_list.get(i).getId();
                                if(!StringUtils.IsEmptyOrNullString(rateTime)){
                                    SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(curDate);
                                    long curTime = calendar.getTimeInMillis();
                                    try {
                                        // If the task time does not parse, the calendar still
                                        // holds the current time, so space comes out as 0.
                                        calendar.setTime(sl.parse(rateTime));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long taskTime = calendar.getTimeInMillis();
                                    // The millisecond difference is divided down to seconds before
                                    // it is stored in space.
                                    space = (curTime-taskTime) / 1000;
                                }
                            }
                            // With no records, or an empty result message, the user is sent to
                            // write a new rating; the size check matters because resultMsg can
                            // still hold a value from an earlier lookup.
                            if(StringUtils.IsEmptyOrNullString(resultMsg) || comment_list.size() == 0)
                            {
                                COMMENT_STATUS = COMMENT_SUBMIT;
                            }else{
                                // Example: a last rating two days old gives space 172800, below
                                // 432000, so the previous message, level and flow id are sent to
                                // OrderComment for editing; a six-day-old one gives 518400 and
                                // opens CommentDetail.
                                if(space < 432000){
                                    COMMENT_STATUS = COMMENT_UPDATE;
                                }else{
                                    COMMENT_STATUS = COMMENT_DETAIL;
                                }
                            }
                            Intent i = new Intent();
                            i.putExtra("RATERID",mgr.getOrgIdOrUserId());
                            i.putExtra("RATEDID",obj.getRateId());
                            i.putExtra("ORDERNO",obj.getOrderNo());
                            i.putExtra("ORDERID",obj.getOrderId());
                            if(COMMENT_STATUS == COMMENT_SUBMIT) {
                                i.putExtra(OrderComment.STATUS,COMMENT_SUBMIT);
                                i.setClass(ctx,OrderComment.class);
                            }else if(COMMENT_STATUS == COMMENT_UPDATE){
                                i.putExtra(OrderComment.STATUS,COMMENT_UPDATE);
                                i.putExtra(OrderComment.RLTMSG,resultMsg);
                                i.putExtra(OrderComment.RESULTLEVEL,resultLevel);
                                i.putExtra(OrderComment.FLOWID,flowId);
                                i.setClass(ctx,OrderComment.class);
                            }else {
                                i.setClass(ctx,CommentDetail.class);
                            }
                            // The intent is started through the fragment, so the new screen opens
                            // from the activity that hosts the list.
                            startActivity(i);
                        }
                    });
        }
        /**
         * Builds the pickup-code dialog: the driver's plate number and phone, the cargo summary
         * and the amount to collect, plus a code field.
         */
        private void showTihuoMaDlg(final MyOrderModel.MyOrderVo item,final Context ctx) {
            final Dialog dialog=new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_input_tihuo_code);
            TextView txt_dlg_mg= (TextView)  dialog.findViewById(R.id.txt_dlg_mg);
            TextView huowu_name= (TextView)  dialog.findViewById(R.id.huowu_name);
            TextView huowu_msg= (TextView)  dialog.findViewById(R.id.huowu_msg);
            TextView daishou_fee= (TextView)  dialog.findViewById(R.id.daishou_fee);
            txt_dlg_mg.setText("亲，您的货物将被车牌号为"+item.getVehicleNo()+"，手机号为"+item.getOwnerVehiclePhone()+"的司机小哥拉走啦！");
            huowu_name.setText(item.getCargoName());
            huowu_msg.setText(item.getCount()+"件 | "+item.getCargoWeight()+"吨 | "+item.getCargoVolume()+"方");
            daishou_fee.setText(item.getCollectionMoney()+"元");
            final EditText et_code= (EditText)  dialog.findViewById(R.id.et_code);
            Button ok= (Button)  dialog.findViewById(R.id.ok);
            Button cancel= (Button)  dialog.findViewById(R.id.cancel);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String code=et_code.getText().toString().trim();
                    // An empty code shows a toast and keeps the dialog open; a non-empty code is
                    // sent and the dialog closes at once, without waiting for the server's answer.
                    if(code.isEmpty()){
                        Toast.makeText(ctx,"请输入提货码",Toast.LENGTH_SHORT).show();
                    }else {
                        confirmTihuo(code,ctx,item.getOrderId());
                        dialog.dismiss();
                    }
                }

            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        /**
         * Checks the pickup code against the order with type "1". The list is reloaded from onOk,
         * and also from the dialog listener handed to the handler.
         */
        private void confirmTihuo(String code, Context ctx,String orderId) {
            SecurityCode.Request req = new SecurityCode.Request();
            req.setOrderId(orderId);
            req.setType("1");
            req.setSecurityCode(code);
            ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req, true,false,
                    new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pullToRefresh();
                        }
                    }, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            pullToRefresh();
                        }
                    });
        }

        /**
         * Confirms receipt of the order as the logged-in account, with the current time in
         * milliseconds as the receipt time.
         */
        private void CallQianshou(final Context ctx, MyOrderModel.MyOrderVo vo) {

            ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
            req.setUserId(mgr.getOrgIdOrUserId());
            req.setOrderNo(vo.getOrderNo());
            req.setReceiptTime("" + System.currentTimeMillis());
            req.setOrderType(vo.getOrderType());

            // The reply is parsed with the adapter's own ResponseExt1 and its ConfirmSignOrder
            // body; success reloads the list, so the row's status and buttons change.
            ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
                @Override
                protected void onOk(Object data) {
                    super.onOk(data);
                    AllOrder_V4.this.pullToRefresh();
                    Toast.makeText(context, "签收成功", Toast.LENGTH_LONG).show();
                }
                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                    Toast.makeText(context, "签收失败", Toast.LENGTH_LONG).show();
                }
            });
        }
        /**
         * Response wrapper for the sign-confirmation call; getData hands the ConfirmSignOrder body
         * to the handler.
         */
        public static class ResponseExt1 extends BaseResponse {
            public ConfirmSignOrder.Reponse body;
            @Override
            public Object getData() {
                return body;
            }
        }
        /**
         * Sets the row icon for task types "1", "2" and "3". Any other value leaves the ImageView
         * as it was, which on a recycled row is the previous item's icon.
         */
        private void setIconType(ViewHolder holder, String tasktype) {
            // A switch on a String calls its hashCode, so a null task type throws
            // NullPointerException here.
            switch (tasktype) {
                case "1"://整车
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.zhengche_v4));
                    break;
                case "2": //零担
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.lindan_v4));
                    break;
                case "3":   //公配
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.gongpei_v4));
                    break;

            }
        }
        // myorder_item中的数据，
        private class ViewHolder {
            public ImageView iv_icon;
            public ImageView iv_arrow;
            public TextView  tv_companyname;
            public TextView  tv_statu;
            public TextView  tv_city;
            public TextView  tv_area;
            public TextView  tv_timecount;
            public TextView  tv_to_city;
            public TextView  tv_to_area;
            public TextView  tv_tuiqian;
            public TextView  tv_info;
            public TextView   tv_pay;
            public TextView   tv_pay_zhengshu;
            public TextView   tv_exception;
            public TextView   tv_line;
            public TextView   tv_track;
            public TextView   tv_topay;
            public TextView   tv_submitshouhuo;
            public LinearLayout ll_contain;
            /**
             * Looks up every child view once, when the row is inflated, so that later binds of the
             * recycled row reuse these references.
             */
            ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
                tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
                tv_statu = (TextView) view.findViewById(R.id.tv_statu);
                tv_city = (TextView) view.findViewById(R.id.tv_city);
                tv_area = (TextView) view.findViewById(R.id.tv_area);
                tv_timecount= (TextView)view.findViewById(R.id.tv_timecount);
                tv_to_city = (TextView) view.findViewById(R.id.tv_to_city);
                tv_to_area = (TextView) view.findViewById(R.id.tv_to_area);
                tv_tuiqian = (TextView) view.findViewById(R.id.tv_tuiqian);
                tv_info = (TextView) view.findViewById(R.id.tv_info);
                tv_pay = (TextView) view.findViewById(R.id.tv_pay);
                tv_pay_zhengshu = (TextView) view.findViewById(R.id.tv_pay_zhengshu);
                tv_exception = (TextView) view.findViewById(R.id.tv_exception);
                tv_line = (TextView) view.findViewById(R.id.tv_line);
                tv_track = (TextView) view.findViewById(R.id.tv_track);
                tv_topay = (TextView) view.findViewById(R.id.tv_topay);
                tv_submitshouhuo = (TextView) view.findViewById(R.id.tv_submitshouhuo);
                ll_contain= (LinearLayout) view.findViewById(R.id.ll_contain);
            }

        }
    }
    /**
     * Fills the empty state shown after a successful load that returned no rows: the main text and
     * image are set, and the secondary text is hidden.
     */
    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView)view.findViewById(R.id.empty_text)).setText("暂无记录");
        ((ImageView)view.findViewById(R.id.img_null)).setImageResource(R.drawable.img_null);
        TextView emptyTextNext = (TextView) view.findViewById(R.id.empty_text_next);
        // The null check lets this run on layouts that have no empty_text_next view.
        if (emptyTextNext != null) {
            emptyTextNext.setVisibility(View.GONE);
            emptyTextNext.setText("暂时没有相关数据");
        }
    }

    /**
     * Enables FragWithList's strict page mode for this list; the rule it enforces is defined in
     * the base class.
     */
    @Override
    protected boolean isStrictPageMode() {
        return true;
    }
}
