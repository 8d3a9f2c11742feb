/*
 * Shows the details of a rating: the rating text and level, when it was made, a score row for each
 * rating dimension, and the overall statistics. initPages reads the rater, rated and task ids from
 * the intent and sends the history request through CallNet. When the history arrives,
 * setCommentList fills the views and CallNet sends the statistics request. ReqType is the only
 * state telling onOk which response has arrived, so it must be changed before each call. The
 * nested response classes unwrap each reply's body so that onOk can cast it to the expected data
 * type.
 */
package com.talnenix.kxtxmember.chezhu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.sysoper.evaluation.appModel.QueueFieldByBusiness;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.appModel.SearchRateStaByRater;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.sysoper.evaluation.businessModel.ScoreRaterRole;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//评价详情页
@ContentView(R.layout.comment_detail)
public class CommentDetail extends BaseActivity {
	private ArrayList<EvaluationRecordsResponse> comment_list;//评价历史列表

	private TextView txt_dimension_name;
	private RatingBar rating_dimension;
	private TextView txt_dimension_score;
	private LinearLayout myorder_comment_detail;
	private ArrayList<EvaluationDimension> my_comment_list;

	/**
	 * Container that receives one inflated row per dimension of every history record, so rows are
	 * only ever appended.
	 */
	@ViewInject(R.id.linear_list_dimenssion)	private LinearLayout linear_list_dimenssion;

	@ViewInject(R.id.txt_rate_time)		private TextView txt_rate_time;

	@ViewInject(R.id.txt_comment_history)	private TextView txt_comment_history;
	@ViewInject(R.id.comment_score)		private TextView comment_score;//综合评分
	@ViewInject(R.id.comment_percent)	private TextView comment_percent;//好评率
	@ViewInject(R.id.comment_times)		private TextView comment_times; //累计评价次数

	@ViewInject(R.id.get_comment)	private TextView get_comment;//历史评价结果
	@ViewInject(R.id.get_my_comment)private RelativeLayout get_my_comment;
	@ViewInject(R.id.back)	private ImageView back;
	@ViewInject(R.id.title)	private TextView title;

	/**
	 * Compared against each record's getResultLevel(): 1 is shown as 差评, 2 as 中评, and any other
	 * value, 3 included, as 好评.
	 */
	private int RESULT_LEVEL = 0;
	private static final int BAD_COMMENT = 1;
	private static final int NORMAL_COMMENT = 2;
	private static final int GOOD_COMMENT = 3;

	private String RaterId;
	private String RatedId;//被评方Id
	private String OrderNo;//任务单号
	private String ReqType;
	private SearchRateStaByRater.Request ratesta_req;

	@Override
	public void initPages() {
		title.setText("评价详情");
		mContext = this;
		// A missing or empty extra becomes "", so the request setters below never receive null.
		RaterId = TextUtils.isEmpty(getIntent().getStringExtra("RATERID")) ? "" : getIntent().getStringExtra("RATERID");
		RatedId = TextUtils.isEmpty(getIntent().getStringExtra("RATEDID")) ? "" : getIntent().getStringExtra("RATEDID");
		OrderNo = TextUtils.isEmpty(getIntent().getStringExtra("TASKNO")) ? "" : getIntent().getStringExtra("TASKNO");
		RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
		his_req.setBusinessId(OrderNo);
		// The intent's RATEDID goes in as the rater and RATERID as the rated party; the statistics
		// request later uses RaterId as the rater.
		his_req.setRaterId(RatedId);
		his_req.setRatedId(RaterId);
		his_req.setRateSource("3");
		his_req.setPage(1);
		his_req.setPageSize(10);
		// Must be set before CallNet, because onOk decides how to cast the reply by this value.
		ReqType = "HISTORY";
		CallNet(his_req, "sysoper/api/evaluation/rateHistoryByRatedAndField", ResponseMyHistory.class);
	}

