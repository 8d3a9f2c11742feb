/*
 * Screen for rating a task or changing an earlier rating, built from scoring fields fetched from
 * the server. On start it reads IDs and a status code from the launching intent. Status 1 loads
 * fresh scoring fields and builds one star row per field; any other status loads the earlier
 * scores by flow id and prefills the rows. Star changes and the good/normal/bad taps write into
 * the shared fields _map and RESULT_LEVEL, which commit checks and sends. The one network callback
 * picks its branch from ReqType, so ReqType must be set before each CallNet.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.sysoper.evaluation.appModel.CompleteRateTask;
import com.talnenix.sysoper.evaluation.appModel.QueueFieldByBusiness;
import com.talnenix.sysoper.evaluation.appModel.RateFieldDataByFlowId;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.appModel.SearchRateStaByRater;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationResultResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//评价
@ContentView(R.layout.order_comment)
public class MyTask_Comment extends BaseActivity {
	
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.linear_list_dimenssion)
	private LinearLayout linear_list_dimenssion;
	@ViewInject(R.id.txt_comment)
	private EditText txt_comment;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	@ViewInject(R.id.good)
	private LinearLayout good;
	@ViewInject(R.id.normal)
	private LinearLayout normal;
	@ViewInject(R.id.bad)
	private LinearLayout bad;
	@ViewInject(R.id.good_img)
	private ImageView good_img;
	@ViewInject(R.id.normal_img)
	private ImageView normal_img;
	@ViewInject(R.id.bad_img)
	private ImageView bad_img;
	@ViewInject(R.id.txt_pf)
	private TextView txt_pf;
	
	/**
	 * These four hold only the most recently inflated row and its widgets; each loop pass
	 * overwrites them, and the listeners read the row through the RatingBar argument instead.
	 */
	private LinearLayout myorder_comment_detail;
	private TextView txt_dimension_name;
	private RatingBar rating_dimension;//评分
	private TextView txt_dimension_score;
	/**
	 * Starts empty and is replaced by the list from the field query.
	 */
	private ArrayList<EvaluationDimension> dimenson_list =new ArrayList<EvaluationDimension>();
	private ArrayList<EvaluationResultResponse> my_comment_list;
	private ArrayList<EvaluationRecordsResponse> comment_list;
	
	private RateHistoryByRated.Request get_comment_req;
	private QueueFieldByBusiness.Request conmon_req;
	private CompleteRateTask.Request submitReq = new CompleteRateTask.Request();
	private SearchRateStaByRater.Request ratesta_req;
	
	private String RatedId;
	private String RaterId;
	/**
	 * Chooses the branch in CallNet's onOk: FROM_SERVER, HISTORY, Submit or UPDATE; it is read
	 * when the reply arrives, so it must still hold the value set for that request.
	 */
	private String ReqType;
	private String flowID;
	private String taskNo;
	private ArrayList<EvaluationDimension> my_history_list;
	private String taskId;
	private String rateTime;
	private  String BusinessId;//业务ID
		
	/**
	 * Maps each dimension id to its score as an integer string; "0" means not yet rated, and the
	 * whole map is sent as the result scores.
	 */
	private  HashMap<String,String> _map= new HashMap<String, String>();
	
	private  static final  int BAD_COMMENT=1;//差评
	private  static final  int NORMAL_COMMENT=2;//中评
	private  static final  int GOOD_COMMENT=3;//好评
	/**
	 * 0 until changeStatus sets 1 (bad), 2 (normal) or 3 (good); commit refuses while it is 0.
	 */
	private  int RESULT_LEVEL=0;//好评，中评，差评
	/**
	 * From the STATUS extra, default 0: 1 means a new rating, 2 means view only, any other value
	 * means editable history.
	 */
	private int Status;
	/**
	 * Earlier level passed in by the caller, applied to the buttons in setUpdateCotent.
	 */
	private int resultLevel;
	private String rltMsg;
	
	/**
	 * Intent extra keys a caller uses to pass the earlier status, comment, level and flow id.
	 */
	public  static String STATUS="STATUS";//评价状态
	public   static String RLTMSG="RLTMSG";//评论
	public   static String RESULTLEVEL="RESULTLEVEL";//好评，中评，差评
	public static String FLOWID="FLOWID";//flowID
	/**
	 * Wires the clicks, reads the extras and starts one of two loads; the rows are built only when
	 * that load returns.
	 */
	@Override
	public  void initPages(){
		title.setText("评价");
		mContext =this;
		btn_commit.setOnClickListener(this);
		good.setOnClickListener(this);
		normal.setOnClickListener(this);
		bad.setOnClickListener(this);
		good_img.setOnClickListener(this);
		normal_img.setOnClickListener(this);
		bad_img.setOnClickListener(this);
		//得到传过来的评价人ID
		RaterId=TextUtils.isEmpty(getIntent().getStringExtra("RATERID"))?"":getIntent().getStringExtra("RATERID");
		//得到传过来的被评价人ID
		RatedId=TextUtils.isEmpty(getIntent().getStringExtra("RATEDID"))?"":getIntent().getStringExtra("RATEDID");;
		//taskNo
		taskNo=TextUtils.isEmpty(getIntent().getStringExtra("TASKNO"))?"":getIntent().getStringExtra("TASKNO");;
		//taskId
		taskId=TextUtils.isEmpty(getIntent().getStringExtra("TASKID"))?"":getIntent().getStringExtra("TASKID");;
		
		Status=getIntent().getIntExtra(STATUS, 0);
		resultLevel=getIntent().getIntExtra(RESULTLEVEL, 0);
		rltMsg=TextUtils.isEmpty(getIntent().getStringExtra(RLTMSG))?"":getIntent().getStringExtra(RLTMSG);
		flowID=TextUtils.isEmpty(getIntent().getStringExtra(FLOWID))?"":getIntent().getStringExtra(FLOWID);
		// Status 1 queries the scoring fields for business taskNo; the reply also carries the flow
		// id used later on submit.
		if(Status==1){
			conmon_req =new QueueFieldByBusiness.Request();
			conmon_req.setBusinessId(taskNo);
			conmon_req.setRaterId(RaterId);
			ReqType="FROM_SERVER";
			CallNet(conmon_req,"sysoper/api/evaluation/queueFieldByBusiness",ResponseExt.class);//查询评分字段
		}else{
			if(Status==2){
				// Status 2 only greys the button here; onClickListener does the blocking.
				btn_commit.setBackgroundResource(R.drawable.btn_bkg_gay);
			}
			RateFieldDataByFlowId.Request his_req =new RateFieldDataByFlowId.Request();
			his_req.setFlowId(flowID);
			ReqType="HISTORY";
			CallNet(his_req,"sysoper/api/evaluation/rateFieldDataByFlowId",ResponseMyHistory.class);
		}
		
	}
	/**
	 * Sends req to the given API path and parses the reply as cls; onOk gets the object returned
	 * by that class's getData, so cls must match the branch ReqType will pick.
	 */
	private void CallNet(Object req,String api,Class cls){
		ApiCaller.call(MyTask_Comment.this, api, req, true, false, new ApiCaller.AHandler<Object>(this,cls,true,null,null) {
			@Override
			protected void onOk(Object data) {
				if(ReqType.equals("FROM_SERVER")){
					// ResponseExt.Body both extends the query response (flow id) and implements
					// IObjWithList (field list), so one object gives both.
					ResponseExt.Body body= (ResponseExt.Body) data;
					flowID=body.getFlowId();
					IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
					dimenson_list = (ArrayList<EvaluationDimension>) objWithList.getList();
					setCotent();
				}else if(ReqType.equals("HISTORY")){
					IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
					// Copies the returned list into a new ArrayList.
					my_history_list = new ArrayList<EvaluationDimension>(objWithList.getList());
					setUpdateCotent();
				}else{
					// Submit is not matched above, so it reaches this else branch and shows the
					// submit message; either way, closing the dialog leaves the screen.
					if(ReqType.equals("UPDATE")){
						DialogUtil.inform(MyTask_Comment.this, "修改评价成功！",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										onBackPressed();
									}
								});
					}else{
						DialogUtil.inform(MyTask_Comment.this, "评价提交成功！",
								new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						});
					}
				}
			}
		});
	}
	/**
	 * Builds one row per field and seeds each id with "0", so commit rejects until every star bar
	 * has been touched.
	 */
	private void setCotent() {
		txt_pf.setText("给发货人评价");
		for(int i=0;i<dimenson_list.size();i++){
			myorder_comment_detail=(LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
			txt_dimension_name= (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
			rating_dimension= (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);
			txt_dimension_name.setText(dimenson_list.get(i).getFieldName());
			// The tag carries the dimension id, letting one listener shape serve every row and
			// find its map key.
			rating_dimension.setTag(dimenson_list.get(i).getId());
			_map.put(dimenson_list.get(i).getId(), "0");
			rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					// The cast drops any fraction, so a rating of 3.5 is stored as "3".
					int num = (int) rating;
					_map.remove((String)ratingBar.getTag());
					_map.put((String)ratingBar.getTag(), num+"");	
				}
			});
			linear_list_dimenssion.addView(myorder_comment_detail);
		}
	}
	/**
	 * Prefills the comment, relabels the button and builds rows holding the earlier scores.
	 */
	private void setUpdateCotent() {
		txt_comment.setText(rltMsg);
		btn_commit.setText("修改");
		for(int j=0;j<my_history_list.size();j++){
			// Runs inside the loop, so an empty history list never applies the earlier level and
			// RESULT_LEVEL stays 0.
			changeStatus(resultLevel);
			myorder_comment_detail=(LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
			txt_dimension_name= (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
			rating_dimension= (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);
			txt_dimension_name.setText(my_history_list.get(j).getFieldName());
			rating_dimension.setRating(my_history_list.get(j).getCent());
			rating_dimension.setTag(my_history_list.get(j).getId());
			rating_dimension.setEnabled(true);
			// Seeds the map with the string form of getCent, so an untouched row keeps its earlier
			// score instead of "0".
			_map.put(my_history_list.get(j).getId(), my_history_list.get(j).getCent()+"");
			rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					int num = (int) rating;
					_map.remove((String)ratingBar.getTag());
					_map.put((String)ratingBar.getTag(), num+"");	
				}
			});
			linear_list_dimenssion.addView(myorder_comment_detail);
		}
	}
	/**
	 * Reply wrapper for the field query; getData hands back the Body, which CallNet casts to both
	 * of its types.
	 */
	public  static class ResponseExt implements  IResponse{

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		public  ResponseHeader header;
		public  Body body;
		@Override
		public Object getData(){
			return body;
		}
		public class Body extends QueueFieldByBusiness.Response implements IObjWithList<EvaluationDimension> {

			@Override
			public List<EvaluationDimension> getList() {
				return getFieldList();
			}
		}
	}
	/**
	 * Reply wrapper for the history query; getData hands back the Body as the list source.
	 */
	public static class ResponseMyHistory implements IResponse{

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		public ResponseHeader header;
		public Body body;
		@Override
		public Object getData() {
			return body;
		}

		public class Body extends RateFieldDataByFlowId.Response implements IObjWithList<EvaluationDimension>{

			@Override
			public List<EvaluationDimension> getList() {
				// Calls the inherited getData of RateFieldDataByFlowId.Response, not the outer
				// getData, and returns that list.
				return getData();
			}
		}

	}

	/**
	 * Each level has two targets, the container and its image, and both call changeStatus with the
	 * same level.
	 */
	@Override
	public void onClickListener(View v) {
		     switch (v.getId()) {
		 	case R.id.back:
				onBackPressed();
				break;
		 	case R.id.good:
		 		changeStatus(GOOD_COMMENT);
		 		break;	
		 	case R.id.good_img:
		 		changeStatus(GOOD_COMMENT);
		 		break;	
		 	case R.id.normal_img:
		 		changeStatus(NORMAL_COMMENT);
		 		break;	
		 	case R.id.normal:
		 		changeStatus(NORMAL_COMMENT);
		 	    break;
		 	case R.id.bad:
		 		changeStatus(BAD_COMMENT);
		 		break;	
		 	case R.id.bad_img:
		 		changeStatus(BAD_COMMENT);
		 		break;
			case R.id.btn_commit:
				// Status 2 stops here before any checks, so viewed ratings are never sent.
				if(Status==2){
					toast("暂时不可修改评价哦！");
					return;
				}
				// The 100-character limit and the empty check below both count the trimmed text.
				if(txt_comment.getText().toString().trim().length()>100){
					toast("评论字数不能大于100");
					return;
				}
				if(txt_comment.getText().toString().trim().isEmpty()){
					toast("请输入评价内容！");
					return;
				}
				// Any score still "0" rejects the commit; an empty map passes this check.
				for(String key:_map.keySet()){
					if(_map.get(key).equals("0")){
						toast("亲，请对所有评价项进行评价！");
						return;
					}
				}
				if(RESULT_LEVEL==0){
					toast("亲，请对所有评价项进行评价！");
					return;
				}
				//提交
				if(Status==1){
					submitReq.setFlowId(flowID);
					submitReq.setResultCents(_map);
					submitReq.setType("14");
					submitReq.setId(taskId);
					// Sends the untrimmed text, though both checks above used the trimmed length.
					submitReq.setResultMsg(txt_comment.getText().toString());
					submitReq.setResultLevel(RESULT_LEVEL);
					ReqType="Submit";
					CallNet(submitReq,"sysoper/api/evaluation/completeRateTask",ResponseSubmit.class);
				}else{
					//修改
					CompleteRateTask.Request updateReq = new CompleteRateTask.Request();
					updateReq.setFlowId(flowID);
					updateReq.setResultCents(_map);
					updateReq.setResultMsg(txt_comment.getText().toString());
					updateReq.setResultLevel(RESULT_LEVEL);
					ReqType="UPDATE";
					CallNet(updateReq,"sysoper/api/evaluation/updateRateTask",ResponseUpdate.class);
				}
				
			break;
		}
	}
	//更改状态
	private void changeStatus(int result_level) {
		// Lights the chosen image, resets the other two and stores 1 to 3; any other value changes
		// nothing.
		if(result_level==GOOD_COMMENT){
			good_img.setImageResource(R.drawable.haoping_yes);
			normal_img.setImageResource(R.drawable.pingjia_no);
			bad_img.setImageResource(R.drawable.pingjia_no);
			RESULT_LEVEL=3;
		}else if (result_level==NORMAL_COMMENT){
			good_img.setImageResource(R.drawable.pingjia_no);
			normal_img.setImageResource(R.drawable.zhongping_yes);
			bad_img.setImageResource(R.drawable.pingjia_no);
			RESULT_LEVEL=2;
		}else if(result_level==BAD_COMMENT){
			good_img.setImageResource(R.drawable.pingjia_no);
			normal_img.setImageResource(R.drawable.pingjia_no);
			bad_img.setImageResource(R.drawable.chaping_yes);
			RESULT_LEVEL=1;
		}
	}
	//修改接口
	public  static class ResponseUpdate extends BaseResponse{

		/**
		 * Unwraps the success flag from the update reply body.
		 */
		@Override
		public Object getData() {
			return body.getSuccess();
		}

		public CompleteRateTask.Response body;
	}
	/**
	 * Same shape as ResponseUpdate, used for the first submit.
	 */
	public static class ResponseSubmit extends  BaseResponse{

		@Override
		public Object getData() {
			return body.getSuccess();
		}

		public CompleteRateTask.Response body;
	}
	/**
	 * Reply wrapper whose getData returns the body's own data, typed by
	 * SearchRateStaByRater.Response.
	 */
	public static class ResponseHistory implements IResponse{

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		public ResponseHeader header;

		@Override
		public Object getData() {
			return body.getData();
		}

		public SearchRateStaByRater.Response body;
	}
	/**
	 * Reply wrapper whose getData returns the data of a RateHistoryByRated reply body.
	 */
	public static class ResponseExt1 implements IResponse{

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		public ResponseHeader header;
		@Override
		public Object getData() {
			return body.getData();
		}
		public RateHistoryByRated.Response body;

	}

}
