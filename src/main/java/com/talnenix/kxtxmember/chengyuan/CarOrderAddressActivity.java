/*
 * Lets the user edit one stop of a car order and hands the edited CarOrderAddress back to the
 * caller. The user picks a province, city and county in a BottomDialog, then picks a company for
 * that area in CompanyChooseActivity. The address comes in and goes out as the Serializable
 * "address" extra. isEndPoint only changes the title and labels here, and it is passed on to the
 * company picker. Picking a new area clears the company, and the confirm button is enabled only
 * while a company name is set, so the area has to be chosen before the company.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.CarOrderAddress;
import com.talnenix.kxtxmember.bean.LineCompany;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;

import java.io.Serializable;

public class CarOrderAddressActivity extends RootActivity implements View.OnClickListener {
    private TextView addressTv;

    private TextView companyTv;

    private Button sureBtn;

    private CarOrderAddress address;

    private boolean isEndPoint;


    /**
     * The caller gets the edited address in the "address" extra of a RESULT_OK result sent back
     * under the same requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, CarOrderAddress address, boolean isEndPoint) {
        Intent intent = new Intent(activity, CarOrderAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("isEndPoint", isEndPoint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("address");
        if (serializable == null) {
            address = new CarOrderAddress();
        } else {
            address = (CarOrderAddress) serializable;
        }
        // Null or empty parts become "" so the concatenated label never shows "null". For example,
        // province "广东" with a null city and county displays "广东".
        if (TextUtils.isEmpty(address.province)) address.province = "";
        if (TextUtils.isEmpty(address.city)) address.city = "";
        if (TextUtils.isEmpty(address.county)) address.county = "";
        isEndPoint = intent.getBooleanExtra("isEndPoint", false);
        setContentView(R.layout.car_order_address);
        addressTv = (TextView) findViewById(R.id.address_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        // The default titles are for a waypoint; an end point also relabels both fields.
        if (!isEndPoint) {
            setTitle("途经地信息");
        }else{
            setTitle("到站信息");
            ((TextView) findViewById(R.id.address)).setText("到站地址");
            ((TextView) findViewById(R.id.company)).setText("到站公司");
        }
        setOnBackClickListener();

        addressTv.setText(address.province + address.city + address.county);
        companyTv.setText(address.company.orgName);
        setSureBtnStatus();
        addressTv.setOnClickListener(this);
        companyTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /**
     * Called after every change to the company so the confirm button tracks isSureBtnEnable.
     */
    private void setSureBtnStatus() {
        if (isSureBtnEnable()) {
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setEnabled(false);
        }
    }


    /**
     * Confirming is allowed only when the company has a non-empty orgName; the area alone is not
     * enough.
     */
    private boolean isSureBtnEnable() {
        return !TextUtils.isEmpty(address.company.orgName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to CompanyChooseActivity below, and that screen returns
        // the chosen LineCompany under "company".
        if (resultCode ==RESULT_OK && data != null && requestCode == 1) {
            LineCompany lineCompany = (LineCompany) data.getSerializableExtra("company");
            companyTv.setText(lineCompany.orgName);
            address.company = lineCompany;
            setSureBtnStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.address_tv:
                final BottomDialog dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // The code kept is from the deepest level picked: the county code if there
                        // is a county, else the city code. A province alone clears the code.
                        address.province = province.name;
                        if (city == null) {
                            address.city = "";
                            address.code = "";
                        } else {
                            address.city = city.name;
                            address.code = city.code;
                        }
                        if (county == null) {
                            address.county = "";
                        } else {
                            address.county = county.name;
                            address.code = county.code;
                        }
                        addressTv.setText(address.province + address.city + address.county);
                        // The old company belonged to the previous area, so it is replaced with a
                        // new LineCompany. Its name is shown and the confirm button is rechecked.
                        address.company = new LineCompany();
                        companyTv.setText(address.company.orgName);
                        setSureBtnStatus();
                    }
                });
                dialog.show();
                // When an address already exists, the dialog is preset to it. The call is posted
                // to addressTv's queue so it runs after show() has returned.
                if (!TextUtils.isEmpty(address.province)) {
                    addressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.initAddress(address.province, address.city, address.county);
                        }
                    });
                }
                break;
            case R.id.company_tv:
                // Companies are looked up by the area code, so without a code the user is asked to
                // choose an address first.
                if (TextUtils.isEmpty(address.code)) {
                    showToastInCenter("请先选择地址");
                    return;
                }
                CompanyChooseActivity.startActivity(this, 1, address.code, address.company,isEndPoint);
                break;
            default:
                break;
        }
    }
}
