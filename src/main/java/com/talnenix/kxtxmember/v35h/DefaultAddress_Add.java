/*
 * Form to create, edit or delete one saved address, either a send address (type "1") or a receive
 * address (any other type). initPages reads the intent: ADDR_TYPE sets the title and which request
 * field is used on save, and UPDATE fills the fields from extras and turns the right button into
 * delete. Province, city and district are kept in _Procince, _City and _District, set from the
 * ChooseCity result, from a location fix or from the edit extras. Saving validates in Summit, then
 * geocodes the detail address, and posts addUsedAddress only when geocoding returns 0. A
 * successful save or delete sets RESULT_OK and leaves the screen.
 */
package com.talnenix.kxtxmember.v35h;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.order.AddUsedAddress;
import com.talnenix.order.api.order.DelUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.general_address_form)
public class DefaultAddress_Add extends BaseActivity implements OnLocationGetListener {

    @ViewInject(R.id.title) private TextView title;
    @ViewInject(R.id.btn_right) protected  Button btnRight;
    @ViewInject(R.id.but_Loc) private ImageView but_Loc;
    @ViewInject(R.id.txt_name) private TextView txt_name;
    @ViewInject(R.id.txt_tel) private TextView txt_tel;
    @ViewInject(R.id.txt_district) private TextView txt_district;
    @ViewInject(R.id.txt_detail_addr) private TextView txt_detail_addr;
    @ViewInject(R.id.but_save) private TextView but_save;
    @ViewInject(R.id.chk_default) private CheckBox chk_default;
    /**
     * Created in requestLoc and dismissed in onLocationGet; it is null until a location request
     * starts.
     */
    private CustomProgressDialog dlg;
    private LocationHelper locationHelper = new LocationHelper();
    /**
     * Replaced by the ADDR_TYPE extra in initPages.
     */
    private String Addr_Type = "1";
    /**
     * Server id of the edited address; stays 0 for a new one and is sent as-is on both save and
     * delete.
     */
    private int id;
    /**
     * Intent extra keys shared with the list screens that launch this form.
     */
    public static  String ID = "ID";
    public static  String ADDR_TYPE = "Addr_Type";
    public static  String UPDATE    = "UPDATE";
    public static  String NAME      = "NAME";
    public static  String TEL       = "TEL";
    public static  String PROVINCE  = "PROVINCE";
    public static  String CITY      = "CITY";
    public static  String AREA      = "AREA";
    public static  String OTHER     = "OTHER";
    public static  String IS_DEFAULT = "IS_DEFAULT";

