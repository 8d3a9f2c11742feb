/*
 * Collects a shipping query: start and end addresses, door pick-up and door delivery options,
 * weight and volume. It then starts ProductListActivity with a ProductOriginInfo. Addresses come
 * from the app-wide statics in KxtxMemberApplication, from a one-shot location fix for the start
 * address, or from the two address pickers through onActivityResult. refreshAddress() redraws both
 * address texts after every change, and onClick validates those texts and the inputs before
 * building the request. Back returns to Main_V3_Fahuo instead of the previous screen.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.order.vo.UsedAddress;

/**
 * 产品查询
 */
public class ProductQueryActivity extends RootActivity implements View.OnClickListener {

    private RadioButton fetchBtn; // 上门取货(揽货)
    private RadioButton deliverBtn; // 派送(送货)
    private TextView endAddressTv;
    private TextView startAddressTv;
    private ImageView switchIv;
    private EditText weightEdt;
    private EditText volumeEdt;
    private Button queryBtn;

    /**
     * Replaced by reference, not edited in place, when a picker returns or the switch icon is
     * tapped. The location callback uses that identity to tell whether the user has already
     * changed the address.
     */
    private UsedAddress startAddress = new UsedAddress(); // 发货地址(真实填写的地址信息)
    private UsedAddress endAddress = new UsedAddress(); // 收货地址
    /**
     * Started in onCreate only when no start address was saved, and stopped in onDestroy.
     */
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_query);
        setTitle("产品查询");
        setOnBackClickListener();
        initView();

        // Reuses addresses stored app-wide by onActivityResult, so a later visit to this screen
        // starts from the last chosen addresses.
        if (KxtxMemberApplication.endAddress != null) {
            endAddress = KxtxMemberApplication.endAddress;
            refreshAddress();
        }

        if (KxtxMemberApplication.startAddress != null) {
            startAddress = KxtxMemberApplication.startAddress;
            refreshAddress();
        } else {
            // Keeps the initial object so the callback can check that startAddress has not been
            // replaced by a picker result or a swap in the meantime.
            final UsedAddress locatedAddress = startAddress;
            locationHelper.request(this, new OnLocationGetListener() {
                @Override
                public void onLocationGet(int errCode, AMapLocation aMapLocation) {
                    // A late fix is ignored once the user has picked or swapped addresses, so it
                    // cannot overwrite their choice.
                    if (errCode == AMapLocation.LOCATION_SUCCESS && startAddress == locatedAddress) {
                        startAddress.setProvince(aMapLocation.getProvince());
                        // Removes every "市" character from the located city name before storing
                        // it. The street and street number are joined as the detail part, and the
                        // coordinates are stored as strings.
                        startAddress.setCity(aMapLocation.getCity().replace("市", ""));
                        startAddress.setArea(aMapLocation.getDistrict());
                        startAddress.setOther(aMapLocation.getStreet() + aMapLocation.getStreetNum());
                        startAddress.latitude = aMapLocation.getLatitude() + "";
                        startAddress.longitude = aMapLocation.getLongitude() + "";
                        refreshAddress();
                    }
                }
            });
        }
    }

    private void initView() {
        fetchBtn = (RadioButton) findViewById(R.id.fetch_btn);
        deliverBtn = (RadioButton) findViewById(R.id.deliver_btn);
        startAddressTv = (TextView) findViewById(R.id.start_address_tv);
        endAddressTv = (TextView) findViewById(R.id.end_address_tv);
        switchIv = (ImageView) findViewById(R.id.switch_iv);
        weightEdt = (EditText) findViewById(R.id.weight_edt);
        volumeEdt = (EditText) findViewById(R.id.volume_edt);
        queryBtn = (Button) findViewById(R.id.query_btn);

        // 限制输入重量、体积格式
        weightEdt.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});
        volumeEdt.setFilters(new InputFilter[]{new InputFilterDecimal(3, 2)});

        weightEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleans the weight as it is typed. Clearing the field or rewriting it with
                // setText fires this watcher again with the new text.
                String str = s.toString().trim();
                // A value starting with "." is cleared. The rest of this call still sees ".", but
                // its length is too short for the parse below.
                if (str.startsWith(".")) {
                    weightEdt.setText("");
                }
                if (str.length() >= 2 && str.startsWith("0") && !str.startsWith("0.")) { // 去掉开头多余的0，"0."除外
                    // Drops one leading zero, so "05" becomes "5". "0.5" is kept because of the
                    // "0." exception.
                    str = str.substring(1);
                    weightEdt.setText(str);
                }
                // Only warns, for example on "100001". The entry is not blocked; onClick rejects
                // it on query.
                if (str.length() >= 6 && Double.parseDouble(str) > 100000) {
                    showToastInCenter("重量不允许超过100000kg");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        volumeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                if (str.startsWith(".")) {
                    volumeEdt.setText("");
                }
                if (str.length() >= 2 && str.startsWith("0") && !str.startsWith("0.")) { // 去掉开头多余的0，"0."除外
                    str = str.substring(1);
                    volumeEdt.setText(str);
                }

                // Same warning-only check for volume, for example on "168". onClick enforces the
                // limit.
                if (str.length() >= 3 && Double.parseDouble(str) > 167) {
                    showToastInCenter("体积不允许超过167m³");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        startAddressTv.setOnClickListener(this);
        endAddressTv.setOnClickListener(this);
        switchIv.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
    }

    /**
     * Joins province, city, area and detail through Utils.getNotNullString. onClick treats an
     * empty result as a missing address.
     */
    private void refreshAddress() {
        startAddressTv.setText(Utils.getNotNullString(startAddress.getProvince())
                + Utils.getNotNullString(startAddress.getCity())
                + Utils.getNotNullString(startAddress.getArea())
                + Utils.getNotNullString(startAddress.getOther()));
        endAddressTv.setText(Utils.getNotNullString(endAddress.getProvince())
                + Utils.getNotNullString(endAddress.getCity())
                + Utils.getNotNullString(endAddress.getArea())
                + Utils.getNotNullString(endAddress.getOther()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one without data leaves both addresses unchanged.
        if (resultCode == RESULT_OK && data != null) {
            UsedAddress usedAddress = (UsedAddress) data.getSerializableExtra("address");
            // Request code 1 comes from the start-address picker and any other code is treated as
            // the end picker. Both update the app-wide copy as well.
            if (requestCode == 1) {
                startAddress = usedAddress;
                KxtxMemberApplication.startAddress = usedAddress;
            } else {
                endAddress = usedAddress;
                KxtxMemberApplication.endAddress = usedAddress;
            }
            refreshAddress();
        }
    }

    /**
     * 不允许将发货 地址、门店来取地址、收货地址、配送到门地址四个字段，全部设置为空
     * 发货地址+目的地+重量 或者 发货地址+目的地+体积
     */
    @Override
    public void onClick(View v) {
        // Checks run in this order and stop at the first failure: start address, detail required
        // for pick-up, end address, detail required for delivery, at least one of weight or
        // volume, then each value's range.
        switch (v.getId()) {
            case R.id.query_btn:
                String startAddressStr = startAddressTv.getText().toString();
                if (TextUtils.isEmpty(startAddressStr)) {
                    showNormalToast("请输入发货地址");
                    return;
                }

                // Door pick-up needs both the area and the detail part of the start address, not
                // just non-empty text.
                if (fetchBtn.isChecked()) { // 门店来取
                    if (TextUtils.isEmpty(startAddress.getOther())
                            || TextUtils.isEmpty(startAddress.getArea())) {
                        showNormalToast("门店来取，需输入详细地址");
                        return;
                    }
                }

                String endAddressStr = endAddressTv.getText().toString();
                if (TextUtils.isEmpty(endAddressStr)) {
                    showNormalToast("请输入收货地址");
                    return;
                }

                if (deliverBtn.isChecked()) { // 派送上门
                    if (TextUtils.isEmpty(endAddress.getOther())
                            || TextUtils.isEmpty(endAddress.getArea())) {
                        showNormalToast("送货上门，需输入详细地址");
                        return;
                    }
                }

                String weight = weightEdt.getText().toString().trim();
                String volume = volumeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(weight) && TextUtils.isEmpty(volume)) { // 没有填写重量和体积，均为空
                    showNormalToast("请输入重量体积");
                    return;
                }

                // 检测重量
                if (!TextUtils.isEmpty(weight)) {
                    try {
                        // Weight must parse, must not be 0 and must not exceed 100000. For
                        // example, "0.00" parses to 0 and is rejected.
                        double weightDouble = Double.parseDouble(weight);
                        if (weightDouble > 100000) {
                            showNormalToast("重量不允许超过100000kg");
                            return;
                        } else if (weightDouble == 0) {
                            showNormalToast("请输入正确的重量信息");
                            return;
                        }
                    } catch (Exception e) {
                        showNormalToast("请输入正确的重量信息");
                        return;
                    }
                }

                // 检测体积
                if (!TextUtils.isEmpty(volume)) {
                    try {
                        // Volume follows the same rules with a limit of 167.
                        double volumeDouble = Double.parseDouble(volume);
                        if (volumeDouble > 167) {
                            showNormalToast("体积不允许超过167m³");
                            return;
                        } else if (volumeDouble == 0) {
                            showNormalToast("请输入正确的体积信息");
                            return;
                        }
                    } catch (Exception e) {
                        showNormalToast("请输入正确的体积信息");
                        return;
                    }
                }

                // Weight and volume are passed as trimmed strings, and either may be empty.
                // ProductListActivity.params() skips whichever one is empty.
                ProductOriginInfo originInfo = new ProductOriginInfo();
                originInfo.startAddress = startAddress;
                originInfo.endAddress = endAddress;
                originInfo.weight = weight;
                originInfo.volume = volume;
                originInfo.needsPickUpPro = fetchBtn.isChecked();
                originInfo.needsDeliveryPro = deliverBtn.isChecked();
                ProductListActivity.startActivity(this, originInfo);
                break;
            case R.id.start_address_tv:
                // Each picker gets its request code, the current address and the matching
                // door-service flag. The start picker uses code 1 and the end picker code 2, which
                // onActivityResult relies on.
                DeliverAddressActivity.startActivityForResult(this, 1, startAddress, fetchBtn.isChecked());
                break;
            case R.id.end_address_tv:
                FetchAddressActivity.startActivityForResult(this, 2, endAddress, deliverBtn.isChecked());
                break;
            // Swaps only this screen's two references; the copies in KxtxMemberApplication keep
            // their earlier values.
            case R.id.switch_iv:
                UsedAddress temp = startAddress;
                startAddress = endAddress;
                endAddress = temp;
                refreshAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Brings an existing Main_V3_Fahuo to the top, clearing the activities above it, and then
        // closes this screen.
        Intent intent = new Intent(this, Main_V3_Fahuo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so no callback reaches this screen after it is destroyed.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }
}
