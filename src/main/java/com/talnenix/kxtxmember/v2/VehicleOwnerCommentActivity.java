/*
 * Collects a three-part rating and a short remark for one order and submits it. initPages wires
 * the bars and the save button, then calls callNet, which asks evaluate/evaluateEntrance whether a
 * rating already exists; the reply fills the bars and text and either locks the form or sets
 * inserOrUpdate to update mode. onRatingChanged keeps each bar's latest value in fields that the
 * save branch checks and packs into an EvaluateInsertRequest, posted to the path getUrl picks from
 * inserOrUpdate. Both calls require the order number from the launching intent.
 */
package com.talnenix.kxtxmember.v2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.Res3;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.pojo.comm.evaluate.EvaluateInsertRequest;
import com.talnenix.pojo.comm.evaluate.EvaluateSearchRequest;
import com.talnenix.vo.evaluate.EvaluateItemVo;
import com.talnenix.vo.evaluate.EvaluateStatus;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主评价
 */
@ContentView(R.layout.vehicleowner_comment)
public class VehicleOwnerCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.manner_vehicle)
	private RatingBar manner;
	@ViewInject(R.id.info_vehicle)
	private RatingBar info;
	@ViewInject(R.id.money_vehicle)
	private RatingBar money;
	@ViewInject(R.id.comment_vehicle)
	private EditText comment;
	@ViewInject(R.id.save_vehicle)
	private Button save;
	
	/**
	 * Zero means the bar was never set; the save path treats zero as missing, so each bar must be
	 * moved or loaded before submitting.
	 */
	private float mannerValue,infoValue,moneyValue;
	@Override
	public void initPages() {
		title.setText("评价");
		
		// Listeners are registered before callNet, so scores applied later with setRating also
		// pass through onRatingChanged into the value fields.
		manner.setOnRatingBarChangeListener(this);
		info.setOnRatingBarChangeListener(this);
		money.setOnRatingBarChangeListener(this);
		save.setOnClickListener(this);
		callNet();
	}

	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.save_vehicle:
			// The checks run in order: the three scores, comment length, then order number; the
			// first failure shows a toast and breaks out, so no request is sent.
			EvaluateInsertRequest insert=new EvaluateInsertRequest();
			List<EvaluateStatus> status=new ArrayList<EvaluateStatus>();
			EvaluateStatus manner=new EvaluateStatus();
			if(mannerValue==0){
				toast("请评服务总分");
				break;
			}
			// The float is sent as text, e.g. a rating of 4.5 becomes "4.5"; codes 100, 101 and
			// 102 match the codes callNet maps back to the three bars.
			manner.setScore(String.valueOf(mannerValue));
			manner.setCode("100");
			manner.setName("服务态度总分5.0分");
			status.add(manner);
			EvaluateStatus vehicleInfo=new EvaluateStatus();
			if(infoValue==0){
				toast("请评信息符合总分");
				break;
			}
			vehicleInfo.setScore(String.valueOf(infoValue));
			vehicleInfo.setCode("101");
			vehicleInfo.setName("信息符合总分5.0分");
			status.add(vehicleInfo);
			EvaluateStatus vehicleMoney=new EvaluateStatus();
			if(moneyValue==0){
				toast("请评结款时效总分");
				break;
			}
			vehicleMoney.setScore(String.valueOf(moneyValue));
			vehicleMoney.setCode("102");
			vehicleMoney.setName("结款时效总分5.0分");
			status.add(vehicleMoney);
			insert.setEvaluateStatus(status);
			// Length is counted after trimming: 50 characters pass, 51 are refused.
			if(comment.getText().toString().trim().length()>50){
				toast("评论字数大于50");
				break;
			}
			insert.setMessage(comment.getText().toString().trim()==null?"":comment.getText().toString().trim());
			String orderNo=getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString());
			if(StringUtils.IsEmptyOrNullString(orderNo)){
				toast("订单号不能为空");
				break;
			}
			insert.setOrderNo(orderNo);
			insert.setPhoneNum(mgr.getString(UniqueKey.APP_MOBILE, ""));
			// Type "2" matches the type callNet sends, tying the save and the lookup to the same
			// kind of rating.
			insert.setType("2");
			insert.setUserId(mgr.getString(UniqueKey.APP_USER_ID, ""));
			// On success a dialog worded by inserOrUpdate closes the screen when dismissed; on
			// error the dialog leaves the form open for another try.
			ApiCaller.callNew(this, getUrl(), JSON.toJSONString(insert),
					new ApiCaller.AHandler(this,true,Res1.class,false,null,null){

						@Override
						protected void onOk(IResponse response) {
							super.onOk(response);
							DialogUtil.inform(VehicleOwnerCommentActivity.this, inserOrUpdate==0?"评论成功":"修改成功", new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									VehicleOwnerCommentActivity.this.finish();
								}});
						}
						@Override
						protected void onErr(IResponse response) {
							super.onErr(response);
							DialogUtil.inform(VehicleOwnerCommentActivity.this, inserOrUpdate==0?"评论失败":"修改失败", new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									
								}});
						}
				
			});
			break;

		default:
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Values are routed by bar id; any other bar is ignored.
		switch (ratingBar.getId()) {
		case R.id.manner_vehicle:
			mannerValue=rating;
			break;
		case R.id.info_vehicle:
			infoValue=rating;
			break;
		case R.id.money_vehicle:
			moneyValue=rating;
			break;
		default:
			break;
		}
	}
	/**
	 * 0 posts a new rating and 1 updates an existing one; callNet switches it to 1 when the
	 * service reports a stored rating.
	 */
	private int inserOrUpdate=0;
	/**
	 * Any value other than 0 or 1 yields an empty path.
	 */
	private String getUrl(){
		String url = "";
		if (inserOrUpdate==0){ 
			url = "evaluate/insertEvaluate";
		}else if(inserOrUpdate==1){
			url = "evaluate/updateEvaluate";
		}
		return url;
	}
	/**
	 * Reply of both the lookup and the save; isExist and isUpdate are compared as the strings "1"
	 * and "0", item carries stored scores by code, and message carries the stored remark.
	 */
	static class Res1 extends Res3{
		private String isUpdate;
		private String isExist;
		private String id;
		private String message;
		private List<EvaluateItemVo> item;
		
		
		public String getIsUpdate() {
			return isUpdate;
		}

		public void setIsUpdate(String isUpdate) {
			this.isUpdate = isUpdate;
		}

		public String getIsExist() {
			return isExist;
		}

		public void setIsExist(String isExist) {
			this.isExist = isExist;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public List<EvaluateItemVo> getItem() {
			return item;
		}

		public void setItem(List<EvaluateItemVo> item) {
			this.item = item;
		} 
		
	}
	
	/**
	 * Without an order number only a toast is shown, and the form stays blank in insert mode.
	 */
	private void callNet() {
		EvaluateSearchRequest searchReq = new EvaluateSearchRequest();
		String orderNo=getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString());
		if(StringUtils.IsEmptyOrNullString(orderNo)){
			toast("订单号不能为空");
		}else{
		searchReq.setOrderNo(orderNo);
		searchReq.setType("2");
		searchReq.setUserId(mgr.getString(UniqueKey.APP_USER_ID));

			ApiCaller.callNew(this, "evaluate/evaluateEntrance",
					JSON.toJSONString(searchReq), new ApiCaller.AHandler(this, true,
							Res1.class,false,null,null) {

				@Override
				protected void onOk(IResponse response) {
					super.onOk(response);
					//已存在评价且isUpdate为"1"，只显示，不允许再修改
					if("1".equals(((Res1) response).isExist)&&"1".equals(((Res1) response).isUpdate)){
						inserOrUpdate=1;
						for (int i = 0; i < ((Res1) response).item.size(); i++) {
							EvaluateItemVo itemVo=((Res1) response).item.get(i);
							switch (itemVo.getCode()) {
							case 100:
								manner.setRating(itemVo.getScore());
								break;
							case 101:
								info.setRating(itemVo.getScore());
								break;
							case 102:
								money.setRating(itemVo.getScore());
								break;
							default:
								break;
							}
						}
						comment.setHint("");
						comment.setText(((Res1) response).message);
						comment.setClickable(false);
						comment.setFocusable(false);
						save.setVisibility(View.GONE);
						manner.setIsIndicator(true);
						info.setIsIndicator(true);
						money.setIsIndicator(true);
						//若表中已经存在该记录，则允许用户更改
					}else if("1".equals(((Res1) response).isExist)&&"0".equals(((Res1) response).isUpdate)){
						inserOrUpdate=1;
						for (int i = 0; i < ((Res1) response).item.size(); i++) {
							EvaluateItemVo itemVo=((Res1) response).item.get(i);
							switch (itemVo.getCode()) {
							case 100:
								manner.setRating(itemVo.getScore());
								break;
							case 101:
								info.setRating(itemVo.getScore());
								break;
							case 102:
								money.setRating(itemVo.getScore());
								break;
							default:
								break;
							}
						}
						comment.setText(((Res1) response).message);
						save.setText("修改");
						//尚无评价记录
					}else if("0".equals(((Res1) response).isExist)){
						
					}
				}
				@Override
				protected void onErr(IResponse response) {
					// A failed lookup, like an exception below, closes the screen after the
					// dialog, since the insert or update mode is then unknown.
					super.onErr(response);
					DialogUtil.inform(VehicleOwnerCommentActivity.this, "访问失败请重试", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							VehicleOwnerCommentActivity.this.finish();
						}});
				}
				@Override
				protected void onException(Exception e, String raw) {
					super.onException(e, raw);
					DialogUtil.inform(VehicleOwnerCommentActivity.this, "访问失败请重试", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							VehicleOwnerCommentActivity.this.finish();
						}});
				}
			});
		}
	}
}
