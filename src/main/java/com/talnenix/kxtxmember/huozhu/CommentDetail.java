/*
 * Shows the detail of one evaluation together with the rater's overall rating statistics, using
 * ids and an order number passed in the intent. Loading runs as two chained calls. initPages asks
 * for the rating history, and only when that succeeds does the handler fill the comment views and
 * issue the statistics call. The shared ReqType field records which call is in flight. The single
 * handler in CallNet reads it to decide how to cast and show the data, so it must be set before
 * each call.
 */
package com.talnenix.kxtxmember.huozhu;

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

//评价详情
@ContentView(R.layout.comment_detail)
public class CommentDetail extends BaseActivity {

    private static final int BAD_COMMENT = 1; // 差评
    private static final int NORMAL_COMMENT = 2; // 中评
    private static final int GOOD_COMMENT = 3; // 好评
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.back)
    private ImageView back;

    private RateHistoryByRated.Request get_comment_req;// 查询评价请求参数

    private ArrayList<EvaluationRecordsResponse> comment_list;

    @ViewInject(R.id.txt_comment_history)
    private TextView txt_comment_history;

    @ViewInject(R.id.linear_list_dimenssion)
    private LinearLayout linear_list_dimenssion;

    private ArrayList<EvaluationDimension> my_comment_list;

    private LinearLayout myorder_comment_detail; // 评价详情

    private TextView txt_dimension_name; // 维度名称

    private RatingBar rating_dimension; // 维度评分

    private TextView txt_dimension_score; // 维度分数

    @ViewInject(R.id.get_my_comment)
    private RelativeLayout get_my_comment;

    private int RESULT_LEVEL = 0;

    @ViewInject(R.id.txt_rate_time)
    private TextView txt_rate_time; // 评价时间

    @ViewInject(R.id.get_comment)
    private TextView get_comment; // 评价等级

    @ViewInject(R.id.comment_score)
    private TextView comment_score;

    @ViewInject(R.id.comment_percent)
    private TextView comment_percent;

    @ViewInject(R.id.comment_times)
    private TextView comment_times;

    private SearchRateStaByRater.Request ratesta_req;

    private String ReqType;

    private String RaterId;

    private String RatedId;

    private String OrderNo;

    @Override
    public void initPages() {
        title.setText("评价详情");
        mContext = this;
        // Missing or empty extras become empty strings, so the request setters never receive null.
        RaterId = TextUtils.isEmpty(getIntent().getStringExtra("RATERID"))?"":getIntent().getStringExtra("RATERID");
        RatedId = TextUtils.isEmpty(getIntent().getStringExtra("RATEDID"))?"":getIntent().getStringExtra("RATEDID");
        OrderNo = TextUtils.isEmpty(getIntent().getStringExtra("ORDERNO"))?"":getIntent().getStringExtra("ORDERNO");
        RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
        his_req.setBusinessId(OrderNo);
        // The ids are crossed: the request's rater id is the intent's RATEDID and its rated id is
        // RATERID, so edits must keep that pairing.
        his_req.setRaterId(RatedId);
        his_req.setRatedId(RaterId);
        his_req.setRateSource("3");
        // Only the first page of up to ten records is requested, and later pages are never
        // fetched.
        his_req.setPage(1);
        his_req.setPageSize(10);
        ReqType = "HISTORY";
        CallNet(his_req,"sysoper/api/evaluation/rateHistoryByRatedAndField",ResponseMyHistory.class);
    }

    /**
     * cls is the response wrapper type the handler uses to unwrap the reply: ResponseMyHistory for
     * the history call and ResponseHistory for the statistics call.
     */
    private void CallNet(Object req, String api, Class cls) {
        ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, cls, true, null, null){
        @Override
        protected void onOk(Object data) {
            if(ReqType.equals("HISTORY")) {
                RateHistoryByRateData xData = (RateHistoryByRateData) data;
                comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
                setCommentList();
                ratesta_req = new SearchRateStaByRater.Request();
                ratesta_req.setRaterId(RaterId);
                ratesta_req.setRatedRole("1");
                // ReqType is switched before the second call because this same onOk body also
                // handles that reply.
                ReqType = "GENERAL";
                CallNet(ratesta_req, "sysoper/api/evaluation/searchRateStatByRater", ResponseHistory.class);
            }else if(ReqType.equals("GENERAL")){
                ScoreRaterRole mData=(ScoreRaterRole)data;
                comment_score.setText(mData.getScore());
                comment_percent.setText(mData.getHighPraise());
                // The count is converted to text first, because TextView.setText given an int
                // treats it as a resource id.
                comment_times.setText(String.valueOf(mData.getGradeCount()));
            }
        }
        });
    }

    private void setCommentList() {
        // With no records, the whole my-comment block and the history text are hidden, and no
        // dimension rows are added.
        if(comment_list ==null || comment_list.size() == 0){
            get_my_comment.setVisibility(View.GONE);
            txt_comment_history.setVisibility(View.GONE);
        }else{
            // The header views are overwritten on every pass, so they end up showing the last
            // record, while dimension rows from every record are appended to the same container.
            for (int i = 0; i < comment_list.size(); i++) {
                txt_comment_history.setText(comment_list.get(i).getResultMsg()); // 描述内容
                // A level of 1 shows 差评 and 2 shows 中评; 3 or any other value falls through to 好评.
                if (comment_list.get(i).getResultLevel() == BAD_COMMENT) {
                    get_comment.setText("差评");
                } else if (comment_list.get(i).getResultLevel() == NORMAL_COMMENT) {
                    get_comment.setText("中评");
                } else {
                    get_comment.setText("好评");
                    }
                txt_rate_time.setText(comment_list.get(i).getUpdateTime());
                my_comment_list = new ArrayList<EvaluationDimension>(comment_list.get(i).getFieldList());
                for (int j = 0; j < my_comment_list.size(); j++) {
                    // 循环添加
                    myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
                    txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
                    rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);
                    txt_dimension_score = (TextView) myorder_comment_detail.findViewById(R.id.txt_demension_score);
                    txt_dimension_name.setText(my_comment_list.get(j).getFieldName());
                    // The cent value drives both the star count and the score text, which appends
                    // 分 to it.
                    rating_dimension.setRating(my_comment_list.get(j).getCent());
                    txt_dimension_score.setText(my_comment_list.get(j).getCent() + "分");
                    // Indicator mode makes the bar read-only, so the user cannot change the shown
                    // score.
                    rating_dimension.setIsIndicator(true);
                    linear_list_dimenssion.addView(myorder_comment_detail);
                }
            }
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:// 返回
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Wrapper for the statistics reply; getData hands the body's data to onOk, where it is cast to
     * ScoreRaterRole.
     */
    public static class ResponseHistory implements IResponse{
        public ResponseHeader header;
        public SearchRateStaByRater.Response body;

        @Override
        public ResponseHeader getHeader() {
            return this.header;
        }

        @Override
        public Object getData() {
            return this.body.getData();
        }
    }

    /**
     * Wrapper for the history reply; its data is cast to RateHistoryByRateData in onOk.
     */
    public static class ResponseMyHistory implements IResponse{
        public ResponseHeader header;
        public RateHistoryByRated.Response body;

        @Override
        public ResponseHeader getHeader() {
            return this.header;
        }

        @Override
        public Object getData() {
            return this.body.getData();
        }
    }

    /**
     * Returns the whole body, whose getList exposes the body's field list of evaluation
     * dimensions.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return this.header;
        }

        @Override
        public Object getData() {
            return this.body;
        }

        public class Body extends QueueFieldByBusiness.Response implements IObjWithList<EvaluationDimension> {

            @Override
            public List<EvaluationDimension> getList() {
                return this.getFieldList();
            }
        }
    }
}
