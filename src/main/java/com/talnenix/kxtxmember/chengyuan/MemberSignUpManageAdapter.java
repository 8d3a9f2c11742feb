/*
 * Binds each MemberSignUpManageResponseBean into one list row: waybill number, consign date,
 * origin and destination, goods text with a delivery-type icon, status, an action button and an
 * amount area. Status "10" shows the row as signed, and its button opens an HTML sign-detail page.
 * Any other status shows the row as pending, and its button starts a sign screen for result with
 * request code 1, chosen by the bill's special source. The amount area has three layouts, chosen
 * by which of goodsPayment and arrivePayment are positive.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformSignUpActivity;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.FragWithList;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MemberSignUpManageAdapter extends FragWithList.MyAdapter<MemberSignUpManageResponseBean> {


    private String confirmFlag;

    public MemberSignUpManageAdapter(FragWithList outter) {
        super(outter);
    }

    public MemberSignUpManageAdapter(FragWithList outter, String confirmFlag) {
        super(outter);
        this.confirmFlag = confirmFlag;
    }

    /**
     * Holds the row's views, found once per inflated row and stored as the view's tag, so a
     * recycled convertView skips every findViewById.
     */
    class ViewHolder {
        TextView adapter_item_msm_waybill_tv;//运单号
        TextView adapter_item_msm_waybill_status;//运单状态
        TextView adapter_item_msm_date;//运单日期

        TextView adapter_item_msm_startcity_tv;//始发城市
        TextView adapter_item_msm_startarea_tv;//始发县区
        TextView adapter_item_msm_startname_tv;//发货人

        TextView adapter_item_msm_endcity_tv;//到达城市
        TextView adapter_item_msm_endarea_tv;//到达县区
        TextView adapter_item_msm_endname_tv;//收货人

        TextView adapter_item_msm_articledetail_tv;//货物明细
        TextView adapter_item_msm_coll_tv;//代收货款:￥
        TextView adapter_item_msm_tifu_tv;//提付:￥

        TextView adapter_item_msm_operate;//操作
        RelativeLayout adapter_item_msm_amount_rl;//代收货款 提付
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_memb_sign_mager, null);
            holder = new ViewHolder();

            holder.adapter_item_msm_waybill_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_waybill_tv);
            holder.adapter_item_msm_waybill_status = (TextView) convertView.findViewById(R.id.adapter_item_msm_waybill_status);
            holder.adapter_item_msm_date = (TextView) convertView.findViewById(R.id.adapter_item_msm_date);

            holder.adapter_item_msm_startcity_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_startcity_tv);
            holder.adapter_item_msm_startarea_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_startarea_tv);
            holder.adapter_item_msm_startname_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_startname_tv);

            holder.adapter_item_msm_endcity_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_endcity_tv);
            holder.adapter_item_msm_endarea_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_endarea_tv);
            holder.adapter_item_msm_endname_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_endname_tv);

            holder.adapter_item_msm_articledetail_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_articledetail_tv);
            holder.adapter_item_msm_coll_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_coll_tv);
            holder.adapter_item_msm_tifu_tv = (TextView) convertView.findViewById(R.id.adapter_item_msm_tifu_tv);

            holder.adapter_item_msm_operate = (TextView) convertView.findViewById(R.id.adapter_item_msm_operate);

            holder.adapter_item_msm_amount_rl = (RelativeLayout) convertView.findViewById(R.id.adapter_item_msm_amount_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberSignUpManageResponseBean item = data.get(position);
        // A null item skips all binding, so a recycled row keeps the texts, visibility and
        // listeners from the item it showed before.
        if (item != null) {

            holder.adapter_item_msm_waybill_tv.setText("运单号: " + item.getWaybillNo());

            // Only the first 10 characters are shown. A value such as yyyy-MM-dd HH:mm:ss keeps
            // yyyy-MM-dd, while a null, empty or shorter value hides the date view.
            if (!TextUtils.isEmpty(item.getConsignDate()) && item.getConsignDate().length() >= 10) {
                holder.adapter_item_msm_date.setVisibility(View.VISIBLE);
                holder.adapter_item_msm_date.setText(item.getConsignDate().substring(0, 10));
            } else {
                holder.adapter_item_msm_date.setVisibility(View.GONE);
            }

            holder.adapter_item_msm_startcity_tv.setText(item.getConsignerAddrCity());
            holder.adapter_item_msm_startarea_tv.setText(item.getConsignerAddrArea());
            holder.adapter_item_msm_startname_tv.setText(item.getConsignerName());

            holder.adapter_item_msm_endcity_tv.setText(item.getConsigneeAddrCity());
            holder.adapter_item_msm_endarea_tv.setText(item.getConsigneeAddrArea());
            holder.adapter_item_msm_endname_tv.setText(item.getConsigneeName());

            // The goods text is whatever the bean's toString returns.
            holder.adapter_item_msm_articledetail_tv.setText(item.toString());
            Drawable drawable = null;
            // deliverType "1" picks one icon; any other value, null included, picks the other.
            if ("1".equals(item.getDeliverType())) {
                drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_ps);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_zt);
            }
            // setCompoundDrawables draws nothing without bounds, unlike its WithIntrinsicBounds
            // variant, so the bounds are set to the drawable's own minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.adapter_item_msm_articledetail_tv.setCompoundDrawables(null, null, drawable, null);

            // The same "10" test decides the detail flag in the fragment's onItemClick. The
            // button's listener is reassigned on every bind, so a recycled row never keeps the
            // previous item's click target; each listener captures the final item.
            if ("10".equals(item.getWaybillStatus())) {
                //已签收 -> 签收详情
                holder.adapter_item_msm_waybill_status.setText("已签收");
                holder.adapter_item_msm_operate.setText("签收详情");
                holder.adapter_item_msm_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent((Activity) context, CommonHtmlContainerActivity.class);
                        // The URL is the service address plus the sign-info path, with the waybill
                        // id appended as the only query parameter.
                        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getSignWaybillTMSInfo";
                        url += "?id=" + item.getWaybillId();
                        intent.putExtra("plugin_url", url);
                        intent.putExtra("plugin_name", "");
                        ((Activity) context).startActivity(intent);
                    }
                });
            } else {
                //待签收 -> 签收
                holder.adapter_item_msm_waybill_status.setText("待签收");
                holder.adapter_item_msm_operate.setText("签收");
                holder.adapter_item_msm_operate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // These extras carry the amounts, return-bill data, waybill id and number,
                        // and payee point to the sign screen; signmember is always "1" here.
                        intent.putExtra("arrivePayment", item.getArrivePayment());
                        intent.putExtra("goodsPayment", item.getGoodsPayment());
                        intent.putExtra("returnbillType", item.getReturnbillType());
                        intent.putExtra("returnbillQuantity", item.getReturnbillQuantity());
                        intent.putExtra("returnbillRemark", item.getReturnbillRemark());
                        intent.putExtra("id", item.getWaybillId());
                        intent.putExtra("no", item.getWaybillNo());
                        intent.putExtra("pointId", item.getPayeePointId());
                        intent.putExtra("signmember", "1");

                        // Special source "3" goes to OpenPlatformSignUpActivity, and any other
                        // value, null included, goes to SignTmsOrYunDan. Either is started for
                        // result with code 1 from the hosting activity, whose onActivityResult
                        // then refreshes the current tab. The Activity casts require the adapter's
                        // context to be an Activity.
                        if ("3".equals(item.getSpecialBillSource())) {
                            intent.setClass((Activity) context, OpenPlatformSignUpActivity.class);
                        } else {
                            intent.setClass((Activity) context, SignTmsOrYunDan.class);
                        }
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }

            // The area is hidden when each amount is empty or at most zero; for example, goods "0"
            // with arrive "" hides it. Values go through BigDecimal, so a non-empty, non-numeric
            // amount throws NumberFormatException.
            if ((TextUtils.isEmpty(item.getGoodsPayment()) || new BigDecimal(item.getGoodsPayment()).doubleValue() <= 0)
                    && (TextUtils.isEmpty(item.getArrivePayment()) || new BigDecimal(item.getArrivePayment()).doubleValue() <= 0)) {
                holder.adapter_item_msm_amount_rl.setVisibility(View.GONE);
            } else {
                holder.adapter_item_msm_amount_rl.setVisibility(View.VISIBLE);
                // Past the hidden check, an empty arrivePayment means goodsPayment is positive, so
                // this branch is taken exactly when goodsPayment > 0. The else branch therefore
                // always has a positive arrivePayment. Inside, arrive empty or at most zero gives
                // the goods-only layout, and otherwise both amounts are positive.
                if ((!TextUtils.isEmpty(item.getGoodsPayment()) && new BigDecimal(item.getGoodsPayment()).doubleValue() > 0)
                        || TextUtils.isEmpty(item.getArrivePayment())) {
                    //只有代收货款（提付为空或为0）时，代收货款在右侧
                    if (!TextUtils.isEmpty(item.getGoodsPayment()) && (TextUtils.isEmpty(item.getArrivePayment()) || new BigDecimal(item.getArrivePayment()).doubleValue() <= 0)) {
                        // Goods-only layout: only the collection view shows, and it is moved to
                        // the right edge.
                        holder.adapter_item_msm_coll_tv.setVisibility(View.VISIBLE);
                        holder.adapter_item_msm_tifu_tv.setVisibility(View.GONE);
                        // Characters 0 to 5 are the label, 6 is ¥ and the digits start at 7. ¥
                        // shrinks to 0.75, and so does everything after the point, while the color
                        // runs from ¥ to the end. For example, 代收货款: ¥1234.50 has its point at 11,
                        // so 12 to 14 ("50") shrinks.
                        String text = "代收货款: ¥" + new DecimalFormat("0.00").format(Double.parseDouble(item.getGoodsPayment()));
                        int endIndexPrice = text.indexOf(".") + 1;
                        SpannableString spannableStringSpannableString = new SpannableString(text);
                        spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), endIndexPrice, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color0)), 6, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.adapter_item_msm_coll_tv.setText(spannableStringSpannableString);
                        RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) holder.adapter_item_msm_coll_tv.getLayoutParams();
                        // The rule is added here and removed in the two-amount branch, because a
                        // recycled view keeps whatever rule an earlier bind left on it.
                        rls.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.adapter_item_msm_coll_tv.setLayoutParams(rls);

                        //代收和提付都有值（代收在左,提付在右）
                    } else if (!TextUtils.isEmpty(item.getGoodsPayment()) && !TextUtils.isEmpty(item.getArrivePayment())) {
                        // Both amounts are positive, so both views show, with collection on the
                        // left and arrive-payment on the right.
                        holder.adapter_item_msm_coll_tv.setVisibility(View.VISIBLE);
                        holder.adapter_item_msm_tifu_tv.setVisibility(View.VISIBLE);
                        // In 提付: ¥ the ¥ is at 4 and is shrunk by span 4 to 5, and the color
                        // starts at 3, the space. Here the shrink starts at the point itself, so
                        // for 提付: ¥88.00 positions 7 to 9 (".00") all shrink, unlike the
                        // single-amount layouts, which start after the point.
                        String text = "提付: ¥" + new DecimalFormat("0.00").format(Double.parseDouble(item.getArrivePayment()));
                        int endIndexPrice = text.indexOf(".");
                        SpannableString spannableStringSpannableString = new SpannableString(text);
                        spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), endIndexPrice, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color0)), 3, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.adapter_item_msm_tifu_tv.setText(spannableStringSpannableString);
                        // The same point-inclusive shrink is applied to the collection text in
                        // this layout.
                        String text2 = "代收货款: ¥" + new DecimalFormat("0.00").format(Double.parseDouble(item.getGoodsPayment()));
                        int endIndexPrice2 = text2.indexOf(".");
                        SpannableString spannableStringSpannableString2 = new SpannableString(text2);
                        spannableStringSpannableString2.setSpan(new RelativeSizeSpan(0.75f), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString2.setSpan(new RelativeSizeSpan(0.75f), endIndexPrice2, spannableStringSpannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringSpannableString2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color0)), 6, spannableStringSpannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.adapter_item_msm_coll_tv.setText(spannableStringSpannableString2);
                        RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) holder.adapter_item_msm_coll_tv.getLayoutParams();
                        // This clears any right-edge rule from a goods-only bind on the same
                        // recycled view, so collection sits back on the left.
                        rls.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.adapter_item_msm_coll_tv.setLayoutParams(rls);
                    }
                } else {
                    //单独提付
                    holder.adapter_item_msm_coll_tv.setVisibility(View.GONE);
                    // Arrive-only layout: the collection view is hidden, so its alignment rule
                    // does not matter here.
                    holder.adapter_item_msm_tifu_tv.setVisibility(View.VISIBLE);
                    // arrivePayment is known to be positive in this branch, so parsing it as a
                    // double succeeds.
                    String text = "提付: ¥" + new DecimalFormat("0.00").format(Double.parseDouble(item.getArrivePayment()));
                    int endIndexPrice = text.indexOf(".") + 1;
                    SpannableString spannableStringSpannableString = new SpannableString(text);
                    spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringSpannableString.setSpan(new RelativeSizeSpan(0.75f), endIndexPrice, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color0)), 3, spannableStringSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.adapter_item_msm_tifu_tv.setText(spannableStringSpannableString);
                }
            }

        }
        return convertView;
    }

}
