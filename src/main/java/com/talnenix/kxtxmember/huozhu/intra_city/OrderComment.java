/*
 * Runs a screen for rating an order, with a star score for each rating dimension, an overall bad,
 * normal or good level, and a text comment. setup reads the intent extras. When Status is 1 it
 * fetches the dimension list and builds blank rating rows. Otherwise it fetches the rating
 * history, takes the message, level and id of the last record, then fetches that flow's field
 * scores and rebuilds the rows as read-only or editable. Every network reply except the history
 * fetch goes through CallNet, which chooses its branch from the shared ReqType field, so ReqType
 * must be set before each call. _map and RESULT_LEVEL collect the user's choices for the commit
 * button.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.businessModel.TruckOrderVo;
import com.talnenix.sysoper.evaluation.appModel.CompleteRateTask;
import com.talnenix.sysoper.evaluation.appModel.QueueFieldByBusiness;
import com.talnenix.sysoper.evaluation.appModel.RateFieldDataByFlowId;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves the commit button, the three overall-level containers and their icons;
 * findViews and setup are the ActivityWithTitleBar hooks that wire the views and start loading.
 */
public class OrderComment extends ActivityWithTitleBar implements View.OnClickListener {

    /**
     * Intent key for Status: 1 starts a new rating, 2 still loads the history but commit only
     * shows a toast, and any other value loads the history for editing.
     */
    public static String STATUS = "STATUS";

    private int Status;
    public static String RLTMSG = "RLTMSG";
    public static String RESULTLEVEL = "RESULTLEVEL";
    private LinearLayout linear_list_dimenssion;
    /**
     * rltMsg and resultLevel are filled in getCommentDate from the last history record and later
     * shown by setDate or setUpdateCotent.
     */
    private String rltMsg;
    private int resultLevel;
    private TextView txt_dimension_name;
    private RatingBar rating_dimension;
    private EditText txt_comment;
    protected TextView txt_pf;
    private Button btn_commit;
    private TextView title;
    private ImageView back;
    private LinearLayout myorder_comment_detail;
    private String RaterId;
    private String RatedId;
    protected TruckOrderVo mData;
    private ArrayList<EvaluationDimension> dimenson_list = new ArrayList<EvaluationDimension>();
    /**
     * Request for the dimension list, built only on the Status 1 path.
     */
    private QueueFieldByBusiness.Request conmon_req;
    private String OrderNo;
    /**
     * Tells CallNet's handler how to read the reply: "FROM_SERVER", "HISTORY" and "UPDATE" have
     * their own branches, and any other value, such as "Submit", is treated as a successful
     * submit.
     */
    private String ReqType;
    public static String FLOWID = "FLOWID";
    /**
     * Rating flow id, taken from the dimension-list reply or from the last history record, and
     * sent with both submit and update.
     */
    private String flowID;
    private LinearLayout good;
    private LinearLayout normal;
    private LinearLayout bad;
    private ImageView good_img;
    private ImageView normal_img;
    private ImageView bad_img;
    private String  OrderId;
    private String  type;
    /**
     * These three values are passed to changeStatus, which maps them to RESULT_LEVEL 1, 2 and 3.
     */
    private static final int BAD_COMMENT = 1;
    private static final int NORMAL_COMMENT= 2;
    private static final int  GOOD_COMMENT= 3;

    private ArrayList<EvaluationRecordsResponse> comment_list;

    private ArrayList<EvaluationDimension> my_history_list;

    /**
     * When true, the history is shown read-only through setDate; otherwise setUpdateCotent makes
     * it editable.
     */
    private boolean canNotModification;

    private CompleteRateTask.Request submitReq = new CompleteRateTask.Request();

    /**
     * Maps each dimension id to its score as a string. A value of "0" means the dimension is not
     * yet rated and blocks the commit. The map is sent as the result cents of the submit or update
     * request.
     */
    private HashMap<String,String>_map = new HashMap<String, String>();
    /**
     * Stays 0 until changeStatus sets it to 1, 2 or 3; a value of 0 blocks the commit.
     */
    private int RESULT_LEVEL = 0;

    private LinearLayout zhengti;



