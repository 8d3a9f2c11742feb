/*
 * Drives an address form for one contact: a name, a mobile, a region line and a detail address,
 * prefilled from a JSON Info passed under EXTRA. The region can come from ChooseCity, from a
 * one-shot location fix, or from a used address picked through the right button, and each of these
 * paths writes both the region text and the three Info region fields. Save checks the visible
 * fields, posts a UsedAddress to the addUsedAddress endpoint as a send or receive address
 * according to ADDR_TYPE, and on success returns what was entered as JSON under EXTRA. Subclasses
 * supply the title and the right button's target.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.order.api.order.AddUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

abstract public class FillPeople extends ActivityWithTitleBar implements OnLocationGetListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a region
     * pick apart from a picked used address.
     */
    public static final int TV_SSQ = 1001;
    public static final int BTN_RIGHT = 1002;
    /**
     * Intent key for the incoming JSON Info, for the JSON a picker sends back, and for the JSON
     * that Save returns.
     */
    public static final String EXTRA = "EXTRA";

    /**
     * Intent key whose value, when present, replaces the default Addr_Type of "1".
     */
    public static String ADDR_TYPE="ADDR_TYPE";
    /**
     * Read from the incoming Info and copied unchanged into the Info that Save returns.
     */
    private String addrId;

    @Keep
    public static class Info {

        public String addrId;
        public String name, mobile;
        public String s__ = "", _s_ = "", __q = "";
        public String addr;

        public String lon, lat;
    }

    /**
     * Clear buttons for the name and mobile fields, shown only while the matching field has focus
     * and holds text.
     */
    protected ImageView iv_delete1, iv_delete2;
    @ViewInject(R.id.et_name)
    protected EditText et_name;
    @ViewInject(R.id.et_mobile)
    protected EditText et_mobile;
    @ViewInject(R.id.tv_ssq)
    private TextView tv_ssq;
    @ViewInject(R.id.iv_auto_loc)
    private ImageView iv_auto_loc;
    @ViewInject(R.id.et_addr)
    private EditText et_addr;


    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @Override
    public void onLocationGet(int ecode, AMapLocation ai) {
        // An ecode of 0 counts as success: province, city and district go into the region text and
        // into s__, _s_ and __q, and the street goes into the detail field. Any other code only
        // closes the dialog and leaves the form as it was.
        dlg.dismiss();
        if (ecode == 0) {
            dlg.dismiss();
            String ssq = ai.getProvince() + " " + ai.getCity() + " " +ai.getDistrict();
            String addr = ai.getStreet();
            tv_ssq.setText(ssq);

            info.s__=ai.getProvince();
            info._s_=ai.getCity();
            info.__q=ai.getDistrict();

            et_addr.setText(addr);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fill_people_v35_1;
    }

    @Override
    protected void findViews() {
        super.findViews();

        // The clear icons have no @ViewInject, so this is their only binding, and the listeners in
        // setup depend on it.
        iv_delete1 = (ImageView) findViewById(R.id.iv_delete1);
        iv_delete2 = (ImageView) findViewById(R.id.iv_delete2);
        //同ViewUtil的用法：联系人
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

        // Fills the @ViewInject fields from the current layout.
        ViewUtils.inject(this);

        showBtnRight();

        //加图标
        Drawable drawable = getResources().getDrawable(R.drawable.icon_contact_right);
        drawable.setBounds(0, 0, 35, 35);
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            btnRight.setBackgroundDrawable(drawable);
        } else {
            btnRight.setBackground(drawable);
        }

        // Null when no prefill was passed; in that case info ends up null and the fallback after
        // the try supplies an empty Info.
        String json = getIntent().getStringExtra(EXTRA);

        if (getIntent().getStringExtra(ADDR_TYPE) != null) {
            Addr_Type = getIntent().getStringExtra(ADDR_TYPE);
        }

        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus alone does not show the icon, because the field must also hold text. This
                // check does not trim, while the watcher below does.
                iv_delete1.setVisibility(b && !TextUtils.isEmpty(et_name.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable edt) {
                    // Whitespace-only text counts as empty, so a field holding "  " hides the icon
                    // even while it has focus.
                    if(!TextUtils.isEmpty(edt.toString().trim())){
                        iv_delete1.setVisibility(et_name.hasFocus()?View.VISIBLE:View.GONE);
                    }else{
                        iv_delete1.setVisibility(View.GONE);
                    }
                }
            });
        et_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                iv_delete2.setVisibility(b&&!TextUtils.isEmpty(et_mobile.getText().toString()) ?View.VISIBLE : View.GONE);
            }
        });
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable edt) {
                if(!TextUtils.isEmpty(edt.toString().trim())){
                    iv_delete2.setVisibility(et_mobile.hasFocus()?View.VISIBLE:View.GONE);
                }else{
                    iv_delete2.setVisibility(View.GONE);
                }
            }
        });

        try {
            //交给FastJson去反序列化
            info = JSON.parseObject(json, Info.class);
            //直接向以下控件赋值即可
            et_name.setText(info.name);
            et_mobile.setText(info.mobile);
            tv_ssq.setText(info.s__ + " " + info._s_ + " " + info.__q);
            et_addr.setText(info.addr);
            addrId = info.addrId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees a non-null info for the region, location and picker handlers, which write
        // into it.
        if (info == null) {
            info = new Info();
        }

        tv_ssq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FillPeople.this, ChooseCity.class);
                i.putExtra("CITY_NAME", false);
                startActivityForResult(i, TV_SSQ);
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
        iv_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setText("");
            }
        });
        iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_mobile.setText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks change nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case TV_SSQ:
                    String ssq = data.getStringExtra("PRO_CITY_AREA");
                    // A pick needs at least two space-separated parts. "A B" sets s__ and _s_ and
                    // keeps the old __q, while "A" is rejected with a toast and changes nothing.
                    if (ssq.split(" ").length < 2) {
                        toast("省/市必选");
                        return;
                    }

                    String[] address = ssq.split(" ");
                    this.info.s__=address[0];
                    this.info._s_=address[1];
                    if(address.length==3)
                    this.info.__q=address[2];

                    tv_ssq.setText(ssq);
                    break;

                case BTN_RIGHT:
                    String json = data.getStringExtra(EXTRA);

                    UsedAddress obj = JSON.parseObject(json, UsedAddress.class);

                    et_name.setText(obj.getName());
                    et_mobile.setText(obj.getTel());
                    tv_ssq.setText(obj.getProvince() + " " + obj.getCity() + " " + obj.getArea());
                    info.s__ = obj.getProvince();
                    info._s_ = obj.getCity();
                    info.__q = obj.getArea();
                    et_addr.setText(obj.getOther());

                    // From now on Save sends this picked address's id instead of 0.
                    this.id=obj.getId();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Holds the region parts for the current form. It is set in setup and updated by each region
     * source, while Save builds its own Info from the visible text.
     */
    private Info info;

    @Override
    protected void onDestroy() {
        // Stops the location helper when the activity is destroyed.
        locationHelper.stop();
        super.onDestroy();
    }

    private CustomProgressDialog dlg;
    private boolean change_addrs = false;

    private void requestLoc() {
        // Creates the dialog that onLocationGet dismisses, then asks the helper for a fix with
        // this activity as the listener.
        dlg = CustomProgressDialog.createDialog(this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();
        locationHelper.request(this, this);

    }

    @Override
    protected String getBtnRightText() {
        // No label, so the right button shows only the background icon set in setup.
        return "";
    }

    private LocationHelper locationHelper = new LocationHelper();

    /**
     * "1" makes Save send a send address; any other value makes it send a receive address.
     */
    private String Addr_Type = "1";

    /**
     * Sent as the UsedAddress id. It stays 0 unless a used address was picked through the right
     * button.
     */
    private int id = 0;

    /**
     * 保存地址
     */
    private void Save() {
        // Builds a fresh Info from the visible fields instead of editing info, and takes the
        // region from the tv_ssq text rather than from info's fields.
        final Info i = new Info();
        i.name = et_name.getText().toString().trim();
        i.mobile = et_mobile.getText().toString().trim();
        i.addrId=addrId;
        String ssq = tv_ssq.getText().toString().trim();
        i.addr = et_addr.getText().toString().trim();
        // The mobile format is checked before completeness, so a bad number gets the format toast
        // even when other fields are blank.
        if (!StringUtils.isMobileNO(i.mobile)) {
            toast("手机格式不正确");
        } else if (TextUtils.isEmpty(i.name) || TextUtils.isEmpty(i.mobile) || TextUtils.isEmpty(ssq) || TextUtils.isEmpty(i.addr)) {
            toast("请填写完整");
        } else {
            String[] arr = ssq.split(" ");
            // All three parts are required. "A B C" fills s__, _s_ and __q, but a two-part region
            // that the city picker accepted still stops here.
            if(arr.length<3){
                toast("请填写完整省/市/区");
            }else {
                i.s__ = arr[0];
                i._s_ = arr[1];
                i.__q = arr[2];

                AddUsedAddress.Request req = new AddUsedAddress.Request();

                final UsedAddress addr = new UsedAddress();
                addr.setId(id);
                addr.setName(i.name);
                addr.setTel(i.mobile);
                addr.setProvince(i.s__);
                addr.setCity(i._s_);
                addr.setArea(i.__q);
                // The account's own mobile from stored settings, kept separate from the contact's
                // tel.
                addr.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
                addr.setOther(i.addr);
                addr.setType(Addr_Type);
                addr.setIsDefault("0");

                // Only one of the two request slots is filled, and Addr_Type picks which.
                if (Addr_Type.equals("1")) {
                    req.setSendAddress(addr);
                } else {
                    req.setReceiveAddress(addr);
                }
                ApiCaller.call(this, "order/api/order/addUsedAddress", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);

                        Toast.makeText(ctx,"保存成功",Toast.LENGTH_SHORT).show();

                        // Returns the Info built in Save, not the server reply, so the caller gets
                        // exactly the trimmed values that were validated.
                        String json = JSON.toJSONString(i);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA, json);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Response type handed to the save call's handler. getHeader returns whatever was put into
     * header, and getData returns an empty string whatever the response held.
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
