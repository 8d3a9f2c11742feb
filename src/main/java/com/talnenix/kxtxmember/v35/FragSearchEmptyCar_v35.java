/*
 * Shows a paged, sortable list of vehicles that match a search handed over by the launching
 * screen. onCreate parses that search from the intent's JSON extra. The api, params,
 * getResponseClz and loadByPage overrides give FragWithList the endpoint, the request for the next
 * page, the reply type and paging. Changing the sort tab calls pullToRefresh, and params then
 * builds the request from the newly checked tab. MyAdapter renders each vehicle and lets the user
 * dial the number from getCreatePhone or open NewOrder for that vehicle.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.huozhu.NewOrder;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.emptycar.FragSearchEmptyCar;
import com.talnenix.vehicle.businessModel.OneClickFindVehicle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FragSearchEmptyCar_v35 extends FragWithList<OneClickFindVehicle.VehicleEntity> implements View.OnClickListener {

    /**
     * Bound by ViewUtils.inject in onCreateView; params reads the checked button, so it relies on
     * that injection having run.
     */
    @ViewInject(R.id.radioGroup)
    RadioGroup tabs;

    /**
     * Search criteria parsed in onCreate from the JSON string under ExtraKeys.ARG; params copies
     * its fields into every page request.
     */
    FragSearchEmptyCar.RequestSearchCar arg;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json=getActivity().getIntent().getStringExtra(ExtraKeys.ARG.toString());
        arg= JSON.parseObject(json, FragSearchEmptyCar.RequestSearchCar.class);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // lv must already be set after super.onCreateView, because customizeListView uses it;
        // injection has to come before the listener is set so that tabs is bound.
        View v=super.onCreateView(inflater, container, savedInstanceState);
        ViewUtils.inject(this,v);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Reloads so that params builds the request from the newly checked sort tab.
                pullToRefresh();
            }
        });
        customizeListView();
        return v;
    }

    /**
     * Replaces the divider drawable with a 1 dp gap and insets the list by 10 dp on the left,
     * right and bottom; the margins are changed in place on the list's existing layout parameters.
     */
    private void customizeListView() {
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(Utils.dip2px(getActivity(), 1));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        layoutParams.setMargins(Utils.dip2px(getActivity(), 10), 0, Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10));
    }

    @Override
    protected int getLayout() {
        return R.layout.search_emptycar;
    }

    @Override
    protected FragSearchEmptyCar_v35.MyAdapter newAdapter() {
        return new FragSearchEmptyCar_v35.MyAdapter(this);
    }


    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected String api() {
        return "vehicle/api/oper/oneClickFindVehicle";
    }

    /**
     * Copies the search criteria from arg and sets a fixed source of "3", the page number from
     * nextPageIndex and 10 rows per page.
     */
    @Override
    protected Object params() {
        OneClickFindVehicle.Request request=new OneClickFindVehicle.Request();
        request.setStartAdress(arg.departArea);
        request.setArriveAdress(arg.arriveArea);
        request.setSourceTime(arg.departTime);
        request.setVehicleMode(arg.vehicleModel);
        request.setVehicleLong(arg.vehicleLong);
        request.setIsBack(arg.isBack);
        request.setSysSource("3");
        request.setPage("" +nextPageIndex());
        request.setPageSize("10");
        // radio0 and radio1 select sort types 0 and 1 in descending order, and radio2 selects type
        // 2 in ascending order; if no listed tab is checked, the sort fields stay unset.
        int id = tabs.getCheckedRadioButtonId();
        switch (id) {
            case R.id.radio0:
                request.setSortType("0");
                request.setRowName("");
                request.setOrderby("desc");
                break;
            case R.id.radio1:
                request.setSortType("1");
                request.setRowName("");
                request.setOrderby("desc");
                break;
            case R.id.radio2:
                request.setSortType("2");
                request.setRowName("");
                request.setOrderby("asc");
                break;
        }
        return request;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Reply shape for the search call: a header for status and a body holding the vehicles;
     * getData returns that body.
     */
    public static class ResponseExt implements IResponse {

        public ResponseHeader header;
        public Body body;
        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        /**
         * Adapts the response's records to IObjWithList so the list rows can be read through
         * getList; as a non-static inner class, each instance belongs to an enclosing ResponseExt.
         */
        public class Body extends OneClickFindVehicle.Response implements IObjWithList<OneClickFindVehicle.VehicleEntity>{
            @Override
            public List<OneClickFindVehicle.VehicleEntity> getList() {
                return getRecords();
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    private static class MyAdapter extends FragWithList.MyAdapter<OneClickFindVehicle.VehicleEntity> {

        public MyAdapter( FragWithList f) {
            super(f);
        }

        @Override
        public View getView( final int position,  View convertView,  ViewGroup parent) {
            FragSearchEmptyCar_v35.MyAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vehicle_item_empty_v35, null);
                holder = new FragSearchEmptyCar_v35.MyAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FragSearchEmptyCar_v35.MyAdapter.ViewHolder) convertView.getTag();
            }
            final OneClickFindVehicle.VehicleEntity item=data.get(position);
            // Empty fields show an empty string, or only the unit where one is always appended, as
            // for length and price.
            holder.update_time.setText(TextUtils.isEmpty(item.getLatestTime())?"":item.getLatestTime());
            // The start time is split at fixed offsets: the first 10 characters are the date and
            // everything from index 11 is the time, which fits a value shaped like yyyy-MM-dd
            // HH:mm; a non-empty value shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            holder.startDate.setText(TextUtils.isEmpty(item.getStarttime())?"":item.getStarttime().substring(0,10));
            holder.startTime.setText(TextUtils.isEmpty(item.getStarttime())?"":item.getStarttime().substring(11));
            holder.vehicleNum.setText(TextUtils.isEmpty(item.getVehiclenum())?"":item.getVehiclenum());
            // setLayerType only exists from API 11, which is why the call is behind the version
            // check.
            if(Build.VERSION.SDK_INT >= 11) {  // 解决虚线不显示的问题
                holder.line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            holder.vehicleLength.setText(TextUtils.isEmpty(item.getVehiclelong())?"米":item.getVehiclelong()+"米");
            holder.vehicleMode.setText(TextUtils.isEmpty(item.getVehicleMode())?"":item.getVehicleMode());
            holder.volume.setText(TextUtils.isEmpty(item.getSurplusvolume())?"":item.getSurplusvolume()+"方");
            holder.load.setText(TextUtils.isEmpty(item.getSurplusload())?"":item.getSurplusload()+"吨");
            holder.qishidi.setText(TextUtils.isEmpty(item.getStartadress())?"":item.getStartadress());
            holder.daodadi.setText(TextUtils.isEmpty(item.getArriveadress())?"":item.getArriveadress());
            holder.time.setText(TextUtils.isEmpty(item.getTranstime())?"":item.getTranstime()+"小时");
            holder.tradenum.setText(TextUtils.isEmpty(item.getTransNum())?"":"已成交"+item.getTransNum()+"次");
            // The score is parsed as a float for both the stars and the label, so "4" gives 4
            // stars and the text 4.0分, and a non-numeric score throws NumberFormatException.
            holder.socre_rb.setRating(TextUtils.isEmpty(item.getScore())?0:Float.parseFloat(item.getScore()));
            holder.socre.setText(TextUtils.isEmpty(item.getScore())?"0分":Float.parseFloat(item.getScore())+"分");
            holder.yunfei_value.setText(TextUtils.isEmpty(item.getExpectprice())?"元":item.getExpectprice()+"元");
            holder.beizhu.setText(TextUtils.isEmpty(item.getRemark())?"":item.getRemark());
            holder.phonenum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent i3 = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + item.getCreatePhone()));
                    i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    frag.getActivity().startActivity(i3);
                }
            });
            holder.order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens NewOrder with this row's vehicle entity under the key _VehicleEntity;
                    // item is final so the handler keeps the entity of the row it was bound to.
                    Intent i = new Intent(frag.getActivity(), NewOrder.class);
                    i.putExtra("_VehicleEntity", item);
                    frag.getActivity().startActivity(i);

                }
            });
            return convertView;
        }


        /**
         * Finds the row's child views once per inflated row, so later getView calls skip repeated
         * findViewById lookups.
         */
        public static class ViewHolder {
            public TextView startDate;
            public TextView startTime;
            public TextView vehicleNum;
            public TextView vehicleLength;
            public TextView vehicleMode;
            public TextView volume;
            public TextView load;
            public TextView qishidi;
            public TextView time;
            public TextView daodadi;
            public TextView tradenum;
            public RatingBar socre_rb;
            public TextView socre;
            public TextView yunfei_value;
            public LinearLayout phonenum;
            public LinearLayout order;
            public TextView update_time;
            public View line2;
            public TextView beizhu;

            public ViewHolder(View v) {
                startDate = (TextView) v.findViewById(R.id.startDate);
                startTime = (TextView) v.findViewById(R.id.startTime);
                vehicleNum = (TextView) v.findViewById(R.id.vehicleNum);
                vehicleLength = (TextView) v.findViewById(R.id.vehicleLength);
                vehicleMode = (TextView) v.findViewById(R.id.vehicleMode);
                volume = (TextView) v.findViewById(R.id.volume);
                load = (TextView) v.findViewById(R.id.load);
                qishidi = (TextView)v.findViewById(R.id.qishidi);
                time = (TextView)v.findViewById(R.id.time);
                daodadi = (TextView)v.findViewById(R.id.daodadi);
                tradenum = (TextView)v.findViewById(R.id.tradenum);
                socre_rb= (RatingBar)v.findViewById(R.id.socre_rb);
                socre = (TextView)v.findViewById(R.id.socre);
                yunfei_value = (TextView)v.findViewById(R.id.yunfei_value);
                phonenum = (LinearLayout)v.findViewById(R.id.phonenum);
                order= (LinearLayout)v.findViewById(R.id.order);
                update_time = (TextView)v.findViewById(R.id.update_time);
                line2= v.findViewById(R.id.line2);
                beizhu = (TextView)v.findViewById(R.id.beizhu);
            }
        }


    }

}
