/*
 * Lets the user pick a vehicle type for a same-city order and returns the choice to the calling
 * activity. The base list activity drives it: findViews reads the city code and any preselected
 * car id from the launching intent, params builds each page request for the vehicle-list endpoint,
 * ResponseExt says how the reply is parsed, and MyAdapter draws each VehicleModel row. getView
 * points carList at the adapter's data. onItemClick then indexes carList by position and puts the
 * car id, model and city model id into a RESULT_OK intent before leaving.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.tc.model.VehicleModel;
import com.talnenix.order.tcapp.model.GetVehicleList;

import java.util.ArrayList;
import java.util.List;

public class SelectCarType extends ActivityWithTitleAndList {
    private String TITLENAME = "选择车型";

    private String province_City;
    /**
     * Car id chosen earlier, if any; a row shows the selected icon only when its car id equals
     * this value.
     */
    private String selectCarID;

    /**
     * City code sent as the city field of every page request.
     */
    private String cityCode;

    /**
     * Starts empty and is replaced by the adapter's data list in getView, so it only holds rows
     * once the list has drawn at least one.
     */
    private List<VehicleModel> carList = new ArrayList<VehicleModel>();

    @Override
    protected void findViews() {
        super.findViews();
        province_City = getIntent().getStringExtra("Province_City");
        selectCarID = getIntent().getStringExtra("selectCarID");
        // getStringExtra gives null when the launcher passes no such extra, and that null is then
        // sent unchanged as the request's city.
        cityCode = getIntent().getStringExtra("city_code");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_selectcartype;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "orderSameCity/getVehicleList";
    }

    @Override
    protected Object params() {
        GetVehicleList.Request requset = new GetVehicleList.Request();
        requset.setCity(cityCode);
        // Volume and weight are sent as empty strings, leaving only the city and paging fields
        // filled.
        requset.setVolum("");
        requset.setWeight("");
        // The page number comes from nextPageIndex and, like the fixed page size of 10, is sent as
        // text.
        requset.setPage(nextPageIndex() + "");
        requset.setPageSize("10");
        return requset;
    }

    @Override
    protected void setup() {
        super.setup();
        hideDivider();

    }

    @Override
    protected Class<?> getResponseClz() {
        // Replies are parsed into ResponseExt, whose getData hands back the Body that carries the
        // vehicle list.
        return ResponseExt.class;
    }


    @Override
    protected String getTitleText() {
        return TITLENAME;
    }

    /**
     * Marks the tapped row's icon, then returns carId, carModel and cityModelId under those extra
     * keys with RESULT_OK and closes through onBackPressed. position indexes carList directly, so
     * this relies on getView having already aliased carList to the adapter data.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((ImageView) view.findViewById(R.id.select_imageView)).setImageResource(R.drawable.icon_select_car_yes);
        Intent intent = new Intent();
        intent.putExtra("carId", carList.get(position).getCarId());
        intent.putExtra("carModel", carList.get(position).getCarModel());
        intent.putExtra("cityModelId", carList.get(position).getCityModelId());
        setResult(RESULT_OK, intent);
        onBackPressed();

    }

    /**
     * Reply wrapper whose body field carries the vehicle page; getData returns that body so the
     * list can be read through IObjWithList.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return this.body;
        }

        /**
         * Adds no members of its own; it only lets the GetVehicleList response be used as an
         * IObjWithList of VehicleModel.
         */
        public class Body extends GetVehicleList.Response implements IObjWithList<VehicleModel> {

        }
    }

    class MyAdapter extends ActivityWithTitleAndList.MyAdapter {
        public Context context;

        public MyAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their views cached in a ViewHolder tag. Recycled rows
            // reuse that holder, so every field below must be set on each call, or values from an
            // earlier row would still show.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_select_cartype_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Points carList at the adapter's own list rather than copying it, so onItemClick's
            // positions stay in step with what is shown.
            carList = data;
            VehicleModel vehicleModel = (VehicleModel) data.get(position);
            holder.qibuNumber.setText(vehicleModel.getStartFare() + "元");
            holder.qibujiaKm.setText("/" + vehicleModel.getFreeKilometers() + "公里");
            holder.overNumber.setText(vehicleModel.getExceFreight() + "元/公里");

            // Each branch sets an icon explicitly, so a recycled row never keeps the selected mark
            // of an earlier car.
            if (!TextUtils.isEmpty(selectCarID)) {
                if (selectCarID.equals(vehicleModel.getCarId())) {
                    holder.select.setImageResource(R.drawable.icon_select_car_yes);
                } else {
                    holder.select.setImageResource(R.drawable.icon_select_car_no);
                }
            } else {
                holder.select.setImageResource(R.drawable.icon_select_car_no);
            }

            // Load in tons and length in metres are both shown as ranges built by cookRange.
            holder.weight.setText(cookRange(vehicleModel.getCarLoadMin(), vehicleModel.getCarLoadMax()) + "吨");
            holder.length.setText(cookRange(vehicleModel.getCarLongMin(), vehicleModel.getCarLongMax()) + "米");

            // Pick the picture by the vehicle type named in the model
            if (vehicleModel.getCarModel().contains("小型平板")) {
                // The tests run top to bottom and the first substring found wins, so a model
                // naming two types gets the earlier type's picture.
                holder.carType.setImageResource(R.drawable.cartype_xiaoxingpingban);
            } else if (vehicleModel.getCarModel().contains("中型平板")) {
                holder.carType.setImageResource(R.drawable.cartype_zhongxingpingban);
            } else if (vehicleModel.getCarModel().contains("大型平板")) {
                holder.carType.setImageResource(R.drawable.cartype_daxingpingban);
            } else if (vehicleModel.getCarModel().contains("小型厢货")) {
                holder.carType.setImageResource(R.drawable.cartype_xiaoxingxiangche);
            } else if (vehicleModel.getCarModel().contains("中型厢货")) {
                holder.carType.setImageResource(R.drawable.cartype_zhongxingxiangche);
            } else if (vehicleModel.getCarModel().contains("大型厢货")) {
                holder.carType.setImageResource(R.drawable.cartype_daxingxiangche);
            } else if (vehicleModel.getCarModel().contains("中型高栏")) {
                holder.carType.setImageResource(R.drawable.cartype_zhongxinggaolan);
            } else if (vehicleModel.getCarModel().contains("大型高栏")) {
                holder.carType.setImageResource(R.drawable.cartype_daxinggaolan);
            } else if (vehicleModel.getCarModel().contains("三轮车")) {
                holder.carType.setImageResource(R.drawable.cartype_sanlunche);
            } else if (vehicleModel.getCarModel().contains("小面包")) {
                holder.carType.setImageResource(R.drawable.cartype_mianbaoche);
            } else if (vehicleModel.getCarModel().contains("金杯车")) {
                holder.carType.setImageResource(R.drawable.cartype_jinbeiche);
            } else if (vehicleModel.getCarModel().contains("大面包")) {
                // 大面包 reuses the same picture as 金杯车.
                holder.carType.setImageResource(R.drawable.cartype_jinbeiche);
            } else if (vehicleModel.getCarModel().contains("依维柯")) {
                holder.carType.setImageResource(R.drawable.cartype_yiweike);
            } else {
                // A model matching none of the names falls back to the same picture as 小型厢货.
                holder.carType.setImageResource(R.drawable.cartype_xiaoxingxiangche);
            }

            holder.carName.setText(vehicleModel.getCarModel());

            return convertView;
        }
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    // Shows "min-max", or only max when min is empty or zero
    private String cookRange(String min, String max) {
        // For example, min "0" or "0.0" with max "1.5" gives "1.5", and min "1" with max "2" gives
        // "1-2". A min that is not a number makes Float.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(min) || 0 == Float.valueOf(min) ? max : min + "-" + max;
    }

    /**
     * Caches a row's views so findViewById runs only when that row is first inflated.
     */
    class ViewHolder {
        ImageView carType, select;
        TextView qibuNumber, qibujiaKm, weight, length, overNumber, carName;

        public ViewHolder(View view) {
            carType = (ImageView) view.findViewById(R.id.car_type_imageView);
            select = (ImageView) view.findViewById(R.id.select_imageView);
            qibuNumber = (TextView) view.findViewById(R.id.qibujia_number);
            qibujiaKm = (TextView) view.findViewById(R.id.tv_qibujia_km);
            weight = (TextView) view.findViewById(R.id.zaizhong_number);
            length = (TextView) view.findViewById(R.id.changdu_number);
            overNumber = (TextView) view.findViewById(R.id.chaogongli_number);
            carName = (TextView) view.findViewById(R.id.car_type_name);
        }
    }
}
