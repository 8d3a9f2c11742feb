/*
 * Caches the views of one waybill list row. The constructor looks up each view by resource id
 * inside the row view it is given, and the public fields then give direct access to the route,
 * name, date, payment, state and check-box views. Lookups happen once per holder, so binding code
 * can fill the views without searching the view tree again.
 */
package com.talnenix.order.appModel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class WayBillItemViewHolderBean {

    public TextView tvUpdateWay;
    public TextView tvWaynum;
    public LinearLayout lin_payment;
    public TextView txt_start_data,txt_receivables,tv_payment,txt_describe;
    public TextView txt_wait_money,tv_desc_wait_money;
    public TextView tvStartCity;
    public TextView txt_start_area,txt_end_city,txt_end_area,txt_end_name,
            txt_start_name,txt_desc_type,tv_state,tv_desc_receivables;
    public LinearLayout lin_check;
    public CheckBox cheCheck;

    /**
     * mView must be the inflated row layout that contains these ids. An id missing from it leaves
     * its field null, and an id bound to a view of another type throws ClassCastException at the
     * cast.
     */
    public WayBillItemViewHolderBean(View mView) {
        // The check row and its CheckBox are looked up first. Each lookup is independent, so the
        // order of these assignments has no effect.
        lin_check = (LinearLayout) mView.findViewById(R.id.lin_check);
        cheCheck = (CheckBox) mView.findViewById(R.id.check_box);
                tvUpdateWay = (TextView) mView.findViewById(R.id.txt_up_way);
                tvWaynum = (TextView) mView.findViewById(R.id.tv_waynum);
                tvStartCity = (TextView) mView.findViewById(R.id.txt_start_city);
                txt_start_area = (TextView) mView.findViewById(R.id.txt_start_area);
                txt_start_name = (TextView) mView.findViewById(R.id.txt_start_name);
                txt_end_city = (TextView) mView.findViewById(R.id.txt_end_city);
                // The payment area is cast to LinearLayout, while the amount and description items
                // are cast to TextView.
                lin_payment = (LinearLayout) mView.findViewById(R.id.lin_payment);
                txt_start_data = (TextView) mView.findViewById(R.id.txt_start_data);
                txt_end_area = (TextView) mView.findViewById(R.id.txt_end_area);
                txt_end_name = (TextView) mView.findViewById(R.id.txt_end_name);
                txt_wait_money = (TextView) mView.findViewById(R.id.txt_wait_money);
                txt_receivables = (TextView) mView.findViewById(R.id.txt_receivables);
                txt_describe = (TextView) mView.findViewById(R.id.txt_describe);
                tv_payment = (TextView) mView.findViewById(R.id.tv_payment);
                tv_desc_wait_money = (TextView) mView.findViewById(R.id.tv_desc_wait_money);
                tv_desc_receivables = (TextView) mView.findViewById(R.id.tv_desc_receivables);
                tv_state = (TextView) mView.findViewById(R.id.tv_state);


    }



}
