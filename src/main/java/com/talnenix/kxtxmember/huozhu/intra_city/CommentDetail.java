/*
 * Shows the evaluation left on an order and the overall rating statistics. initPages reads the
 * rater id, rated id and order number from the intent and requests the rating history. A single
 * callback in CallNet handles both replies, chosen by the shared ReqType field. A "HISTORY" reply
 * is rendered by setCommentList and then triggers the "GENERAL" statistics request, whose reply
 * fills the score, praise and count views. The two requests therefore run one after the other.
 * Subclasses change the rated role sent by overriding getRoleParam.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情
 */
public class CommentDetail extends BaseActivity{

    private RelativeLayout get_my_comment;
    private TextView comment_score;
    private TextView comment_percent;
    private TextView comment_times;
    private LinearLayout linear_list_dimenssion;
    private TextView txt_rate_time;
    private TextView txt_comment_history;
    private TextView title;
    private ImageView back;
    private TextView get_comment;

    /**
     * Holds the dimension list of the record currently being rendered; it is replaced for each
     * record.
     */
    private ArrayList<EvaluationDimension> my_comment_list;
    private ArrayList<EvaluationRecordsResponse> comment_list;
    private LinearLayout myorder_comment_detail;
    private TextView txt_dimension_name;
    private RatingBar rating_dimension;
    private TextView txt_dimension_score;

    private static final int BAD_COMMENT = 0x1;  //差评
    private static final int NORMAL_COMMENT = 0x2;//中评
    private static final int GOOD_COMMENT = 0x3; //好评
    private String RatedId;   //被评价方Id
    private String RaterId;   //评价方Id
    /**
     * Either "HISTORY" or "GENERAL"; it must be set before each CallNet, because onOk reads it
     * when the reply arrives.
     */
    private String ReqType;
    private String OrderNo;
    private int RESULT_LEVEL = 0;

    private RateHistoryByRated.Request get_comment_req;
    private SearchRateStaByRater.Request ratesta_req; //综合评定Request


    @Override
    public void initPages() {
        setContentView(R.layout.comment_detail);
        linear_list_dimenssion = (LinearLayout) findViewById(R.id.linear_list_dimenssion);
        txt_comment_history = (TextView) findViewById(R.id.txt_comment_history);
        title = (TextView) findViewById(R.id.title);
        back  = (ImageView) findViewById(R.id.back);
        get_my_comment = (RelativeLayout) findViewById(R.id.get_my_comment);
        get_comment = (TextView) findViewById(R.id.get_comment);
        comment_score = (TextView) findViewById(R.id.comment_score);
        comment_percent = (TextView) findViewById(R.id.comment_percent);
        comment_times = (TextView) findViewById(R.id.comment_times);
        txt_rate_time = (TextView) findViewById(R.id.txt_rate_time);
        title.setText("评价详情");
        mContext = this;
        RaterId = getIntent().getStringExtra("RATERID");
        RatedId = getIntent().getStringExtra("RATEDID");
        OrderNo = getIntent().getStringExtra("ORDERNO");

        //获取我的评价接口
        final RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
        his_req.setBusinessId(OrderNo);
        his_req.setRaterId(RaterId);
        his_req.setRatedId(RatedId);
        his_req.setPage(1);
        his_req.setPageSize(10);
        his_req.setRateSource("3");
        his_req.setPage(1);
        his_req.setPageSize(10);
        // Set before the call so that the reply takes the history branch in onOk.
        ReqType = "HISTORY";
        CallNet(his_req, "sysoper/api/evaluation/rateHistoryByRatedAndField", ResponseMyHistory.class);
    }

