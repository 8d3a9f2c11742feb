/*
 * Collects a sender or receiver contact (name, mobile, area, address, door number) for one city,
 * saves it as a used address through the order API, and returns it to the caller. The
 * "Province_City" intent extra fixes the allowed city; the "type" extra (0 for sender, otherwise
 * receiver) selects which picker opens and which address slot is saved. findViews fills the form
 * from an optional "UPDATECONTACT" object. The pickers and location callbacks write area and
 * address into contentInfo. The right button then validates the form, saveInfo posts it, and the
 * activity finishes with the result only after the server answers.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.clz.Address4;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.PoiKeywordSearchActivity2;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.ContentNameInfo;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.ShowSelectAddress;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v36.People;
import com.talnenix.kxtxmember.v36.PickReceiver;
import com.talnenix.kxtxmember.v36.PickSender;
import com.talnenix.order.api.order.AddUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ContactNameDetail extends ActivityWithTitleBar implements
		View.OnClickListener, OnLocationGetListener {

	private TextView etDoor;
	private EditText etName, etMobile;
	private TextView tvAddr;
	private ImageView IV_changyong;
	private String addrId;

	/**
	 * Request codes that let onActivityResult tell the sender picker, the receiver picker and the
	 * address search apart, so the three values must stay distinct.
	 */
	private static int ZHUANG = 306, XIE = 137, ADDRESS = 837;
	private CustomProgressDialog dlg;
	private String province_city, areaCode;

	private String TITLENAME = "联系人信息";
	private String RIGHTTEXT = "完成";
	private Button btnRigh;
	private ShowSelectAddress showSelectAddress;
	/**
	 * Carries area and address set by the pickers plus the fields copied at submit time; it is
	 * replaced wholesale when an "UPDATECONTACT" object is passed in.
	 */
	private ContentNameInfo contentInfo = new ContentNameInfo();
	int mMaxLenth = 20;
	private String Addr_Type = "1";
	private int type;
	private LocationHelper locationHelper = new LocationHelper();

	@Override
	protected void findViews() {
		super.findViews();
		setFinishOnTouchOutside(true);
		btnRigh = (Button) findViewById(R.id.btn_right);
		btnRigh.setVisibility(View.VISIBLE);
		btnRigh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		btnRigh.setPadding(0, 0, 25, 0);
		btnRigh.setText(RIGHTTEXT);
		tvAddr = (TextView) findViewById(R.id.tv_addr);
		tvAddr.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_name);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etDoor = (TextView) findViewById(R.id.et_door);
		etDoor.setOnClickListener(this);
		IV_changyong = (ImageView) findViewById(R.id.changong_imageview);
		IV_changyong.setOnClickListener(this);

		// Must run after the views are found, since it writes into etName, etMobile, etDoor and
		// tvAddr.
		initUpdateContactName();
		// The guide is shown only on the first visit; the flag is cleared before showing, so a
		// dismissed guide never reappears.
		boolean first = mgr.getBool(UniqueKey.FIRST_INTRA_PLACE, true);
		if (first) {
			mgr.putBool(UniqueKey.FIRST_INTRA_PLACE, false);
			showGuide();
		}
	}

	private void showGuide() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_Transparent);
		View v = getLayoutInflater().inflate(R.layout.intra_place, null);
		ImageView iv_iknow = (ImageView) v.findViewById(R.id.iv_iknow);
		dialog.setContentView(v);
		iv_iknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 限制特殊字符
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		// The lookahead limits a match to one printable ASCII character (0x21 to 0x7E), and the
		// class then excludes letters and digits, so only ASCII punctuation and symbols are
		// removed; for example "a-b#1 中" becomes "ab1 中", since spaces and non-ASCII characters
		// are kept.
		String regEx = "((?=[\\x21-\\x7e]+)[^A-Za-z0-9])"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	// 初始化收件方或者发件方
	private void initUpdateContactName() {

		province_city = getIntent().getStringExtra("Province_City");

		type = getIntent().getIntExtra("type", 0);

		// Province_City is expected as "province city" separated by one space; for "浙江省 杭州市" index
		// 1 gives "杭州市", and the trailing "市" is dropped, giving "杭州" for the address selector.
		showSelectAddress = new ShowSelectAddress(this, province_city.split(" ")[1].replace("市", ""));

		ContentNameInfo updateInfo = (ContentNameInfo) getIntent()
				.getSerializableExtra("UPDATECONTACT");
		//返回修改的地址信息
		if (updateInfo != null) {
			contentInfo = updateInfo;
			etName.setText(updateInfo.getContentName());
			etMobile.setText(updateInfo.getContentPho());
			etDoor.setText(updateInfo.getDoor());
			tvAddr.setText(updateInfo.getContentCity() + " " + updateInfo.getContentAeea() + " " + updateInfo.getContentAddress());
		}
	}

	@Override
	protected void showBtnRight() {
		super.showBtnRight();
	}

	@Override
	protected void onBtnRightClick(View view) {
		super.onBtnRightClick(view);
		// All three of name, address and mobile must be non-empty; only the mobile is trimmed
		// before the format check, and it is stored as typed.
		if (!etName.getText().toString().equals("") && !tvAddr.getText().toString().equals("") && !etMobile.getText().toString().equals("")) {
			if (!ClassPathResource.isMobileNO(etMobile.getText().toString().trim())) {
				toast("请输入正确格式的手机号");
			} else {
				contentInfo.setContentName(etName.getText().toString());
				contentInfo.setContentPho(etMobile.getText().toString());
				contentInfo.setDoor(etDoor.getText().toString());
				// Province and city always come from the launching extra, not from the picked
				// address, so a saved contact stays in the starting city.
				contentInfo.setContentProvince(province_city.split(" ")[0]);
				contentInfo.setContentCity(province_city.split(" ")[1]);
				saveInfo();
			}
		} else {
			toast("请填写完整的信息");
		}
	}

	//保存地址到常用列表
	public void saveInfo() {
		// Type 0 maps to address type "1", which is sent as the send address; any other type maps
		// to "2" and the receive address.
		if (type == 0) {
			Addr_Type = "1";
		} else {
			Addr_Type = "2";
		}
		AddUsedAddress.Request req = new AddUsedAddress.Request();
		UsedAddress addr = new UsedAddress();
		addr.setName(contentInfo.getContentName());
		addr.setTel(contentInfo.getContentPho());
		addr.setProvince(contentInfo.getContentProvince());
		addr.setCity(contentInfo.getContentCity());
		addr.setArea(contentInfo.getContentAeea());
		addr.setUserPhone(contentInfo.getContentPho());
		addr.setOther(contentInfo.getContentAddress());
		addr.setHouseNum(contentInfo.getDoor());
		addr.setType(Addr_Type);
		// "0" marks the saved entry as not the default address.
		addr.setIsDefault("0");

		if (Addr_Type.equals("1")) {
			req.setSendAddress(addr);
		} else {
			req.setReceiveAddress(addr);
		}

		// The result is set and the screen closed only inside onOk, so a failed save leaves the
		// user on the form with their input intact.
		ApiCaller.call(this, "order/api/order/addUsedAddress", req, true, true, new ApiCaller.AHandler(this,
                ResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                Toast.makeText(ctx, "保存成功", Toast.LENGTH_SHORT).show();
                Intent i = new Intent();
                i.putExtra("CONTENTINFO", ContactNameDetail.this.contentInfo);
                ContactNameDetail.this.setResult(RESULT_OK, i);
                ContactNameDetail.this.finish();

            }
        });
	}

	// 获取经纬度

	@Override
	public void onLocationGet(int errCode, AMapLocation address) {
		// Dismisses the dialog created in requestLoc, so this callback assumes requestLoc ran
		// first.
		dlg.dismiss();
		// Concatenating with "" turns a null district into the text "null", so this accepts a fix
		// only when the district is present.
		if (errCode == 0 && !(address.getDistrict() + "").equals("null")) {
			if (!address.getCity().contains(province_city.split(" ")[1])) {
				Toast.makeText(this, "您选的地址与发货城市不匹配，请输入正确的地址",
						Toast.LENGTH_SHORT).show();
			} else {
				tvAddr.setText(address.getDistrict());
				String pro = (TextUtils.isEmpty(address.getProvince()) ? ""
						: address.getProvince());
				String city = (TextUtils.isEmpty(address.getCity()) ? ""
						: address.getCity());
				String dis = (TextUtils.isEmpty(address.getDistrict()) ? ""
						: address.getDistrict());
				String s = (TextUtils.isEmpty(address.getAddress()) ? ""
						: address.getAddress());
				// Removes the province, city and district names from the full address, leaving the
				// street part; for example "P C D Road 5" with those three parts becomes roughly "
				// Road 5". Empty parts were turned into "" above, so each replace is then a no-op.
				s = s.replace(pro, "");
				s = s.replace(city, "");
				s = s.replace(dis, "");
				etDoor.setText(s);
			}
		} else {
			Toast.makeText(this, "无法定位当前位置", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_contactnamedetail;
	}

	@Override
	protected String getBtnRightText() {
		return RIGHTTEXT;
	}

	@Override
	protected String getTitleText() {
		return TITLENAME;
	}

	private void requestLoc() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力加载位置...");
		locationHelper.request(this, this);
		dlg.show();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

			case R.id.changong_imageview:
				if (type == 0) {
					Intent i = new Intent(this, PickSender.class);
					startActivityForResult(i, ZHUANG);
				} else {
					Intent i = new Intent(this, PickReceiver.class);
					startActivityForResult(i, XIE);
				}
				break;
			case R.id.tv_addr:
				Intent i = new Intent(this, PoiKeywordSearchActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putString("city", province_city.split(" ")[1]);
				i.putExtras(bundle);
				startActivityForResult(i, ADDRESS);
				break;
			case R.id.iv_loc:
				requestLoc();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationHelper.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Pickers may return either the standard RESULT_OK or the custom code 1; any other result
		// code, such as a cancel, is ignored.
		if (resultCode == RESULT_OK || resultCode == 1) {
			if (requestCode == ZHUANG || requestCode == XIE) {
				People obj = (People) data.getSerializableExtra("EXTRA");
				// Name and mobile are filled before the city check, so a picked contact from
				// another city still fills these two fields, while the address and door are left
				// unchanged.
				etName.setText(obj.name);
				etMobile.setText(obj.mobile);
				String city = province_city.split(" ")[1];
				if (!obj._s_.equals(city)) {
					toast("你只能选择当前城市'" + city + "'的地址");
					return;
				}
				tvAddr.setText(obj._s_ + " " + obj.__q + " " + obj.addr);
				etDoor.setText(obj.door);
			    // Only area, address and door are stored here; name and mobile are read from the
			    // fields at submit time.
			    contentInfo.setContentAeea(obj.__q);
				contentInfo.setContentAddress(obj.addr);
				contentInfo.setDoor(obj.door);

			}
			if (requestCode == ADDRESS) {
				// Address4 carries city, area and address; a missing object leaves the form
				// untouched.
				Address4 address = (Address4) data.getExtras().getSerializable("city_area_addr");
				if (address != null) {
					tvAddr.setText(address._s_ + " " + address.__q
							+ " " + address.addr);
					contentInfo.setContentAeea(address.__q);
					contentInfo.setContentAddress(address.addr);
				}
			}
		}
	}

	/**
	 * Response type for the add-used-address call; only the header matters, and getData returns an
	 * empty string, so onOk receives no payload.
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
