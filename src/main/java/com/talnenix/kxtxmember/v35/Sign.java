/*
 * Runs the waybill sign-off screen: it loads the waybill, collects up to three photos in each of
 * four categories, checks the form, uploads any photos, and then submits the sign record. setup
 * fetches the waybill into mData and fills the fee and return-bill fields. Image taps go to
 * imgMgr.takePhoto, and the camera result comes back through onActivityResult into imgMgr, which
 * calls onImgReady to file the photo in imgRecord. The sign button runs signStep1, which checks
 * the form and then either calls signStep2 directly or uploads the photos; a finished upload calls
 * signStep2 with the returned URLs, which cookUrls sorts into file types by tag.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.order.api.task.GetWaybillTMSInfo;
import com.talnenix.order.api.task.SignWaybill;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sign extends ActivityWithTitleBar implements ImageEventListener {
  /**
   * Request code handed to takePhoto and checked again in onActivityResult, so both places must
   * use this same value.
   */
  private static final int TAKEPHOTO= 0x18E;
  /**
   * Category tags handed to takePhoto; cookUrls later finds them as substrings of the uploaded
   * URLs, testing id, huidan, exp, other in that order.
   */
  private static String TAG_ID= "img_id";
  private static String TAG_HUIDAN= "img_huidan";
  private static String TAG_EXP= "img_exp";
  private static String TAG_OTHER= "img_other";

  /**
   * Maps the return-bill type code, as a string "1" to "4", to its display label; any other code
   * gives null from map.get.
   */
  private static HashMap<String,String> map= new HashMap<String, String>();
  static{
      map.put("1", "无需回单");map.put("2","电子回单");map.put("3","原件普运");map.put("4","原件快递");
  }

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

  private ImgMgr imgMgr;

  private TMSWaybillVo mData;

  /**
   * Holds the photos taken so far, one list per category, in the order they arrived.
   */
  private ImgRecord imgRecord= new ImgRecord();
  @Override
  protected int getLayout() {
    return R.layout.sign_v35;
  }

  @Override
  protected String getTitleText() {
    return "签收";
  }

  @Override
  public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
    iv.setImageBitmap(bmp);
    switch(iv.getId()){
      case R.id.iv_00:
      case R.id.iv_01:
      case R.id.iv_02:
        imgRecord.id.add(new Image(imgPath,bmp));
        break;
      case R.id.iv_10:
      case R.id.iv_11:
      case R.id.iv_12:
        imgRecord.huidan.add(new Image(imgPath,bmp));
        break;
      case R.id.iv_20:
      case R.id.iv_21:
      case R.id.iv_22:
        imgRecord.exp.add(new Image(imgPath,bmp));
        break;
      case R.id.iv_30:
      case R.id.iv_31:
      case R.id.iv_32:
        imgRecord.other.add(new Image(imgPath,bmp));
        break;
    }
  }

  @Override
  public void onImgErr(int requestCode, ImageView iv, String errMsg) {
    toast(errMsg);
  }

  @Override
  public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
    signStep2(aliyunUrls);
  }

  @Override
  public void onUploadFailed() {
    toast("图片上传失败，请重试");
  }

  @Override
  protected void setup() {
    super.setup();

    ViewUtils.inject(this);

    imgMgr= new ImgMgr(this);
    imgMgr.setImageEventListener(this);

    GetWaybillTMSInfo.Request req= new GetWaybillTMSInfo.Request();
    String id= getIntent().getStringExtra("id");
    req.setId(id);
    req.setClickType("3");

    // mData stays null until this response arrives, and signStep1 refuses to submit until then.
    ApiCaller.call(this, "order/api/task/getWaybillTMSInfo", req, true, false,new ApiCaller.AHandler(this,ResponseExt.class,false,null,null) {
      @Override
      protected void onOk(Object data) {
        super.onOk(data);
        TMSWaybillVo obj= (TMSWaybillVo) data;
        mData= obj;

        tv_daofu.setText(obj.getWaybillModel().getArrivePayment());
        tv_daishou.setText(obj.getWaybillModel().getGoodsPayment());

        if(mData.getWaybillReturnbillModel()!=null) {
          // show the return-bill type's name, not its code as a resource id
          tv_huidan_type.setText(map.get("" + obj.getWaybillReturnbillModel().getReturnbillType()));
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.iv_00:case R.id.iv_01:case R.id.iv_02:
        // Only an empty slot starts the camera, so a slot that already holds a photo ignores
        // further taps.
        if(((ImageView)view).getDrawable()==null) {
          imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_ID);
        }
        break;
      case R.id.iv_10:case R.id.iv_11:case R.id.iv_12:
        if(((ImageView)view).getDrawable()==null) {
          imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_HUIDAN);
        }
        break;
      case R.id.iv_20:case R.id.iv_21:case R.id.iv_22:
        if(((ImageView)view).getDrawable()==null) {
          imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_EXP);
        }
        break;
      case R.id.iv_30:case R.id.iv_31:case R.id.iv_32:
        if(((ImageView)view).getDrawable()==null) {
          imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_OTHER);
        }
        break;
      case R.id.btn_sign:signStep1();break;
      // Each header tap flips its group between VISIBLE and GONE.
      case R.id.ll_header0:ll_group0.setVisibility(ll_group0.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);break;
      case R.id.ll_header1:ll_group1.setVisibility(ll_group1.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);break;
      case R.id.ll_header2:ll_group2.setVisibility(ll_group2.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);break;
      case R.id.ll_header3:ll_group3.setVisibility(ll_group3.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);break;
      default:super.onClick(view);
    }
  }

  /**
   * The checks run in order and only the first failure is shown. For example, with both checkboxes
   * ticked and an empty signer, only "请填写签收人" appears. The exception text is required only when
   * the exception box is ticked.
   */
  private void signStep1(){
    if(mData==null){
      toast("未获取到运单信息，请稍后重试");
    } else if(!ckb_yishouqu.isChecked()){
      toast("请确认费用是否已经收取");
    } else if(!ckb_signed.isChecked()) {
      toast("请确认回单是否已签收");
    } else if(et_signer.getText().toString().trim().isEmpty()){
      toast("请填写签收人");
    } else if(ckb_exception.isChecked() && et_exception.getText().toString().trim().isEmpty()){
      toast("请填写异常信息");
    } else{
      // Paths are gathered in category order: id, return bill, exception, other.
      List<String> path= new ArrayList<>();
      for(Image item : imgRecord.id){
        path.add(item.getPath());
      }
      for(Image item : imgRecord.huidan){
        path.add(item.getPath());
      }
      for(Image item : imgRecord.exp){
        path.add(item.getPath());
      }
      for(Image item : imgRecord.other){
        path.add(item.getPath());
      }

      // With no photos the upload is skipped and signStep2 gets an empty list, so the sign record
      // has no images.
      if(path.isEmpty()){
        signStep2(path);
      } else{
        imgMgr.uploadImgs(path);
      }
    }
  }

  /**
   * Requires mData to be non-null; signStep1 makes sure of this before calling here.
   */
  private void signStep2(List<String> urls){
    WayBillSign mem= new WayBillSign();

    mem.setWaybillNo(getIntent().getStringExtra("no"));
    mem.setWaybillId(getIntent().getStringExtra("id"));
    mem.setSigner(et_signer.getText().toString().trim());
    // The server takes flags as the strings "true" and "false", not as booleans.
    mem.setSignException(ckb_exception.isChecked()?"true":"false");
    mem.setDescException(et_exception.getText().toString().trim());
    mem.setSignType("3");

    mem.setRetBill(mData.getWaybillReturnbillModel()!=null ? "true" : "false");

    // The return-bill count and type are only set when the waybill has a return bill.
    if(mData.getWaybillReturnbillModel()!=null) {
      mem.setRetBillNum("" + mData.getWaybillReturnbillModel().getReturnbillQuantity());
      mem.setRetBillType("" + mData.getWaybillReturnbillModel().getReturnbillType());
    }
    mem.setRetBillRemark(et_huidan_note.getText().toString().trim());

    mem.setCardType("1");
    mem.setCardNo(et_id.getText().toString().trim());//身份证
    mem.setChargeUp("");
    mem.setChargePayment("");
    mem.setRemark(et_note.getText().toString().trim());
    // The employee id and name come from the values stored under the UniqueKey user keys.
    mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
    mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));

    mem.setList(cookUrls(urls));

    SignWaybill.Request req= new SignWaybill.Request();
    req.setWayBillSign(mem);

    // On success the dialog button opens TiPeiDan with FLAG_ACTIVITY_CLEAR_TOP, which clears the
    // activities above it from the stack.
    ApiCaller.call(this, "order/api/task/signWaybill", req, true, false,new ApiCaller.AHandler(this,SimpleResponse.class,true,new
            DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        Intent it= new Intent(Sign.this,TiPeiDan.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
      }
    },null));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful camera result with TAKEPHOTO is passed to imgMgr; all other results are
    // ignored here.
    if(Activity.RESULT_OK == resultCode){
      if(TAKEPHOTO == requestCode){
        imgMgr.onActivityResult(data);
      }
    }
  }

  /**
   * Turns each URL into a signImgs entry whose file type comes from the first tag it contains: id
   * is "1", return bill "2", exception "3", other "4". For example, a URL containing "img_huidan"
   * becomes type "2". A URL with none of the tags is dropped.
   */
  private List<WayBillSign.signImgs> cookUrls(List<String> urls){
    List<WayBillSign.signImgs> result= new ArrayList<>();

    for(String url : urls){
      if(url.contains(TAG_ID)){
        WayBillSign.signImgs img= new WayBillSign.signImgs();
        img.setFileKey(url);
        img.setFileType("1");
        result.add(img);
      } else if(url.contains(TAG_HUIDAN)){
        WayBillSign.signImgs img= new WayBillSign.signImgs();
        img.setFileKey(url);
        img.setFileType("2");
        result.add(img);
      } else if(url.contains(TAG_EXP)){
        WayBillSign.signImgs img= new WayBillSign.signImgs();
        img.setFileKey(url);
        img.setFileType("3");
        result.add(img);
      } else if(url.contains(TAG_OTHER)){
        WayBillSign.signImgs img= new WayBillSign.signImgs();
        img.setFileKey(url);
        img.setFileType("4");
        result.add(img);
      }
    }

    return result;
  }

  /**
   * Unwraps the waybill from the response body so that onOk gets a TMSWaybillVo.
   */
  private static class ResponseExt extends BaseResponse {
    public GetWaybillTMSInfo.Response body;

    @Override
    public Object getData(){
      return body.gettMSWaybillVo();
    }
  }

  /**
   * One list of photos per category; the field names match the tag suffixes.
   */
  private static class ImgRecord{
    public List<Image> id= new ArrayList<>();
    public List<Image> huidan= new ArrayList<>();
    public List<Image> exp= new ArrayList<>();
    public List<Image> other= new ArrayList<>();
  }

  /**
   * Pairs the local file path, which is used for the upload, with its decoded bitmap.
   */
  private static class Image{
    private String path;
    private Bitmap bmp;

    public Image(String path,Bitmap bmp){
      this.path= path;
      this.bmp= bmp;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public Bitmap getBmp() {
      return bmp;
    }

    public void setBmp(Bitmap bmp) {
      this.bmp = bmp;
    }
  }
}