    @Override
    protected void findViews() {
        super.findViews();
        linear_list_dimenssion = (LinearLayout) findViewById(R.id.linear_list_dimenssion);
        txt_comment = (EditText) findViewById(R.id.txt_comment);
        txt_pf = (TextView) findViewById(R.id.txt_pf);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        title = (TextView)findViewById(R.id.title);
        back = (ImageView)findViewById(R.id.back);
        good = (LinearLayout)findViewById(R.id.good);
        normal = (LinearLayout)findViewById(R.id.normal);
        bad = (LinearLayout)findViewById(R.id.bad);

        good_img = (ImageView)findViewById(R.id.good_img);
        normal_img = (ImageView)findViewById(R.id.normal_img);
        bad_img = (ImageView)findViewById(R.id.bad_img);

        // The overall-impression container; setDate makes it unfocusable in read-only mode.
        zhengti=(LinearLayout)findViewById(R.id.general_impression);
        title.setText("评价");
        // Registering this activity on all seven views is what routes their taps into onClick.
        btn_commit.setOnClickListener(this);
        good.setOnClickListener(this);
        normal.setOnClickListener(this);
        bad.setOnClickListener(this);
        good_img.setOnClickListener(this);
        normal_img.setOnClickListener(this);
        bad_img.setOnClickListener(this);

    }

    @Override
    protected void setup() {
        super.setup();

        // Read before the Status branch, because the history reply later uses it to choose between
        // read-only and editable rows.
        canNotModification = getIntent().getBooleanExtra("canNotModification",false);

        new AccountMgr(this);
        OrderNo = getIntent().getStringExtra("ORDERNO");
        Status =  getIntent().getIntExtra(STATUS,0);
        RaterId = getIntent().getStringExtra("RATERID");
        RatedId = getIntent().getStringExtra("RATEDID");
        OrderId = getIntent().getStringExtra("ORDERID");
        if (Status == 1) {
            type = getIntent().getStringExtra("type");

            conmon_req = new QueueFieldByBusiness.Request();
            conmon_req.setBusinessId(OrderNo);
            conmon_req.setRaterId(RaterId);

            // ReqType must be set before the call so the reply's body is cast as ResponseExt.Body.
            ReqType = "FROM_SERVER";

            CallNet(conmon_req, "sysoper/api/evaluation/queueFieldByBusinessTcNew", ResponseExt.class);

        }
        else {
            // Status 2 grays the commit button but still loads the history below.
            if(Status==2){
                btn_commit.setBackgroundResource(R.drawable.btn_bkg_gay);
            }
            getCommentDate();
        }
    }

    public void getCommentDate(){
        // Asks for the first page of up to 10 history records for this business, rater and rated
        // party, with rate source "3".
        final RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
        his_req.setBusinessId(OrderNo);
        his_req.setRaterId(RaterId);
        his_req.setRatedId(RatedId);
        his_req.setRateSource("3");
        his_req.setPage(1);
        his_req.setPageSize(10);



        // Calls ApiCaller directly with ResponseExt1, so this reply bypasses CallNet's ReqType
        // dispatch; ResponseExt1.getData hands over the RateHistoryByRateData.
        ApiCaller.call(OrderComment.this, "sysoper/api/evaluation/rateHistoryByRated",his_req , true, false, new ApiCaller.AHandler(OrderComment.this, ResponseExt1.class, false, null, null){
            @Override
            protected void onOk(Object data) {
                RateHistoryByRateData xData = (RateHistoryByRateData)data;
                comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
                // Each pass overwrites the three fields, so they end up holding the last record's
                // values. For example, with records A and B, flowID ends as B's id. With zero
                // records, the fields keep whatever values they held before.
                for(int i = 0;i<comment_list.size();i++){
                    rltMsg = comment_list.get(i).getResultMsg();
                    resultLevel = comment_list.get(i).getResultLevel();
                    flowID = comment_list.get(i).getId();
                }

                // The second request starts only after the history reply supplies flowID.
                final RateFieldDataByFlowId.Request his_req = new RateFieldDataByFlowId.Request();
                his_req.setFlowId(flowID);

                // Set before CallNet so that the reply goes to the "HISTORY" branch.
                ReqType = "HISTORY";

                CallNet(his_req, "sysoper/api/evaluation/rateFieldDataByFlowId", ResponseMyHistory.class);

            }
        });

    }





    @Override
    protected int getLayout() {
        return R.layout.order_comment;
    }

    @Override
    protected String getTitleText() {
        return "评价";
    }

