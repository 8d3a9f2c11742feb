/*
 * A screen for one driver task, keyed by the "id" extra: it loads the task from
 * order/api/task/getDriverTaskInfoDetail, fills a summary header and lists the task's order and
 * waybill rows. The base list activity drives the request through api(), params() and
 * getResponseClz(), and hands the parsed response to onListApiResponse. That method stores the
 * plan in mData, which the right-hand title button later reads. Each row is drawn by MyAdapter,
 * whose buttons open detail, sign, change or storage-fee screens or call the harvest API. Screens
 * started for a result, new intents and successful harvests all end in pullToRefresh(), which
 * reloads the whole task.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GaoDeMapActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.onclickimp.LocalOnClick;
import com.talnenix.kxtxmember.onclickimp.TiPeiOnClick;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformOrderChangeActivity;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformSignUpActivity;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformTiDetailActivity;
import com.talnenix.kxtxmember.swkdriver.OrdinaryTiDetailActivity;
import com.talnenix.kxtxmember.util.DateUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetDriverTaskInfoDetail;
import com.talnenix.order.api.task.TMSHarvestWayBillRequet;
import com.talnenix.order.api.task.TMSHarvestWayBillResponse;
import com.talnenix.order.api.task.WayBillHarvest;
import com.talnenix.tms.vo.PressButton;
import com.talnenix.tms.vo.PudPlanDetailResult;
import com.talnenix.tms.vo.PudPlanResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TiPeiDan extends ActivityWithTitleAndList<PudPlanDetailResult> {
    /**
     * Maps the plan status code from getPudStatus() to the label shown in tv_status. Codes 4 and 5
     * have no entry, so for them get returns null and the status view shows no text.
     */
    static HashMap<String, String> map = new HashMap<String, String>();

    static {
        map.put("1", "待接受");
        map.put("2", "执行中");
        map.put("3", "已拒绝");
        map.put("6", "已作废");
        map.put("7", "已完成");
    }

    @ViewInject(R.id.ll_beizhu)
    RelativeLayout ll_beizhu;

    @ViewInject(R.id.btn_loca)
    Button btn_loca;

    @ViewInject(R.id.tipei_dan_addr_tv)
    TextView tipei_dan_addr_tv;

    @ViewInject(R.id.tipei_dan_tel_iv)
    ImageView tipei_dan_tel_iv;

    @ViewInject(R.id.tv_company)
    TextView tv_company;

    @ViewInject(R.id.tv_status)
    TextViewBorder tv_status;

    @ViewInject(R.id.tv_cost)
    TextView tv_cost;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.tv_sum1)
    TextView tv_sum1;

    @ViewInject(R.id.tv_sum3)
    TextView tv_sum3;

    @ViewInject(R.id.tv_sum5)
    TextView tv_sum5;

    @ViewInject(R.id.tv_note)
    TextView tv_note;

    /**
     * Set only when a response with code "10000" arrives. Until then it is null, and
     * onBtnRightClick's map branch is skipped.
     */
    private PudPlanResult mData;

    /**
     * Assigned only in params(), from the same "id" extra sent in the request; onBtnRightClick
     * forwards it to the map screen.
     */
    private String tipeiId;

    @Override
    protected TiPeiDan.MyAdapter<PudPlanDetailResult> newAdapter() {
        return new MyAdapter<PudPlanDetailResult>(this);
    }

    @Override
    protected String api() {
        return "order/api/task/getDriverTaskInfoDetail";
    }

    @Override
    protected Object params() {
        GetDriverTaskInfoDetail.Request req = new GetDriverTaskInfoDetail.Request();
        // The id is read from the launching intent each time the request is built, and a copy is
        // kept in tipeiId for the map screen.
        tipeiId = getIntent().getStringExtra("id");
        req.setId(tipeiId);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The base class parses the reply into ResponseExt, whose Body supplies both the list rows
        // and the header data.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "提配单";
    }

    @Override
    protected void onBtnRightClick(View view) {
        Intent intent = null;
        // Plans that are not agent pick-ups, with a loaded plan, go to the map screen; every other
        // case builds the pickup-voucher web page from mData's plan fields.
        if (null != mData && 1 != mData.getIsAgentPickUp()) {
            List<PudPlanDetailResult> mList = adapter.getData();

            ArrayList<PudPlanDetailResult> ppdrs = new ArrayList<>();
            // The rows are copied into an ArrayList so they can go into the intent as one extra.
            // With no rows the intent stays null and nothing is started.
            if(mList != null && mList.size() > 0){
                for(int i = 0; i < mList.size() ;i++){
                    ppdrs.add(mList.get(i));
                }
                intent = new Intent(this, GaoDeMapActivity.class);
                intent.putExtra("ppdrs", ppdrs);
                intent.putExtra("tipeiId", tipeiId);
            }
        } else {
            // The voucher page is a server page shown in CommonHtmlContainerActivity. Its query
            // string is built by plain concatenation of the plan number, driver phone, detail
            // count, total weight and total volume, so the values are not URL-encoded.
            intent = new Intent(this, CommonHtmlContainerActivity.class);
            HttpConstant httpConstant = new HttpConstant();
            String url = httpConstant.getAppNewSvrAddr() + "order/api/agentDelivery/getDeliveryInfo";
            url += "?pudplanNo=" + mData.getPudplanNo();
            url += "&driverTel=" + mData.getDriverTel();
            url += "&detailNumber=" + mData.getDetailNumber();
            url += "&weightTotal=" + mData.getWeightTotal();
            url += "&volumeTotal=" + mData.getVolumeTotal();
            intent.putExtra("plugin_url", url);
            intent.putExtra("plugin_name", "提货凭证");
        }
        // Null only when the map branch had an empty list.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Binds the base class's shared view fields (swipe layout, list, footer, go-to-top and right
     * buttons) from this screen's layout, and wires the back icon to onBackPressed.
     */
    @Override
    protected void findViews() {
        mSwipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        footView = getLayoutInflater().inflate(R.layout.footer, null);
        footer_tv = (TextView) footView.findViewById(R.id.tv);
        footer_progress = (ProgressBar) footView.findViewById(R.id.progress);
        lv = (ListView) findViewById(android.R.id.list);
        btnGotoTop = (Button) this.findViewById(R.id.btn_to_top);
        this.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiPeiDan.this.onBackPressed();
            }
        });
        btnRight = (Button) this.findViewById(R.id.btn_right);
    }

    @Override
    protected int getLayout() {
        return R.layout.ti_pei_dan;
    }

    @Override
    protected String getBtnRightText() {
        return "提货凭证";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PudPlanDetailResult item = (PudPlanDetailResult) parent.getItemAtPosition(position);
        Intent i = new Intent();
        // Doc type 1 rows are orders. Source type 7 opens the open-platform detail screen and
        // every other source opens the ordinary detail screen. Both start with request code 2, so
        // returning from either refreshes the list through onActivityResult.
        if (1 == item.getDocType()) {
            i.putExtra("id", item.getDocId());
            if (7 == item.getOrderSourceType()) {
                i.setClass(this, OpenPlatformTiDetailActivity.class);
                i.putExtra("PudPlanDetailResult", item);
                startActivityForResult(i, 2);
            } else {
                i.setClass(this, OrdinaryTiDetailActivity.class);
                i.putExtra("PudPlanDetailResult", item);
                startActivityForResult(i, 2);
            }

        } else {
            // Doc type 2 rows are waybills. The fee and return-bill fields go along as extras, and
            // SHOW_BTN_RATE is passed as false. This screen is started without a result, so
            // returning from it does not refresh.
            if (2 == item.getDocType()) {
                i.putExtra("id", item.getDocId());
                i.putExtra("no", item.getOrderNo());
                i.putExtra("waybillStatus", item.getWaybillStatus());
                i.putExtra("arrivePayment", item.getArrivePayment());
                i.putExtra("goodsPayment", item.getGoodsPayment());
                i.putExtra("returnbillType", item.getReturnbillType());
                i.putExtra("returnbillQuantity", item.getReturnbillQuantity());
                i.putExtra("returnbillRemark", item.getReturnbillRemark());
                i.putExtra("specialBillSource", item.getSpecialBillSource());
                i.putExtra("SHOW_BTN_RATE", false);
                i.setClass(this, YunDanDetailDriver.class);
            }
            startActivity(i);
        }
    }

    @Override
    protected void setup() {
        // Injection must run before any response is handled, because onListApiResponse uses the
        // injected header views.
        ViewUtils.inject(this);
        hideDivider();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any child screen returns, whatever the request or result code. Here that
        // covers the sign, order-change and detail screens started with codes 1 and 2.
        pullToRefresh();
    }

    @Override
    protected void onListApiResponse(IResponse response) {
        // The base class handles the response first. The header is only filled when the code is
        // "10000"; any other code leaves the header views and mData as they were.
        super.onListApiResponse(response);
        final ResponseHeader header = response.getHeader();
        if (header.getCode().equals("10000")) {
            ResponseExt.Body body = (ResponseExt.Body) response.getData();
            final PudPlanResult r = body.getPudPlanResult();

            // Kept so the right title button can decide between the map and the voucher page.
            mData = r;

            // For agent pick-ups the right button is shown and not relabeled here, and btn_loca is
            // made visible.
            if (1 == r.getIsAgentPickUp()) {
                showBtnRight();
                btn_loca.setVisibility(View.VISIBLE);
                btn_loca.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Non-agent plans relabel the right button so it opens the task map in
                // onBtnRightClick.
                showBtnRight();
                btnRight.setText("任务地图");
            }
            tipei_dan_tel_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(TiPeiDan.this, r.getCreateCompanyPhone());
                }
            });
            // Company names longer than 15 characters are cut to their first 15 characters and
            // "..." is added; a 20-character name shows 15 characters plus the ellipsis.
            tv_company.setText(r.getCreateCompanyName().length() > 15 ? r.getCreateCompanyName().substring(0, 15) + "..." : r.getCreateCompanyName());
            // The label comes from the static status map; unmapped codes give null text.
            tv_status.setText(map.get(r.getPudStatus()));
            tv_status.setBorderColor(Color.parseColor("#ffffff"));
            tipei_dan_addr_tv.setText("地址:" + r.getCreateCompanyAddress());
            String tempPrice;
            // An empty or null fee shows as "0.00"; otherwise the string is parsed as a double and
            // formatted to two decimals, so "12.5" becomes "12.50". A non-numeric fee throws
            // NumberFormatException from parseDouble.
            if (TextUtils.isEmpty(r.getFeeTotal())) {
                tempPrice = "0.00";
            } else {
                tempPrice = new DecimalFormat("0.00").format(Double.parseDouble(r.getFeeTotal()));
            }
            SpannableString spannableStringTempPrice = new SpannableString("车费: ¥" + tempPrice);
            tv_cost.setText(spannableStringTempPrice);

            tv_time.setText(r.getPudPlanTime());
            // The total is the sum of the extract and dispatch counts; for example 3 extract plus
            // 2 dispatch shows 5, with 2 and 3 in the two breakdown fields.
            tv_sum1.setText("" + (r.getExtractNum() + r.getDispatchNum()));
            tv_sum3.setText("" + r.getDispatchNum());
            tv_sum5.setText("" + r.getExtractNum());
            String beizhu = r.getRemark();
            if (!TextUtils.isEmpty(beizhu)) {
                tv_note.setText("备注: " + r.getRemark());
            } else {
                tv_note.setText("备注: 无");
            }
        }
    }

    /**
     * Draws one row per PudPlanDetailResult. Rows are recycled, so every view whose visibility or
     * listener depends on the item is set again on each call; skipping a branch would leave the
     * previous row's state visible.
     */
    private class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<PudPlanDetailResult> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TiPeiDan.MyAdapter<T>.ViewHolder holder;
            // Standard holder pattern: a new row is inflated and its holder is stored in the tag,
            // and recycled rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ti_pei_dan_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TiPeiDan.MyAdapter<T>.ViewHolder) convertView.getTag();
            }
            final PudPlanDetailResult item = data.get(position);
            // Doc type 1 is labeled as an order number and any other doc type as a waybill number,
            // with a matching icon.
            holder.danhao.setText(1 == item.getDocType() ? "订单号:" : "运单号:");
            holder.num.setText(item.getOrderNo());
            holder.iv_addr.setBackgroundResource(1 == item.getDocType() ? R.drawable.peiti : R.drawable.tipei);
            // The content area is cleared before a new body layout is inflated into it; without
            // this, recycled rows would stack bodies from earlier items.
            holder.tipei_list_item_content_ll.removeAllViews();

            if (7 == item.getOrderSourceType()) {
                // With attachToRoot true, inflate returns the container itself rather than the new
                // child. The LinearLayout cast and the findViewById calls therefore search the
                // cleared container, which now holds only this body.
                LinearLayout tipei_item_open_area = (LinearLayout) inflater.
                        inflate(R.layout.tipei_item_open_area, holder.tipei_list_item_content_ll, true);
                TextView tv_goods_name = (TextView) tipei_item_open_area.findViewById(R.id.tv_goods_name);
                TextView tv_count = (TextView) tipei_item_open_area.findViewById(R.id.tv_count);
                TextView tv_time = (TextView) tipei_item_open_area.findViewById(R.id.tv_time);
                TextView tv_name = (TextView) tipei_item_open_area.findViewById(R.id.tv_name);
                TextView tv_mobile = (TextView) tipei_item_open_area.findViewById(R.id.tv_mobile);
                TextView tv_addr = (TextView) tipei_item_open_area.findViewById(R.id.tv_addr);
                ImageView local_iv = (ImageView) tipei_item_open_area.findViewById(R.id.local_iv);
                // The location icon gets the item's coordinates and the address built from
                // province, city, area and other parts, the same string shown in tv_addr.
                local_iv.setOnClickListener(new LocalOnClick(TiPeiDan.this, item.getLat(), item.getLng(),
                        item.getAddrProvince() + item.getAddrCity() + item.getAddrArea() + item.getAddrOther()));
                tv_goods_name.setText(item.getGoodsName());
                // Shows the count, weight and volume joined with unit labels, e.g. 3, 50 and 0.2
                // render as "3件,50公斤,0.2方".
                tv_count.setText(item.getGoodsNumber() + "件," + item.getGoodsWeight() + "公斤," + item.getGoodsVolume() + "方");
                tv_time.setText(item.getBookingPickupTime());
                tv_name.setText(item.getName());
                tv_mobile.setText(item.getMobile());
                tv_mobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.call(TiPeiDan.this, item.getMobile());
                    }
                });
                tv_addr.setText(item.getAddrProvince() + item.getAddrCity() + item.getAddrArea() + item.getAddrOther());
            } else {
                // Non-open-platform rows use a layout with a start block (shipper) and an end
                // block (carrier).
                LinearLayout tipei_item_open_area = (LinearLayout) inflater.
                        inflate(R.layout.tipei_item_area, holder.tipei_list_item_content_ll, true);
                TextView tv_goods_name = (TextView) tipei_item_open_area.findViewById(R.id.tv_goods_name);
                TextView tv_count = (TextView) tipei_item_open_area.findViewById(R.id.tv_count);
                TextView tv_name = (TextView) tipei_item_open_area.findViewById(R.id.tv_name);
                TextView tv_mobile = (TextView) tipei_item_open_area.findViewById(R.id.tv_mobile);
                TextView tv_addr = (TextView) tipei_item_open_area.findViewById(R.id.tv_addr);
                ImageView tipei_item_start_local_iv = (ImageView) tipei_item_open_area.findViewById(R.id.tipei_item_start_local_iv);
                tipei_item_start_local_iv.setOnClickListener(new LocalOnClick(TiPeiDan.this, item.getLat(), item.getLng(),
                        item.getAddrProvince() + item.getAddrCity() + item.getAddrArea() + item.getAddrOther()));

                TextView end_tv_addr = (TextView) tipei_item_open_area.findViewById(R.id.end_tv_addr);
                TextView end_tv_name = (TextView) tipei_item_open_area.findViewById(R.id.end_tv_name);
                TextView end_tv_mobile = (TextView) tipei_item_open_area.findViewById(R.id.end_tv_mobile);
                ImageView tipei_item_end_local_iv = (ImageView) tipei_item_open_area.findViewById(R.id.tipei_item_end_local_iv);
                // The end coordinates are turned into strings by appending "" before they are
                // passed to LocalOnClick.
                tipei_item_end_local_iv.setOnClickListener(new LocalOnClick(TiPeiDan.this, item.getLatEnd() + "", item.getLongEnd() + "", item.getCarrierAddress()));

                RelativeLayout tipei_item_area_end_rl = (RelativeLayout) tipei_item_open_area.findViewById(R.id.tipei_item_area_end_rl);
                // Goods names longer than 5 characters are cut to 5 and "..." is added; an
                // 8-character name shows its first 5 characters plus the ellipsis.
                if (!TextUtils.isEmpty(item.getGoodsName()) && item.getGoodsName().length() > 5) {
                    tv_goods_name.setText(item.getGoodsName().substring(0, 5) + "...");
                } else {
                    tv_goods_name.setText(item.getGoodsName());
                }
                // The count line shows the item's toString() text, with a delivery-type icon
                // placed at its right.
                tv_count.setText(item.toString());

                // A delivery type of "1" picks one icon and every other value, null included,
                // picks the other.
                Drawable drawable = context.getResources().getDrawable("1".equals(item.getDeliverType()) ? R.drawable.adapter_item_msm_ps: (R.drawable.adapter_item_msm_zt));
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_count.setCompoundDrawables(null, null, drawable, null);

                tv_name.setText(item.getName());
                tv_mobile.setText(item.getMobile());
                tv_mobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.call(TiPeiDan.this, item.getMobile());
                    }
                });
                tv_addr.setText(item.getAddrProvince() + item.getAddrCity() + item.getAddrArea() + item.getAddrOther());

                // The carrier block is shown only when a carrier name is present. Otherwise it is
                // hidden, which also clears anything left from a recycled row.
                if (StringUtils.IsEmptyOrNullString(item.getCarrierName())) {
                    tipei_item_area_end_rl.setVisibility(View.GONE);
                } else {
                    tipei_item_area_end_rl.setVisibility(View.VISIBLE);
                    end_tv_addr.setText(item.getCarrierAddress());
                    end_tv_name.setText(item.getCarrierName());
                    end_tv_mobile.setText(item.getCarrierPhone());
                    end_tv_mobile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.call(TiPeiDan.this, item.getCarrierPhone());
                        }
                    });
                }
            }

            // Order status "4" or "6" hides the action row. The non-open order branch below sets
            // the row's visibility again from its button list.
            if ("4".equals(item.getOrderStatus()) || "6".equals(item.getOrderStatus())) {
                holder.tvb_rl.setVisibility(View.GONE);
            } else {
                holder.tvb_rl.setVisibility(View.VISIBLE);
            }
            // Waybill rows (any doc type other than 1) show fee lines and a sign or sign-details
            // button; order rows use the else branch.
            if (item.getDocType() != 1) {
                if(7 != item.getOrderSourceType()){
                    holder.tvb_rl_left_dshk.setVisibility(View.VISIBLE);
                    // A goods payment is shown only when it is non-empty and above zero; empty,
                    // zero or negative amounts all show "0.00". A non-numeric string throws
                    // NumberFormatException from BigDecimal.
                    if (!TextUtils.isEmpty(item.getGoodsPayment()) && !(new BigDecimal(item.getGoodsPayment()).doubleValue() <= 0)) {
                        DateUtils.setFeeDetail(context, "代收货款: ¥", item.getGoodsPayment(), holder.tvb_rl_left_dshk, 0, true);
                    } else {
                        DateUtils.setFeeDetail(context, "代收货款: ¥", "0.00", holder.tvb_rl_left_dshk, 0, true);
                    }
                }else{
//                    开放平台运单不显示代收货款
                    holder.tvb_rl_left_dshk.setVisibility(View.GONE);
                }
                // The arrive-payment line follows the same rule: amounts at or below zero, or
                // empty ones, show "0.00".
                holder.tvb_rl_lefttv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getArrivePayment()) && !(new BigDecimal(item.getArrivePayment()).doubleValue() <= 0)) {
                    DateUtils.setFeeDetail(context, "提付: ¥", item.getArrivePayment(), holder.tvb_rl_lefttv, 0, true);
                } else {
                    DateUtils.setFeeDetail(context, "提付: ¥", "0.00", holder.tvb_rl_lefttv, 0, true);
                }
                // Waybill rows never use the left button, so it is hidden to clear state from
                // recycled order rows.
                holder.tvb_state_left.setVisibility(View.GONE);
                // Waybill status "10" gets a button that opens the sign details page; every other
                // status gets a sign button.
                if ("10".equals(item.getWaybillStatus())) {
                    String text = "签收详情";
                    holder.tvb_state.setText(text);
                    holder.tvb_state.setTextColor(Color.parseColor("#ffae00"));
                    holder.tvb_state.setBorderColor(Color.parseColor("#ffae00"));
                    holder.tvb_state.setVisibility(View.VISIBLE);
                    holder.tvb_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoSigned(item.getDocId());
                        }
                    });
                } else {
                    String text = "签收";
                    holder.tvb_state.setText(text);
                    holder.tvb_state.setTextColor(Color.parseColor("#ffae00"));
                    holder.tvb_state.setBorderColor(Color.parseColor("#ffae00"));
                    holder.tvb_state.setVisibility(View.VISIBLE);
                    holder.tvb_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.putExtra("arrivePayment", item.getArrivePayment());
                            i.putExtra("goodsPayment", item.getGoodsPayment());
                            i.putExtra("returnbillType", item.getReturnbillType());
                            i.putExtra("returnbillQuantity", item.getReturnbillQuantity());
                            i.putExtra("returnbillRemark", item.getReturnbillRemark());
                            i.putExtra("id", item.getDocId());
                            i.putExtra("no", item.getOrderNo());
                            // payeePointId is sent as "pointId"; the item's own point id goes as
                            // "realPointId" only when a storage fee is passed.
                            i.putExtra("pointId", item.payeePointId);
                            // The storage fee and realPointId are added only when storageVo exists
                            // and the fee is above zero.
                            if (item.storageVo != null && item.storageVo.preWarehouseFee.doubleValue() > 0d) {
                                i.putExtra("storageFee", item.storageVo.preWarehouseFee.toString());
                                i.putExtra("realPointId", item.getPointId());
                            }
                            // Special bill source "3" uses the open-platform sign screen, and all
                            // other sources use the TMS sign screen. Both start with request code
                            // 1, so the list refreshes on return.
                            if ("3".equals(item.getSpecialBillSource())) {
                                i.setClass(MyAdapter.this.context, OpenPlatformSignUpActivity.class);
                            } else {
                                i.setClass(MyAdapter.this.context, SignTmsOrYunDan.class);
                            }
                            startActivityForResult(i, 1);
                        }
                    });
                }
                // The storage-fee line appears for any non-zero fee, including negative ones,
                // whereas the sign extras above require a positive fee. Tapping it opens the
                // storage-fee dialog for this point and doc id.
                if (item.storageVo != null && item.storageVo.preWarehouseFee.doubleValue() != 0d) {
                    holder.storageFeeTv.setVisibility(View.VISIBLE);
                    holder.storageFeeTv.setText("仓储费：¥" + item.storageVo.preWarehouseFee);
                    holder.storageFeeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new StorageFeeModule(TiPeiDan.this).showStorageFeeDialog(
                                    item.getPointId(), item.getDocId()
                            );
                        }
                    });
                } else {
                    holder.storageFeeTv.setVisibility(View.GONE);
                }
            } else {
                // Open-platform orders (source 7) hide the fee line, and their buttons depend on
                // getIsChange(): 1 shows an inert status button, 0 shows confirm and change
                // buttons, and any other value hides both.
                if (7 == item.getOrderSourceType()) {
                    holder.tvb_rl_lefttv.setVisibility(View.GONE);
                    if (1 == item.getIsChange()) {
                        holder.tvb_state.setText("修改中");
                        holder.tvb_state.setTextColor(getResources().getColor(R.color.color15));
                        holder.tvb_state.setBorderColor(getResources().getColor(R.color.color15));
                        // The listener is cleared so a recycled button cannot fire an earlier
                        // row's action.
                        holder.tvb_state.setOnClickListener(null);
                        holder.tvb_state.setVisibility(View.VISIBLE);
                        holder.tvb_state_left.setVisibility(View.GONE);
                    } else if (0 == item.getIsChange()) {
                        holder.tvb_state.setText("确认揽收");
                        holder.tvb_state.setTextColor(Color.parseColor("#ffae00"));
                        holder.tvb_state.setBorderColor(Color.parseColor("#ffae00"));
                        holder.tvb_state.setVisibility(View.VISIBLE);
                        holder.tvb_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm-harvest builds a harvest request from the order number,
                                // the waybill number and the account's org-or-user id, and posts
                                // it to order/api/task/harvestWaybill.
                                TMSHarvestWayBillRequet req = new TMSHarvestWayBillRequet();
                                WayBillHarvest wayBillHarvest = new WayBillHarvest();
                                wayBillHarvest.setOrderNo(item.getOrderNo());
                                wayBillHarvest.setWaybillNo(item.getWaybilNo());
                                AccountMgr mgr = new AccountMgr(TiPeiDan.this);
                                wayBillHarvest.setOrgId(mgr.getOrgIdOrUserId());
                                req.setWaybillHarvest(wayBillHarvest);
                                // The dialog listener given to the handler leaves this screen
                                // through onBackPressed when it is invoked. onOk is empty, and the
                                // result is handled in onResponse.
                                ApiCaller.call(TiPeiDan.this, "order/api/task/harvestWaybill", req, true, false,
                                        new ApiCaller.AHandler(TiPeiDan.this, TMSHarvestWayBillResponse.class, true, null,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        TiPeiDan.this.onBackPressed();
                                                    }
                                                }) {
                                            @Override
                                            protected void onOk(Object data) {
                                            }

                                            @Override
                                            protected void onResponse(IResponse response) {
                                                // Code "10000" reloads the task so the row shows its
                                                // new state; any other code shows the server message
                                                // in a toast.
                                                if ("10000".equals(response.getHeader().getCode())) {
                                                    TiPeiDan.this.pullToRefresh();
                                                } else {
                                                    ToastUtil.show(TiPeiDan.this, response.getHeader().getMsg());
                                                }
                                            }
                                        });
                            }
                        });
                        // The left button opens the order-change screen with request code 1, so
                        // returning from it refreshes the list.
                        holder.tvb_state_left.setText("修改订单");
                        holder.tvb_state_left.setTextColor(getResources().getColor(R.color.color15));
                        holder.tvb_state_left.setBorderColor(getResources().getColor(R.color.color15));
                        holder.tvb_state_left.setVisibility(View.VISIBLE);
                        holder.tvb_state_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TiPeiDan.this, OpenPlatformOrderChangeActivity.class);
                                intent.putExtra("id", item.getDocId());
                                startActivityForResult(intent, 1);
                            }
                        });
                    } else {
                        holder.tvb_state.setVisibility(View.GONE);
                        holder.tvb_state_left.setVisibility(View.GONE);
                    }
                } else {
                    // Ordinary orders show their total fee labeled with the charge type. Empty,
                    // zero or negative totals show "0.00", and a non-numeric total throws
                    // NumberFormatException from BigDecimal.
                    holder.tvb_rl_lefttv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.totalFee) && !(new BigDecimal(item.totalFee).doubleValue() <= 0)) {
                        DateUtils.setFeeDetail(context, item.getChargeType() + ": ¥", item.totalFee, holder.tvb_rl_lefttv, 0, true);
                    } else {
                        DateUtils.setFeeDetail(context, item.getChargeType() + ": ¥", "0.00", holder.tvb_rl_lefttv, 0, true);
                    }
                    // The button list decides the action row: an empty or null list hides it, one
                    // button uses only the right slot, and two or more use both slots.
                    if (item.getButtons() != null && item.getButtons().size() != 0) {
                        holder.tvb_rl.setVisibility(View.VISIBLE);

                        if (item.getButtons().size() == 1) {
                            holder.tvb_state.setVisibility(View.VISIBLE);
                            holder.tvb_state_left.setVisibility(View.GONE);
                        } else {
                            holder.tvb_state.setVisibility(View.VISIBLE);
                            holder.tvb_state_left.setVisibility(View.VISIBLE);
                        }
                        // The last button goes to the right slot, any earlier one to the left slot
                        for (int i = item.getButtons().size(); i > 0; i--) {
                            // Each button gets its own TiPeiOnClick, which carries the button key
                            // and the ids it needs; its callback refreshes the list.
                            TiPeiOnClick tiPeiOnClick = new TiPeiOnClick(TiPeiDan.this, item.getDocId(), item.getOrderNo(),
                                    item.getWaybillId(), item.getCarrierPointId());
                            tiPeiOnClick.setTiPeiOnClickInter(new TiPeiOnClick.TiPeiOnClickInter() {
                                @Override
                                public void qrlsCallBack() {
                                    pullToRefresh();
                                }
                            });
                            tiPeiOnClick.setKey(item.getButtons().get(i - 1).getKey());
                            tiPeiOnClick.setPointId(item.getPointId());
                            tiPeiOnClick.setWayBillNo(item.getWaybillNo());
                            tiPeiOnClick.setmPudDetail(item);
                            // The loop runs from the last button down. With two buttons, i=2 puts
                            // button 2 in the right slot and i=1 puts button 1 in the left slot.
                            // With three or more, every earlier iteration writes the left slot, so
                            // button 1 is left there and the middle buttons are overwritten.
                            if (i == item.getButtons().size()) {
                                holder.tvb_state.setText(item.getButtons().get(i - 1).getValue());
                                holder.tvb_state.setTextColor(Color.parseColor("#ffae00"));
                                holder.tvb_state.setBorderColor(Color.parseColor("#ffae00"));
                                holder.tvb_state.setVisibility(View.VISIBLE);
                                holder.tvb_state.setOnClickListener(tiPeiOnClick);
                            } else {
                                holder.tvb_state_left.setText(item.getButtons().get(i - 1).getValue());
                                holder.tvb_state_left.setTextColor(getResources().getColor(R.color.color15));
                                holder.tvb_state_left.setBorderColor(getResources().getColor(R.color.color15));
                                holder.tvb_state_left.setVisibility(View.VISIBLE);
                                holder.tvb_state_left.setOnClickListener(tiPeiOnClick);
                            }
                        }
                    } else {
                        holder.tvb_rl.setVisibility(View.GONE);
                    }
                }
                // Order rows never show the storage-fee line, so it is hidden again for recycled
                // waybill rows.
                holder.storageFeeTv.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's fixed child views so recycled rows skip the findViewById lookups. The
         * body views inside tipei_list_item_content_ll are not cached, since that area is rebuilt
         * on every getView.
         */
        private class ViewHolder {
            public LinearLayout tipei_list_item_content_ll;
            public TextView danhao;
            public TextView tvb_rl_lefttv;
            public TextView tvb_rl_left_dshk;//代收货款
            public TextView num;
            public ImageView iv_addr;
            public TextViewBorder tvb_state;
            public TextViewBorder tvb_state_left;
            public RelativeLayout tvb_rl;
            public TextView storageFeeTv;

            ViewHolder(View view) {
                tipei_list_item_content_ll = (LinearLayout) view.findViewById(R.id.tipei_list_item_content_ll);
                danhao = (TextView) view.findViewById(R.id.tv_danhao);
                tvb_rl_lefttv = (TextView) view.findViewById(R.id.tvb_rl_lefttv);
                tvb_rl_left_dshk = (TextView) view.findViewById(R.id.tvb_rl_left_dshk);
                num = (TextView) view.findViewById(R.id.tv_num);
                iv_addr = (ImageView) view.findViewById(R.id.iv_addr);
                tvb_state = (TextViewBorder) view.findViewById(R.id.tvb_state);
                tvb_state_left = (TextViewBorder) view.findViewById(R.id.tvb_state_left);
                tvb_rl = (RelativeLayout) view.findViewById(R.id.tvb_rl);
                storageFeeTv = (TextView) view.findViewById(R.id.storage_fee_tv);
            }
        }
    }

    /**
     * Response type for the task request. getData returns the body, which onListApiResponse casts
     * to ResponseExt.Body.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        public Body body;

        /**
         * Reuses the task detail response and exposes its plan detail rows as the list through
         * IObjWithList.
         */
        public class Body extends GetDriverTaskInfoDetail.Response implements IObjWithList<PudPlanDetailResult> {

            @Override
            public List<PudPlanDetailResult> getList() {
                return this.getPudPlanDetails();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent delivered to this activity reloads the task.
        super.onNewIntent(intent);
        pullToRefresh();
    }

    @Override
    public void onClick(View view) {
        // A tap on the header opens the task details page; other ids go to the base class handler.
        switch (view.getId()){
            case R.id.ll_header:
                gotoMingXi();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * 跳转到签收详情界面
     *
     * @param id
     */
    private void gotoSigned(String id) {
        // Opens the sign details web page for one waybill, using the doc id as the only query
        // parameter and an empty page title.
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        HttpConstant httpConstant = new HttpConstant();
        String url = httpConstant.getAppNewSvrAddr() + "order/api/task/getSignWaybillTMSInfo";
        url += "?id=" + id;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        startActivity(intent);
    }

    /**
     * Opens the task details web page for the id in the launching intent, with the isShow and
     * isShowDetail flags both set to 0 in the query string.
     */
    private void gotoMingXi() {
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        HttpConstant httpConstant = new HttpConstant();
        String url = httpConstant.getAppNewSvrAddr() + "order/api/task/getOwnerTaskInfo";
        String id = getIntent().getStringExtra("id");
        url += "?id=" + id;
        url += "&isShow=0&isShowDetail=0";
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
