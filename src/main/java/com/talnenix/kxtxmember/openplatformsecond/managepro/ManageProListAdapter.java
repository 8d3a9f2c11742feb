/*
 * Builds each row of the product list from a ProductItemBean: the route, a product-type label, the
 * transit time, province coverage, the status and the price. It also wires per-row action buttons
 * that depend on the status. A listed product (status 2) gets only a take-down button with code 3.
 * Any other status gets a bottom bar with a put-away button (code 2), a code-1 button and an edit
 * button. Every successful status change calls pullToRefresh on the owning fragment to reload the
 * list.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.v35.FragWithList;

public class ManageProListAdapter extends FragWithList.MyAdapter<ProductItemBean> {

    /**
     * Both are set only by the two-argument constructor; getView dereferences act and mgr, so the
     * one-argument constructor leaves the adapter unable to build rows.
     */
    private AccountMgr mgr;
    private Activity act;
    public ManageProListAdapter(FragWithList frag) {
        super(frag);
    }

    public ManageProListAdapter(FragWithList frag,Activity activity) {
        super(frag);
        this.act = activity;
        mgr = new AccountMgr(act);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder pattern: views are looked up once per inflated row and reused through
        // the tag when the list recycles convertView.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_man_product, null);
            holder.man_pro_item_start_tv = (TextView) convertView.findViewById(R.id.man_pro_item_start_tv);
            holder.man_pro_item_time_tv = (TextView) convertView.findViewById(R.id.man_pro_item_time_tv);
            holder.man_pro_item_iv = (TextView) convertView.findViewById(R.id.man_pro_item_iv);
            holder.man_pro_item_end_tv = (TextView) convertView.findViewById(R.id.man_pro_item_end_tv);
            holder.man_pro_item_cover_tv = (TextView) convertView.findViewById(R.id.man_pro_item_cover_tv);
            holder.man_pro_item_price_tv = (TextView) convertView.findViewById(R.id.man_pro_item_price_tv);
            holder.man_pro_item_status_tv = (TextView) convertView.findViewById(R.id.man_pro_item_status_tv);

            holder.pro_item_sj_tv = (TextView) convertView.findViewById(R.id.pro_item_sj_tv);
            holder.pro_item_xg_tv = (TextView) convertView.findViewById(R.id.pro_item_xg_tv);
            holder.pro_item_sc_tv = (TextView) convertView.findViewById(R.id.pro_item_sc_tv);
            holder.pro_item_xj_tv = (TextView) convertView.findViewById(R.id.pro_item_xj_tv);
            holder.pro_item_bottom_ll = (RelativeLayout) convertView.findViewById(R.id.pro_item_bottom_ll);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductItemBean item = data.get(position);

        // Station names are space-separated parts. With exactly three parts, the second (with "市"
        // removed) is joined to the third, e.g. "A省 B市 C区" gives "BC区". Otherwise only the last
        // part is shown, with "市" removed.
        String[] str_start = item.getStartStationName().split(" ");
        String[] str_end = item.getEndStationName().split(" ");
        if(str_start != null && str_start.length > 0){
            if(str_start.length == 3){
                holder.man_pro_item_start_tv.setText(str_start[(str_start.length - 2)].replace("市","") + str_start[(str_start.length -1)]);
            }else {
                holder.man_pro_item_start_tv.setText(str_start[(str_start.length -1)].replace("市",""));
            }
        }
        // Type codes 2, 3 and 4 have labels; any other value is shown as "非认证".
        if(2 == item.getProductType()){
            holder.man_pro_item_iv.setText("标准");
        }else if(3 == item.getProductType()){
            holder.man_pro_item_iv.setText("精准");
        }else if(4 == item.getProductType()){
            holder.man_pro_item_iv.setText("加急");
        }else{
            holder.man_pro_item_iv.setText("非认证");
        }

        if(str_end != null && str_end.length > 0){
            if(str_end.length == 3){
                holder.man_pro_item_end_tv.setText(str_end[(str_end.length - 2)].replace("市","") + str_end[(str_end.length -1)]);
            }else {
                holder.man_pro_item_end_tv.setText(str_end[(str_end.length -1)].replace("市",""));
            }
        }
        // The hours are shown as days plus hours only when there is a remainder: 50 gives "2天2小时",
        // while 48 gives "48小时" because 48 % 24 is 0, and 20 gives "20小时".
        int transDuration = Integer.parseInt(item.getTransDuration()+"");
        if(transDuration / 24 >= 1 && transDuration % 24 > 0){
            holder.man_pro_item_time_tv.setText(transDuration / 24+"天" + transDuration % 24 + "小时");
        }else{
            holder.man_pro_item_time_tv.setText(transDuration +"小时");
        }
        if(item.isCoverageProvince){
            holder.man_pro_item_cover_tv.setVisibility(View.VISIBLE);
            // With a province, the text is e.g. "(X全境)" with "市" stripped; an empty province
            // leaves the label visible but blank.
            if(!TextUtils.isEmpty(item.getProvince())){
                holder.man_pro_item_cover_tv.setText("("+item.getProvince().replace("市","")+"全境)");
            }else{
                holder.man_pro_item_cover_tv.setText("");
            }
        }else{
            holder.man_pro_item_cover_tv.setVisibility(View.GONE);
        }

        // Statuses 1 and 2 share color0; any other value, including 3, is labelled "已下架" with
        // color25.
        if(1 == item.getProductStatus()){
            holder.man_pro_item_status_tv.setText("待上架");
            holder.man_pro_item_status_tv.setBackgroundColor(act.getResources().getColor(R.color.color0));
        }else if(2 == item.getProductStatus()){
            holder.man_pro_item_status_tv.setText("已上架");
            holder.man_pro_item_status_tv.setBackgroundColor(act.getResources().getColor(R.color.color0));
        }else{
            holder.man_pro_item_status_tv.setText("已下架");
            holder.man_pro_item_status_tv.setBackgroundColor(act.getResources().getColor(R.color.color25));
        }

        holder.man_pro_item_price_tv.setText("价格："+item.getWeightPrice()+"元/千克起，"+item.getVolumnPrice()+"元/方起");

        // Built fresh for each row with the current user id and that row's source id; shared by
        // all of that row's listeners.
        final  ProStatusChaReqBean req  = new ProStatusChaReqBean();
        req.setLoginId(mgr.getEmployeeIdOrUserId());
        req.setSourceId(item.getSourceId());

        // Listeners are reassigned on every call, so a recycled row never keeps the previous
        // product's actions or request.
        if(2 == item.getProductStatus()){
            holder.pro_item_bottom_ll.setVisibility(View.GONE);
            holder.pro_item_xj_tv.setVisibility(View.VISIBLE);
            ProStatusChangeOnClick psc_xj_click = new ProStatusChangeOnClick(act,3);
            psc_xj_click.setReq(req);
            psc_xj_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                @Override
                public void chaProSucc() {
                    frag.pullToRefresh();
                }
            });
            holder.pro_item_xj_tv.setOnClickListener(psc_xj_click);
        }else{
            holder.pro_item_bottom_ll.setVisibility(View.VISIBLE);
            holder.pro_item_xj_tv.setVisibility(View.GONE);

            ProStatusChangeOnClick psc_sj_click = new ProStatusChangeOnClick(act,2);
            psc_sj_click.setReq(req);
            psc_sj_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                @Override
                public void chaProSucc() {
                    frag.pullToRefresh();
                }
            });
            ProStatusChangeOnClick psc_sc_click = new ProStatusChangeOnClick(act,1);
            psc_sc_click.setReq(req);
            psc_sc_click.setPscInter(new ProStatusChangeOnClick.ProStatusChangeOnClickInter() {
                @Override
                public void chaProSucc() {
                    frag.pullToRefresh();
                }
            });
            holder.pro_item_sj_tv.setOnClickListener(psc_sj_click);
            holder.pro_item_sc_tv.setOnClickListener(psc_sc_click);
            // Opens the edit screen with this row's product; the list activity itself stays open.
            holder.pro_item_xg_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act,ManageProChgeActivity.class);
                    intent.putExtra("item",item);
                    act.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored in the row view's tag.
     */
    private class ViewHolder{
        public TextView man_pro_item_start_tv;
        public TextView man_pro_item_time_tv;
        public TextView man_pro_item_iv;
        public TextView man_pro_item_end_tv;
        public TextView man_pro_item_cover_tv;
        public TextView man_pro_item_price_tv;
        public TextView man_pro_item_status_tv;
        public TextView pro_item_sj_tv;
        public TextView pro_item_xg_tv;
        public TextView pro_item_sc_tv;
        public TextView pro_item_xj_tv;
        public RelativeLayout pro_item_bottom_ll;

    }
}