	/**
	 * The handler parses the reply with cls and passes the unwrapped data to onOk. The HISTORY
	 * branch starts the second call itself, so the two requests always run in sequence: history
	 * first, then statistics.
	 */
	private void CallNet(final Object req, final String api, Class cls) {
		ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, cls, true, null, null) {
			@Override
			protected void onOk(Object data) {
				/**
				 * 评价历史
				 */
				if (ReqType.equals("HISTORY")){
					RateHistoryByRateData xData = (RateHistoryByRateData) data;
					comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
					setCommentList();
					/**
					 * 综合评分
					 */
					ratesta_req = new SearchRateStaByRater.Request();
					ratesta_req.setRaterId(RaterId);
                    ratesta_req.setRatedRole("3");
					// Switched before the second call, so the statistics reply takes the GENERAL
					// branch and the chain stops there.
					ReqType = "GENERAL";
					CallNet(ratesta_req, "sysoper/api/evaluation/searchRateStatByRater", ResponseHistory.class);
				}else if (ReqType.equals("GENERAL")){
					ScoreRaterRole mData = (ScoreRaterRole) data;
					comment_score.setText(mData.getScore());
					comment_percent.setText(mData.getHighPraise());
					// The count is numeric, so it is turned into text; passing an int to setText
					// would be read as a resource id.
					comment_times.setText(String.valueOf(mData.getGradeCount()));
				}
			}
		});
	}

	private void setCommentList() {
		// Every record writes into the same three text views, so the last record's text, level and
		// time are the ones left showing. Dimension rows pile up across all records: two records
		// with three dimensions each add six rows.
		if (comment_list !=null && comment_list.size() != 0 ){
			for (int i=0;i<comment_list.size();i++){
				txt_comment_history.setText(comment_list.get(i).getResultMsg());//评论
				if (comment_list.get(i).getResultLevel() == BAD_COMMENT){
					get_comment.setText("差评");
				}else if (comment_list.get(i).getResultLevel() == NORMAL_COMMENT){
					get_comment.setText("中评");
				}else{
					get_comment.setText("好评");
				}
				txt_rate_time.setText(comment_list.get(i).getUpdateTime());
				/**
				 * 增加评分维度评分
				 */
                my_comment_list = new ArrayList<EvaluationDimension>(comment_list.get(i).getFieldList());
                for (int j=0;j<my_comment_list.size();j++){
                    // Inflated with no parent, so each row is a new view; the fields only hold it
                    // until addView.
                    myorder_comment_detail =(LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail,null);
                    txt_dimension_name = (TextView)myorder_comment_detail.findViewById(R.id.txt_dimension_name);
                    rating_dimension = (RatingBar)myorder_comment_detail.findViewById(R.id.rating_dimension);
                    txt_dimension_score = (TextView) myorder_comment_detail.findViewById(R.id.txt_demension_score);
                    txt_dimension_name.setText(my_comment_list.get(j).getFieldName());
                    // The same cent value sets both the stars and the label: 4 gives four stars
                    // and the text "4分".
                    rating_dimension.setRating(my_comment_list.get(j).getCent());
                    txt_dimension_score.setText(my_comment_list.get(j).getCent()+"分");
                    rating_dimension.setIsIndicator(true);
                    linear_list_dimenssion.addView(myorder_comment_detail);
                }
			}
		}else {
			// With no records, both the rating block and the history text are hidden.
			get_my_comment.setVisibility(View.GONE);
			txt_comment_history.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()){
			case R.id.back:
				onBackPressed();
				break;
		}
	}

	/**
	 * Reply wrapper for the history call; its data is the body's data, which onOk casts to
	 * RateHistoryByRateData.
	 */
	public static class ResponseMyHistory implements IResponse{
		public ResponseHeader header;
		public RateHistoryByRated.Response body;

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		@Override
		public Object getData() {
			return body.getData();
		}
	}

	/**
	 * Reply wrapper for the statistics call; its data is cast to ScoreRaterRole in onOk.
	 */
	public static class ResponseHistory implements IResponse{
		public ResponseHeader header;
		public SearchRateStaByRater.Response body;

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		@Override
		public Object getData() {
			return body.getData();
		}
	}

	/**
	 * Returns the whole body, which exposes its dimension list through IObjWithList by delegating
	 * to getFieldList().
	 */
	public static class ResponseExt implements IResponse {
		public ResponseHeader header;
		public Body body;

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		@Override
		public Object getData() {
			return body;
		}

		public class Body extends QueueFieldByBusiness.Response
				implements IObjWithList<EvaluationDimension> {
			@Override
			public List<EvaluationDimension> getList() {
				return getFieldList();
			}
		}
	}
}
