/*
 * Renders transaction rows for a FragWithList list and drives the confirm-or-pay action on each
 * row. getView fills a recycled unconfirmed_item layout from a TransactionConfirmedResponseBean:
 * waybill number, confirm state, carrier, date, origin and destination split from dash-joined
 * names, goods text and a formatted fee. The adapter-wide ConfirmFlag decides whether the action
 * button appears. Tapping it either posts a confirm request through ApiCaller and refreshes the
 * fragment's list on success, or opens TransactionConfirmPayActivity. A phone icon dials the
 * carrier when a mobile number is present.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.TransacFragAdapterRespons;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedRequest;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedResponseBean;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.TransactionConfirmPayActivity;
import com.talnenix.wallet.appModel.ThirdPay;

import java.text.DecimalFormat;

public class TransacFragAdapter extends FragWithList.MyAdapter<TransactionConfirmedResponseBean> {

    /**
     * Only the value "1" shows the action button, and it does so on every row; with the
     * one-argument constructor this stays null and the button is hidden.
     */
    private String ConfirmFlag;


    public TransacFragAdapter(FragWithList frag) {
        super(frag);
    }


    public TransacFragAdapter(FragWithList frag, String ConfirmFlag) {
        super(frag);
        this.ConfirmFlag = ConfirmFlag;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.unconfirmed_item, null);
            holder = new ViewHolder();
            holder.unconfirmed_waybill_tv = (TextView) convertView.findViewById(R.id.unconfirmed_waybill_tv);
            holder.unconfirmed_status = (TextView) convertView.findViewById(R.id.unconfirmed_status);
            holder.unconfirmed_company_tv = (TextView) convertView.findViewById(R.id.unconfirmed_company_tv);
            holder.unconfirmed_date = (TextView) convertView.findViewById(R.id.unconfirmed_date);
            holder.unconfirmed_startcity_tv = (TextView) convertView.findViewById(R.id.unconfirmed_startcity_tv);
            holder.unconfirmed_startarea_tv = (TextView) convertView.findViewById(R.id.unconfirmed_startarea_tv);
            holder.unconfirmed_endcity_tv = (TextView) convertView.findViewById(R.id.unconfirmed_endcity_tv);
            holder.unconfirmed_endarea_tv = (TextView) convertView.findViewById(R.id.unconfirmed_endarea_tv);
            holder.unconfirmed_article_tv = (TextView) convertView.findViewById(R.id.unconfirmed_article_tv);
            holder.unconfirmed_articledetail_tv = (TextView) convertView.findViewById(R.id.unconfirmed_articledetail_tv);
            holder.unconfirmed_paymoney_tv = (TextView) convertView.findViewById(R.id.unconfirmed_paymoney_tv);
            holder.unconfirmed_tran_status = (TextView) convertView.findViewById(R.id.unconfirmed_tran_status);
            holder.unconfirmed_tel = (ImageView) convertView.findViewById(R.id.unconfirmed_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransactionConfirmedResponseBean item = data.get(position);
        String[] beginName = null;//拆分字段
        String[] endName = null;//拆分字段
        // A name such as "CityA-AreaB" splits into ["CityA", "AreaB"]. Index 0 fills the bold city
        // line and index 1 fills the area line; a name without a dash leaves both lines empty.
        if (!StringUtils.IsEmptyOrNullString(item.getBeginName()) && item.getBeginName().contains("-")) {
            beginName = item.getBeginName().split("-");
        }
        if (!StringUtils.IsEmptyOrNullString(item.getEndName()) && item.getEndName().contains("-")) {
            endName = item.getEndName().split("-");
        }
        //运单号
        holder.unconfirmed_waybill_tv.setText("运单号: " + item.getWaybillNo());
        //状态
        if ("1".equals(item.getConfirmFlag())) {
            // The item's confirmFlag "1" reads as unconfirmed and "2" as confirmed; no other value
            // changes this text.
            holder.unconfirmed_status.setText("未确认");
        } else if ("2".equals(item.getConfirmFlag())) {
            holder.unconfirmed_status.setText("已确认");
        }
        //承运商
        holder.unconfirmed_company_tv.setText(item.getCarrierName());
        // Keeps the text before the first space, so a timestamp written as day, space, time shows
        // only its day part; a value with no space is shown whole.
        String date[] = item.getCreateTime().split(" ");
        holder.unconfirmed_date.setText(StringUtils.IsEmptyOrNullString(date[0]) ? "" : date[0]);
        //发货城市
        holder.unconfirmed_startcity_tv.setText(beginName != null ? beginName[0] : "");
        //加粗
        holder.unconfirmed_startcity_tv.getPaint().setFlags(holder.unconfirmed_startcity_tv.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        //发货地名称
        holder.unconfirmed_startarea_tv.setText(beginName != null ? beginName[1] : "");
        //收货城市
        holder.unconfirmed_endcity_tv.setText(endName != null ? endName[0] : "");
        //加粗
        holder.unconfirmed_endcity_tv.getPaint().setFlags(holder.unconfirmed_endcity_tv.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        //收货地名称
        holder.unconfirmed_endarea_tv.setText(endName != null ? endName[1] : "");
        //货物名称
        holder.unconfirmed_article_tv.setText(item.getGoodsNameTotal());
        //货物信息
        holder.unconfirmed_articledetail_tv.setText(item.toString());

        // The fee text defaults to "0.00", and a numeric OsFee such as "12.5" formats as "12.50".
        // An empty fee hands the String "0.00" to DecimalFormat.format, which rejects non-numbers
        // with IllegalArgumentException. That exception and any parse failure are swallowed, so
        // the default stands.
        String osFee = "0.00";
        try {
            osFee = new DecimalFormat("0.00").format(!StringUtils.IsEmptyOrNullString(item.getOsFee()) ? Double.valueOf(Double.parseDouble(item.getOsFee())) : "0.00");
        } catch (Exception ig) {

        }

        // For "¥ 12.50", the first span shrinks the ¥ sign to 83% and the second shrinks the last
        // two characters, the cents "50", to 66% of the view's text size.
        SpannableString spannableStringOsFee = new SpannableString("¥ " + osFee);
        spannableStringOsFee.setSpan(new RelativeSizeSpan(0.83f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringOsFee.setSpan(new RelativeSizeSpan(0.66f), spannableStringOsFee.length() - 2, spannableStringOsFee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.unconfirmed_paymoney_tv.setText(spannableStringOsFee);

        // Without a carrier mobile the call icon is hidden. Otherwise ACTION_CALL places the call
        // directly instead of opening the dialer, which on Android needs the CALL_PHONE
        // permission.
        if (StringUtils.IsEmptyOrNullString(item.getCarrierMobile())) {
            holder.unconfirmed_tel.setVisibility(View.GONE);
        } else {
            holder.unconfirmed_tel.setVisibility(View.VISIBLE);
            holder.unconfirmed_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getCarrierMobile()));

                    frag.getActivity().startActivity(it);
                }
            });
        }
        if ("1".equals(ConfirmFlag)) {
            holder.unconfirmed_tran_status.setVisibility(View.VISIBLE);
            holder.unconfirmed_tran_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPay "2" sends the confirm request at once, "1" opens the payment screen,
                    // and any other value makes the tap do nothing.
                    if ("2".equals(item.getIsPay())) {
                        //确认交易，成功后刷新列表
                        AccountMgr accountMgr = new AccountMgr(frag.getActivity());
                        TransactionConfirmedRequest transactionConfirmedRequest = new TransactionConfirmedRequest();
                        transactionConfirmedRequest.setOrgId(accountMgr.getOrgIdOrUserId());
                        // Null waybill fields are sent as empty strings.
                        transactionConfirmedRequest.setWaybillNo(item.getWaybillNo() != null ? item.getWaybillNo() : "");
                        transactionConfirmedRequest.setWaybillId(item.getWaybillId() != null ? item.getWaybillId() : "");
                        ApiCaller.call(frag.getActivity(), "order/api/ownTransaction/confirm", transactionConfirmedRequest, true, false, new ApiCaller.AHandler(frag.getActivity(), TransacFragAdapterRespons.class, true, null, null) {
                                    @Override
                                    protected void onOk(Object data) {
                                        // The response can arrive after the user has left the
                                        // screen. So the UI is touched only while the activity
                                        // still exists and is not finishing, and only for a
                                        // response of the expected bean type.
                                        if (frag.getActivity() != null && !frag.getActivity().isFinishing() && data != null && data instanceof TransacFragAdapterRespons.TransacFragAdapterResponsBean) {
                                            TransacFragAdapterRespons.TransacFragAdapterResponsBean transcrbean = (TransacFragAdapterRespons.TransacFragAdapterResponsBean) data;
                                            if (transcrbean != null) {
                                                // The server's data string is shown as the toast,
                                                // and pullToRefresh reloads the list so it reflects
                                                // the server after the confirmation.
                                                ToastUtil.show(frag.getActivity(), transcrbean.getData());
                                                frag.pullToRefresh();
                                            } else {
                                                ToastUtil.show(frag.getActivity(), "暂无数据");
                                            }
                                        }
                                    }
                                }

                        );
                    } else if ("1".equals(item.getIsPay())) {
                        // The pay screen receives type "4", a ThirdPay request whose total is the
                        // item's thisPayment, and the whole item under "trancrbean".
                        Intent intent = new Intent(frag.getActivity(), TransactionConfirmPayActivity.class);
                        ThirdPay.Request orderInfo = new ThirdPay.Request();
                        orderInfo.setTotalMoney(item.getThisPayment());
                        intent.putExtra("type", "4");
                        intent.putExtra("orderInfo", orderInfo);
                        intent.putExtra("trancrbean", item);
                        frag.getActivity().startActivity(intent);

                    }


                }
            });
        } else {
            // Hidden when the adapter was not built with ConfirmFlag "1"; a listener left from an
            // earlier bind cannot be tapped while the view is GONE.
            holder.unconfirmed_tran_status.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Cached row views, stored as the convertView tag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {

        TextView unconfirmed_waybill_tv;
        TextView unconfirmed_status;
        TextView unconfirmed_company_tv;
        TextView unconfirmed_date;
        TextView unconfirmed_startcity_tv;
        TextView unconfirmed_startarea_tv;
        TextView unconfirmed_endcity_tv;
        TextView unconfirmed_endarea_tv;
        TextView unconfirmed_article_tv;
        TextView unconfirmed_articledetail_tv;
        TextView unconfirmed_paymoney_tv;
        TextView unconfirmed_tran_status;
        ImageView unconfirmed_tel;

    }
}
