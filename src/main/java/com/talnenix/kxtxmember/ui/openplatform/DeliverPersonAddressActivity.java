/*
 * Form for saving one used address: name, mobile number, province/city/district region and
 * optional detail text. onCreate prefills the fields from the UsedAddress extra, or from an empty
 * one. The confirm button validates in order and geocodes any detail text within the chosen city.
 * It then posts order/api/order/addUsedAddress and finishes with RESULT_OK. Subclasses change
 * behaviour through getId, getType, isAddressEditMode, addressAlert and getResponseExt. The
 * address-book icon opens a contact list whose result fills in the name and phone.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder1;
import com.talnenix.kxtxmember.amap.OnGeocoderListener1;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35h.ContactLocalList_New;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;
import com.talnenix.order.api.order.AddUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.io.Serializable;

public class DeliverPersonAddressActivity extends RootActivity implements View.OnClickListener {

  protected TextView nameTv;
  protected EditTextWithClear nameEdt;
  protected EditTextWithClear phoneEdt;
  protected TextView addressTv;
  protected EditTextWithClear detailAddressEdt;
  protected Button sureBtn;
  protected String name;
  protected String phone;
  protected String province;
  protected String city;
  protected String district;
  protected String detail;
  protected UsedAddress usedAddress;
  /**
   * When true, an empty detail field blocks saving with the addressAlert message instead of saving
   * without coordinates.
   */
  protected boolean requireDetail;
  /**
   * Contacts cursor, queried at most once per activity and closed in onDestroy.
   */
  private Cursor cursor;
  private boolean hasQueryContact = false;
  protected AccountMgr mgr;

  public static void startActivityForResult(Activity activity, int requestCode, UsedAddress
          address, boolean requireDetail) {
    Intent intent = new Intent(activity, DeliverPersonAddressActivity.class);
    intent.putExtra("address", address);
    intent.putExtra("requireDetail", requireDetail);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mgr = new AccountMgr(this);
    Intent it = getIntent();
    Serializable serializable = it.getSerializableExtra("address");
    if (serializable == null) {
      usedAddress = new UsedAddress();
    } else {
      usedAddress = (UsedAddress) serializable;
    }
    requireDetail = it.getBooleanExtra("requireDetail", false);

    setContentView(R.layout.deliver_person_address);
    nameTv = (TextView) findViewById(R.id.name_tv);
    nameEdt = (EditTextWithClear) findViewById(R.id.name_edt);
    phoneEdt = (EditTextWithClear) findViewById(R.id.phone_edt);
    addressTv = (TextView) findViewById(R.id.address_tv);
    detailAddressEdt = (EditTextWithClear) findViewById(R.id.detail_address_edt);
    sureBtn = (Button) findViewById(R.id.sure_btn);
    setTitle("发货人");
    setOnBackClickListener();
    // Empty or missing region parts become "" so the concatenated region text never shows a null
    // part.
    province = TextUtils.isEmpty(usedAddress.getProvince()) ? "" : usedAddress.getProvince();
    city = TextUtils.isEmpty(usedAddress.getCity()) ? "" : usedAddress.getCity();
    district = TextUtils.isEmpty(usedAddress.getArea()) ? "" : usedAddress.getArea();
    name = usedAddress.getName();
    if (!TextUtils.isEmpty(name)) {
      nameEdt.setText(name);
      nameEdt.setSelection(name.length());
      // Prefilled fields start with the clear icon hidden; the same is done for phone and detail.
      nameEdt.setClearIconVisible(false);
    }
    phone = usedAddress.getTel();
    if (!TextUtils.isEmpty(phone)) {
      phoneEdt.setText(phone);
      phoneEdt.setSelection(phone.length());
      phoneEdt.setClearIconVisible(false);
    }
    addressTv.setText(province + city + district);
    detail = usedAddress.getOther();
    if (!TextUtils.isEmpty(detail)) {
      detailAddressEdt.setText(detail);
      detailAddressEdt.setSelection(detail.length());
      detailAddressEdt.setClearIconVisible(false);
    }
    addressTv.setOnClickListener(this);
    sureBtn.setOnClickListener(this);
    findViewById(R.id.address_book_iv).setOnClickListener(this);
  }

  protected String addressAlert() {
    return "门店来取，需输入详细地址";
  }

  protected int getId() {
    // 0 marks a new entry; the edit subclasses return the stored id so the same add call targets
    // that record.
    return 0;
  }

  protected String getType() {
    return "1";
  }

  protected Class getResponseExt() {
    return ResponseExt.class;
  }

  /**
   * latLonPoint is null when there was no detail text to geocode. Type "1" places the entry in
   * sendAddress, and any other type places it in receiveAddress. isDefault is always sent as "0".
   */
  private void addOrUpdateAddress(final LatLonPoint latLonPoint) {
    AddUsedAddress.Request req = new AddUsedAddress.Request();
    final UsedAddress addr = new UsedAddress();
    addr.setId(getId());
    addr.setName(name);
    addr.setTel(phone);
    addr.setProvince(province);
    addr.setCity(city);
    addr.setArea(district);
    addr.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
    addr.setOther(detail);
    addr.setType(getType());
    addr.setIsDefault("0");
    if (getType().equals("1")) {
      req.setSendAddress(addr);
    } else {
      req.setReceiveAddress(addr);
    }

    ApiCaller.call(this, "order/api/order/addUsedAddress", req, true, false, new ApiCaller.AHandler(this,
            getResponseExt(), true, null, null) {
      @Override
      protected void onOk(Object data) {
        Intent intent = new Intent();
        // Only when isAddressEditMode is false is the updated address put in the result. Edit
        // screens return RESULT_OK with no extra, so their caller must reload.
        if (!isAddressEditMode()) {
          usedAddress.setName(name);
          usedAddress.setTel(phone);
          usedAddress.setProvince(province);
          usedAddress.setCity(city);
          usedAddress.setArea(district);
          usedAddress.setOther(detail);
          if (latLonPoint != null) {
            usedAddress.latitude = "" + latLonPoint.getLatitude();
            usedAddress.longitude = "" + latLonPoint.getLongitude();
          } else {
            // Without a geocoded point, the coordinates are cleared to empty strings rather than
            // left from the incoming address.
            usedAddress.latitude = "";
            usedAddress.longitude = "";
          }
          intent.putExtra("address", usedAddress);
        }
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        // Request code 1 is the contact list started from the address-book icon; its extras
        // replace both the name and phone text.
        case 1: {
          nameEdt.setText(data.getStringExtra("name"));
          phoneEdt.setText(data.getStringExtra("phone"));
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.sure_btn: {
        // Each failed check shows a toast and breaks out before anything is sent. The field hints
        // double as the error text.
        name = nameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
          showNormalToast(nameEdt.getHint().toString());
          break;
        }
        phone = phoneEdt.getText().toString().trim();
        if (!ClassPathResource.isMobileNO(phone)) {
          showNormalToast("请输入正确格式的手机号");
          break;
        }
        String address = addressTv.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
          showNormalToast(addressTv.getHint().toString());
          break;
        }
        detail = detailAddressEdt.getText().toString().trim();
        // Empty detail: either refuse (requireDetail) or save at once with no coordinates.
        if (TextUtils.isEmpty(detail)) {
          if (requireDetail) {
            showNormalToast(addressAlert());
          } else {
            addOrUpdateAddress(null);
          }
          break;
        }
        GeoCoder1 geoCoder1 = new GeoCoder1();
        // Geocodes the detail text within the chosen city. The result is accepted only when rCode
        // is 0 and the reported addr equals the district, or no district is set. For example,
        // district X with addr Y is rejected.
        geoCoder1.addr2LatLng(this, detail, city, new OnGeocoderListener1() {
          @Override
          public void onAddrResult(String addr, String city, int rCode) {

          }

          @Override
          public void onLatLngResult(LatLonPoint latLonPoint, String addr, int rCode) {
            if (rCode == 0 && (TextUtils.isEmpty(district) || district.equals(addr))) {
              addOrUpdateAddress(latLonPoint);
            } else {
              showNormalToast("地址不存在，请重新输入");
            }
          }
        });
        break;
      }
      case R.id.address_tv: {
        // The region picker opens only in edit mode; otherwise the region from the incoming
        // address is fixed.
        if (isAddressEditMode()) {
          final BottomDialog dialog = new BottomDialog(DeliverPersonAddressActivity.this);
          dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street
                    street) {
              DeliverPersonAddressActivity.this.province = province.name;
              // City and county may be null for shorter selections, and both fall back to "".
              DeliverPersonAddressActivity.this.city = city == null ? "" : city.name;
              DeliverPersonAddressActivity.this.district = county == null ? "" : county.name;
              addressTv.setText(DeliverPersonAddressActivity.this.province
                      + DeliverPersonAddressActivity.this.city + DeliverPersonAddressActivity
                      .this.district);
            }
          });
          dialog.show();
          if (!TextUtils.isEmpty(province)) {
            // Posted so initAddress runs after show() has returned, preselecting the current
            // region in the displayed dialog.
            addressTv.post(new Runnable() {
              @Override
              public void run() {
                dialog.initAddress(province, city, district);
              }
            });
          }
        } else {
          showNormalToast("产品已选择，不能修改省市区");
        }
        break;
      }
      case R.id.address_book_iv: {
        if (!hasQueryContact) {
          cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                  null);
          hasQueryContact = true;
        }
        // A null cursor is treated as missing contacts permission, and a zero count as an empty
        // address book.
        if (cursor == null) {
          showNormalToast("暂无读取通讯录权限");
          return;
        }
        if (cursor.getCount() == 0) {
          showNormalToast("通讯录没有联系人");
          return;
        }
        Intent intent = new Intent(this, ContactLocalList_New.class);
        intent.putExtra("isNew", true);
        startActivityForResult(intent, 1);
      }
    }
  }

  protected boolean isAddressEditMode() {
    return false;
  }

  @Override
  protected void onDestroy() {
    if (cursor != null) {
      cursor.close();
      cursor = null;
    }
    super.onDestroy();
  }

  /**
   * Reply type for the save call: only the header is used, and getData always returns "".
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
