/*
 * Shows a paged list of the user's orders, always requested with state "4", and gives each row
 * action buttons that come from the server. The list fragment gets its request from params(), its
 * endpoint from api() and its response type from ResponseExt; the private adapter then binds each
 * MyOrderVo to a recycled row. Each Buttons entry's key picks one of the inner click listeners,
 * which capture the row's order when the row is bound. Those listeners open detail, payment,
 * comment, cancel or tracking screens, or call an order API and then pullToRefresh() to reload the
 * list. The rate-history lookup writes the adapter's comment fields and reads them back within the
 * same callback.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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
import com.talnenix.kxtxmember.ui.openplatform.ProductListActivity;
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
import com.talnenix.order.appModel.MyOrderModel.MyOrderVo;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.gp.model.appModel.CancelGpOrder;
import com.talnenix.order.gp.model.appModel.RefuseSupplementGpOrder;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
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

/**
 * The list fragment; its overrides supply layout, endpoint, request body, response class and
 * adapter, and tapping a row opens a detail screen chosen by order type.
 */
public class StayComment_V4  extends FragWithList<MyOrderVo> {
    /**
     * Extra key under which the cancel screens receive the order; it differs in case from the
     * "orderdetail" key that onItemClick uses, so the two receivers read different keys.
     */
    public static final String ORDERDETAIL = "OrderDetail";

    /**
     * One request object reused by every page load; params() overwrites its fields before each
     * call, so nothing from the previous page carries over.
     */
    private MyOrderModel.Request req = new MyOrderModel.Request();

    // 图片资源
    private Drawable btnYellow;
    private Drawable btnBlack;

    private Drawable shang;
    private Drawable xia;

