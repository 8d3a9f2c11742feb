/*
 * A base activity for a form that collects a contact's name, mobile, province/city/district and
 * street address, and saves it to the server as a used address. setup() prefills the form from the
 * JSON in the EXTRA extra, builds a district picker limited to the CITY extra, and wires the
 * picker, the locate icon and the OK button. The region can also be filled from a device location
 * (onLocationGet) or from a saved address returned to onActivityResult. Save() validates the
 * fields and checks the city against CITY. cookStartAddr() then geocodes the street address and
 * only posts the request when the geocoded district matches the form's district. On success the
 * form is returned as Info JSON and the activity finishes.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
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
import java.util.Iterator;
import java.util.List;

/**
 * 发货/收货 人信息填写
 */

public abstract class DeliveryFillPeople extends ActivityWithTitleBar implements OnLocationGetListener {
	@ViewInject(R.id.et_mobile)
	protected EditText   et_mobile;
	@ViewInject(R.id.et_name)
	protected EditText   et_name;
	@ViewInject(R.id.tv_ssq)
	private   TextView   tv_ssq;//省市区
	@ViewInject(R.id.iv_auto_loc)
	private   ImageView  iv_auto_loc;
	@ViewInject(R.id.et_addr)
	private   EditText   et_addr;
	@ViewInject(R.id.btn_ok)
	private   Button     btn_ok;
	/**
	 * Current province (s__), city (_s_) and district (__q) of the form, updated by setup,
	 * location and the picked address. Save() ignores it and reparses the region text instead.
	 */
	private   Info       info;
	private   String     addrId;
	public static final String  EXTRA      = "EXTRA";
	public static final String  CITY       = "CITY";
	public static final int     TV_SSQ     = 1001;
	/**
	 * Request code the subclasses use when opening their saved-address pickers, so the result is
	 * handled in onActivityResult here.
	 */
	public static final int     BTN_RIGHT  = 1002;
	private   CustomProgressDialog dlg;
	private   boolean change_addrs   = false;
	private   LocationHelper         locationHelper = new LocationHelper();
	private   ShowSelectArea         showSelectArea ;

