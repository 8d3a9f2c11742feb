/*
 * Publishes, edits or deletes an empty-vehicle listing. The form collects the start and end city,
 * an available-from hour, the plate, capacities and a price, and posts them as encrypted JSON to
 * the app server. initPages wires the views and starts fetching the vehicles for the stored mobile
 * number into the spinner. It then either fills the form from a listing passed as JSON in the
 * intent or, with no listing, locates the device for the start city and sets the current hour.
 * Cities come from the city picker activity or from the location callback, and cityType decides
 * which field receives them; the time comes from a date dialog chained into a time dialog.
 * Submission validates the fields, picks the insert, update or delete endpoint from status, and
 * closes the screen when the server reports success.
 */
package com.talnenix.kxtxmember.v31;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.vehiclemanage.FragVehicleManage;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own listener for clicks routed to onClickListener, for location results
 * through onLocationGet, and for date picks through onDateSet.
 */
@ContentView(R.layout.emptycar_layout_new_v31)
public class EmptyCarNewActivity_v31 extends BaseActivity implements OnLocationGetListener, DatePickerDialog.OnDateSetListener {
    /**
     * Also serves as the intent extra key that carries the listing JSON read in initPages; the log
     * calls use their own tag.
     */
    protected static final String TAG = "EmptyCarActivity";
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.beginCity)
    private TextView beginCity;
    @ViewInject(R.id.endCity)
    private TextView endCity;
    @ViewInject(R.id.beginLoc)
    private ImageView beginLoc;
    @ViewInject(R.id.endLoc)
    private ImageView endLoc;
    @ViewInject(R.id.beginTime)
    private TextView beginTime;
    @ViewInject(R.id.summit)
    private TextView summit;
    @ViewInject(R.id.delete)
    private TextView delete;
    @ViewInject(R.id.ageing)
    private TextView ageing;
    @ViewInject(R.id.chooseVehicle)
    private Spinner chooseVehicle;
    @ViewInject(R.id.carNo)
    private EditText carNo;
    @ViewInject(R.id.keWeight)
    private EditText keWeight;
    @ViewInject(R.id.keVolume)
    private EditText keVolume;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.isBack)
    private ToggleButton isBack;
    @ViewInject(R.id.expectPrice)
    private EditText expectPrice;
    /**
     * dlg covers location lookups and is dismissed in onLocationGet; longDlg covers submit and
     * delete requests and is dismissed in their callbacks.
     */
    private CustomProgressDialog dlg;
    private CustomProgressDialog longDlg;
    /**
     * Starts as ADD and is switched to MODIFY or DELETE by the click handler; it is never reset
     * afterwards, and addEmptyMsg reads it to pick the endpoint.
     */
    private int status = 0;
    private static final int ADD = 0;
    private static final int MODIFY = 1;
    private static final int DELETE = 2;
    private static final int MODIFY_AND_DELETE = 3;
    /**
     * Stays -1 until a city action. onActivityResult ignores values other than 1 and 2, while
     * onLocationGet writes endCity for anything but 1.
     */
    private int cityType = -1;//1-beginCity, 2-endCity
    private int dateType = -1;//1-beginDate
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Listing being edited, parsed from the intent; null means a new listing, which keeps the
     * delete button hidden and status at ADD.
     */
    private FragEmptyCarPublish_v31.Res.Item item;
    /**
     * Holds the date chosen in the date dialog until the time dialog adds the hour.
     */
    Calendar selectedTime;
    /**
     * driverPhone, vehicleLong and vehicleModel have no input views; they are copied from the
     * edited listing or from the selected spinner vehicle and sent as they are, possibly null.
     */
    private String driverPhone;
    private String vehicleLong;
    private String vehicleModel;
    /**
     * Spinner labels; index 0 is an empty entry, so spinner position p matches vehicle data index
     * p - 1.
     */
    private List<String> vehicleNums;
    private ArrayAdapter<String> adapter;
    private String vehicleNum = "";
    /**
     * The toggle listener in initPages keeps this at "1" or "0", and addEmptyMsg sends it as
     * isBack.
     */
    private String isBackCar = "0";

    private LocationHelper locationHelper = new LocationHelper();

    @Override
    public void initPages() {

        title.setText("发布空车");
        // Created here so the date and time dialogs can set fields on it later.
        selectedTime = Calendar.getInstance();

        back.setOnClickListener(this);
        beginCity.setOnClickListener(this);
        endCity.setOnClickListener(this);
        beginLoc.setOnClickListener(this);
        endLoc.setOnClickListener(this);
        beginTime.setOnClickListener(this);
        summit.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Hidden for a new listing and shown again below only when a listing was passed in.
        delete.setVisibility(View.GONE);

        vehicleNums = new ArrayList<>();

        // The request is asynchronous. Its callback runs after initPages returns, by which point
        // item has been parsed below, so initSpinner can preselect the listing's plate.
        initAllVehicles();

        // A missing extra or a parse error leaves item null, which selects the new-listing branch
        // below.
        String json = this.getIntent().getStringExtra(TAG);
        try {
            item = JSON.parseObject(json, FragEmptyCarPublish_v31.Res.Item.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            // A listing with isStale "1" is offered for republishing, and its painted time is
            // replaced by the current hour below; any other value keeps the listing's own time.
            summit.setText(item.isStale.equals("1") ? "重新发布" : "修改");
            delete.setVisibility(View.VISIBLE);
            paintview(item);
            //填充现在的时间
            if (item.isStale.equals("1")) {
                fill_today();
            }
        } else {
            //定位
            cityType = 1;
            requestLoc();

            //填充现在的时间
            fill_today();
        }


        isBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isBackCar = "1";
                } else {
                    isBackCar = "0";
                }
            }
        });
    }

    /**
     * Writes the current hour as "yyyy-MM-dd HH:00", the same shape the time dialog produces; each
     * part below 10 gets a leading zero, so month 3 becomes "03" and hour 9 becomes "09".
     */
    private void fill_today() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DATE);
        int h = c.get(Calendar.HOUR_OF_DAY);

        String month = m < 10 ? "0" + m : "" + m;
        String day = d < 10 ? "0" + d : "" + d;
        String hour = h < 10 ? "0" + h : "" + h;

        beginTime.setText(y + "-" + month + "-" + day + " " + hour + ":00");
    }

    /**
     * Expects nowDate to be at least 13 characters with the date in characters 0-9 and the hour in
     * 11-12. A value ending in "14:35:20" therefore shows as "14:00", and the minutes are dropped.
     */
    private void paintview(FragEmptyCarPublish_v31.Res.Item item) {
        beginCity.setText(item.departArea);
        endCity.setText(item.arriveArea);
        String beginHourSub = item.nowDate.substring(11, 13);
        beginTime.setText(item.nowDate.substring(0, 10) + " " + beginHourSub + ":00");
        ageing.setText(item.ageing);
        if (item.isBack.equals("1")) {
            isBack.setChecked(true);
        } else {
            isBack.setChecked(false);
        }
        carNo.setText(item.vehicleNum);
        driverPhone = item.driverPhone;
        vehicleLong = item.vehicleLong;
        vehicleModel = item.vehicleModel;
        ageing.setText(item.ageing);
        keVolume.setText(item.carVolume);
        keWeight.setText(item.tonnage);
        remark.setText(item.remark);
        expectPrice.setText(item.expectPrice);

    }

    /**
     * Runs only after vehicleNums holds the blank first entry plus one plate per vehicle. It
     * attaches the adapter and listener, then preselects the entry equal to the edited listing's
     * plate; with several equal plates the last one wins, and with no item position 0 stays
     * selected.
     */
    private void initSpinner(final List<FragVehicleManage.Res.Item> data) {
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, vehicleNums);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chooseVehicle.setAdapter(adapter);
        chooseVehicle.setOnItemSelectedListener(new SpinnerSelectedListener(data));

        //修改界面显示默认车牌号
        for (int i = 0; i < vehicleNums.size(); i++) {
            if (item != null && vehicleNums.get(i).equals(item.vehicleNum)) {
                chooseVehicle.setSelection(i, true);
            }
        }
    }

    /**
     * Asks for vehicles of the stored mobile number with an empty model filter and freightState
     * "0", encrypting the JSON into the single data form field. A non-empty list rebuilds
     * vehicleNums and calls initSpinner, an empty list leaves the spinner without an adapter, and
     * a server refusal shows its msg.
     */
    private void initAllVehicles() {
        JSONObject jo = new JSONObject();
        jo.put("phone", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("vehicleModel", "");
        jo.put("freightState", "0");

        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "trunk/searchVehicle";


        RequestParams params = new RequestParams();

        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                Log.i("mytest", response);
                try {
                    FragVehicleManage.Res r;
                    // The reply may be plain or encrypted JSON: text starting with "{" is parsed
                    // directly, and anything else is decrypted first. The other two requests
                    // follow the same rule.
                    if (response.startsWith("{")) {
                        r = JSON.parseObject(response, FragVehicleManage.Res.class);
                    } else {
                        r = JSON.parseObject(EncryptionUtil.descrypt(response), FragVehicleManage.Res.class);
                    }
                    // Here success is an integer, unlike the boolean in Res used by deleteMsg and
                    // ok() in ResNew used by addEmptyMsg.
                    if (r.success == 1) {
                        if (!r.data.isEmpty()) {
                            vehicleNums.clear();
                            vehicleNums.add("");
                            for (int j = 0; j < r.data.size(); j++) {
                                vehicleNums.add(r.data.get(j).vehicleVo.vehicleNum);
                            }
                            initSpinner(r.data);
                        }
                    } else {
                        DialogUtil.inform(EmptyCarNewActivity_v31.this, r.msg);
                    }
                } catch (Exception e) {
                    // Decrypt and parse errors end here with only a stack trace, as does a null
                    // data list, and the spinner stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // longDlg may not exist yet, because this request starts in initPages before any
                // submit.
                if (longDlg != null) {
                    longDlg.dismiss();
                }
                toast("请求超时，请检查网络重试");
            }
        });
    }

    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        private List<FragVehicleManage.Res.Item> data;

        public SpinnerSelectedListener(List<FragVehicleManage.Res.Item> data) {
            this.data = data;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the blank entry and changes nothing. Choosing a vehicle always
            // replaces the plate and the hidden driver and vehicle values. Volume and weight are
            // filled only when empty, so typed capacities survive a change of vehicle.
            if (position != 0) {
                driverPhone = data.get(position - 1).vehicleVo.driverPhone;
                carNo.setText(data.get(position - 1).vehicleVo.vehicleNum);
                vehicleLong = data.get(position - 1).vehicleVo.vehicleLong;
                vehicleModel = data.get(position - 1).vehicleVo.vehicleModel;
                if (keVolume.getText().length() < 1)
                    keVolume.setText(data.get(position - 1).vehicleVo.volume);
                if (keWeight.getText().length() < 1)
                    keWeight.setText(data.get(position - 1).vehicleVo.ratedLoad);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first missing one, sending nothing;
     * remark and expected price are optional. The status argument decides the id field and the
     * endpoint: MODIFY adds item.id and calls update, ADD calls insert, and any other value posts
     * the full form to the delete endpoint.
     */
    private void addEmptyMsg(final int status) {
        JSONObject jo = new JSONObject();

        if (TextUtils.isEmpty(beginCity.getText().toString())) {
            Toast.makeText(mContext, "请选择出发城市！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(endCity.getText().toString())) {
            Toast.makeText(mContext, "请选择到达城市！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(ageing.getText().toString())) {
            Toast.makeText(mContext, "请输入时效！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(beginTime.getText().toString()) || beginTime.getText().toString().equals(("请选择空车日期"))) {
            Toast.makeText(mContext, "请选择车辆预计空车日期！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(carNo.getText().toString())) {
            Toast.makeText(mContext, "请填写车牌号！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(keVolume.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入可装货容积！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(keWeight.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入可装货吨位！", Toast.LENGTH_LONG).show();
        } else {
            if (status == MODIFY) {
                // item is non-null here because the click handler sets MODIFY only when item has
                // an id.
                jo.put("id", item.id);
            }
            jo.put("departArea", beginCity.getText().toString());
            jo.put("arriveArea", endCity.getText().toString());
            // beginTime holds "yyyy-MM-dd HH:mm", so appending ":00" supplies the seconds; a value
            // ending in "09:00" is sent ending in "09:00:00".
            jo.put("nowDate", beginTime.getText().toString() + ":00");
            jo.put("ownerPhone", mgr.getVal(UniqueKey.APP_MOBILE));
            jo.put("driverPhone", driverPhone);
            jo.put("vehicleNum", carNo.getText().toString().trim());
            jo.put("vehicleLong", vehicleLong);
            jo.put("vehicleModel", vehicleModel);
            jo.put("tonnage", keWeight.getText().toString().trim());
            jo.put("carVolume", keVolume.getText().toString().trim());
            jo.put("expectPrice", expectPrice.getText().toString().trim());
            jo.put("isBack", isBackCar);
            jo.put("remark", remark.getText().toString());
            jo.put("ageing", ageing.getText().toString());

            AsyncHttpClient client = new AsyncHttpClient();
            String url = "";

            if (status == MODIFY) {
                url = new HttpConstant().getAppSvrAddr() + "/empty/updataVehicleEmpty";
            } else if (status == ADD) {
                url = new HttpConstant().getAppSvrAddr() + "/empty/insertVehicleEmpty";
            } else {
                url = new HttpConstant().getAppSvrAddr() + "/empty/deleteVehicleEmpty";
            }

            RequestParams params = new RequestParams();

            try {
                params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Each submit creates a new dialog in the shared field, and the callbacks dismiss
            // whichever longDlg is current.
            longDlg = CustomProgressDialog.createDialog(this, 1);
            longDlg.setMessage("正在提交");
            longDlg.show();

            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    longDlg.dismiss();
                    Log.i("mytest", response);
                    try {
                        ResNew r;
                        if (response.startsWith("{")) {
                            r = JSON.parseObject(response, ResNew.class);
                        } else {
                            r = JSON.parseObject(EncryptionUtil.descrypt(response), ResNew.class);
                        }

                        // On success the screen closes whatever the status, but a toast appears
                        // only for ADD and MODIFY.
                        if (r.ok()) {
                            if (status == ADD) {
                                Toast.makeText(mContext, "添加车辆成功！", Toast.LENGTH_LONG).show();
                            } else if (status == MODIFY) {
                                Toast.makeText(mContext, "修改车辆成功！", Toast.LENGTH_LONG).show();
                            }
                            finish();
                        } else {
                            DialogUtil.inform(EmptyCarNewActivity_v31.this, r.msg);
                        }
                    } catch (Exception e) {
                        longDlg.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    longDlg.dismiss();
                    toast("请求超时，请检查网络重试");
                }
            });
        }
    }


    /**
     * Sends only the listing id and plate, whatever the form shows, and does not read status. The
     * reply is parsed as Res, whose success is a boolean; on success the screen closes, otherwise
     * the server's msg is shown.
     */
    private void deleteMsg(final FragEmptyCarPublish_v31.Res.Item item) {
        JSONObject jo = new JSONObject();

        jo.put("id", item.id);
        jo.put("vehicleNum", item.vehicleNum);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "/empty/deleteVehicleEmpty";

        RequestParams params = new RequestParams();

        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        longDlg = CustomProgressDialog.createDialog(this, 1);
        longDlg.setMessage("正在提交");
        longDlg.show();

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                longDlg.dismiss();
                Log.i("mytest", response);
                try {
                    Res r;
                    if (response.startsWith("{")) {
                        r = JSON.parseObject(response, Res.class);
                    } else {
                        r = JSON.parseObject(EncryptionUtil.descrypt(response), Res.class);
                    }
                    if (r.success) {
                        Toast.makeText(mContext, "删除车辆成功！", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        DialogUtil.inform(EmptyCarNewActivity_v31.this, r.msg);
                    }
                } catch (Exception e) {
                    longDlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                toast("请求超时，请检查网络重试");
            }
        });
    }


    /**
     * Time in milliseconds of the last pickTime call that got through; the starting 0 lets the
     * first call pass.
     */
    private long hack = 0;

    /**
     * Opens a date dialog limited to today through two days ahead and starting on today. The
     * chosen date goes into selectedTime, and the time dialog follows at once.
     */
    private void pickDate() {

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.DATE, 2);//最多可选到两天后
        long max = temp.getTimeInMillis();


        DatePickerDialog datePicker = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker,
                                          int selectedyear,
                                          int selectedmonth,
                                          int selectedday) {
                        selectedTime.set(Calendar.YEAR, selectedyear);
                        selectedTime.set(Calendar.MONTH, selectedmonth);
                        selectedTime.set(Calendar.DAY_OF_MONTH, selectedday);
                        pickTime();
                    }
                }, year, month, day);
        datePicker.setTitle("请选择日期");
        datePicker.getDatePicker().setCalendarViewShown(false);
        datePicker.getDatePicker().setMinDate(now.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(max);
        datePicker.show();

    }

    private void pickTime() {
        // A call within 1000 ms of the previous one that got through returns at once, so two date
        // callbacks in quick succession open one time dialog, not two.
        if (System.currentTimeMillis() - hack < 1000) {
            return;
        }

        hack = System.currentTimeMillis();

        Calendar cur_time = Calendar.getInstance();

        int hourOfDay = cur_time.get(Calendar.HOUR_OF_DAY);
        // Starts on the current hour with minute 0, in 24-hour mode.
        TimePickerDialog timePicker = new TimePickerDialog(
                this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                        // Only the hour is taken, because minute and second are forced to 0.
                        // beginTime therefore always shows whole hours, like the value from
                        // fill_today.
                        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedTime.set(Calendar.MINUTE, 0);
                        selectedTime.set(Calendar.SECOND, 0);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String text_date = sdf.format(selectedTime.getTime()).toString();

                        beginTime.setText(text_date);
                    }
                },
                hourOfDay,
                0,
                true);
        timePicker.setTitle("请选择时间");
        timePicker.show();
    }


    /**
     * The dialog built in pickDate passes its own listener, not this method. This text is not
     * zero-padded: month index 2 and day 7 give "-3-7", with + 1 because the month is zero-based.
     */
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        if (dateType == 1) {
            beginTime.setText(year + "-" + (month + 1) + "-" + day);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code for both city pickers. cityType
        // decides which field gets the city.
        if (RESULT_OK == resultCode && 200 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The picker returns the name in the CITY_NAME extra; when cityType is neither 1
                // nor 2, the name is dropped.
                String provinceCity = data.getStringExtra("CITY_NAME");
                if (cityType == 1)
                    beginCity.setText(provinceCity);
                else if (cityType == 2)
                    endCity.setText(provinceCity);
            }
        }
    }

    /**
     * Callers set cityType first. The helper reports back through onLocationGet, which dismisses
     * the dialog shown here; each call replaces dlg with a new dialog.
     */
    private void requestLoc() {
        dlg = CustomProgressDialog.createDialog(this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();

        locationHelper.request(this, this);
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.summit:
                // With no item, or an item without an id, status keeps its current value, which is
                // ADD unless an earlier click changed it, and the form is inserted as a new
                // listing.
                if (item != null && !TextUtils.isEmpty(item.id))
                    status = MODIFY;
                addEmptyMsg(status);
                break;

            case R.id.delete:
                if (item != null) {
                    // DELETE only records the action; deleteMsg runs for any non-null item, with
                    // or without an id.
                    if (!TextUtils.isEmpty(item.id))
                        status = DELETE;
                    deleteMsg(item);
                }
                break;

            case R.id.beginCity:
                cityType = 1;
                // cityType is set before launching, so the shared request code 200 result lands in
                // the right field.
                Intent i = new Intent(mContext, ChooseCity.class);
                i.putExtra("CITY_NAME", true);
                startActivityForResult(i, 200);
                break;

            case R.id.beginLoc:
                cityType = 1;
                requestLoc();
                break;

            case R.id.endCity:
                cityType = 2;
                Intent t = new Intent(mContext, ChooseCity.class);
                t.putExtra("CITY_NAME", true);
                startActivityForResult(t, 200);
                break;

            case R.id.endLoc:
                cityType = 2;
                requestLoc();
                break;

            case R.id.beginTime:
                dateType = 1;
                pickDate();
                break;

        }
    }


    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // This dismisses the dialog from requestLoc even on error, and a non-zero ecode leaves
        // both city fields unchanged.
        dlg.dismiss();
        if (ecode == 0) {
            // A null city or district becomes an empty string: concatenating null with "" yields
            // the text "null", which is what the test detects.
            String city = ("" + location.getCity()).equals("null") ? "" : location.getCity();
            String district = ("" + location.getDistrict()).equals("null") ? "" : location.getDistrict();

            // A trailing 市 is stripped from the city, so a three-character name ending in it keeps
            // two characters. The field gets "city district", with a lone space when either part
            // is empty.
            if (city.length() > 0 && city.substring(city.length() - 1, city.length()).equals("市"))
                city = city.substring(0, city.length() - 1);

            String ssq = city + " " + district;
            // Any cityType other than 1, including -1, writes to endCity.
            if (1 == cityType) {
                beginCity.setText(ssq);
            } else {
                endCity.setText(ssq);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location helper that requestLoc started before the base class tears the
        // activity down.
        locationHelper.stop();
        super.onDestroy();
    }
}