    /**
     * Region parts sent on save, held apart from txt_district so the request gets the split
     * values, not the displayed text.
     */
    private String _Procince;
    private String _City;
    private String _District;
    private GeoCoder geoCoder = new GeoCoder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPages() {


        // The caller must supply ADDR_TYPE, since the title and save path call equals on it.
        Addr_Type = getIntent().getStringExtra(ADDR_TYPE);
        title.setText(Addr_Type.equals("1") ? "发货地" : "收货地");
        txt_district.setOnClickListener(this);
        but_Loc.setOnClickListener(this);
        but_save.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // A new send address starts with the user's own phone; edit mode and receive addresses do
        // not prefill it.
        if (Addr_Type.equals("1") && !getIntent().getBooleanExtra(UPDATE, false)) { txt_tel.setText(mgr.getString(UniqueKey.APP_MOBILE)); }
        if (getIntent().getBooleanExtra(UPDATE, false)) {
            txt_name.setText(getIntent().getStringExtra(NAME));
            txt_tel.setText(getIntent().getStringExtra(TEL));
            txt_district.setText(getIntent().getStringExtra(PROVINCE) + " " + getIntent().getStringExtra(CITY) + " " + getIntent().getStringExtra(AREA));
            txt_detail_addr.setText(getIntent().getStringExtra(OTHER));
            // Checked only when the extra is "1"; in edit mode the caller must send IS_DEFAULT
            // because equals is called on it.
            chk_default.setChecked(getIntent().getStringExtra(IS_DEFAULT).equals("1") ? true : false);
            _Procince = getIntent().getStringExtra(PROVINCE);
            _City = getIntent().getStringExtra(CITY);
            _District = getIntent().getStringExtra(AREA);
            id = getIntent().getIntExtra(ID, 0);
            // The right button is shown only in edit mode, where its click deletes the address.
            btnRight.setText("删除");
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are checked in order and only the first failure is shown; e.g. an empty name together
     * with a bad phone reports just the name. Geocoding and saving start only when every check
     * passes.
     */
    private void Summit() {
        if (TextUtils.isEmpty(txt_name.getText().toString())) { Toast.makeText(mContext, "请输入姓名！", Toast.LENGTH_LONG).show(); }
        else if (TextUtils.isEmpty(txt_tel.getText().toString())) { Toast.makeText(mContext, "请输入手机号码！", Toast.LENGTH_LONG).show();}
        else if (!ClassPathResource.isMobileNO(txt_tel.getText().toString())) { Toast.makeText(mContext, "请输入正确格式的手机号！", Toast.LENGTH_LONG).show(); }
        else if (TextUtils.isEmpty(txt_district.getText().toString())) { Toast.makeText(mContext, "请输入所在地区！", Toast.LENGTH_LONG).show(); }
        else if (TextUtils.isEmpty(txt_detail_addr.getText().toString())) { Toast.makeText(mContext, "请输入详细地址！", Toast.LENGTH_LONG).show(); }
        else {
            // _City is passed as the geocoder's region hint alongside the detail address.
            isValibleAdd(txt_detail_addr.getText().toString(), _City);//地址合法性验证
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the ChooseCity reply, started with request code 200.
        if (RESULT_OK == resultCode && 200 == requestCode && RESULT_OK == resultCode)
        {
            // The reply is one space-separated string, e.g. "广东 深圳 南山", shown as it arrives.
            _Procince = data.getStringExtra("PRO_CITY_AREA");
            txt_district.setText(_Procince);
            String[] arr = TextUtils.split(_Procince, " ");
            // Only a three-part string splits into the fields, e.g. "广东 深圳 南山" gives 广东, 深圳, 南山;
            // any other count leaves the whole string in _Procince and keeps the earlier city and
            // district.
            if((arr.length == 3)){
                _Procince = arr[0];
                _City = arr[1];
                _District = arr[2];
            }
        }
    }

    /**
     * The dialog stays up until onLocationGet, which this activity receives as the listener.
     */
    private void requestLoc() {
        dlg = CustomProgressDialog.createDialog(this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();//弹出dialog提示
        //开始定位监听，每次定位完成后调用onLocationGet方法
        locationHelper.request(this, this);
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                Del_Addr();
                break;
            case R.id.txt_district:
                Intent i = new Intent(mContext, ChooseCity.class);
                // The city-name flag goes to ChooseCity; its reply comes back in onActivityResult
                // under code 200.
                i.putExtra("CITY_NAME",true);
                startActivityForResult(i, 200);
                break;
            case R.id.but_Loc:
                requestLoc();
                break;
            case R.id.but_save:
                Summit();
                break;
        }
    }


    /**
     * Asks for confirmation, then posts delUsedAddress with the current id; on success sets
     * RESULT_OK so the caller can reload, then closes.
     */
    private void Del_Addr() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除常用地址");
        builder.setMessage("确定删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DelUsedAddress.Request req = new DelUsedAddress.Request();
                req.setId(id);

                // ResponseExt here carries only the header, since the delete reply's body is not
                // read.
                ApiCaller.call(DefaultAddress_Add.this, "order/api/order/delUsedAddress", req, true, false, new ApiCaller.AHandler(DefaultAddress_Add.this, ResponseExt.class, false, null, null) {
                    protected void onOk(Object data) {
                        super.onOk(data);
                        Toast.makeText(mContext, "删除成功！", Toast.LENGTH_LONG).show();
                        DefaultAddress_Add.this.setResult(RESULT_OK);
                        DefaultAddress_Add.this.onBackPressed();
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onLocationGet(int errCode, AMapLocation aMapLocation) {
        // Dismissed before checking the code so the dialog closes on failure as well.
        dlg.dismiss();

        if (errCode == 0) {
            //获取位置信息
            String province = "" + aMapLocation.getProvince();
            if (province.equals("null")) { province = ""; }
            else { province = aMapLocation.getProvince(); }

            String city = aMapLocation.getCity();
            String cityStr = "" + city;
            if (cityStr.equals("null")) { cityStr = ""; }
            else { cityStr = city; }

            String district = aMapLocation.getDistrict();
            String districtStr = "" + district;
            if (districtStr.equals("null")) { districtStr = ""; }
            else { districtStr = district; }

            // A trailing 市 is removed, e.g. "杭州市" becomes "杭州"; an empty city is skipped by the
            // length check.
            if ((cityStr.length() > 0) && cityStr.substring(cityStr.length() - 1, cityStr.length()).equals("市")) { cityStr = cityStr.substring(0, cityStr.length() - 1); }


            // Same space-separated form as the ChooseCity reply, so txt_district reads alike
            // whichever way it was filled.
            String val = province + " " + cityStr + " " + districtStr;
            txt_district.setText(val);
            _Procince = province;
            _City = cityStr;
            _District = districtStr;
        }


    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no fix is delivered after the screen is gone.
        locationHelper.stop();    //停止定位
        super.onDestroy();
    }

    /**
     * Geocoding only checks that the address resolves; the returned coordinates are not kept.
     */
    private void isValibleAdd(String addr, final String adcode) {
        geoCoder.addr2LatLng(this, addr, adcode, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint latLng, int errCode) {
                Log.i("ak", "" + errCode);
                // Error code 0 means the address resolved; only then is the request built from the
                // form's current values.
                if (errCode == 0) {
                    AddUsedAddress.Request req = new AddUsedAddress.Request();
                    UsedAddress addr = new UsedAddress();
                    // 0 for a new address, the existing id in edit mode; the same endpoint serves
                    // add and update.
                    addr.setId(id);
                    addr.setName(txt_name.getText().toString());
                    addr.setTel(txt_tel.getText().toString());
                    addr.setType(Addr_Type);
                    addr.setProvince(_Procince);
                    addr.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
                    addr.setCity(_City);
                    addr.setArea(_District);
                    addr.setOther(txt_detail_addr.getText().toString());
                    addr.setIsDefault(chk_default.isChecked() ? "1" : "0");

                    // Type "1" goes in sendAddress; any other type goes in receiveAddress.
                    if (Addr_Type.equals("1")) {
                        req.setSendAddress(addr);
                    } else {
                        req.setReceiveAddress(addr);
                    }

                    ApiCaller.call(DefaultAddress_Add.this, "order/api/order/addUsedAddress", req, true, false, new ApiCaller.AHandler(DefaultAddress_Add.this, ResponseExt.class, false, null, null) {
                        protected void onOk(Object data) {
                            super.onOk(data);
                            Toast.makeText(mContext, "保存成功！", Toast.LENGTH_LONG).show();
                            // RESULT_OK lets a caller that used startActivityForResult reload its
                            // list.
                            DefaultAddress_Add.this.setResult(RESULT_OK);
                            DefaultAddress_Add.this.onBackPressed();
                        }
                    });
                } else {
                    Toast.makeText(DefaultAddress_Add.this, "无效的地址", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty; isValibleAdd acts only on onLatLngResult.
            @Override
            public void onAddrResult(String cityAddres, int errCode) {

            }
        });
    }

    /**
     * Reply type for save and delete: only the header is read, and getData returns an empty string
     * instead of a body.
     */
    static public class ResponseExt implements IResponse {
        public ResponseHeader header;

        public ResponseHeader getHeader() {return header; }

        public Object getData() {return ""; }


    }

}