    public static      String ADDR_TYPE     = "ADDR_TYPE";
    /**
     * Replaced by the ADDR_TYPE extra when present; Save() uses it to put the address in the send
     * or the receive slot of the request.
     */
    private  String Addr_Type = "1";//"1"代表发件人，否则为收件人
    /**
     * Id of an address picked through BTN_RIGHT; it stays 0 when the address is typed by hand, and
     * is sent as the address id in Save().
     */
    private  int    id = 0;
	/**
	 *
	 * 定位获取回调
	 */
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		// The dialog is dismissed before the error code is checked, so a failed lookup only closes
		// it and leaves the form unchanged.
		dlg.dismiss();
		if (ecode == 0) {
			dlg.dismiss();
			//判断城市
			if (!TextUtils.isEmpty(getIntent().getStringExtra(CITY)) && !getIntent().getStringExtra(CITY).equals(location.getCity().replace("市",""))) {
				toast("定位城市不在所选城市范围内，请重新选择");
			}else{
				// Single spaces are required because Save() splits this text on " " and needs at
				// least three parts.
				String ssq = location.getProvince() + " " + location.getCity().replace("市","") + " " + location.getDistrict();
				String addr = location.getAddress();
				tv_ssq.setText(ssq);
				info.s__ = location.getProvince();
				info._s_ = location.getCity().replace("市","");
				info.__q = location.getDistrict();
				et_addr.setText(addr);
			}
		}
	}


	@Override
	protected int getLayout() {
		return R.layout.fill_people_v35_1;
	}

	@Override
	protected void findViews() {
		super.findViews();
		et_name=(EditText) findViewById(R.id.et_name);
		et_mobile=(EditText) findViewById(R.id.et_mobile);
		et_name=(EditText) findViewById(R.id.et_name);
		tv_ssq=(TextView) findViewById(R.id.tv_ssq);
		iv_auto_loc=(ImageView) findViewById(R.id.iv_auto_loc);
		et_addr=(EditText) findViewById(R.id.et_addr);
		btn_ok=(Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		showBtnRight();
		Drawable drawable = getResources().getDrawable(R.drawable.icon_contact_right);
		drawable.setBounds(0, 0, 35, 35);
		// setBackground exists only from API 16; older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			btnRight.setBackgroundDrawable(drawable);
		}else{
			btnRight.setBackground(drawable);
		}

		String json = getIntent().getStringExtra(EXTRA);
        if (getIntent().getStringExtra(ADDR_TYPE) != null) {
            Addr_Type = getIntent().getStringExtra(ADDR_TYPE);
        }
		// A missing or malformed EXTRA makes parsing or the field reads throw, which is caught
		// here. The null check below then substitutes a blank Info, so later code can rely on info
		// being non-null.
		try {
			info = JSON.parseObject(json, Info.class);
			et_name.setText(info.name);
			et_mobile.setText(info.mobile);
			// The region text is set only when a province is known, so a blank Info leaves the
			// region view untouched.
			if (!TextUtils.isEmpty(info.s__)) {
				tv_ssq.setText(info.s__ + " " + info._s_ + " " + info.__q);
			}
			et_addr.setText(info.addr);

			// Puts the cursor after the prefilled name.
			et_name.setSelection(et_name.getText().toString().trim().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			info = new Info();
		}

		// Builds the district list for the CITY extra only; without CITY the list stays empty. The
		// province cannot be picked; it is derived from the city id.
		showSelectArea = new ShowSelectArea(this) {

            @Override
			public void initData() {
                if (TextUtils.isEmpty(getIntent().getStringExtra(CITY))) {
                    return;
                }
                // The city table comes from Config, or from city.json when Config has none.
                String City_Local = Config.getInstance(DeliveryFillPeople.this).getParas2();
                if (TextUtils.isEmpty(City_Local)) {
                    City_Local = FileUtils.readTestJson(DeliveryFillPeople.this, "city.json");
                }
                JSONObject root_ob = JSON.parseObject(City_Local);

                List<String> pro_lists = new ArrayList<>();
                JSONObject area_ob = null;
                Iterator it_0 = root_ob.keySet().iterator();
                while (it_0.hasNext()) {
                    pro_lists.add((String)it_0.next());
                }
                String first_city_id = null;
                // Scans every province's "city" object for the key equal to CITY once a trailing
                // "市" is removed. break leaves only the inner loop, so a later province with a
                // matching key overwrites the result. The first two characters of that city's id
                // are kept.
                for (int i = 0; i < pro_lists.size(); i++) {
                    JSONObject city_ob = JSON.parseObject(root_ob.get(pro_lists.get(i)).toString()).getJSONObject("city");
                    Iterator it_1 = city_ob.keySet().iterator();
                    while (it_1.hasNext()) {
                        String str = (String) it_1.next();
                        String city_str = getIntent().getStringExtra(CITY);
                        if (city_str.equals(str.endsWith("市") ? str.replace("市", "") : str)) {
                            area_ob = JSON.parseObject(city_ob.get(str).toString()).getJSONObject("area");
                            first_city_id = JSON.parseObject(city_ob.get(str).toString()).getString("id").substring(0,2);
                            break;
                        }
                    }
                }

                // The province whose id shares the city id's two-character prefix becomes
                // info.s__; for example, a city id starting "33" selects the province whose id
                // starts "33".
                for (int i = 0; i < pro_lists.size(); i++) {
                    String first_pro_id = JSON.parseObject(root_ob.get(pro_lists.get(i)).toString()).getString("id").substring(0,2);
                    if (first_city_id.equals(first_pro_id)) {
                        info.s__ = pro_lists.get(i);
                        break;
                    }
                }
                // Each district key of the matched city becomes an option in the picker's only
                // column.
                Iterator iterator = area_ob.keySet().iterator();
                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    COL0.add(id);
                }
			}

		};

		showSelectArea.setListener(new ShowSelectArea.OnSelectListener() {

			@Override
			public void onSelect(String col0) {
				// Only the displayed text is rebuilt here; info._s_ and info.__q are left as they
				// were, and Save() reads the region from this text.
				tv_ssq.setText(info.s__+" "+getIntent().getStringExtra(CITY)+" "+col0);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored. A picked address overwrites every field and remembers its
		// id for the save request.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case BTN_RIGHT:
					String json = data.getStringExtra(EXTRA);
					UsedAddress obj = JSON.parseObject(json,UsedAddress.class);
					et_name.setText(obj.getName());
					et_mobile.setText(obj.getTel());
					tv_ssq.setText(obj.getProvince()+" "+obj.getCity()+" "+ obj.getArea());
                    info.s__ = obj.getProvince();
                    info._s_ = obj.getCity();
                    info.__q = obj.getArea();
					et_addr.setText(obj.getOther());
                    id = obj.getId();
				break;
				default:
				break;
			}
		}
	}



	@Override
	protected void onDestroy() {
		// Stops location requests before the activity is torn down.
		locationHelper.stop();
		super.onDestroy();
	}

	private void requestLoc() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
        locationHelper.request(this, this);
	}


	@Override
	protected String getBtnRightText() {
		// An empty label, so the right button shows only the contact icon set in setup().
		return "";
	}

	/**
	 * Serialised with fastjson both ways: read from the EXTRA extra in setup() and written back as
	 * the result JSON after a successful save. The region parts default to "" rather than null.
	 */
	@Keep
	public static class Info {
		public String name;
		public String mobile;
		public String s__="";
		public String _s_="";
		public String __q="";
		public String addr;
		public String lat;
		public String lon;
		public String addrId;
	}

	/**
	 * Save 保存添加
	 */
	private void Save(){
		// This local Info shadows the field and is filled only from what the views currently show.
		final Info info = new Info();
		info.name = et_name.getText().toString().trim();
		info.mobile = et_mobile.getText().toString().trim();
		info.addrId = addrId;
		final String ssq = tv_ssq.getText().toString().trim();
		info.addr = et_addr.getText().toString().trim();

		// For example, "浙江省 杭州 西湖区" gives three parts; fewer parts stop the save, and any parts
		// beyond the third are ignored.
		String[] arr = ssq.split(" ");
		if (arr.length < 3){
			toast("请填写完整省/市/区");
			return;
		}
		info.s__ = arr[0];
		info._s_ = arr[1];
		info.__q = arr[2];

		// The checks run in this order: mobile empty, then mobile format, then all four fields
		// present. Only the first failure is reported.
		if (TextUtils.isEmpty(info.mobile)) {

			toast("请输入手机号码");
			return;
		}

		if (!StringUtils.isMobileNO(info.mobile)) {

			toast("手机格式有误");
			return;
		}

		if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.mobile)
				&& !TextUtils.isEmpty(ssq) && !TextUtils.isEmpty(info.addr)) {
			//判断城市
			String sendcity = "";
			if(TextUtils.isEmpty(getIntent().getStringExtra(CITY))==true){
				sendcity = "";
			}else{
				sendcity = getIntent().getStringExtra(CITY);

			}
			// The typed city must contain CITY without "市"; an empty CITY accepts any city.
			if(sendcity.equals("")|| info._s_.contains(sendcity.replace("市",""))){
				AddUsedAddress.Request req = new AddUsedAddress.Request();
				UsedAddress addr = new UsedAddress();
				addr.setId(id);
				addr.setName(info.name);
				addr.setTel(info.mobile);
				addr.setProvince(info.s__);
				addr.setCity(info._s_);
				addr.setArea(info.__q);
				// The owner phone comes from the stored app mobile, and the address is never
				// marked as default.
				addr.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
				addr.setOther(info.addr);
				addr.setType(Addr_Type);
				addr.setIsDefault("0");

                if (Addr_Type.equals("1")) {
                    req.setSendAddress(addr);
                }else{
                    req.setReceiveAddress(addr);
                }

                // Nothing is sent yet; the request is posted only after geocoding succeeds.
                cookStartAddr(req, info);

			}else{
				Toast.makeText(this, "您选的地址与发货城市不匹配，请输入正确的地址", Toast.LENGTH_SHORT).show();
			}
		}else{
			toast("请填写完整");
		}
	}

    private void cookStartAddr(final AddUsedAddress.Request req, final Info info) {
        GeoCoder1 geocoder1 = new GeoCoder1();
        // Geocodes the street address within the form's city; only the lat/lng callback is acted
        // on.
        geocoder1.addr2LatLng(this, info.addr, info._s_, new OnGeocoderListener1() {
            @Override
            public void onAddrResult(String result, String d, int ecode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint result, String d, int ecode) {
                if (ecode == 0) {
                    // The district returned by the geocoder must equal the form's district
                    // exactly; for example, form "西湖区" with a result of "上城区" is rejected as a
                    // missing address.
                    if (info.__q.equals(d)) {
                        ApiCaller.call(DeliveryFillPeople.this, "order/api/order/addUsedAddress", req, true, false, new ApiCaller.AHandler(DeliveryFillPeople.this, ResponseExt.class, false, null, null) {
                            @Override
                            protected void onOk(Object data) {
                                super.onOk(data);
                                Toast.makeText(ctx, "保存成功", Toast.LENGTH_SHORT).show();
                                // The result carries the locally built Info (name, mobile, region
                                // parts, address) rather than anything from the server response.
                                String json = JSON.toJSONString(info);
                                Intent i = new Intent();
                                i.putExtra(DeliveryFillPeople.EXTRA, json);
                                DeliveryFillPeople.this.setResult(Activity.RESULT_OK, i);
                                DeliveryFillPeople.this.finish();
                            }
                        });
                    }else{

                        toast("地址不存在，请重新输入");
                    }
                }else{
                    toast("地址不存在，请重新输入");
                }
            }

        });
    }

    /**
     * Only the header is read from the response; getData always returns an empty string.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        @Override
        public ResponseHeader getHeader() {return header;}
        @Override
        public Object getData() {return "";}
    }

}
