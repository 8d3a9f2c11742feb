/*
 * Drives the screen that adds, edits or deletes an empty-truck listing. initPages wires the click
 * listeners and starts loading the owner's vehicles into the chooser spinner. When the launching
 * intent carries a listing as JSON under the key "EmptyCarActivity", it fills the form from that
 * listing and shows the delete button. Every request sends its JSON payload encrypted under the
 * form field "data" and reads the reply through EncryptionUtil. Clicks route through
 * onClickListener, and the city and date pickers report back through cityType and dateType, which
 * must be set before a picker opens so the result lands in the right field.
 */
package com.talnenix.kxtxmember.ui.emptycar;

import android.app.DatePickerDialog;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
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
 * [空车管理] 添加空车发布 修改空车发布 （进入发布空车页面） 删除空车发布
 *
 */
@ContentView(R.layout.emptycar_layout)
public class EmptyCarActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener {
    protected static final String TAG = "EmptyCarActivity";
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.delete)
    private TextView delete;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.beginLoc)
    private ImageView beginLoc;
    @ViewInject(R.id.beginTime)
    private TextView beginTime;
    @ViewInject(R.id.endLoc)
    private ImageView endLoc;
    @ViewInject(R.id.endTime)
    private TextView endTime;
    @ViewInject(R.id.summit)
    private TextView summit;
    @ViewInject(R.id.beginHour)
    private Spinner beginHour;
    @ViewInject(R.id.endHour)
    private Spinner endHour;
    @ViewInject(R.id.driverPhone)
    private EditText driverPhone;
    @ViewInject(R.id.carNo)
    private EditText carNo;
    @ViewInject(R.id.carLength)
    private Spinner carLength;
    @ViewInject(R.id.carType)
    private Spinner carType;
    @ViewInject(R.id.volume)
    private EditText volume;
    @ViewInject(R.id.weight)
    private EditText weight;
    @ViewInject(R.id.keVolume)
    private EditText keVolume;
    @ViewInject(R.id.keWeight)
    private EditText keWeight;
    @ViewInject(R.id.expectPrice)
    private EditText expectPrice;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.beginCity)
    private EditText beginCity;
    @ViewInject(R.id.endCity)
    private EditText endCity;
    @ViewInject(R.id.isBack)
    private ToggleButton isBack;
    @ViewInject(R.id.chooseVehicle)
    private Spinner chooseVehicle;
    /**
     * Backs chooseVehicle with vehicleNums, whose entry 0 is a blank placeholder, so spinner
     * position n matches vehicle n-1 of the loaded list.
     */
    private ArrayAdapter<String> adapter;
    private List<String> vehicleNums;
    private CustomProgressDialog longDlg;
    /**
     * The listing being edited, or null when adding; onClickListener reads it to choose between
     * modify and add, and deleteMsg reads its id.
     */
    private FragEmptyCarPublish.Res.Item item;
    private int status = 0;//0添加，1修改，2删除
    /**
     * Both use 1 for the start field and 2 for the end field, and -1 until a picker is opened;
     * onActivityResult and onDateSet ignore any other value.
     */
    private int cityType = -1, dateType = -1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * isBackCar holds "1" or "0" as a string because addEmptyMsg sends it directly as the isBack
     * value.
     */
    private String vehicleNum = "", isBackCar = "0";
    /**
     * status is compared against these constants; the literals 1 and 2 assigned in onClickListener
     * equal MODIFY and DELETE.
     */
    private static final int ADD = 0, MODIFY = 1, DELETE = 2, MODIFY_AND_DELETE = 3;

    @Override
    public void initPages() {
        title.setText("发布空车");
        back.setOnClickListener(this);
        beginLoc.setOnClickListener(this);
        endLoc.setOnClickListener(this);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        summit.setOnClickListener(this);
        delete.setOnClickListener(this);
        delete.setVisibility(View.GONE);
        // The list must exist before initAllVehicles runs, because its asynchronous callback
        // clears and refills this same list.
        vehicleNums = new ArrayList<>();
        initAllVehicles();
        String json = getIntent().getStringExtra("EmptyCarActivity");
        // If parsing throws, the stack trace is printed and item stays null, so the screen stays
        // in add mode.
        try {
            item = JSON.parseObject(json, FragEmptyCarPublish.Res.Item.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            //进入修改页面，显示删除按钮
            summit.setText("修改保存");
            delete.setVisibility(View.VISIBLE);
            paintview(item);
        }
        // Mirrors the toggle into isBackCar on every change, so the value sent on submit follows
        // the last user change of the toggle.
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
     * Expects nowDate and endDate shaped like sdf's pattern: characters 0-10 give the yyyy-MM-dd
     * date and 11-13 the HH hour, so "yyyy-MM-dd 08:mm:ss" selects the times entry "08". A shorter
     * string makes substring throw.
     */
    private void paintview(FragEmptyCarPublish.Res.Item item) {
        beginCity.setText(item.departArea);
        endCity.setText(item.arriveArea);
        beginTime.setText(item.nowDate.substring(0, 10));
        String beginHourSub = item.nowDate.substring(11, 13);
        // An hour, length or model that matches no array entry leaves that spinner on its current
        // selection.
        String[] hours = getResources().getStringArray(R.array.times);
        for (int i = 0; i < hours.length; i++) {
            if (beginHourSub.equals(hours[i])) {
                beginHour.setSelection(i, true);
            }
        }
        endTime.setText(item.endDate.substring(0, 10));
        String endHourSub = item.endDate.substring(11, 13);
        for (int i = 0; i < hours.length; i++) {
            if (endHourSub.equals(hours[i])) {
                endHour.setSelection(i, true);
            }
        }
        // Car length and model are matched by display name, and the matched position is what
        // addEmptyMsg later sends as the code.
        String[] carLenths = getResources().getStringArray(R.array.carLength);
        for (int i = 0; i < carLenths.length; i++) {
            if (item.vehicleLongName.equals(carLenths[i])) {
                carLength.setSelection(i, true);
            }
        }
        String[] carModels = getResources().getStringArray(R.array.carModel);
        for (int j = 0; j < carModels.length; j++) {
            if (item.vehicleModelName.equals(carModels[j])) {
                carType.setSelection(j, true);
            }
        }
        if (item.isBack.equals("1")) {
            isBack.setChecked(true);
        } else {
            isBack.setChecked(false);
        }
        carNo.setText(item.vehicleNum);
        driverPhone.setText(item.driverPhone);
        volume.setText(item.volume);
        weight.setText(item.ratedLoad);
        keVolume.setText(item.carVolume);
        keWeight.setText(item.tonnage);
        remark.setText(item.remark);
        expectPrice.setText(item.expectPrice);

    }

    /**
     * Called only after vehicleNums is filled; the listener gets the raw vehicle list so it can
     * read the fields behind the chosen plate.
     */
    private void initSpinner(final List<FragVehicleManage.Res.Item> data) {
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, vehicleNums);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        chooseVehicle.setAdapter(adapter);
        chooseVehicle.setOnItemSelectedListener(new SpinnerSelectedListener(data));
    }

    /**
     * Posts the owner phone from mgr, an empty vehicleModel and freightState "0" to
     * trunk/searchVehicle. The chooser is built only when success is 1 and data is non-empty. In
     * every other case the spinner gets no adapter and the form must be filled by hand.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                Log.i("mytest", response);
                try {
                    // This reply is always decrypted before parsing, unlike the submit reply,
                    // which may also arrive as plain JSON.
                    FragVehicleManage.Res r = JSON.parseObject(EncryptionUtil.descrypt(response), FragVehicleManage.Res.class);
                    if (r.success == 1) {
                        if (!r.data.isEmpty()) {
                            vehicleNums.clear();
                            // Position 0 stays blank so that no vehicle counts as chosen by
                            // default; SpinnerSelectedListener ignores that position.
                            vehicleNums.add("");
                            for (int index = 0; index < r.data.size(); index++) {
                                vehicleNums.add(r.data.get(index).vehicleVo.vehicleNum);
                            }
                            initSpinner(r.data);
                        }

                    } else {
                        DialogUtil.inform(EmptyCarActivity.this, r.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // no progress dialog exists yet when loading the vehicle list
                if (longDlg != null) {
                    longDlg.dismiss();
                }
                toast("请求超时，请检查网络重试");
            }
        });
    }

    /**
     * Checks the required fields in a fixed order and shows a toast for the first one that is
     * missing, sending nothing. Only when all checks pass does it build the payload, show the
     * progress dialog and post. Volume, weight and remark are optional and are not checked.
     */
    private void addEmptyMsg(int status) {
        JSONObject jo = new JSONObject();
        String url;
        if (TextUtils.isEmpty(beginCity.getText().toString())) {
            Toast.makeText(mContext, "请选择出发城市！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(endCity.getText().toString())) {
            Toast.makeText(mContext, "请选择到达城市！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(beginTime.getText().toString()) ||
                beginTime.getText().toString().equals("请选择空车日期")) {
            Toast.makeText(mContext, "请选择车辆预计空车日期！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(beginHour.getSelectedItem().toString())) {
            Toast.makeText(mContext, "请选择车辆预计空车时间！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(endTime.getText().toString()) ||
                endTime.getText().toString().equals("请选择截止日期")) {
            Toast.makeText(mContext, "请选择车辆报价截止日期！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(endHour.getSelectedItem().toString())) {
            Toast.makeText(mContext, "请选择车辆报价截止时间！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(driverPhone.getText().toString())) {
            Toast.makeText(mContext, "请填写司机电话！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(carNo.getText().toString())) {
            Toast.makeText(mContext, "请填写车牌号！", Toast.LENGTH_LONG).show();
        } else if (carLength.getSelectedItem().toString().equals("")) {
            Toast.makeText(mContext, "请选择车长！", Toast.LENGTH_LONG).show();
        } else if (carType.getSelectedItem().toString().equals("")) {
            Toast.makeText(mContext, "请选择车型！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(keVolume.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入可装货容积！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(keWeight.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入可装货吨位！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(expectPrice.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入期望价格！", Toast.LENGTH_LONG).show();
        } else {
            // The record id goes into the payload only when modifying, so the update request can
            // name the listing it changes.
            if (status == MODIFY) {
                jo.put("id", item.id);
            }
            jo.put("departArea", beginCity.getText().toString());
            jo.put("arriveArea", endCity.getText().toString());
            // Joins the date text, a space, the hour entry and ":00:00"; for example, the hour
            // "08" gives "<date> 08:00:00".
            jo.put("nowDate", beginTime.getText().toString() + " "
                    + beginHour.getSelectedItem() + ":00:00");
            jo.put("endDate", endTime.getText().toString() + " "
                    + endHour.getSelectedItem() + ":00:00");
            jo.put("ownerPhone", mgr.getVal(UniqueKey.APP_MOBILE));
            jo.put("driverPhone", driverPhone.getText().toString().trim());
            jo.put("vehicleNum", carNo.getText().toString().trim());
            jo.put("volume", volume.getText().toString().trim());
            jo.put("ratedLoad", weight.getText().toString().trim());
            // Sends the spinner position rather than its label, so the third entry (position 2)
            // sends "2" and position 0 sends "". The server's codes therefore have to follow the
            // array order.
            jo.put("vehicleLong", carLength.getSelectedItemPosition() == 0 ?
                    "" : carLength.getSelectedItemPosition() + "");
            jo.put("vehicleModel", carType.getSelectedItemPosition() == 0 ?
                    "" : carType.getSelectedItemPosition() + "");
            jo.put("tonnage", keWeight.getText().toString().trim());
            jo.put("carVolume", keVolume.getText().toString().trim());
            jo.put("expectPrice", expectPrice.getText().toString().trim());
            jo.put("isBack", isBackCar);
            jo.put("remark", remark.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            // The endpoint follows status: MODIFY posts to the update path, ADD to the insert
            // path, and any other value to the delete path.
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Each submit creates a new dialog and stores it in longDlg, so the callbacks below
            // dismiss the dialog of this request.
            longDlg = CustomProgressDialog.createDialog(this, 1);
            longDlg.setMessage("正在提交");
            longDlg.show();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    longDlg.dismiss();
                    Log.i("mytest", response);
                    try {
                        ResNew r;
                        // A reply that starts with "{" is taken as plain JSON; any other reply is
                        // decrypted before parsing.
                        if (response.startsWith("{")) {
                            r = JSON.parseObject(response, ResNew.class);
                        } else {
                            r = JSON.parseObject(EncryptionUtil.descrypt(response), ResNew.class);
                        }
                        // On success the screen closes after a mode-specific toast; otherwise the
                        // server's msg is shown and the form stays open so the user can retry.
                        if (r.ok()) {
                            if (status == ADD) {
                                Toast.makeText(mContext, "添加车辆成功！", Toast.LENGTH_LONG).show();
                            } else if (status == MODIFY) {
                                Toast.makeText(mContext, "修改车辆成功！", Toast.LENGTH_LONG).show();
                            }
                            finish();
                        } else {
                            DialogUtil.inform(EmptyCarActivity.this, r.msg);
                        }
                    } catch (Exception e) {
                        longDlg.dismiss();
                        e.printStackTrace();
                        // The request may already have been saved even though its reply could not
                        // be parsed, so the user is told to refresh the list instead of
                        // resubmitting.
                        toast("提交结果无法识别，请刷新列表确认是否已保存");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    longDlg.dismiss();
                    toast("请求超时，请检查网络重试");
                }
            });
        }
    }

    /**
     * Sends only the listing id and vehicleNum. The reply is always decrypted and read as Res,
     * whose success flag is a boolean, unlike the ResNew reply of the submit path.
     */
    private void deleteMsg(FragEmptyCarPublish.Res.Item item) {
        JSONObject jo = new JSONObject();
        jo.put("id", item.id);
        jo.put("vehicleNum", item.vehicleNum);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "/empty/deleteVehicleEmpty";
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        longDlg = CustomProgressDialog.createDialog(this, 1);
        longDlg.setMessage("正在提交");
        longDlg.show();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                longDlg.dismiss();
                Log.i("mytest", response);
                try {
                    // An undecryptable or malformed reply lands in the catch block, which tells
                    // the user to check the list because the delete may have gone through.
                    Res r = JSON.parseObject(EncryptionUtil.descrypt(response), Res.class);
                    if (r.success) {
                        Toast.makeText(mContext, "删除车辆成功！", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        DialogUtil.inform(EmptyCarActivity.this, r.msg);
                    }
                } catch (Exception e) {
                    longDlg.dismiss();
                    e.printStackTrace();
                    toast("删除结果无法识别，请刷新列表确认是否已删除");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                toast("请求超时，请检查网络重试");
            }
        });
    }

    /**
     * Opens the date dialog preset to today, with this activity as listener, so the chosen date
     * arrives in onDateSet.
     */
    private void pickDate() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(mContext, this, y, m, d);
        dialog.show();
    }

    /**
     * DatePicker months start at 0, hence m + 1. No zero padding is added, so m=0 and d=5 give
     * "<year>-1-5".
     */
    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {
        if (dateType == 1) {
            beginTime.setText(y + "-" + (m + 1) + "-" + d);
        } else if (dateType == 2) {
            endTime.setText(y + "-" + (m + 1) + "-" + d);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first and last tests are the same. 200 is the request code both
        // city pickers use, and cityType says which field receives CITY_NAME.
        if (RESULT_OK == resultCode && 200 == requestCode && RESULT_OK == resultCode) {
            String provinceCity = data.getStringExtra("CITY_NAME");
            if (cityType == 1) {
                beginCity.setText(provinceCity);
            } else if (cityType == 2) {
                endCity.setText(provinceCity);
            }
        }
    }

    /**
     * Routes every click from the views registered in initPages; the location and date cases
     * record which field is targeted before opening a picker.
     */
    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.summit:
                //判断为新增或修改，是否添加“修改”状态
                if (item != null) {
                    if (!TextUtils.isEmpty(item.id)) {
                        status = 1;
                    }
                }
                addEmptyMsg(status);
                break;
            case R.id.delete:
                // Delete does nothing without a loaded listing; with one, the request is sent even
                // when the id is empty.
                if (item != null) {
                    if (!TextUtils.isEmpty(item.id)) {
                        status = 2;
                    }
                    deleteMsg(item);
                }
                break;
            case R.id.beginLoc:
                // ChooseCity gets the boolean extra "CITY_NAME" and returns the chosen name under
                // the same key, and cityType decides which field onActivityResult fills.
                cityType = 1;
                Intent intent = new Intent(mContext, ChooseCity.class);
                intent.putExtra("CITY_NAME", true);
                startActivityForResult(intent, 200);
                break;
            case R.id.endLoc:
                cityType = 2;
                Intent intent2 = new Intent(mContext, ChooseCity.class);
                intent2.putExtra("CITY_NAME", true);
                startActivityForResult(intent2, 200);
                break;
            case R.id.beginTime:
                // dateType must be set before pickDate, because onDateSet uses it to pick
                // beginTime or endTime.
                dateType = 1;
                pickDate();
                break;
            case R.id.endTime:
                dateType = 2;
                pickDate();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the chosen vehicle's phone, plate, length, model, volume and rated load into the
     * form. The usable cargo volume and tonnage fields are left for the user to fill.
     */
    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        private List<FragVehicleManage.Res.Item> data;

        public SpinnerSelectedListener(List<FragVehicleManage.Res.Item> data) {
            this.data = data;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the blank placeholder and changes nothing; position 3 reads
            // data.get(2) because of that one-entry offset.
            if (position != 0) {
                driverPhone.setText(data.get(position - 1).vehicleVo.driverPhone);
                carNo.setText(data.get(position - 1).vehicleVo.vehicleNum);
                String[] carLenths = getResources().getStringArray(R.array.carLength);
                for (int i = 0; i < carLenths.length; i++) {
                    if (data.get(position - 1).vehicleVo.vehicleLongName.equals(carLenths[i])) {
                        carLength.setSelection(i, true);
                    }
                }
                String[] carModels = getResources().getStringArray(R.array.carModel);
                for (int j = 0; j < carModels.length; j++) {
                    if (data.get(position - 1).vehicleVo.vehicleModelName.equals(carModels[j])) {
                        carType.setSelection(j, true);
                    }
                }
                volume.setText(data.get(position - 1).vehicleVo.volume);
                weight.setText(data.get(position - 1).vehicleVo.ratedLoad);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
