/*
 * First step of a full-truck shipment form: the user sets departure and arrival places and a
 * loading time, and Next passes them to step two as intent extras. Places come from saved
 * auto-fill JSON, from the city chooser (request code 200) or from a device location request.
 * `cityType` records which end (FROM or TO) the next chooser or location result fills. The loading
 * time comes from a date dialog limited to today through two days ahead, followed by a time dialog
 * that keeps whole hours. Next first checks that all three fields are filled.
 */
package com.talnenix.kxtxmember.v31;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.vehiclemanage.FragVehicleManage;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@ContentView(R.layout.emptycar_layout_step1_v31)
public class EmptyCarActivity_step1_v31 extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        OnLocationGetListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.beginLoc)
    private ImageView beginLoc;
    @ViewInject(R.id.endLoc)
    private ImageView endLoc;
    @ViewInject(R.id.beginCity)
    private TextView beginCity;
    @ViewInject(R.id.endCity)
    private TextView endCity;
    @ViewInject(R.id.quote_beginTime)
    private TextView quote_beginTime;
    @ViewInject(R.id.but_next)
    private TextView but_next;


    /**
     * Set by auto-fill, the city chooser or a location result, and sent to step two as extras.
     */
    private String consigneeCity;
    private String consigneeArea;
    private String consignerCity;
    private String consignerArea;



    @Override
    public void initPages() {
        title.setText("整车发货");

        back.setOnClickListener(this);
        beginLoc.setOnClickListener(this);
        endLoc.setOnClickListener(this);
        beginCity.setOnClickListener(this);
        endCity.setOnClickListener(this);
        quote_beginTime.setOnClickListener(this);
        but_next.setOnClickListener(this);

        // Starts at the current moment. The date and time dialogs then overwrite its fields.
        selectedTime = Calendar.getInstance();
        // Set to FROM so that the automatic location request below fills the departure place.
        cityType = 1;

        // 有保存的地址则自动填充，否则定位
        String jsonStr = mgr.getString(UniqueKey.EMTYCAR_AUTO_FILL);
        // If saved data exists, location is not requested even when parsing fails. A failed parse
        // only prints the stack trace and leaves the fields empty.
        if(jsonStr != null){
            try{
                // Saved step-two data supplies both display addresses and the city and area fields
                // for each end.
                EmptyCarActivity_step2_v31.EMTYCAR_AUTO_FILL et = JSON.parseObject(jsonStr,
                        EmptyCarActivity_step2_v31.EMTYCAR_AUTO_FILL.class);
                beginCity.setText(et.consignerAddress);
                endCity.setText(et.consigneeAddress);
                consignerCity = et.consignerCity;
                consignerArea = et.consignerArea;
                consigneeCity = et.consigneeCity;
                consigneeArea = et.consigneeArea;
            }catch(Exception e){e.printStackTrace();}
        }else{
            requestLoc();
        }

    }






    private static final int PUBLISH_ALL = 2;
    /**
     * `onClickListener` stores these in `cityType` before opening the chooser or requesting
     * location. FROM equals the literal 1 that `onLocationGet` tests.
     */
    private static final int FROM = 1;
    private static final int TO = 2;
    protected static final String TAG = "EmptyCarActivity";

    private int status = 1;
    private int cityType = -1;
    private int dateType = -1;
    Calendar selectedTime;
    private static final int PUBLISH_FREND = 1;
    private CustomProgressDialog dlg;
    private CustomProgressDialog longDlg;
    private ArrayAdapter<String> adapter;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String vehicleNum = "";// 所选车牌号码
    private String Intent_Order = "";
    private boolean Intent_Order_Flg = false;


    /**
     * Stopped in `onDestroy` before the superclass teardown.
     */
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected void onDestroy() {
        locationHelper.stop();
        super.onDestroy();
    }

    //请求定位
    private void requestLoc(){
        // The dialog stays up until `onLocationGet` dismisses it, so `requestLoc` must run before
        // any location callback.
        dlg = CustomProgressDialog.createDialog(this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();
        locationHelper.request(this, this);
    }

    private void addEmptyMsg() {
        // Checks run in order: departure, arrival, then time. The first missing one shows a toast
        // and stops. The time field's placeholder prompt counts as empty.
        if(TextUtils.isEmpty(beginCity.getText().toString())){
            Toast.makeText(mContext,"请选择出发城市！",Toast.LENGTH_LONG).show();
            return ;
        }else if(TextUtils.isEmpty(endCity.getText().toString())){
            Toast.makeText(mContext,"请选择到达城市！",Toast.LENGTH_LONG).show();
            return ;
        }else if(TextUtils.isEmpty(quote_beginTime.getText().toString())
                ||quote_beginTime.getText().toString().equals("请选择预计装货时间")){
            Toast.makeText(mContext,"请选择预计发货时间！",Toast.LENGTH_LONG).show();
            return ;
        }


        Intent intent = new Intent(mContext, EmptyCarActivity_step2_v31.class);
        intent.putExtra("consignerAddress", beginCity.getText().toString());
        intent.putExtra("consigneeAddress", endCity.getText().toString());
        // Appending "" turns a null city or area into the text "null" in the extra.
        intent.putExtra("consignerCity", consignerCity + "");
        intent.putExtra("consignerArea", consignerArea + "");
        intent.putExtra("consigneeCity", consigneeCity + "");
        intent.putExtra("consigneeArea", consigneeArea + "");
        // The field shows "yyyy-MM-dd HH:mm", so appending ":00" yields the "yyyy-MM-dd HH:mm:ss"
        // form.
        intent.putExtra("stowageTime", quote_beginTime.getText().toString()+":00");
        startActivity(intent);

    }

    private void pickDate() {
        // DatePickerDialog的onDateSet()方法会在用户完成选择动作后调用，在这个方法中要注意的一点是并不会对month进行加一操作
        Calendar c = Calendar.getInstance();
        // Today is both the dialog's initial selection and its minimum date.
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        Calendar temp = Calendar.getInstance();
        // The maximum date is two days ahead, so only today, tomorrow and the day after can be
        // picked.
        temp.add(Calendar.DAY_OF_MONTH, 2);
        long maxDate = temp.getTimeInMillis();

        DatePickerDialog datePicker = new DatePickerDialog(EmptyCarActivity_step1_v31.this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The dialog month is stored unchanged because `Calendar.MONTH` is also
                // zero-based.
                selectedTime.set(Calendar.YEAR, selectedyear);
                selectedTime.set(Calendar.MONTH, selectedmonth);
                selectedTime.set(Calendar.DAY_OF_MONTH, selectedday);

                // Picking a date always chains straight into the time dialog.
                pickTime();

            }
        }, year1, month1, day1);
        datePicker.setTitle("请选择日期");
        // 不显示日历视图
        datePicker.getDatePicker().setCalendarViewShown(false);
        // 设置只能够选择范围
        datePicker.getDatePicker().setMinDate(c.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(maxDate);
        datePicker.show();
    }

    /**
     * Time in milliseconds of the last `pickTime` call that was let through.
     */
    private long hack = 0;
    private void pickTime() {

        // A second call within 1000 ms of the previous one returns without opening another time
        // dialog.
        if (System.currentTimeMillis() - hack < 1000)
            return;
        hack = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // The dialog opens at the current hour with minute 0, in 24-hour mode.
        int hour = c.get(Calendar.HOUR_OF_DAY);

        TimePickerDialog tpd = new TimePickerDialog(EmptyCarActivity_step1_v31.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                // The minute is forced to 0 whatever was picked, so choosing 14:35 displays as
                // 14:00.
                selectedTime.set(Calendar.MINUTE, 0);
                selectedTime.set(Calendar.SECOND, 0);
                String reg = "yyyy-MM-dd HH:mm";
                String text_date = new SimpleDateFormat(reg).format(selectedTime.getTime()).toString();

                quote_beginTime.setText(text_date);
            }

        }, hour, 0, true);
        tpd.setTitle("请选择时间");
        tpd.show();
    }

    /**
     * 日期设置
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Adds 1 to the zero-based month, so 0 shows as 1. The date dialog opened by `pickDate`
        // uses its own listener instead of this one.
        quote_beginTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code used for both city choosers.
        if (RESULT_OK == resultCode && 200 == requestCode && RESULT_OK == resultCode) {
            // The chooser returns the display text plus separate CITY and DISTRICT extras.
            String cityText = data.getStringExtra("PRO_CITY_AREA");
            // `cityType`, set when the chooser was launched, decides which end receives the
            // result. Any other value ignores it.
            if (cityType == FROM) {
                consignerCity = data.getStringExtra("CITY");
                consignerArea = data.getStringExtra("DISTRICT");
                beginCity.setText(cityText);
            } else if (cityType == TO) {
                consigneeCity = data.getStringExtra("CITY");
                consigneeArea = data.getStringExtra("DISTRICT");
                endCity.setText(cityText);
            }
        }
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.beginCity:// 出发城市
                cityType = FROM;
                Intent intent1 = new Intent(mContext, ChooseCity.class);
                intent1.putExtra("PRO_CITY_AREA", true);
                startActivityForResult(intent1, 200);
                break;
            case R.id.beginLoc:
                cityType = FROM;
                requestLoc();
                break;
            case R.id.endCity:// 到达城市
                cityType = TO;
                Intent intent2 = new Intent(mContext, ChooseCity.class);
                intent2.putExtra("PRO_CITY_AREA", true);
                startActivityForResult(intent2, 200);
                break;
            case R.id.endLoc:
                cityType =TO;
                requestLoc();
                break;
            case R.id.quote_beginTime:// 选择装货时间
                dateType = FROM;
                pickDate();
                break;
            case R.id.but_next:
                addEmptyMsg();
                break;
        }
    }

    @Override
    public void onLocationGet(int errCode, AMapLocation location) {
        // Dismissed even on error. A non-zero `errCode` leaves both places unchanged.
        dlg.dismiss();
        if(errCode == 0){
            // Concatenating with "" turns a null field into "null", which is then replaced by an
            // empty string.
            String province = (""+location.getProvince()).equals("null")?"":location.getProvince();
            String city = (""+location.getCity()).equals("null")?"":location.getCity();
            String district = (""+location.getDistrict()).equals("null")?"":location.getDistrict();
            // A trailing "市" is stripped from the city, so "杭州市" becomes "杭州". An empty city is
            // skipped by the length check.
            if(city.length() > 0 && city.substring(city.length()-1,city.length()).equals("市")){
                city = city.substring(0, city.length()-1);
            }
            String str = province+" "+city+" "+district;
            // Compares against the literal 1, which is FROM. Every other value, TO included, fills
            // the arrival place.
            if(1 == cityType){
                beginCity.setText(str);
                consignerCity = city;
                consignerArea = district;
            }else{
                endCity.setText(str);
                consigneeCity = city;
                consigneeArea = district;
            }
        }
    }

    /**
     * spinner选择监听
     */
    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        private List<FragVehicleManage.Res.Item> data;

        public SpinnerSelectedListener(List<FragVehicleManage.Res.Item> data) {
            this.data = data;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }


}
