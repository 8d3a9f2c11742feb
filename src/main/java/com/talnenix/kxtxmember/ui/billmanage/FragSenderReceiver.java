/*
 * Holds the sender and receiver form of waybill creation, and must sit inside a FragKaiDan, since
 * it casts getParentFragment() to that class. The receiver address is geocoded by posting it, with
 * the parent's end station city, to the GetCoordinatesByAddress service. The reply sets longitude
 * and latitude, and after any reply the service returns, the parent's fee calculation runs.
 * checkInput() checks the fields and packs them, with those coordinates, into a CustomerInfoBean
 * or returns null. setInput() prefills the form from an order row, and clear() empties it with
 * isCreateWaybillSuccess raised so no geocoding or fee calculation fires meanwhile. The sender's
 * locate icon fills the address from an AMap position fix.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

public class FragSenderReceiver extends Fragment implements OnLocationGetListener {
    /**
     * Values for fromTo, which tells onLocationGet() which address field gets the position text;
     * the starting -1 matches neither, so nothing is filled.
     */
    private static final int FROM = 0, TO = 1;
    private EditText consignerCompany, consignerMobile, consigner, consignerPhone, consignerAddress;
    private ImageView consignerLoc, consigneeLoc;
    private EditText consigneeCompany, consigneeMobile, consignee, consigneePhone, consigneeAddress;
    private LocationHelper locationHelper = new LocationHelper();
    private CustomProgressDialog dlg;
    private int fromTo=-1; // 0 -- from, 1 -- to
    CustomerInfoBean cib;
    /**
     * Zero in both means the receiver address has no coordinates yet or the lookup failed;
     * checkInput() copies them as they stand.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String endStationCity;
    /**
     * True only when the lookup came from the receiver locate icon, which is the one case that
     * shows a success toast.
     */
    private boolean isClick = false;
    private String seccuseEndStationCity;
    private boolean geoCode = false;

    public void setGeoCode(boolean geoCode) {
        this.geoCode = geoCode;
    }

    public String getSeccuseEndStationCity() {
        return seccuseEndStationCity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True only inside clear(), where it stops the focus listener's geocoding and calculateFee()
     * while the fields are being emptied.
     */
    private boolean isCreateWaybillSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_sender_receiver, container, false);

        consignerCompany = (EditText) v.findViewById(R.id.consignerCompany);
        consignerMobile = (EditText) v.findViewById(R.id.consignerMobile);
        consigner = (EditText) v.findViewById(R.id.consigner);
        consignerPhone = (EditText) v.findViewById(R.id.consignerPhone);
        consignerAddress = (EditText) v.findViewById(R.id.consignerAddress);
        consignerLoc = (ImageView) v.findViewById(R.id.consignerLoc);

        consigneeCompany = (EditText) v.findViewById(R.id.consigneeCompany);
        consigneeMobile = (EditText) v.findViewById(R.id.consigneeMobile);
        consignee = (EditText) v.findViewById(R.id.consignee);
        consigneePhone = (EditText) v.findViewById(R.id.consigneePhone);
        consigneeAddress = (EditText) v.findViewById(R.id.consigneeAddress);
        // Leaving the receiver address field geocodes it without a success toast, except while
        // clear() runs.
        consigneeAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && !isCreateWaybillSuccess){
                    isClick = false;
                    geocode();
                }
            }
        });
        consigneeLoc = (ImageView) v.findViewById(R.id.consigneeLoc);

        consignerLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromTo must be set before the request, because the async callback reads it to
                // choose the field to fill.
                fromTo = FROM;
                requestLoc();
            }
        });
        consigneeLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon geocodes only a non-blank address; otherwise a toast asks for an
                // address and nothing is sent.
                if (!TextUtils.isEmpty(consigneeAddress.getText().toString().trim())){
                    isClick = true;
                    geocode();
                }else{
                    Toast.makeText(getActivity(),"请输入要查找的地址",Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }

    /**
     * Hands fee calculation to the parent FragKaiDan; nothing runs while clear() is in progress.
     */
    public void calculateFee(){
        //这里进行计费
        if (!isCreateWaybillSuccess){
            FragKaiDan frag = (FragKaiDan) getParentFragment();
            frag.waybillFeeCalculate();
        }
    }

    private void  getJingWeiDU(){
        // endStationCity must not be null here; when the city or the address is empty, no request
        // is sent and no fee calculation follows.
        if (!endStationCity.equals("") && !consigneeAddress.getText().toString().equals("")){
            AsyncHttpClient client = new AsyncHttpClient();
            String purl = new HttpConstant().getZtcAddr();
            JSONObject jo = new JSONObject();
            jo.put("City",endStationCity);
            jo.put("ReceiverAddress",consigneeAddress.getText().toString().trim());
            RequestParams params = new RequestParams();
            params.put("servicename", "WebApi.GetCoordinatesByAddress");
            String timespan = System.currentTimeMillis()+"";
            params.put("timespan",timespan);
            params.put("params", jo.toJSONString());
            client.post(purl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String json = new String(response);
                    Log.i("mytest",json);
                    Res res = JSON.parseObject(json,Res.class);
                    // Result "0" means coordinates were found; they arrive as strings and are
                    // parsed to doubles, which throws on non-numeric text.
                    if (res.Result.equals("0")){
                        longitude = Double.parseDouble(res.GDLongitude);
                        latitude = Double.parseDouble(res.GDLatitude);
                        if (isClick){
                            Toast.makeText(getActivity(),"恭喜你！已定位到收货人地址！",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Zeroing here keeps coordinates from an earlier address from staying in
                        // place after a failed lookup; the fee is recalculated after either
                        // branch.
                        longitude = 0;
                        latitude = 0;
                        DialogUtil.inform(getActivity(),res.ErrorMsg);
                    }
                    calculateFee();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // A network failure also zeroes the coordinates but, unlike a reply, does not
                    // trigger fee calculation.
                    longitude = 0;
                    latitude = 0;
                    Toast.makeText(getActivity(),"请求超时，请检查网络重试",Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Checks every field before deciding, so all missing ones turn their hint red in one pass;
     * company names are optional and for each party either mobile or phone is enough. Example:
     * empty consigner name with a mobile filled turns that hint red and returns null.
     */
    public CustomerInfoBean checkInput() {
        boolean completed = true;
        CustomerInfoBean ret = new CustomerInfoBean();
        ret.ConsignCompany = consignerCompany.getText().toString();

        ret.Consigner = consigner.getText().toString();
        if (TextUtils.isEmpty(ret.Consigner)){
            consigner.setHintTextColor(getResources().getColor(R.color.red)); // null水印为红色
            completed = false;
        }

        ret.ConsignerMobile = consignerMobile.getText().toString();
        ret.ConsignerPhone = consignerPhone.getText().toString();
        if (ret.ConsignerMobile.equals("") && ret.ConsignerPhone.equals("")) {
            Toast.makeText(getActivity(),"托运人手机号或电话请至少填一个！",Toast.LENGTH_LONG).show();
            completed = false;
        }
        ret.ConsignerAddress = consignerAddress.getText().toString();
        if (TextUtils.isEmpty(ret.ConsignerAddress)) {
            consignerAddress.setHintTextColor(getResources().getColor(R.color.red)); // null水印为红色
            completed = false;
        }

        ret.ConsigneeCompany = consigneeCompany.getText().toString();
        //收货人姓名
        ret.Consignee = consignee.getText().toString();
        if (TextUtils.isEmpty(ret.Consignee)){
            consignee.setHintTextColor(getResources().getColor(R.color.red)); // null水印为红色
            completed = false;
        }
        ret.ConsigneeMobile = consigneeMobile.getText().toString();
        ret.ConsigneePhone = consigneePhone.getText().toString();
        if (ret.ConsigneeMobile.equals("") && ret.ConsigneePhone.equals("")) {
            Toast.makeText(getActivity(),"收货人手机号或电话请至少填一个！",Toast.LENGTH_LONG).show();
            completed = false;
        }
        ret.ConsigneeAddress = consigneeAddress.getText().toString();
        if (TextUtils.isEmpty(ret.ConsigneeAddress)){
            consigneeAddress.setHintTextColor(getResources().getColor(R.color.red)); // null水印为红色
            completed = false;
        }
        // The coordinates are copied whatever the geocoding state, so 0, 0 reaches the caller when
        // no lookup succeeded.
        ret.GDLongitude = longitude;
        ret.GDLatitude = latitude;

        if (!completed){
            ret = null;
        }

        return ret;
    }

    public void geocode(){
        // The end station name is read from the parent on each call, so a changed destination is
        // used by the next lookup.
        FragKaiDan kaiDan = (FragKaiDan) getParentFragment();
        endStationCity = kaiDan.getYunDanEndStationName();
        getJingWeiDU();
    }

    private void requestLoc() {
        // The dialog stays up until onLocationGet() dismisses it.
        dlg = CustomProgressDialog.createDialog(getActivity(), 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();
        locationHelper.request(getActivity(), this);
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // The dialog is closed whatever the result; a nonzero ecode leaves both address fields
        // unchanged.
        dlg.dismiss();
        if (ecode == 0) {
            // Province, city, district and street are joined with no separators into one address
            // string.
            String ssq = location.getProvince() + location.getCity() + location.getDistrict();
            String addr = location.getStreet();
            if (fromTo == FROM) {
                consignerAddress.setText(ssq + addr);
            } else if (fromTo == TO) {
                consigneeAddress.setText(ssq + addr);
            }
        }
    }


    /**
     * clear() runs first so leftover text and red hints are reset; setting text does not geocode,
     * since only focus loss and the icon do. A null row leaves the form untouched.
     */
    public void setInput(FragOrder2Waybill.Res.Dt.Row obj) {
        if (obj != null) {
            clear();
            consignerCompany.setText(obj.SenderCompany);
            consigner.setText(obj.SenderName);
            consignerMobile.setText(obj.SenderMobile);
            consignerPhone.setText(obj.SenderPhone);
            consignerAddress.setText(obj.SenderAddress);

            consigneeCompany.setText(obj.ReceiverCompany);
            consignee.setText(obj.ReceiverName);
            consigneeMobile.setText(obj.ReceiverMobile);
            consigneePhone.setText(obj.ReceiverPhone);
            consigneeAddress.setText(obj.ReceiverAddress);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location helper so no position callback arrives after the fragment is
        // destroyed.
        locationHelper.stop();
        super.onDestroy();
    }

    public void clear() {
        longitude = 0;
        latitude = 0;
        // The flag goes up before the fields change because requestFocus() below takes focus away
        // from consigneeAddress, which would otherwise fire its focus listener and start a lookup.
        isCreateWaybillSuccess = true;

        consignerCompany.setText("");
        consignerCompany.requestFocus();
        consigner.setText("");
        consignerMobile.setText("");
        consignerPhone.setText("");
        consignerAddress.setText("");
        // Grey hints undo the red that checkInput() sets on missing fields.
        consigner.setHintTextColor(getResources().getColor(R.color.greyhint));
        consignerAddress.setHintTextColor(getResources().getColor(R.color.greyhint));

        consigneeCompany.setText("");
        consignee.setText("");
        consigneeMobile.setText("");
        consigneePhone.setText("");
        consigneeAddress.setText("");
        consignee.setHintTextColor(getResources().getColor(R.color.greyhint));
        consigneeAddress.setHintTextColor(getResources().getColor(R.color.greyhint));

        consignerCompany.requestFocus();
        // Lowered again at the end so later focus loss on the receiver address geocodes as usual.
        isCreateWaybillSuccess = false;
    }

    /**
     * Result of checkInput(); Serializable so it can be passed in a Bundle or Intent, and carries
     * the receiver coordinates as doubles.
     */
    public static class CustomerInfoBean implements Serializable {
        public String ConsignCompany,Consigner,ConsignerMobile,ConsignerPhone,ConsignerAddress;
        public String ConsigneeCompany,Consignee,ConsigneeMobile,ConsigneePhone,ConsigneeAddress;
        public double GDLongitude, GDLatitude; // 收件人高德经度，纬度
    }

    @Keep
    public static class Res{
        public String ErrorCode;
        public String ErrorMsg;
        public String GDLongitude;
        public String GDLatitude;
        public String Result;

    }



}
