/*
 * Edits one saved sending address in the same way as the receiver screen, but without a contact
 * picker. setup fills the form from a JSON UsedAddress in the launch intent. That prefill sets the
 * id and stripped city name which the area picker and Save read. The user can change the district
 * inside the current city or take the area and street from a location fix. Save validates the form
 * and builds a request that carries the record as the send address with type "1". cookStartAddr
 * posts it only when geocoding the street agrees with the chosen district.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder1;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnGeocoderListener1;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.ShowSelectArea;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.order.api.order.AddUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/***
 * 修改发货人信息
 */
public class DeliveryChangeSender extends ActivityWithTitleBar implements OnLocationGetListener {
    @ViewInject(R.id.et_name)
    protected EditText et_name;

    @ViewInject(R.id.et_mobile)
    protected EditText et_mobile;

    @ViewInject(R.id.et_addr)
    private EditText et_addr;

    @ViewInject(R.id.tv_ssq)
    private TextView tv_ssq;

    @ViewInject(R.id.iv_auto_loc)
    private ImageView iv_auto_loc;

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    /**
     * Intent key holding the JSON of the UsedAddress to edit; setup parses it.
     */
    public static final String EXTRA = "EXTRA";
    public static final int TV_SSQ = 1001;
    public static final int BTN_RIGHT = 1002;

    private LocationHelper locationHelper = new LocationHelper();
    private CustomProgressDialog dlg;

    private String addrId;

    /**
     * Id of the edited address, taken from the extra and passed to setId in Save; 0 if parsing
     * failed.
     */
    private int id = 0;

    private ShowSelectArea showSelectArea;
    /**
     * currentCity is the prefilled city with every "市" removed, e.g. "广州市" becomes "广州";
     * currentPri is the province found for it by initData.
     */
    private String currentCity, currentPri;

    /**
     * Trimmed form values; s__, _s_ and __q take the three space-separated parts of the area
     * label.
     */
    public static class Info {
        public String name;
        public String mobile;
        public String addr;
        public String s__ = "";
        public String _s_ = "";
        public String __q = "";
        public String lon;
        public String lat;
        public String addrId;
    }

    /**
     * Callback for requestLoc; closes the dialog on every result and, on ecode 0 only, writes
     * "province city district" and the full street address.
     */
    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        dlg.dismiss();
        if (ecode == 0) {
            dlg.dismiss();
            String ssq = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
            String addr = location.getAddress();
            tv_ssq.setText(ssq);
            et_addr.setText(addr);

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.send_people_v35_1;
    }

    @Override
    protected void findViews() {
        super.findViews();
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_ssq = (TextView) findViewById(R.id.tv_ssq);
        iv_auto_loc = (ImageView) findViewById(R.id.iv_auto_loc);
        et_addr = (EditText) findViewById(R.id.et_addr);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void setup() {
        super.setup();
        ViewUtils.inject(this);
        hideBtnRight();
        // Prefill; a missing extra or null city throws, is caught, and leaves later fields empty
        // and id at 0.
        String json = getIntent().getStringExtra(EXTRA);
        try {

            UsedAddress obj = JSON.parseObject(json, UsedAddress.class);
            et_name.setText(obj.getName());
            et_mobile.setText(obj.getTel());
            tv_ssq.setText(obj.getProvince() + " " + obj.getCity() + " " + obj.getArea());
            et_name.setSelection(et_name.getText().toString().trim().length());
            et_addr.setText(obj.getOther());
            if (obj.getCity().endsWith("市")) {
                currentCity = obj.getCity().replace("市", "");
            } else {
                currentCity = obj.getCity();
            }
            id = obj.getId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fills the picker with district names of the current city, read from Config data or, when
        // that is empty, from bundled city.json.
        showSelectArea = new ShowSelectArea(this) {
            @Override
            public void initData() {
                JSONObject area_ob = null;
                String first_city_id = null;

                String City_Local = Config.getInstance(DeliveryChangeSender.this).getParas2();
                if (TextUtils.isEmpty(City_Local)) {
                    City_Local = FileUtils.readTestJson(DeliveryChangeSender.this, "city.json");
                }
                JSONObject root_ob = JSON.parseObject(City_Local);
                List<String> pro_lists = new ArrayList();
                for (String str : root_ob.keySet()) {
                    pro_lists.add(str);
                }

                // The last city whose name without "市" equals currentCity supplies its area object
                // and the first two characters of its id.
                for (int ai = 0; ai < pro_lists.size(); ai++) {
                    JSONObject city_ob = JSON.parseObject(root_ob.get(pro_lists.get(ai)).toString()).getJSONObject("city");
                    for (String str : city_ob.keySet()) {
                        if ((str.endsWith("市") ? str.replace("市", "") : str).equals(DeliveryChangeSender.this.currentCity)) {
                            area_ob = JSON.parseObject(city_ob.get(str).toString()).getJSONObject("area");

                            first_city_id = JSON.parseObject(city_ob.get(str).toString()).getString("id").substring(0, 2);
                        }

                    }
                }

                // The null checks here and below mean an unmatched city leaves currentPri
                // unchanged and the picker list empty instead of throwing.
                for (int bi = 0; bi < pro_lists.size(); bi++) {
                    String first_pro_id = JSON.parseObject(root_ob.get(pro_lists.get(bi)).toString()).getString("id").substring(0, 2);
                    if (first_city_id != null && first_city_id.equals(first_pro_id)) {
                        DeliveryChangeSender.this.currentPri = pro_lists.get(bi);
                    }
                }
                if (area_ob != null) {
                    for (String str : area_ob.keySet()) {
                        COL0.add(str);
                    }
                }

            }
        };
        // 监听选择省市县
        showSelectArea.setListener(new ShowSelectArea.OnSelectListener() {

            @Override
            public void onSelect(String col0) {
                // The district comes from the picker, province and city from currentPri and
                // currentCity.
                tv_ssq.setText(currentPri + " " + currentCity + " " + col0);
            }
        });
        tv_ssq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectArea.setDefault(1);
                showSelectArea.show();

            }
        });


