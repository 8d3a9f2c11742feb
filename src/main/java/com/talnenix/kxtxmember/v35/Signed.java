/*
 * Shows the details of a waybill that has already been signed. It uses the signed_v35 layout and
 * binds the same form fields as the sign screen. setup logs an analytics event, then asks
 * getSignWaybillDetail for the sign record of the waybill whose id came in the intent. ResponseExt
 * unwraps that record so the handler receives a WayBillSign.
 */
package com.talnenix.kxtxmember.v35;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.order.api.task.GetSignWaybillDetail;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Signed extends ActivityWithTitleBar {
  @ViewInject(R.id.tv_huidan_type)
  TextView tv_huidan_type;
  @ViewInject(R.id.tv_daofu)
  TextView tv_daofu;
  @ViewInject(R.id.tv_daishou)
  TextView tv_daishou;
  @ViewInject(R.id.et_signer)
  EditText et_signer;
  @ViewInject(R.id.ckb_signed)
  CheckBox ckb_signed;
  @ViewInject(R.id.ckb_exception)
  CheckBox ckb_exception;
  @ViewInject(R.id.et_exception)
  EditText et_exception;
  @ViewInject(R.id.et_huidan_note)
  EditText et_huidan_note;
  @ViewInject(R.id.ckb_yishouqu)
  CheckBox ckb_yishouqu;
  @ViewInject(R.id.et_id)
  EditText et_id;
  @ViewInject(R.id.et_note)
  EditText et_note;

  @ViewInject(R.id.ll_group0)
  LinearLayout ll_group0;
  @ViewInject(R.id.ll_group1)
  LinearLayout ll_group1;
  @ViewInject(R.id.ll_group2)
  LinearLayout ll_group2;
  @ViewInject(R.id.ll_group3)
  LinearLayout ll_group3;

  @Override
  protected int getLayout() {
    return R.layout.signed_v35;
  }

  @Override
  protected String getTitleText() {
    return "签收详情";
  }

  @Override
  protected void setup() {
    super.setup();

    ViewUtils.inject(this);
    // Logs a "签收" analytics event each time this screen is set up.
    Umeng_Util.umeng_analysis(this,"签收");

    GetSignWaybillDetail.Request req= new GetSignWaybillDetail.Request();
    String id= getIntent().getStringExtra("id");
    req.setId(id);

    // The request id comes from the intent extra "id", the same extra the sign screen reads.
    ApiCaller.call(this, "order/api/task/getSignWaybillDetail", req, true, false,new ApiCaller.AHandler(this,ResponseExt.class,false,null,null) {
      @Override
      protected void onOk(Object data) {
        super.onOk(data);
        WayBillSign obj= (WayBillSign) data;

      }
    });
  }


  /**
   * Unwraps the WayBillSign from the response body for the handler's onOk.
   */
  private static class ResponseExt extends BaseResponse {
    public GetSignWaybillDetail.Response body;

    @Override
    public Object getData(){
      return body.getWayBillSign();
    }
  }
}