    /**
     * Reply wrapper for the dimension-list call; getData returns the body, whose Body type exposes
     * the field list through IObjWithList.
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

        /**
         * A non-static inner class, so it only exists within a ResponseExt instance.
         */
        public class Body extends QueueFieldByBusiness.Response implements IObjWithList<EvaluationDimension> {
            public List<EvaluationDimension> getList() {
                return getFieldList();
            }
        }
    }


    /**
     * Reply wrapper for the history call; getData unwraps body.getData() rather than returning the
     * body itself.
     */
    public static class ResponseExt1 implements IResponse {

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

    //评价回显
    public static class ResponseMyHistory implements IResponse {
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

        /**
         * getList returns the response's own getData() list of scored dimensions.
         */
        public class Body extends RateFieldDataByFlowId.Response implements IObjWithList<EvaluationDimension> {

            @Override
            public List<EvaluationDimension> getList() {
                return getData();
            }
        }
    }


    /**
     * getData returns body.getSuccess(); CallNet's submit branch shows the success dialog without
     * reading it.
     */
    public static class ResponseSubmit extends BaseResponse {
        public CompleteRateTask.Response body;
        public Object getData() {
            return body.getSuccess();
        }
    }

    /**
     * Has the same shape as ResponseSubmit, but is used with the "UPDATE" request type.
     */
    public static class ResponseUpdate extends BaseResponse {
        public CompleteRateTask.Response body;
        public Object getData() {
            return body.getSuccess();
        }
    }


    /**
     * Wraps ApiCaller.call with an AHandler for the given reply class. onOk reads ReqType when the
     * reply arrives, not when the call is made.
     */
    private void CallNet(Object req, String api, Class cls) {

        ApiCaller.call(OrderComment.this, api, req, true, false, new ApiCaller.AHandler(OrderComment.this, cls, true, null, null) {

            @Override
            protected void onOk(Object data) {

                if (ReqType.equals("FROM_SERVER")) {
                    ResponseExt.Body body = (ResponseExt.Body) data;
                    flowID = body.getFlowId();
                    IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
                    // Replaces the field's initial empty list with the server's list before
                    // setCotent builds one row per entry.
                    dimenson_list = (ArrayList<EvaluationDimension>) objWithList.getList(); //动态评价项目列表数据

                    setCotent();

                }else if(ReqType.equals("HISTORY")){

                    IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
                    // Copies the history list into my_history_list, which setDate or
                    // setUpdateCotent then iterates.
                    my_history_list = new ArrayList<EvaluationDimension>(objWithList.getList());
                    //查看自己评价的历史记录（能看见但是不能修改）
                    if(canNotModification){
                        setDate();
                    }else{
                        setUpdateCotent();
                    }


                }
                else if (ReqType.equals("UPDATE")){
                    // After the user confirms the dialog, RESULT_OK is set before onBackPressed
                    // closes the screen.
                    DialogUtil.inform(OrderComment.this, "修改评价成功！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_OK tells the caller the rating changed.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                }
                else{
                    DialogUtil.inform(OrderComment.this, "评价提交成功！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_OK is reported for a new submit in the same way as for an
                            // update.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                }

            }
        });

    }

    /**
     * Builds one inflated row per dimension and tags its RatingBar with the dimension id. Each id
     * is seeded as "0" in _map, so untouched rows block the commit. The listener truncates the
     * float rating, so 3.5 stars is stored as "3".
     */
    protected void setCotent() {
        for (int i = 0; i < dimenson_list.size(); i++) {
            myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);

            txt_dimension_name.setText(dimenson_list.get(i).getFieldName());
            rating_dimension.setTag(dimenson_list.get(i).getId());
            _map.put(dimenson_list.get(i).getId(),"0");

            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    int id = (int)v;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(),"" + id);
                }
            });


            // Rows are appended, so each load adds to whatever linear_list_dimenssion already
            // holds.
            linear_list_dimenssion.addView(myorder_comment_detail);



        }

    }

    //回显
    private void setDate() {

        txt_comment.setText(rltMsg);
        btn_commit.setText("完成");
        for (int j = 0; j < my_history_list.size(); j++) {


            // This runs inside the loop, so the overall level is applied only when the history has
            // at least one field; it is the same value on every pass.
            changeStatus(resultLevel);

            myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);

            rating_dimension.setClickable(false);
            txt_dimension_name.setText(my_history_list.get(j).getFieldName());
            // Shows the saved score and also seeds _map with it, so the map mirrors what is
            // displayed.
            rating_dimension.setRating(my_history_list.get(j).getCent());
            rating_dimension.setTag(my_history_list.get(j).getId());
            // A disabled RatingBar ignores touches, so in this mode the listener below is never
            // fired by the user.
            rating_dimension.setEnabled(false);
            _map.put(my_history_list.get(j).getId(),""+my_history_list.get(j).getCent());

            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    int id = (int)v;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(),"" + id);
                }
            });


            linear_list_dimenssion.addView(myorder_comment_detail);
        }
        // Along with the calls below, this stops focus and clicks on the read-only screen, which
        // keeps the commit button from firing.
        zhengti.setFocusable(false);
        txt_comment.setFocusable(false);
        btn_commit.setClickable(false);
        btn_commit.setBackgroundResource(R.drawable.btn_bkg_s01);
        linear_list_dimenssion.setClickable(false);


    }


    //修改评价内容
    private void setUpdateCotent() {

        // Shows the saved message and labels the button for modification; the commit later goes
        // down the update path because Status is not 1.
        txt_comment.setText(rltMsg);
        btn_commit.setText("修改");
        for (int j = 0; j < my_history_list.size(); j++) {


            // Restores the saved overall level into RESULT_LEVEL, so the user need not pick it
            // again before updating.
            changeStatus(resultLevel);

            myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);


            txt_dimension_name.setText(my_history_list.get(j).getFieldName());
            rating_dimension.setRating(my_history_list.get(j).getCent());
            rating_dimension.setTag(my_history_list.get(j).getId());
            // Enabled rows let the listener overwrite the pre-seeded _map entry with the new
            // truncated rating.
            rating_dimension.setEnabled(true);
            _map.put(my_history_list.get(j).getId(),""+my_history_list.get(j).getCent());

            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    int id = (int)v;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(),"" + id);
                }
            });


            linear_list_dimenssion.addView(myorder_comment_detail);
        }


    }


    @Override
    public void onClick(View v) {
        // Each row container and its icon map to the same level, so tapping either has the same
        // effect.
        switch (v.getId()) {
            case R.id.normal:

                changeStatus(NORMAL_COMMENT);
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
            case R.id.bad:
                changeStatus(BAD_COMMENT);
                break;
            case R.id.bad_img:
                changeStatus(BAD_COMMENT);
                break;

            case R.id.btn_commit:   //保存评论

                // Status 2 refuses any commit, even after the history has been loaded.
                if(Status ==2){
                    toast("暂时不可修改评价哦！");
                }
                else {
                    // The checks use the trimmed text, so whitespace-only input counts as empty,
                    // yet the untrimmed text is what gets sent. For example, 101 characters fails
                    // the first check.
                    if (txt_comment.getText().toString().trim().length()>100) {
                        toast("评论字数不能大于100");
                    }else if(txt_comment.getText().toString().trim().isEmpty()){
                        toast("请输入评价内容！");
                    }
                    else {
                        //先判断所有的评价项目是否进行评价
                        for (String key :_map.keySet()) {
                            // The first dimension still at "0" aborts with a toast; the return
                            // also skips the break.
                            if (_map.get(key).equals("0")){
                                toast("亲，请对所有评价项进行评价！");
                                return;
                            }
                        }
                        //判断 综合评价是否评价

                        if(RESULT_LEVEL==0){
                            // The same toast covers a missing overall level, so the user sees one
                            // message for both cases.
                            toast("亲，请对所有评价项进行评价！");
                        }else {

                            // A new rating sends type and OrderId in addition to the shared
                            // fields; the update request does not set them.
                            if(Status==1){//发布评价
                                submitReq.setFlowId(flowID);
                                submitReq.setResultCents(_map);
                                submitReq.setType(type);
                                submitReq.setId(OrderId);
                                submitReq.setResultMsg(txt_comment.getText().toString());
                                submitReq.setResultLevel(RESULT_LEVEL);
                                // "Submit" has no branch of its own in CallNet, so its reply falls
                                // into the final else branch.
                                ReqType = "Submit";
                                CallNet(submitReq,"sysoper/api/evaluationnew/completeRateTaskNew",ResponseSubmit.class);
                            }else {//修改评价
                                final CompleteRateTask.Request updateReq = new CompleteRateTask.Request();
                                updateReq.setFlowId(flowID);
                                updateReq.setResultCents(_map);
                                updateReq.setResultMsg(txt_comment.getText().toString());
                                updateReq.setResultLevel(RESULT_LEVEL);
                                // Set before the call so that the reply shows the modification
                                // dialog.
                                ReqType = "UPDATE";
                                CallNet(updateReq,"sysoper/api/evaluation/updateRateTask",ResponseUpdate.class);
                            }



                        }

                    }
                }
                break;

            default:
                // Any other view, such as title bar controls, is passed to the parent activity.
                super.onClick(v);

        }

    }

    //改变评价颜色
    private void changeStatus(int i) {
        // Sets the icon of the chosen level, clears the other two and stores the level. Any other
        // value, such as a saved level of 0, leaves both the icons and RESULT_LEVEL unchanged.
        if(i==GOOD_COMMENT){

            good_img.setImageResource(R.drawable.haoping_yes);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = 3;

        }else if(i==NORMAL_COMMENT){
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.zhongping_yes);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = 2;

        }else if(i==BAD_COMMENT){
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.chaping_yes);
            RESULT_LEVEL = 1;

        }
    }

}