    /**
     * @param req 请求
     * @param api 网址
     * @param cls 返回值
     */
    private void CallNet(Object req, String api, Class cls){
        ApiCaller.call(CommentDetail.this, api, req, true, false,
                new ApiCaller.AHandler(CommentDetail.this, cls,true,null,null) {
            @Override
            protected void onOk(Object data) {
                //获取我的评价
                if (ReqType.equals("HISTORY")){
                    // The cast matches ResponseMyHistory, whose getData returns the body's data.
                    RateHistoryByRateData xData = (RateHistoryByRateData)data;
                    // Copies the records into a new list; the ArrayList constructor throws if
                    // getRecords returns null.
                    comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
                    setCommentList();
                    ratesta_req =  new SearchRateStaByRater.Request();
                    ratesta_req.setRaterId(RatedId);
                    // Returns "31" in this class and "32" in CommentDetailShipper.
                    String role = getRoleParam();
                    ratesta_req.setRatedRole(role);         //被评价人的角色
                    // Switched before the second call, so that its reply takes the "GENERAL"
                    // branch instead of starting this chain again.
                    ReqType = "GENERAL";
                    CallNet(ratesta_req, "sysoper/api/evaluation/searchRateStatByRater", ResponseHistory.class);
                }else if (ReqType.equals("GENERAL")){
                    //获取综合评定值
                    ScoreRaterRole  mData = (ScoreRaterRole) data;
                    comment_score.setText(mData.getScore());
                    comment_percent.setText(mData.getHighPraise());
                    // String.valueOf makes sure the count is shown as text.
                    comment_times.setText(String.valueOf(mData.getGradeCount()));

                }
            }
        });
    }

    private void setCommentList(){
        // With no records, the comment header, message and time views are all hidden.
        if (comment_list == null ||comment_list.size() == 0){
            get_my_comment.setVisibility(View.GONE);
            txt_comment_history.setVisibility(View.GONE);
            txt_rate_time.setVisibility(View.GONE);
        }else {
            // Each record overwrites the same message, level and time views, so with records A and
            // B the screen shows B's values. Dimension rows from both A and B are still appended
            // to the list.
            for (int i = 0; i < comment_list.size(); i++) {
                txt_comment_history.setText(comment_list.get(i).getResultMsg());
                // A level of 1 shows 差评 (bad), 2 shows 中评 (neutral), and any other value, 3
                // included, shows 好评 (good).
                if (comment_list.get(i).getResultLevel() == 1){
                    get_comment.setText("差评");
                }else if (comment_list.get(i).getResultLevel() == 2){
                    get_comment.setText("中评");
                }else {
                    get_comment.setText("好评");
                }
                txt_rate_time.setText(comment_list.get(i).getUpdateTime());
                my_comment_list = new ArrayList<EvaluationDimension>(comment_list.get(i).getFieldList());
                for (int j = 0; j < my_comment_list.size(); j++) {
                    // A new row is inflated without a parent for each dimension; addView below
                    // attaches it.
                    myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
                    txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
                    rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);
                    txt_dimension_score = (TextView) myorder_comment_detail.findViewById(R.id.txt_demension_score);
                    txt_dimension_name.setText(my_comment_list.get(j).getFieldName());
                    // The same cent value drives both the stars and the label; for example 4 gives
                    // four stars and "4分".
                    rating_dimension.setRating(my_comment_list.get(j).getCent());
                    txt_dimension_score.setText(my_comment_list.get(j).getCent() + "分");
                    // Makes the stars read-only so the user cannot change a submitted score.
                    rating_dimension.setIsIndicator(true);
                    linear_list_dimenssion.addView(myorder_comment_detail);
                }
            }
        }
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;

        }
    }

    /**
     * Its body exposes the field list through getList, which satisfies IObjWithList.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;
        public class Body extends QueueFieldByBusiness.Response
                implements IObjWithList<EvaluationDimension> {
            @Override
            public List<EvaluationDimension> getList() {
                return getFieldList();
            }
        }

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Reply type of the statistics request; getData unwraps to the object that the "GENERAL"
     * branch casts to ScoreRaterRole.
     */
    public static class ResponseHistory implements IResponse {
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
     * Reply type of the history request; getData unwraps to the RateHistoryByRateData read by the
     * "HISTORY" branch.
     */
    public static class ResponseMyHistory implements IResponse {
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

    /**获得查询角色参数
     */
    protected String getRoleParam() {
        // Role code sent as ratedRole in the statistics request; subclasses return a different
        // code.
        return "31";
    }
}