        iv_auto_loc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestLoc();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Save();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "修改发货人信息";
    }

    @Override
    protected String getBtnRightText() {
        return "";
    }

    /**
     * Empty: this screen starts no activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is destroyed.
        locationHelper.stop();
        super.onDestroy();
    }

    /**
     * Shows the dialog kept in dlg, which onLocationGet closes, then asks for a fix with this
     * activity as listener.
     */
    private void requestLoc() {
        //正在获取位置...
        dlg = CustomProgressDialog.createDialog(DeliveryChangeSender.this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();
        //请求获取位置
        locationHelper.request(this, this);
    }


    /**
     * Validates mobile format, then empty fields, then at least three space-separated area parts;
     * a failure shows a toast and stops.
     */
    private void Save() {
        final Info info = new Info();
        info.name = et_name.getText().toString().trim();
        info.mobile = et_mobile.getText().toString().trim();
        info.addrId = addrId;
        //校验
        String ssq = tv_ssq.getText().toString().trim();
        info.addr = et_addr.getText().toString().trim();
        if (!StringUtils.isMobileNO(info.mobile)) {
            toast("手机格式不正确");
            return;
        }
        if (TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.mobile) || TextUtils.isEmpty(ssq) || TextUtils.isEmpty(info.addr)) {
            toast("请填写完整");
            return;
        }
        String[] arr = ssq.split(" ");
        if (arr.length < 3) {
            toast("请填写完整省/市/区");
            return;
        }
        info.s__ = arr[0];
        info._s_ = arr[1];
        info.__q = arr[2];

        AddUsedAddress.Request req = new AddUsedAddress.Request();
        UsedAddress addr = new UsedAddress();
        addr.setId(id);
        addr.setName(info.name);
        addr.setTel(info.mobile);
        addr.setProvince(info.s__);
        addr.setCity(info._s_);
        addr.setArea(info.__q);
        addr.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        addr.setOther(info.addr);
        // Type "1", not default, and the user's phone from mgr; the record goes in as the send
        // address.
        addr.setType("1");
        addr.setIsDefault("0");

        req.setSendAddress(addr);
        cookStartAddr(req, info);


    }


    /**
     * Posts the request only if the geocoder returns errCode 0 and a name equal to the chosen
     * district; success shows a toast, sets RESULT_OK and finishes.
     */
    private void cookStartAddr(final AddUsedAddress.Request req, final Info info) {
        //通过地址获得经纬度
        GeoCoder1 geoCoder1 = new GeoCoder1();
        geoCoder1.addr2LatLng(this, info.addr, info._s_, new OnGeocoderListener1() {
            @Override
            public void onLatLngResult(LatLonPoint result, String queryCityName, int errCode) {
                if (errCode == 0 && info.__q.equals(queryCityName)) {
                    ApiCaller.call(DeliveryChangeSender.this, "order/api/order/addUsedAddress", req, true, false, new ApiCaller.AHandler(DeliveryChangeSender.this, DeliveryFillPeople.ResponseExt.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            Toast.makeText(ctx, "保存成功", Toast.LENGTH_SHORT).show();
                            DeliveryChangeSender.this.setResult(RESULT_OK);
                            DeliveryChangeSender.this.finish();
                        }
                    });

                } else
                    toast("地址不存在，请重新输入");
            }

            @Override
            public void onAddrResult(String result, String citycode, int rCode) {

            }
        });
    }

    /**
     * Header-only response type whose getData always returns an empty string.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return "";
        }
    }
}