    @Override
    protected FragWithList.MyAdapter<MyOrderVo> newAdapter() {
        // The adapter is built with this fragment so its API callbacks can call the fragment's
        // pullToRefresh() and toast().
        return new StayComment_V4.MyAdapter<MyOrderVo>(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_base_myorder;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    public void onCreateViewAfter() {
        super.onCreateViewAfter();
        // Clears the list divider and its height so that spacing between order cards comes from
        // the item layout alone.
        lv.setDivider(null);
        lv.setDividerHeight(0);

        // Loaded after the base view setup so getResources() is called on an attached fragment;
        // the bounds come from getDrawable below.
        btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);
    }

    @Nullable
    private Drawable getDrawable(int id) {
        // Sets the bounds to the drawable's minimum size so it draws at its natural size wherever
        // bounds are not otherwise assigned.
        Drawable d = getResources().getDrawable(id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Names the class that the list responses are read into; its Body type exposes the rows as
        // MyOrderVo items.
        return StayComment_V4.ResponseExt.class;
    }

    @Override
    protected String api() {
        return "order/api/order/getMyOrderBoutIque";
    }

    @Override
    protected Object params() {
        // The page number comes from the base fragment's paging counter and is sent as a string,
        // for example page 2 becomes "2"; each page asks for 10 rows.
        req.setPageNum(nextPageIndex() + "");
        req.setPageSize("10");
        // Every request of this list filters on order state "4"; the empty task type and time
        // range send no further filter values.
        req.setState("4");
        req.setTaskType("");    // 任务类型 1-整车,2-零担,3-供配
        req.setStartTime(""); // 开始时间
        req.setEndTime(""); //结束时间
        return req;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The clicked row's MyOrderVo decides the target: order types "3" and "1" open the Lindan
        // detail, "5" the Gongpei detail, "2" the Yundan detail, and any other value, null
        // included, the Kaifa detail.
        MyOrderVo vo = (MyOrderVo) parent.getItemAtPosition(position);
        Intent intent = new Intent();

        if ("3".equals(vo.getOrderType()) || "1".equals(vo.getOrderType())) {
            intent.setClass(getActivity(), OrderDetail_Lindan_V4.class);
        } else if ("5".equals(vo.getOrderType())) {
            intent.setClass(getActivity(), OrderDetail_Gongpei_V4.class);
        } else if ("2".equals(vo.getOrderType())) {
            intent.setClass(getActivity(), OrderDetail_Yundan_V4.class);
        } else {
            intent.setClass(getActivity(), OrderDetail_Kaifa_V4.class);
        }
        // The whole order object travels to the detail screen under the lowercase "orderdetail"
        // key.
        intent.putExtra("orderdetail", vo);
        startActivity(intent);
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView) view.findViewById(R.id.empty_text)).setText("暂无记录");
        ((ImageView) view.findViewById(R.id.img_null)).setImageResource(R.drawable.img_null);
        // Only this view is checked for null, so a layout without empty_text_next still works,
        // while empty_text and img_null must exist in the layout.
        TextView emptyTextNext = (TextView) view.findViewById(R.id.empty_text_next);
        if (emptyTextNext != null) {
            emptyTextNext.setVisibility(View.GONE);
            emptyTextNext.setText("暂时没有相关数据");
        }

    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    /**
     * Binds order rows and owns all row actions: the button listeners, payment and comment
     * launches, cancel, sign and pickup-code calls, and the rate-history lookup that decides which
     * comment screen opens.
     */
    private class MyAdapter<T> extends FragWithList.MyAdapter<MyOrderVo> {
        public MyAdapter(FragWithList frag) {
            super(frag);
        }

        // 标记状态
        private int COMMENT_STATUS = 1;

        // 订单数据获取后，缓存起来（一些状态获取用的）
        private ArrayList<EvaluationRecordsResponse> comment_list;

        // 评语内容
        private String rateTime;
        private String resultMsg;
        private int resultLevel;
        private String flowId;

        // 订单评价状态
        private static final int COMMENT_SUBMIT = 1;
        private static final int COMMENT_UPDATE = 2;
        private static final int COMMENT_DETAIL = 3;
        /**
         * Age of the latest rated record in seconds, compared with five days (432000 s) to choose
         * between updating and only viewing a comment.
         */
        private float space;

        /**
         * The adapter keeps its own copies of the two button backgrounds, loaded through the
         * adapter's context when the adapter is built.
         */
        private Drawable btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
        private Drawable btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);

        /**
         * Supplies the org or user id used as rater and signer in the rate, comment and sign
         * requests.
         */
        private AccountMgr mgr = new AccountMgr(context);

        private Drawable getDrawable(int id) {
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            return d;
        }

        // 当有多组布局是返回类型的个数（复写getViewType）
        @Override
        public int getViewTypeCount() { // 不复写这个，系统默认返回1
            // Tells the list to keep three pools of recycled views.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is built fresh when no recycled view is given; otherwise its ViewHolder is
            // taken from the tag, so every visibility and text below must be set on each bind or
            // an old row's state would stay on screen.
            final MyOrderVo item = data.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myorder_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_exception.setVisibility(item.exceptionIsVisibity() ? View.VISIBLE : View.GONE); // 异常件是否显示
            // The refund link shows only when the refund count is above zero, the order type is
            // "7" and the settle type is not "3".
            holder.tv_tuiqian.setVisibility(item.tuiKuanCount() > 0 && "7".equals(item.getOrderType()) && !"3".equals(item.getSettleType()) ? View.VISIBLE : View.GONE); // 退款要根据条件

            // The listener is set again on every bind so it captures this row's item; the dialog
            // shows the order number and refund amount, and its right button opens the bill
            // screen.
            holder.tv_tuiqian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(context);
                    dialog.setContent("订单：" + item.getOrderNo() + "\n退款" + item.tuiKuanCount() + "元");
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
                    dialog.setBtnRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent i = new Intent(context, BillActivity.class);
                            startActivity(i);
                        }
                    });
                    dialog.show();
                }
            });
            holder.tv_companyname.setText(item.getComOrPersonName());
            holder.tv_statu.setText(item.getStatus());

            // Main-color statuses use color0 and all others color88.
            holder.tv_statu.setTextColor(item.isMainColor() ? context.getResources().getColor(R.color.color0) :
                    context.getResources().getColor(R.color.color88));

            setIconType(holder, item.getTaskType());

            holder.tv_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    context.startActivity(new Intent(context,
                            AbnormalDetail_V4.class));
                }
            });

            holder.tv_city.setText(item.getFromCity());
            // Origin and destination areas are hidden when empty, so only the city is shown.
            if (!TextUtils.isEmpty(item.getFromArea())) {
                holder.tv_area.setVisibility(View.VISIBLE);
                holder.tv_area.setText(item.getFromArea());
            } else {
                holder.tv_area.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getToArea())) {
                holder.tv_to_area.setVisibility(View.VISIBLE);
                holder.tv_to_area.setText(item.getToArea());
            } else {
                holder.tv_to_area.setVisibility(View.GONE);
            }
            holder.tv_to_city.setText(item.getToCity());
            holder.tv_info.setText(item.getHuoWuInfo());

            holder.tv_timecount.setText(item.getCountTime()); // 倒计时

            String price = item.getPayNum();
            // An empty or null pay amount is shown as "0.00".
            if (TextUtils.isEmpty(price)) {
                price = "0.00";
            }
            // The amount is formatted to two decimals with a leading currency sign, and the span
            // enlarges from index 1 up to the last three characters, which is the integer part:
            // "12.5" becomes "￥12.50", and 1.5x size applies to "12" while ".50" keeps normal
            // size.
            price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, price.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_pay_zhengshu.setText(spannableString);
            // The server's button list decides how many of the three action views are shown: one
            // shows only tv_submitshouhuo, two add tv_track, three add tv_topay; an empty list
            // hides the whole button bar and its line.
            List<Buttons> btns = item.getBtns();
            if (btns.size() > 0) {
                // Texts, colors, backgrounds and listeners are bound first, then the visibility
                // rules below pick which of the three views appear.
                which3BtnVisibility(btns, holder, item);

                if (btns.size() > 0) {
                    holder.tv_line.setVisibility(View.VISIBLE);
                }

                if (btns.size() == 1) {
                    holder.tv_track.setVisibility(View.GONE);
                    holder.tv_topay.setVisibility(View.GONE);
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                } else if (btns.size() == 2) {
                    holder.tv_topay.setVisibility(View.GONE);
                    holder.tv_track.setVisibility(View.VISIBLE);
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                } else if (btns.size() == 3) {
                    holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                    holder.tv_track.setVisibility(View.VISIBLE);
                    holder.tv_topay.setVisibility(View.VISIBLE);
                }
                holder.ll_contain.setVisibility(View.VISIBLE);
            } else {
                holder.ll_contain.setVisibility(View.GONE);
                holder.tv_line.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Binds the list in order: entry 0 to tv_submitshouhuo, 1 to tv_track and 2 to tv_topay;
         * entries after index 2 get no view, because setBtnClick ignores their index.
         */
        private void which3BtnVisibility(List<Buttons> btns, ViewHolder holder, final MyOrderVo item) {
            final int color0 = context.getResources().getColor(R.color.color0);
            final int color2 = context.getResources().getColor(R.color.color2);
            for (int i = 0; i < btns.size(); i++) {
                Buttons b = btns.get(i);
                if (i == 0) {
                    holder.tv_submitshouhuo.setText(b.value);
                    // isEmp "1" marks a highlighted button that gets color0 text on the yellow
                    // background; any other value gives color2 on black.
                    holder.tv_submitshouhuo.setTextColor("1".equals(b.isEmp) ? color0 : color2);
                    // newDrawable() makes a separate drawable from the shared constant state, so
                    // the many buttons using these backgrounds do not all share one drawable
                    // instance.
                    holder.tv_submitshouhuo.setBackground(("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
                } else if (i == 1) {
                    holder.tv_track.setText(b.value);
                    holder.tv_track.setTextColor("1".equals(b.isEmp) ? color0 : color2);
                    holder.tv_track.setBackground(("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
                } else if (i == 2) {
                    holder.tv_topay.setText(b.value);
                    holder.tv_topay.setTextColor("1".equals(b.isEmp) ? color0 : color2);
                    holder.tv_topay.setBackground(("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
                }

                // The key, not the label, picks the handler; a key outside "1" to "11" leaves the
                // listener from whatever row this view last showed.
                switch (b.key) {
                    case "1": setBtnClick(i, holder, new ZhiFuClick(item)); break; // 支付
                    // The tracking handler gets the status text already bound on this row, so
                    // setText on tv_statu must run before this method.
                    case "2": setBtnClick(i, holder, new WuLiuGenZongClick(item, holder.tv_statu.getText().toString().trim(), context)); break;
                    case "3": setBtnClick(i, holder, new QueRenShouHuoCLick(item)); break;
                    case "4": setBtnClick(i, holder, new BuKuanClick(item, context)); break;
                    case "5": setBtnClick(i, holder, new QuXiaoDingdanClick(item)); break;
                    case "6": setBtnClick(i, holder, new PingJiaClick(item, context)); break;
                    case "7": setBtnClick(i, holder, new PingJiaXiangQingClick(item, context)); break;
                    case "8": setBtnClick(i, holder, new ZaiCiXiaDanClick(item)); break;
                    case "9": setBtnClick(i, holder, new ShangBaoYiChangClick()); break;
                    case "10": setBtnClick(i, holder, new TiHuoClick(item, context)); break; // 提货
                    case "11": setBtnClick(i, holder, new ZuoFeiClick(item)); break;  // 按钮11作废
                }
            }
        }

        /**
         * Only indexes 0 to 2 map to a view; any other index sets nothing.
         */
        private void setBtnClick(int i, ViewHolder holder, View.OnClickListener click) {
            if (i == 0) {
                holder.tv_submitshouhuo.setOnClickListener(click);
            } else if (i == 1) {
                holder.tv_track.setOnClickListener(click);
            } else if (i == 2) {
                holder.tv_topay.setOnClickListener(click);
            }
        }

        /**
         * Shows the supplementary freight for an order of type "5" in a dialog with order number,
         * cargo summary, route and amount; confirming opens the payment screen in supplement mode,
         * declining calls refuseAdd.
         */
        private void confirmAdd(final MyOrderVo item, final Context ctx) {
            View child = inflater.inflate(R.layout.add_fee_child, null);
            TextView tv_no = (TextView) child.findViewById(R.id.tv_no);
            TextView tv_goods = (TextView) child.findViewById(R.id.tv_goods);
            TextView tv_addr = (TextView) child.findViewById(R.id.tv_addr);
            TextView tv_sum = (TextView) child.findViewById(R.id.tv_sum);
            tv_no.setText("订单号：" + item.getOrderNo());
            // The cargo line reads name/count/weight/volume, for example "box/3件/20公斤/1.5方".
            tv_goods.setText("货物信息：" + item.getCargoName()
                    + "/" + item.getCargoNum() + "件"
                    + "/" + item.getCargoWeight() + "公斤"
                    + "/" + item.getCargoVolume() + "方");
            tv_addr.setText(item.getConsignerCity() + item.getConsignerCounty() + "--"
                    + item.getConsigneeCity() + item.getConsigneeCounty());
            tv_sum.setText("¥ " + item.getSupplementMoney());
            new DialogWithTitleAndBtn(false, ctx, new DialogWithTitleAndBtn.OnDialogClickListener() {
                @Override
                public boolean onConfirmClickListener() {
                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    // Unlike the plain freight payment, the total here is the supplement money,
                    // and the supplement id is passed along so the pay screen can link the payment
                    // to it.
                    orderInfo.setTotalMoney(item.getSupplementMoney()); // 总补偿费用
                    orderInfo.setOrderId(item.getOrderId());//orderId
                    orderInfo.setOrderNo(item.getOrderNo());//orderNo
                    orderInfo.setRelatedId(item.getSendNetworkNo());//relatedId
                    orderInfo.setRelatedName(item.getAcceptName());//relatedName
                    orderInfo.setTradeBillCreateTime(item.getSubmitTime());//tradeBillCreateTime
                    // 跳支付页面
                    Intent intent = new Intent(getActivity(), GpPayActivity.class);
                    intent.putExtra("title", "增补运费");
                    intent.putExtra("isZengBu", true);
                    intent.putExtra("supId", item.getSupplementId());
                    intent.putExtra("type", "5");
                    intent.putExtra("orderInfo", orderInfo);
                    // Both dialog buttons return true after doing their work.
                    intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);

                    startActivity(intent);
                    return true;
                }

                @Override
                public boolean onCancelClickListener() {
                    refuseAdd(item, ctx);
                    return true;
                }
            }).show("", child, "确定并支付", "拒绝");
        }

        // 拒绝增补
        private void refuseAdd(final MyOrderVo item, final Context ctx) {
            RefuseSupplementGpOrder.Request req = new RefuseSupplementGpOrder.Request();
            req.setOrderNo(item.getOrderNo());

            new ApiCaller();
            // The handler is built with SimpleResponse, so no response body is used; success and
            // failure are both reported by toast, and only success reloads the list.
            ApiCaller.call(ctx,
                    "order/api/order/gpOrder/refuseSupplementGpOrder",
                    req, true, true, new ApiCaller.AHandler(ctx, SimpleResponse.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            Toast.makeText(ctx, "√，拒绝增补成功~", Toast.LENGTH_SHORT).show();
                            pullToRefresh();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            Toast.makeText(ctx, "X, 拒绝增补失败~", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        /**
         * Chooses the cancel prompt by payment state: monthly settlement (pay type "2") or an
         * online order still awaiting payment gets a plain question, and any other order also gets
         * the refund-within-48-hours notice.
         */
        private void cancel(final MyOrderVo item) {
            final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(getActivity());
            if ("2".equals(item.getPayType())) { // 月结
                dlg.setContent("确定要取消该订单么？");
            } else if (waitPay(item.getState(), item.getPayType())) { // 线上支付等待付款
                dlg.setContent("确定要取消该订单么？");
            } else { // 多种支付
                dlg._setTitle("确定要取消该订单么？")
                        .setContent("取消成功后，您的退款将在48小时内退回至您的结算账号。");
            }

            // Only the right button has a listener; it dismisses first and then sends the cancel
            // request.
            dlg
                    .setBtnLeftText("点错了")
                    .setBtnRightText("确定")
                    .setBtnRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dlg.dismiss();
                            doCancel(item);
                        }
                    })
                    .setContentGravity(Gravity.LEFT)
                    .show();
        }

        /** 是否是线上支付未付款订单 */
        private boolean waitPay(String orderStatus, String payType) {
            // True only for pay type "1" whose order state is "11"; every other pay type returns
            // false without reading the state.
            if ("1".equals(payType)) { // 线上支付
                return orderStatus.equals("11"); // 等待付款
            }
            return false;
        }

        /**
         * Cancels an order of type "5" through the gpOrder API; success toasts and reloads,
         * failure toasts and then shows the server's header message in a dialog.
         */
        private void doCancel(MyOrderVo item) {
            CancelGpOrder.Request req = new CancelGpOrder.Request();
            req.setOrderNo(item.getOrderNo());

            new ApiCaller();
            ApiCaller.call(getActivity(),
                    "order/api/order/gpOrder/cancelGpOrder",
                    req, true, true, new ApiCaller.AHandler(getActivity(), SimpleResponse.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            StayComment_V4.this.toast("√，订单已取消~");
                            pullToRefresh();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            StayComment_V4.this.toast("X，订单未成功取消~");
                            new DialogTitleContentButton2(getActivity())
                                    ._setTitle("提示")
                                    .setContent(header.getMsg())
                                    .setContentGravity(Gravity.CENTER)
                                    .setBtnRightText("确定")
                                    .show();
                        }
                    });
        }

        /**
         * Looks up the first page of up to 10 rate records for this order, with this account as
         * rater and the order's rate id as rated party and source "3", then opens either a
         * new-comment, edit-comment or comment-detail screen.
         */
        private void checkRateStatusAndStartActivity(final MyOrderVo obj, final Context ctx) {
            RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
            his_req.setBusinessId(obj.getOrderNo());
            his_req.setRaterId(mgr.getOrgIdOrUserId());
            his_req.setRatedId(obj.getRateId());
            his_req.setRateSource("3");
            his_req.setPage(1);
            his_req.setPageSize(10);

            ApiCaller.call(ctx, "sysoper/api/evaluation/rateHistoryByRated",
                    his_req, true, false,
                    new ApiCaller.AHandler(ctx, OrderDetail.ResponseExt1.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            // The handler's data is cast to RateHistoryByRateData, and its records
                            // are copied into the adapter's comment_list.
                            RateHistoryByRateData xData = (RateHistoryByRateData) data;
                            StayComment_V4.MyAdapter.this.comment_list = new ArrayList<>(xData.getRecords());
                            rateTime = null;
                            resultMsg = null;
                            resultLevel = 0;
                            flowId = null;

                            for (int i = 0; i < comment_list.size(); i++) {

                                // Each pass overwrites the four fields, so the last record in the
                                // response decides the outcome.
                                rateTime = comment_list.get(i).getTaskTime();
                                resultMsg = comment_list.get(i).getResultMsg();
                                resultLevel = comment_list.get(i).getResultLevel();
                                flowId = comment_list.get(i).getId();

                                // Records without a task time leave space as it was.
                                if (!StringUtils.IsEmptyOrNullString(rateTime)) {
                                    SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date curDate = new Date(System.currentTimeMillis());
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(curDate);
                                    long curTime = calendar.getTimeInMillis();
                                    try {
                                        // If the time cannot be parsed, the calendar keeps the
                                        // current time, so taskTime equals curTime and space comes
                                        // out as 0, which counts as still editable.
                                        calendar.setTime(sl.parse(rateTime));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long taskTime = calendar.getTimeInMillis();

                                    // 评语有效期（5天）
                                    space = (curTime - taskTime) / 1000;
                                }
                            }

                            // An empty result message means no comment exists yet; otherwise a
                            // comment younger than five days can be edited and an older one is
                            // only shown.
                            if (StringUtils.IsEmptyOrNullString(resultMsg)) { // 新评价
                                COMMENT_STATUS = COMMENT_SUBMIT;
                            } else if (space < 5 * 24 * 60 * 60f) { // 有效评价
                                COMMENT_STATUS = COMMENT_UPDATE;
                            } else {
                                COMMENT_STATUS = COMMENT_DETAIL;
                            }

                            Intent i = new Intent();
                            // Every target gets rater, rated, order number and order id; only the
                            // edit case also passes the existing message, level and flow id.
                            i.putExtra("RATERID", mgr.getOrgIdOrUserId());
                            i.putExtra("RATEDID", obj.getRateId());
                            i.putExtra("ORDERNO", obj.getOrderNo());
                            i.putExtra("ORDERID", obj.getOrderId());
                            if (COMMENT_STATUS == COMMENT_SUBMIT) {
                                i.putExtra(OrderComment.STATUS, 1);
                                i.setClass(ctx, OrderComment.class);
                            } else if (COMMENT_STATUS == COMMENT_UPDATE) {
                                i.putExtra(OrderComment.STATUS, 2);
                                i.putExtra(OrderComment.RLTMSG, resultMsg);
                                i.putExtra(OrderComment.RESULTLEVEL, resultLevel);
                                i.putExtra(OrderComment.FLOWID, flowId);
                                i.setClass(ctx, OrderComment.class);
                            } else {
                                i.setClass(ctx, CommentDetail.class);
                            }
                            startActivity(i);
                        }
                    });
        }

        /**
         * Opens the cancel-order screen with the full order under ORDERDETAIL.
         */
        public class ZuoFeiClick implements View.OnClickListener {
            private MyOrderVo item;

            public ZuoFeiClick(MyOrderVo item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {

                Intent cancelIntent = new Intent(context, CancelOrder_V4.class);
                cancelIntent.putExtra(StayComment_V4.ORDERDETAIL, item);
                context.startActivity(cancelIntent);

            }

        }

        /**
         * Opens the pickup-code dialog for this order.
         */
        public class TiHuoClick implements View.OnClickListener {
            private MyOrderVo item;
            private Context ctx;

            public TiHuoClick(MyOrderVo item, Context ctx) {
                this.item = item;
                this.ctx = ctx;
            }

            @Override
            public void onClick(View v) {
                showTihuoMaDlg(item, ctx);
            }
        }

        public class ShangBaoYiChangClick implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UploadAbnormal_V4.class));
            }
        }

        /**
         * Acts only for order type "7": it copies sender and receiver into start and end
         * addresses, with coordinates, plus cargo weight, volume, name and count into a
         * ProductOriginInfo and opens the product list; other types do nothing.
         */
        public class ZaiCiXiaDanClick implements View.OnClickListener {
            private MyOrderVo order;

            public ZaiCiXiaDanClick(MyOrderVo order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                if ("7".equals(order.getOrderType())) {
                    ProductOriginInfo originInfo = new ProductOriginInfo();

                    UsedAddress startAddress = new UsedAddress();
                    startAddress.setName(order.consignerName);
                    startAddress.setTel(order.getConsignerPhone());
                    startAddress.setProvince(order.getConsignerProvince());
                    startAddress.setCity(order.getConsignerCity());
                    startAddress.setArea(order.getConsignerCounty());
                    startAddress.setOther(order.consignerAddr);
                    startAddress.latitude = order.startLat;
                    startAddress.longitude = order.startLng;
                    originInfo.startAddress = startAddress;

                    UsedAddress endAddress = new UsedAddress();
                    endAddress.setName(order.consigneeName);
                    endAddress.setTel(order.getConsigneePhone());
                    endAddress.setProvince(order.getConsigneeProvince());
                    endAddress.setCity(order.getConsigneeCity());
                    endAddress.setArea(order.getConsigneeCounty());
                    endAddress.setOther(order.consigneeAddr);
                    endAddress.latitude = order.endLat;
                    endAddress.longitude = order.endLng;
                    originInfo.endAddress = endAddress;

                    originInfo.weight = order.getCargoWeight();
                    originInfo.volume = order.getCargoVolume();
                    originInfo.needsPickUpPro = order.isPickup;
                    // Delivery is requested only when the order's delivery type is 1; pickup is
                    // copied as stored on the order.
                    originInfo.needsDeliveryPro = 1 == order.getDeliveryType();
                    // Goods type, wrap type, declared value and remark are not copied and stay
                    // null.
                    originInfo.goodsType = null;
                    originInfo.goodsName = order.getCargoName();
                    originInfo.goodsNum = order.getCargoNum();
                    originInfo.wrapType = null;
                    originInfo.declareValue = null;
                    originInfo.remark = null;

                    ProductListActivity.startActivity(getActivity(), originInfo);
                }
            }
        }

        /**
         * Order types "1", "2" and "7" open the comment detail directly with order number and
         * rater id; type "3" goes through the rate-history lookup; other types do nothing.
         */
        public class PingJiaXiangQingClick implements View.OnClickListener {
            private MyOrderVo item;
            private Context ctx;

            public PingJiaXiangQingClick(MyOrderVo item, Context ctx) {
                this.item = item;
                this.ctx = ctx;
            }

            @Override
            public void onClick(View v) {
                Intent commentIntent = new Intent();
                if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                    commentIntent.setClass(ctx, CommentDetail_V4.class);
                    commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                    ctx.startActivity(commentIntent);
                } else if ("3".equals(item.getOrderType())) {
                    checkRateStatusAndStartActivity(item, ctx);
                }
            }
        }

        /**
         * Order types "1", "2" and "7" open the comment form with order type, order number as both
         * business id and order number, and rater id; type "3" uses the rate-history lookup to
         * pick new, edit or detail; other types do nothing.
         */
        public class PingJiaClick implements View.OnClickListener {
            private MyOrderVo item;
            private Context ctx;

            public PingJiaClick(MyOrderVo item, Context ctx) {
                this.item = item;
                this.ctx = ctx;
            }

            @Override
            public void onClick(View v) {
                Intent commentIntent = new Intent();
                if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                    commentIntent.setClass(ctx, Comment_V4.class);
                    commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());
                    commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());
                    commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                    ctx.startActivity(commentIntent);
                } else if ("3".equals(item.getOrderType())) { // 功配
                    checkRateStatusAndStartActivity(item, ctx);
                }
            }
        }

        /**
         * Order type "5" cancels in place with a confirm dialog and an API call; every other type
         * opens the cancel-order screen.
         */
        public class QuXiaoDingdanClick implements View.OnClickListener {
            private MyOrderVo item;

            public QuXiaoDingdanClick(MyOrderVo item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                if ("5".equals(item.getOrderType())) { // 供配
                    cancel(item);
                } else if ("3".equals(item.getOrderType())) { // 功配
                    Intent cancelIntent = new Intent(context, CancelOrder_V4.class);
                    cancelIntent.putExtra(StayComment_V4.ORDERDETAIL, item);
                    context.startActivity(cancelIntent);
                } else {
                    Intent cancelIntent = new Intent(context, CancelOrder_V4.class);
                    cancelIntent.putExtra(StayComment_V4.ORDERDETAIL, item);
                    context.startActivity(cancelIntent);
                }
            }
        }

        /**
         * Order type "5" shows the supplement dialog with pay or refuse; other types open the
         * BuKuan screen with only the order number.
         */
        public class BuKuanClick implements View.OnClickListener {
            private MyOrderVo item;
            private Context ctx;

            public BuKuanClick(MyOrderVo item, Context ctx) {
                this.item = item;
                this.ctx = ctx;
            }

            @Override
            public void onClick(View v) {
                if ("5".equals(item.getOrderType())) { // 供配
                    confirmAdd(item, ctx);
                } else {
                    Intent buKuanIntent = new Intent(ctx, BuKuan.class);
                    buKuanIntent.putExtra("orderNo", item.getOrderNo());
                    ctx.startActivity(buKuanIntent);
                }
            }
        }

        /**
         * Asks for confirmation before signing; only the right button sends the sign request.
         */
        public class QueRenShouHuoCLick implements View.OnClickListener { // 确认收货按钮点击事件
            private MyOrderVo item;

            public QueRenShouHuoCLick(MyOrderVo item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(context);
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
                        CallQianshou(context, item);
                    }
                });
                dialog.show();
            }
        }

        /**
         * Opens the tracking screen with a request built from the order; the status text was
         * captured when the row was bound.
         */
        public class WuLiuGenZongClick implements View.OnClickListener {
            private MyOrderVo item;
            private String statu;
            private Context ctx;

            public WuLiuGenZongClick(MyOrderVo item, String statu, Context ctx) {
                this.item = item;
                this.statu = statu;
                this.ctx = ctx;
            }

            @Override
            public void onClick(View v) {
                LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
                logisTBean.setOrderNo(item.getOrderNo());
                // Query level is "3" for a member account and "4" otherwise, read from a fresh
                // AccountMgr on each click.
                logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
                logisTBean.setBillId(item.getOrderId());

                // Bill type follows order type: "3" gives "5", "2" gives "3", and every other type
                // gives "1".
                String billType = "1";
                if ("3".equals(item.getOrderType())) {
                    billType = "5";
                } else if ("2".equals(item.getOrderType())) {
                    billType = "3";
                }

                logisTBean.setBillType(billType);
                logisTBean.setOrderType(item.getOrderType());
                logisTBean.setStatu(statu);
                logisTBean.setCompName(item.getComOrPersonName()); // 网点或车主公司名 for 物流跟踪界面
                // A waybill number is sent only for order types "1" and "7".
                if ("1".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                    logisTBean.setWaybillNo(item.getWayBillNo());
                }

                // 状态为11时传8
                if ("7".equals(item.getOrderType())) {
                    // For type "7", state "11" is sent as "8", for example state "11" becomes
                    // order status "8" while state "6" stays "6"; other types send no order
                    // status.
                    logisTBean.setOrderStatus("11".equals(item.getState()) ? "8" : item.getState());
                }
                // The adapter's context is cast to Activity, so the adapter must be created with
                // an Activity context.
                LogisticsTraceForZcActivity_V4.startActivity((Activity) context, logisTBean);
            }
        }

        /**
         * Starts the payment flow that fits the order type; types other than "7", "5", "3", "1"
         * and "2" do nothing.
         */
        public class ZhiFuClick implements View.OnClickListener {
            private MyOrderVo order;

            public ZhiFuClick(MyOrderVo order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                if ("7".equals(order.getOrderType())) {

                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    // For type "7" both order id and order number are set to the order number, and
                    // the freight is sent as one fee line of type "88".
                    orderInfo.setOrderId(order.getOrderNo());
                    orderInfo.setOrderNo(order.getOrderNo());//orderNo
                    orderInfo.setRelatedId(order.getSendNetworkNo());
                    orderInfo.setRelatedName(order.getSendNetworkName());
                    orderInfo.setTradeBillCreateTime(order.getCreateTime());
                    List<PayOrderVo> payOrders = new ArrayList<>();
                    PayOrderVo vo = new PayOrderVo();
                    vo.setFeeTypeCode("88"); // 88运费

                    double totalPrice;
                    // Gross freight formats to two decimals, for example "120" becomes "120.00",
                    // and an empty value becomes "0.00".
                    if (TextUtils.isEmpty(order.getGrossFreight())) {
                        totalPrice = 0;
                    } else {
                        totalPrice = Double.parseDouble(order.getGrossFreight());
                    }
                    vo.setAmount(new DecimalFormat("#0.00").format(totalPrice));
                    vo.setIsSupplementBill("0");
                    payOrders.add(vo);
                    orderInfo.setPayOrders(payOrders);

                    Intent intent = new Intent(getActivity(), PayCostActivity.class);
                    intent.putExtra("type", "6");
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);


                } else if ("5".equals(order.getOrderType())) { // 供配支付运费
                    // For type "5" the whole gross freight is the total, and isZengBu false marks
                    // a normal freight payment.
                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    orderInfo.setTotalMoney(order.getGrossFreight());
                    orderInfo.setOrderId(order.getOrderNo());//orderId
                    orderInfo.setOrderNo(order.getOrderNo());//orderNo
                    orderInfo.setRelatedId(order.getSendNetworkNo());//relatedId
                    orderInfo.setRelatedName(order.getAcceptName());//relatedName
                    orderInfo.setTradeBillCreateTime(order.getSubmitTime());//tradeBillCreateTime
                    // 跳支付页面
                    Intent intent = new Intent(getActivity(), GpPayActivity.class);
                    intent.putExtra("title", "支付运费");
                    intent.putExtra("isZengBu", false);
                    intent.putExtra("type", "5");
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
                    startActivity(intent);

                } else if ("3".equals(order.getOrderType())) { // 功配支付运费
                    Intent i = new Intent(getActivity(), FreightPayActivity.class);
                    i.putExtra("orderId", order.getOrderId());
                    i.putExtra("orderNo", order.getOrderNo());
                    // Type "3" passes the raw order state along with the vehicle owner's name and
                    // phone.
                    i.putExtra("status", order.getState());
                    i.putExtra("type", "3");
                    i.putExtra("carOwnerName", order.getOwnerVehicleName());
                    i.putExtra("carOwnerPhone", order.getOwnerVehiclePhone());

                    // Records the current activity's class name so the payment finish screen can
                    // return here.
                    PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
                    startActivity(i);
                } else if ("1".equals(order.getOrderType()) || "2".equals(order.getOrderType())) { // 整车零担支付
                    Intent i = new Intent(getActivity(), FreightPayActivity.class);
                    i.putExtra("orderId", order.getOrderId());
                    i.putExtra("orderNo", order.getOrderNo());
                    // Types "1" and "2" convert the order state through MapCode4Pay before it
                    // reaches the payment screen.
                    i.putExtra("status", new MapCode4Pay().get(order.getState())); // 状态码转换
                    i.putExtra("type", "1");

                    PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
                    startActivity(i);
                }
            }
        }

        /**
         * Builds a title-less dialog showing the vehicle number, driver phone, cargo summary and
         * collection amount, with a field for the pickup code.
         */
        private void showTihuoMaDlg(final MyOrderVo item, final Context ctx) {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_input_tihuo_code);

            TextView txt_dlg_mg = (TextView) dialog.findViewById(R.id.txt_dlg_mg);

            TextView huowu_name = (TextView) dialog.findViewById(R.id.huowu_name);
            TextView huowu_msg = (TextView) dialog.findViewById(R.id.huowu_msg);
            TextView daishou_fee = (TextView) dialog.findViewById(R.id.daishou_fee);

            txt_dlg_mg.setText("亲，您的货物将被车牌号为" + item.getVehicleNo() + "，手机号为" + item.getOwnerVehiclePhone() + "的司机小哥拉走啦！");
            huowu_name.setText(item.getCargoName());
            // The summary reads count, weight and volume, for example "3件 | 1.2吨 | 4方".
            huowu_msg.setText(item.getCount() + "件 | " + item.getCargoWeight() + "吨 | " + item.getCargoVolume() + "方");
            daishou_fee.setText(item.getCollectionMoney() + "元");

            final EditText et_code = (EditText) dialog.findViewById(R.id.et_code);

            final Button ok = (Button) dialog.findViewById(R.id.ok);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The code is trimmed, so input made only of spaces counts as empty. The
                    // dialog stays open after the "please enter" toast.
                    String code = et_code.getText().toString().trim();
                    if (code.isEmpty()) {
                        Toast.makeText(ctx, "请输入提货码", Toast.LENGTH_SHORT).show();
                    } else {
                        confirmTihuo(code, ctx, item.getOrderId());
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
         * Checks the pickup code for the order, with type "1" meaning pickup, and reloads the list
         * on success and also from the dialog listener handed to the handler.
         */
        private void confirmTihuo(String code, Context ctx, String orderId) {
            SecurityCode.Request req = new SecurityCode.Request();
            req.setOrderId(orderId);
            req.setType("1"); // 1-提货
            req.setSecurityCode(code);
            ApiCaller.call(ctx, "order/api/security/validateSecurityCode",
                    req, true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pullToRefresh();
                        }
                    }, null) {
                        @Override
                        protected void onOk(Object data) {
                            // The base onOk runs first, then the list reloads so the row shows its
                            // new state.
                            super.onOk(data);
                            pullToRefresh();
                        }
                    });
        }

        /**
         * 签收
         */
        private void CallQianshou(final Context ctx, final MyOrderVo vo) {
            // Signs for receipt as this account, with the receipt time as current epoch
            // milliseconds sent as a string.
            ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
            req.setUserId(mgr.getOrgIdOrUserId());
            req.setOrderNo(vo.getOrderNo());
            req.setReceiptTime(System.currentTimeMillis() + "");
            req.setOrderType(vo.getOrderType());

            ApiCaller.call(ctx, "order/api/confirm/ConfirmSign",
                    req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            // The base handlers run before the toasts; only success reloads the
                            // list.
                            super.onOk(data);

                            pullToRefresh();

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
         * Picks the row icon by task type "1", "2" or "3"; any other value leaves the image the
         * recycled view already had.
         */
        private void setIconType(ViewHolder holder, String tasktype) {
            switch (tasktype) {
                case "1":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.zhengche_v4));
                    break;
                case "2":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.lindan_v4));
                    break;
                case "3":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.gongpei_v4));
                    break;
            }
        }


        /**
         * Caches the row's child views once per inflated row so binding does not search the view
         * tree again.
         */
        private class ViewHolder {

            public ImageView iv_icon ;
            public ImageView iv_arrow ;
            public TextView tv_companyname;
            public TextView tv_statu;
            public TextView tv_city;
            public TextView tv_area;
            public TextView tv_timecount;
            public TextView tv_to_city;
            public TextView tv_to_area;
            public TextView tv_tuiqian;
            public TextView tv_info;
            public TextView tv_pay;
            public TextView tv_pay_zhengshu;
            public TextView tv_exception;
            public TextView tv_line;
            public TextView tv_track;
            public TextView tv_topay;
            public TextView tv_submitshouhuo;
            public LinearLayout ll_contain;

            ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
                tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
                tv_statu = (TextView) view.findViewById(R.id.tv_statu);
                tv_city = (TextView) view.findViewById(R.id.tv_city);
                tv_area = (TextView) view.findViewById(R.id.tv_area);
                tv_timecount = (TextView) view.findViewById(R.id.tv_timecount);
                tv_to_city = (TextView) view.findViewById(R.id.tv_to_city);
                tv_to_area = (TextView) view.findViewById(R.id.tv_to_area);
                tv_tuiqian = (TextView) view.findViewById(R.id.tv_tuiqian);
                tv_info = (TextView) view.findViewById(R.id.tv_info);
                tv_pay = (TextView) view.findViewById(R.id.tv_pay);// 尚未赋值
                tv_pay_zhengshu = (TextView) view.findViewById(R.id.tv_pay_zhengshu);
                tv_exception = (TextView) view.findViewById(R.id.tv_exception);
                tv_line = (TextView) view.findViewById(R.id.tv_line);
                tv_track = (TextView) view.findViewById(R.id.tv_track);
                tv_topay = (TextView) view.findViewById(R.id.tv_topay);
                tv_submitshouhuo = (TextView) view.findViewById(R.id.tv_submitshouhuo);
                ll_contain = (LinearLayout) view.findViewById(R.id.ll_contain);
            }
        }

        /**
         * Response type for the sign request; getData returns its body.
         */
        public class ResponseExt1 extends BaseResponse {
            public ConfirmSignOrder.Reponse body;

            @Override
            public Object getData() {
                return body;
            }
        }
    }

    // 这里顺便继承了Response，请求时不需要另写
    static public class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        /**
         * Combines the order list response with IObjWithList so the list fragment can read
         * MyOrderVo rows from it.
         */
        public class Body extends MyOrderModel.Response implements IObjWithList<MyOrderVo> {
        }

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }
    }
}
