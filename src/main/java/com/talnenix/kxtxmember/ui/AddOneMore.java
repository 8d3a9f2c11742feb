/*
 * Screen for adding one address-book contact. The user types a name, phone and street address, and
 * fills the region either from a city picker or from a one-shot location fix. Saving cleans and
 * checks the fields, then encrypts them as JSON into a single "data" form field. It posts that to
 * the server, decrypts and parses the reply, and on success finishes with RESULT_OK. Subclasses
 * only supply the record type sent to the server and the screen title.
 */
package com.talnenix.kxtxmember.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Abstract: onCreate calls setTitle() and insert() calls getType(), so every concrete subclass
 * must implement both.
 */
@SuppressLint("Registered") public abstract class AddOneMore extends RootActivity
    implements OnLocationGetListener {
  /**
   * Request code for the region picker, matched again in onActivityResult.
   */
  private final static int PICK_SSQ = 1;
  protected TextView title, ssq;
  protected EditText name, tel, addr;
  /**
   * Stopped in onDestroy so a pending location request does not outlive the screen.
   */
  private LocationHelper locationHelper = new LocationHelper();
  /**
   * Set by requestLoc and dismissed by onLocationGet, so a location result is expected only after
   * requestLoc has run.
   */
  private CustomProgressDialog dlg;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.add_one_more);

    title = (TextView) findViewById(R.id.title);
    name = (EditText) findViewById(R.id.name);
    tel = (EditText) findViewById(R.id.tel);
    ssq = (TextView) findViewById(R.id.ssq);
    addr = (EditText) findViewById(R.id.addr);

    // Called after the views are bound because subclasses write into title.
    setTitle();
  }

  /**
   * Only an ecode of 0 fills the fields; any other code just closes the progress dialog and leaves
   * the fields as they were.
   */
  @Override public void onLocationGet(int ecode, AMapLocation location) {
    dlg.dismiss();
    if (0 == ecode) {
      // Parts are joined with single spaces, which insert() keeps because it only trims this
      // field.
      ssq.setText(
          location.getProvince() + " " + location.getCity() + " " + location.getDistrict());
      addr.setText(location.getStreet());
    }
  }

  @Override protected void onDestroy() {
    locationHelper.stop();
    super.onDestroy();
  }

  /**
   * Dispatches on view id; ids other than these four are ignored.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.ssq:
        startActivityForResult(new Intent(this, ChooseCity.class), PICK_SSQ);
        break;
      case R.id.auto_loc:
        requestLoc();
        break;
      case R.id.save:
        onBtnSaveClick();
        break;
    }
  }

  /**
   * Protected hook so a subclass can change what Save does; by default it adds a new contact.
   */
  protected void onBtnSaveClick() {
    insert();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        case PICK_SSQ:
          // The region picker returns its text under the PRO_CITY_AREA extra, which replaces the
          // current region text.
          String strSSQ = data.getStringExtra("PRO_CITY_AREA");
          ssq.setText(strSSQ);
          break;
      }
    }
  }

  private void requestLoc() {
    dlg = CustomProgressDialog.createDialog(this, 1);
    dlg.setMessage("正在努力获取位置...");
    dlg.show();
    locationHelper.request(this, this);
  }

  /**
   * 新增联系人
   */
  private void insert() {
    AsyncHttpClient client = new AsyncHttpClient();
    String url = new HttpConstant().getAppSvrAddr() + "addressBook/insertAddressBook";
    JSONObject jo = new JSONObject();
    AccountMgr mgr = new AccountMgr(this);
    jo.put("phoneId", mgr.getVal(UniqueKey.APP_MOBILE));
    // Java's default \W drops every character that is not an ASCII letter, digit or underscore,
    // e.g. "138-0000 0000" becomes "13800000000".
    String n = name.getText().toString().replaceAll("\\W", "");
    String t = tel.getText().toString().replaceAll("\\W", "");
    // Only trimmed, not stripped, so the spaces between province, city and district survive.
    String s = ssq.getText().toString().trim();
    String a = addr.getText().toString().replaceAll("\\W", "");
    // The empty check runs first, so the mobile-number check only ever sees a non-empty cleaned
    // phone.
    if (TextUtils.isEmpty(n) || TextUtils.isEmpty(t) || TextUtils.isEmpty(s) || TextUtils.isEmpty(
        a)) {
      Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
    } else if (!ClassPathResource.isMobileNO(t)) {
      Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
    } else {
      jo.put("name", n);
      jo.put("phone", t);
      jo.put("area", s);
      jo.put("detailAddress", a);
      jo.put("type", this.getType());
      RequestParams params = new RequestParams();
      try {
        // The whole JSON is encrypted into one "data" field; if encryption throws, nothing is sent
        // and no message or dialog appears.
        params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
      } catch (Exception e1) {
        return;
      }

      // A local dialog, separate from the location dialog field; it is shown only after encryption
      // succeeds, so the early return above leaves nothing open.
      final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this, 0);
      dlg.setMessage("正在提交...");
      dlg.show();
      client.post(url, params, new AsyncHttpResponseHandler() {
        @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
          String response = new String(bytes);
          // Dismissed before decrypting so every path through onSuccess closes it.
          dlg.dismiss();
          try {
            response = EncryptionUtil.descrypt(response);
          } catch (Exception e) {
            e.printStackTrace();
            // The server may already have stored the record, so the user is told to refresh rather
            // than retry.
            DialogUtil.inform(AddOneMore.this, "无法确认是否添加成功，请刷新后查看");
            return;
          }
          onApiBack(response);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
          dlg.dismiss();
          DialogUtil.inform(AddOneMore.this, "请求超时，请检查网络重试");
        }
      });
    }
  }

  /**
   * 请求结果返回
   *
   * @param json - 正确返回的json
   */
  private void onApiBack(String json) {
    // Parse errors are printed and reported in a message, and the screen stays open. Only the
    // success dialog's button closes the screen.
    try {
      Res r = JSON.parseObject(json, Res.class);
      if (r.ok()) {
        DialogUtil.inform(this, "添加成功", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface arg0, int arg1) {
            backAndAskCallerToRefresh();
          }
        });
      } else {
        DialogUtil.inform(this, r.msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      DialogUtil.inform(this, "无法确认是否添加成功，请刷新后查看");
    }
  }

  /* 返回时，通知父Activity刷新数据 */
  protected void backAndAskCallerToRefresh() {
    // AddrBookFrag reloads its list when it receives RESULT_OK for request code ADDR_BOOK_UPDATED.
    Intent i = new Intent();
    setResult(RESULT_OK, i);
    finish();
  }

  // 子类必须实现此方法，返回类型
  protected abstract String getType();

  // 子类必须实现此方法，设置标题
  protected abstract void setTitle();
}
