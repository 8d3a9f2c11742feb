/*
 * Shows the user's saved sender addresses and lets them pick, add, edit or delete one. The base
 * list activity loads rows from order/api/order/getUsedAddress using the user's phone. It parses
 * the reply with DeliverResponseExt, whose Body supplies getSendAddress() as the row list.
 * Deleting asks for confirmation in a dialog, calls delUsedAddress, then reloads the list. Tapping
 * a row checks it against the address passed in at launch, geocodes its detail text when there is
 * any, and returns it as the result.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder1;
import com.talnenix.kxtxmember.amap.OnGeocoderListener1;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Add;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.api.order.DelUsedAddress;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

public class DeliverAddressManageActivity extends ActivityWithTitleAndList {

  protected Button addBtn;
  /**
   * Address the caller launched with; its city and area decide which rows may be chosen in
   * onItemClick, so the screen expects to be started with one.
   */
  private UsedAddress address;

  public static void startActivityForResult(Activity activity, int requestCode, UsedAddress
          address) {
    Intent it = new Intent(activity, DeliverAddressManageActivity.class);
    it.putExtra("address", address);
    activity.startActivityForResult(it, requestCode);
  }

  @Override
  protected String getTitleText() {
    return "发货人地址管理";
  }

  @Override
  protected int getLayout() {
    return R.layout.deliver_address_manage;
  }

  @Override
  protected MyAdapter newAdapter() {
    return new MyAdapter(this);
  }

  @Override
  protected String api() {
    return "order/api/order/getUsedAddress";
  }

  @Override
  protected Object params() {
    GetUsedAddress.Request req = new GetUsedAddress.Request();
    req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
    return req;
  }

  @Override
  protected Class<?> getResponseClz() {
    return DeliverResponseExt.class;
  }

  @Override
  protected void setup() {
    // Read here rather than in the constructor because the intent is only available once the
    // activity is running.
    address = (UsedAddress) getIntent().getSerializableExtra("address");
    setTitle(getTitleText());
    setOnBackClickListener();
    lv.setDivider(null);
    // A fully transparent selector removes the pressed-row highlight, since each row has its own
    // edit and delete controls.
    lv.setSelector(new ColorDrawable(0x00000000));
    addBtn = (Button) findViewById(R.id.add_btn);
    addBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addAddress();
      }
    });
  }

  protected void addAddress() {
    // Add and edit share request code 1; both are started for a result from this activity.
    AddDeliverPersonActivity.startActivityForResult(this, 1);
  }

  protected void editAddress(UsedAddress address) {
    EditDeliverPersonActivity.startActivityForResult(this, 1, address);
  }

  protected void deleteAddress(int id) {
    DelUsedAddress.Request req = new DelUsedAddress.Request();
    req.setId(id);
    ApiCaller.call(this, "order/api/order/delUsedAddress", req, true, false, new ApiCaller.AHandler(this,
            DefaultAddress_Add.ResponseExt.class, false, null, null) {
      @Override
      protected void onOk(Object data) {
        super.onOk(data);
        // Reloads the list only after the server confirms the delete, so the removed row
        // disappears.
        pullToRefresh();
      }
    });
  }

  @Override
  protected void setEmptyViewOnSuccess() {
    ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.charge_nodate);//无数据图片
    ((TextView) findViewById(R.id.empty_text)).setText("暂无数据");
  }

  /**
   * A row is accepted only when its region equals the launch address's region. With an empty
   * launch area, the row must have the same city (compared after Utils.getNotNullString) and no
   * area. For example, launch city A with no area rejects a row with city A and area B. With a
   * launch area, both area and city must match.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    final UsedAddress usedAddress = (UsedAddress) parent.getItemAtPosition(position);
    String city = address.getCity();
    String district = address.getArea();
    if (TextUtils.isEmpty(district)) {
      if (!Utils.getNotNullString(city).equals(usedAddress.getCity()) || !TextUtils.isEmpty
              (usedAddress.getArea())) {
        showNormalToast(alert());
        return;
      }
    } else {
      if (!district.equals(usedAddress.getArea()) || !Utils.getNotNullString(city).equals
              (usedAddress.getCity())) {
        showNormalToast(alert());
        return;
      }
    }
    // A row with detail text is geocoded within the launch city, and rCode 0 means success.
    // Coordinates are stored as strings before returning, and a failed lookup keeps the screen
    // open with a toast.
    if (!TextUtils.isEmpty(usedAddress.getOther())) {
      GeoCoder1 geoCoder1 = new GeoCoder1();
      geoCoder1.addr2LatLng(this, usedAddress.getOther(), city, new OnGeocoderListener1() {
        @Override
        public void onAddrResult(String addr, String c, int rCode) {

        }

        @Override
        public void onLatLngResult(LatLonPoint latLonPoint, String addr, int rCode) {
          if (rCode == 0) {
            usedAddress.latitude = "" + latLonPoint.getLatitude();
            usedAddress.longitude = "" + latLonPoint.getLongitude();
            Intent it = new Intent();
            it.putExtra("address", usedAddress);
            setResult(RESULT_OK, it);
            finish();
          } else {
            showNormalToast("该地址不存在，请重新选择");
          }
        }
      });
    } else {
      // A row without detail text is returned as is, with no coordinates added.
      Intent it = new Intent();
      it.putExtra("address", usedAddress);
      setResult(RESULT_OK, it);
      finish();
    }
  }

  protected String alert() {
    return "您选的地址与发货城市不匹配，请重新选择";
  }

  /**
   * Caches the row's child views so recycled rows skip findViewById.
   */
  static class ViewHolder {
    TextView nameTv;
    TextView phoneTv;
    TextView addressTv;
    TextView editTv;
    TextView deleteTv;

    public ViewHolder(View view) {
      nameTv = (TextView) view.findViewById(R.id.name_tv);
      phoneTv = (TextView) view.findViewById(R.id.phone_tv);
      addressTv = (TextView) view.findViewById(R.id.address_tv);
      editTv = (TextView) view.findViewById(R.id.edit_tv);
      deleteTv = (TextView) view.findViewById(R.id.delete_tv);
    }
  }

  private class MyAdapter extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {

    public MyAdapter(Context ctx) {
      super(ctx);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
      final ViewHolder viewHolder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.deliver_address_item, null);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      final UsedAddress usedAddress = data.get(position);
      viewHolder.nameTv.setText(usedAddress.getName());
      viewHolder.phoneTv.setText(usedAddress.getTel());
      // Joins province, city and area, appending the detail part only when it is non-empty.
      viewHolder.addressTv.setText(usedAddress.getProvince()
              + usedAddress.getCity() + usedAddress.getArea() + (TextUtils.isEmpty
              (usedAddress.getOther()) ? "" : usedAddress.getOther()));
      viewHolder.editTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          editAddress(usedAddress);
        }
      });
      viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Deletion waits for the right-hand confirm button; the left button only closes the
          // dialog.
          final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(parent.getContext()).setBtnLeftText
                  ("取消").setBtnRightText("确定").setContent("是否要删除该联系人？").setContentGravity(Gravity.CENTER);
          dialog.setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
              deleteAddress(usedAddress.getId());
            }
          }).show();
        }
      });

      return convertView;
    }
  }

  /**
   * Reply type for the list call: getData hands the body to the base list code.
   */
  public static class DeliverResponseExt extends BaseResponse {

    public Body body;

    @Override
    public Object getData() {
      return body;
    }

    /**
     * Adapts the response so the generic list reads the sender addresses as its rows.
     */
    public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {

      @Override
      public List<UsedAddress> getList() {
        return getSendAddress();
      }
    }

  }
}
