/*
 * Screen for editing one start or end TransAddress, passed in and returned under the extra
 * "address". The address row opens a BottomDialog, and picking a region rewrites the names and
 * code and drops the chosen site. The site row needs a code and launches SiteChooseActivity with
 * request code 1, whose result becomes address.site. The confirm button is enabled only while the
 * site has a name, and it returns the edited address with RESULT_OK.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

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
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;

import java.io.Serializable;

public class TransAddressActivity extends RootActivity implements View.OnClickListener {

    public static void startActivityForResult(Activity activity, int requestCode, TransAddress address, boolean isEndPoint) {
        Intent intent = new Intent(activity, TransAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("isEndPoint", isEndPoint);
        activity.startActivityForResult(intent, requestCode);
    }

    private TransAddress address;
    private TextView addressTv;
    private TextView companyTv;
    private Button sureBtn;
    private boolean isEndPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("address");
        // Without an extra, editing starts from a blank TransAddress.
        if (serializable == null) {
            address = new TransAddress();
        } else {
            address = (TransAddress) serializable;
        }
        // Null names become "" so the concatenation on the address row never shows "null".
        if (TextUtils.isEmpty(address.province))
            address.province = "";
        if (TextUtils.isEmpty(address.city))
            address.city = "";
        if (TextUtils.isEmpty(address.county))
            address.county = "";
        // isEndPoint picks the labels below and is forwarded to SiteChooseActivity as isDest.
        isEndPoint = intent.getBooleanExtra("isEndPoint", false);
        setContentView(R.layout.car_order_address);
        addressTv = (TextView) findViewById(R.id.address_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        sureBtn = (Button) findViewById(R.id.sure_btn);

        if (!isEndPoint) {
            setTitle("起运地信息");
            ((TextView) findViewById(R.id.address)).setText("起运地址");
            ((TextView) findViewById(R.id.company)).setText("起运站点");
            addressTv.setHint("请选择起运地");
            companyTv.setHint("请选择站点");
        } else {
            setTitle("目的地信息");
            ((TextView) findViewById(R.id.address)).setText("目的地址");
            ((TextView) findViewById(R.id.company)).setText("目的站点");
            addressTv.setHint("请选择目的地");
            companyTv.setHint("请选择站点");
        }
        setOnBackClickListener();
        addressTv.setText(address.province + address.city + address.county);
        // A fresh address holds an empty Site, so the site row shows its hint and confirm starts
        // disabled.
        companyTv.setText(address.site.siteName);
        setSureBtnStatus();

        addressTv.setOnClickListener(this);
        companyTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void setSureBtnStatus() {
        if (isSureBtnEnable()) {
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setEnabled(false);
        }
    }

    private boolean isSureBtnEnable() {
        // A null or empty siteName keeps confirm disabled, so an address without a named site
        // cannot be returned.
        return !TextUtils.isEmpty(address.site.siteName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves the current site untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Code 1 is the request made from the site row below.
                case 1:
                    Site site = (Site) data.getSerializableExtra("site");
                    companyTv.setText(site.siteName);
                    // The whole Site is replaced, so its ids and siteAreaId go back with the
                    // address.
                    address.site = site;
                    setSureBtnStatus();
                    break;
            }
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
                        // code takes the county's code when a county is chosen, else the city's;
                        // with neither, code is cleared.
                        address.province = province.name;
                        // Picking only a province clears both city and code, and the site row then
                        // refuses to open until a city is chosen.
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
                        // Any site chosen for the old region is discarded, which also disables
                        // confirm until a new one is picked.
                        address.site = new Site();
                        companyTv.setText(address.site.siteName);
                        setSureBtnStatus();
                    }
                });
                dialog.show();
                // A previous region is preselected; post defers initAddress to a later pass of the
                // UI thread, after show() has returned.
                if (!TextUtils.isEmpty(address.province))
                    addressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.initAddress(address.province, address.city, address.county);
                        }
                    });
                break;
            case R.id.company_tv:
                // address.code is null until a region is picked and "" after a province-only pick;
                // in either case the user is told to pick an address first.
                if (TextUtils.isEmpty(address.code)) {
                    showToastInCenter("请先选择地址");
                } else
                    SiteChooseActivity.startActivityForResult(this, 1, address.code, address.site, isEndPoint);
                break;
        }
    }
}
