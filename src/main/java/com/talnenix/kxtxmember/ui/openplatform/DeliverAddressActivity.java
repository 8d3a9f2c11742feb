/*
 * Edits a shipping address: the region comes from a bottom picker dialog and the street detail
 * from a text field, and the result goes back to the caller as a UsedAddress in the "address"
 * extra with RESULT_OK. The three launchers differ only in whether checkAddress is turned off and
 * whether a title is passed. On confirm, when both detail and district are present and
 * checkAddress is on, the detail is geocoded within the city and the address is returned with
 * coordinates only if the lookup succeeds in the same district; other paths return it with blank
 * coordinates, except that requireDetail turns a missing detail or district into a toast.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder1;
import com.talnenix.kxtxmember.amap.OnGeocoderListener1;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;
import com.talnenix.order.vo.UsedAddress;

import java.io.Serializable;

public class DeliverAddressActivity extends RootActivity implements View.OnClickListener {

    private TextView addressTv;
    private EditTextWithClear detailAddressEdt;
    private Button sureBtn;
    private UsedAddress usedAddress;
    /**
     * Current region selection; onCreate replaces null or empty values from the passed address
     * with "" so the concatenated label never shows "null".
     */
    private String province;
    private String city;
    private String district;
    /**
     * Copied as given and may be null; onClick overwrites it with the trimmed field text before
     * use.
     */
    private String detail;
    private boolean requireDetail;

    /**
     * Whether confirm geocodes the detail; onCreate reassigns it from the "checkAddress" extra,
     * which defaults to true, so of the three launchers only startActivityForResult leaves it on.
     */
    protected boolean checkAddress = true;

    public static void startActivityForResult(Activity activity, int requestCode, UsedAddress usedAddress,
                                              boolean requireDetail) {
        Intent intent = new Intent(activity, DeliverAddressActivity.class);
        intent.putExtra("address", usedAddress);
        intent.putExtra("requireDetail", requireDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts "checkAddress" false, so confirm skips geocoding and returns blank latitude and
     * longitude.
     */
    public static void startActivityForResult2(Activity activity, int requestCode, UsedAddress usedAddress,
                                               boolean requireDetail) {
        Intent intent = new Intent(activity, DeliverAddressActivity.class);
        intent.putExtra("address", usedAddress);
        intent.putExtra("requireDetail", requireDetail);
        intent.putExtra("checkAddress", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActivityForResult2 plus a screen title; an empty or missing title falls back to
     * "发货地址".
     */
    public static void startActivityForResult3(Activity activity, int requestCode, UsedAddress usedAddress,
                                               boolean requireDetail, String title) {
        Intent intent = new Intent(activity, DeliverAddressActivity.class);
        intent.putExtra("address", usedAddress);
        intent.putExtra("requireDetail", requireDetail);
        intent.putExtra("checkAddress", false);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("address");
        // Without an address extra a new UsedAddress is filled in and returned, so the result
        // still carries an object.
        if (serializable == null) {
            usedAddress = new UsedAddress();
        } else {
            usedAddress = (UsedAddress) serializable;
        }
        checkAddress = intent.getBooleanExtra("checkAddress", true);
        province = TextUtils.isEmpty(usedAddress.getProvince()) ? "" : usedAddress.getProvince();
        city = TextUtils.isEmpty(usedAddress.getCity()) ? "" : usedAddress.getCity();
        district = TextUtils.isEmpty(usedAddress.getArea()) ? "" : usedAddress.getArea();
        detail = usedAddress.getOther();
        requireDetail = intent.getBooleanExtra("requireDetail", false);
        // Extras are read first; the views can only be looked up after setContentView.
        setContentView(R.layout.deliver_address);
        addressTv = (TextView) findViewById(R.id.address_tv);
        detailAddressEdt = (EditTextWithClear) findViewById(R.id.detail_address_edt);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        setTitle(TextUtils.isEmpty(intent.getStringExtra("title")) ? "发货地址":intent.getStringExtra("title"));
        setOnBackClickListener();

        // With province "P", city "C" and an empty district the label shows "PC"; this label is
        // also what enables the confirm button.
        addressTv.setText(province + city + district);
        detailAddressEdt.setText(detail);
        if (!TextUtils.isEmpty(detail)) {
            detailAddressEdt.setSelection(detail.length());
        }
        setSureBtnStatus();

        addressTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        detailAddressEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSureBtnStatus();
            }
        });
    }

    private void setSureBtnStatus() {
        if (isSureBtnEnable()) {
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setEnabled(false);
        }
    }

    /**
     * Confirm is enabled only when the trimmed region label is non-empty; the detail text plays no
     * part here, its rules are applied in onClick.
     */
    private boolean isSureBtnEnable() {
        String address = addressTv.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            return true;
        }
        return false;
    }

    /**
     * Toast text when requireDetail is set and detail or district is missing; protected so a
     * subclass can supply its own message.
     */
    protected String addressAlert(){
        return "门店来取，需输入详细地址";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                detail = detailAddressEdt.getText().toString().trim();
                // Both detail and district must be non-empty to reach the geocoding branch; a
                // district left empty by the picker, for example, goes to the requireDetail check
                // below.
                if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(district)){
                    if (checkAddress){
                        // 地理编码校验地址，区县需与所选一致
                        GeoCoder1 geoCoder = new GeoCoder1();
                        // The lookup answers through onLatLngResult; onAddrResult is left empty,
                        // so only the coordinate callback can finish the screen.
                        geoCoder.addr2LatLng(this, detail, city, new OnGeocoderListener1() {
                            @Override
                            public void onAddrResult(String result, String resultDistrict, int code) {

                            }

                            @Override
                            public void onLatLngResult(LatLonPoint point, String resultDistrict, int code) {
                                // A non-zero code or a district different from the picker's keeps
                                // the screen open with a toast; with district "X" and a lookup
                                // result "Y" the user must re-enter.
                                if (code == 0 && (TextUtils.isEmpty(district) || district.equals(resultDistrict))) {
                                    Intent intent = new Intent();
                                    usedAddress.setProvince(province);
                                    usedAddress.setCity(city);
                                    usedAddress.setArea(district);
                                    usedAddress.setOther(detail);
                                    usedAddress.latitude= ""+point.getLatitude();
                                    usedAddress.longitude= ""+ point.getLongitude();
                                    intent.putExtra("address", usedAddress);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    showNormalToast("地址不存在，请重新输入");
                                }
                            }
                        });
                    }else{
                        Intent intent = new Intent();
                        usedAddress.setProvince(province);
                        usedAddress.setCity(city);
                        usedAddress.setArea(district);
                        usedAddress.setOther(detail);
                        // Coordinates are blanked so values carried in from the passed address are
                        // not returned with an unchecked detail.
                        usedAddress.latitude= "";
                        usedAddress.longitude= "";
                        intent.putExtra("address", usedAddress);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }else {
                    // The screen stays open and nothing is returned until the missing part is
                    // supplied.
                    if (requireDetail) {
                        showNormalToast(addressAlert());
                    } else {
                        // Without requireDetail the address is returned even with an empty detail
                        // or district.
                        Intent intent = new Intent();
                        usedAddress.setProvince(province);
                        usedAddress.setCity(city);
                        usedAddress.setArea(district);
                        usedAddress.setOther(detail);
                        usedAddress.latitude= "";
                        usedAddress.longitude= "";
                        intent.putExtra("address", usedAddress);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.address_tv:
                final BottomDialog dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        DeliverAddressActivity.this.province = province.name;
                        // A null city or county clears that part to "", so a province-only pick
                        // shows just the province and leaves district empty.
                        DeliverAddressActivity.this.city = city == null ? "" : city.name;
                        DeliverAddressActivity.this.district = county == null ? "" : county.name;
                        addressTv.setText(DeliverAddressActivity.this.province + DeliverAddressActivity.this.city
                                + DeliverAddressActivity.this.district);
                        setSureBtnStatus();
                    }
                });
                dialog.show();
                // Prefilling runs only when a province is already known, and is posted so
                // initAddress runs after show() and this click handler return.
                if (!TextUtils.isEmpty(province)) {
                    addressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.initAddress(DeliverAddressActivity.this.province, DeliverAddressActivity.this.city,
                                    DeliverAddressActivity.this.district);
                        }
                    });
                }
                break;
        }
    }
}
