/*
 * Runs the evaluation screen for one business id and rater id taken from the intent. On start it
 * asks the server for existing evaluation records. If there are none, it loads the rating
 * dimensions and builds an editable form; otherwise it shows the stored evaluation read-only. All
 * three requests share the single callback in CallNet, which branches on the ReqType field, so
 * ReqType must be set before each CallNet call. The overall level is kept in RESULT_LEVEL through
 * changeStatus, and per-dimension scores are kept in _map until the submit button validates and
 * posts them.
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
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.evaluate.GetEvaluationDimension;
import com.talnenix.order.api.evaluate.GetEvaluationRecords;
import com.talnenix.order.api.evaluate.GetEvaluationRecords.EvaluationResult;
import com.talnenix.order.api.evaluate.GetFinishEvaluationTask;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimensionRequest;
import com.talnenix.sysoper.evaluation.businessModel.FinishEvaluationRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.myorder_comment)
public class MyOrder_Comment extends BaseActivity{

    /**
     * Overall result levels; RESULT_LEVEL holds 0 until one of these is picked, and submit rejects
     * 0.
     */
    private static final int BAD_COMMENT = 1;
    private static final int NORMAL_COMMENT = 2;
    private static final int GOOD_COMMENT = 3;
    /**
     * These fields are bound by xUtils to views of the myorder_comment layout named in
     * ContentView.
     */
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.get_comment)
    private TextView get_comment;
    @ViewInject(R.id.linear_list_dimenssion)
    private LinearLayout linear_list_dimenssion;
    @ViewInject(R.id.good)
    private LinearLayout good;
    @ViewInject(R.id.good_img)
    private ImageView good_img;
    @ViewInject(R.id.general_impression)
    private LinearLayout general_impression;
    @ViewInject(R.id.normal)
    private LinearLayout normal;
    @ViewInject(R.id.normal_img)
    private ImageView normal_img;
    @ViewInject(R.id.bad)
    private LinearLayout bad;
    @ViewInject(R.id.bad_img)
    private ImageView bad_img;
    @ViewInject(R.id.txt_comment)
    private EditText txt_comment;
    @ViewInject(R.id.txt_comment_history)
    private TextView txt_comment_history;

    //历史评价查询条件
    public static String BUSINESSID = "BUSINESSID";
    /**
     * Intent extra keys for the history query; an absent or empty extra becomes "" in initPages.
     */
    public static String RATERID = "RATERID";
    private String BusinessId,RaterId,Target;

    private GetEvaluationDimension.Request conmon_req;
    private int inserOrUpdate = 0;

    /**
     * Reused for every inflated row, so after a build loop these hold only the last row's views.
     */
    private LinearLayout myorder_comment_detail;
    private TextView txt_dimension_name;
    private RatingBar rating_dimension;
    private String flowID;
    /**
     * Replaced by the list from the dimension response; the initial empty list only matters before
     * that response arrives.
     */
    private ArrayList<EvaluationDimension> dimenson_list = new ArrayList<EvaluationDimension>();
    private ArrayList<EvaluationResult> history_list = new ArrayList<EvaluationResult>();

    private GetFinishEvaluationTask.Request submitReq = new GetFinishEvaluationTask.Request();
    private FinishEvaluationRequest _FinishEvaluationRequest = new FinishEvaluationRequest();
    /**
     * Dimension id to score as a decimal string, e.g. "4"; setCotent seeds each id with "5" and
     * the rating listener overwrites it.
     */
    private HashMap<String,String> _map = new HashMap<String,String>();
    /**
     * 0 means no overall level chosen yet; otherwise one of BAD_COMMENT, NORMAL_COMMENT or
     * GOOD_COMMENT.
     */
    private int RESULT_LEVEL = 0;
    /**
     * One entry per dimension shown; only its size is used, as the count _map must reach before
     * submitting.
     */
    private ArrayList<String> fieldSize = new ArrayList<String>();

    private float mannerValue,moneyValue,infoValue;
    private String rltMsg;
    /**
     * Read by the CallNet callback to decide how to treat the response, so it must match the
     * request just sent.
     */
    private String ReqType;// FROM_SERVER 从服务器获取 HISTORY 是获取历史评价  Submit 是提交评价

    @Override
    public void initPages() {
        title.setText("评价");
        mContext = this;
        good.setOnClickListener(this);
        normal.setOnClickListener(this);
        bad.setOnClickListener(this);
        good_img.setOnClickListener(this);
        normal_img.setOnClickListener(this);
        bad_img.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        // Falls back to "" so the request fields and later string use never see null.
        BusinessId = TextUtils.isEmpty(getIntent().getStringExtra(BUSINESSID))?"":getIntent().getStringExtra(BUSINESSID);
        RaterId = TextUtils.isEmpty(getIntent().getStringExtra(RATERID))?"":getIntent().getStringExtra(RATERID);
        Target = getIntent().getStringExtra("Target");

        GetEvaluationRecords.Request his_req = new GetEvaluationRecords.Request();
        his_req.setBusinessId(BusinessId);
        his_req.setRaterId(RaterId);
        // Must be set before CallNet, since onOk picks its branch from this value.
        ReqType = "HISTORY";
        CallNet(his_req, "order/api/evaluate/getEvaluationRecords", MyOrder_Comment.ResponseHistory.class);

    }

    private void CallNet(Object req,String api,Class cls){
        ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, cls, true, null, null) {
            @Override
            protected void onOk(Object data) {
                //获取某角色某运单的评价维度信息----Start
                if (ReqType.equals("FROM_SERVER")) {
                    // The same data object is read both as the typed body (for the flow id) and as
                    // IObjWithList, whose getList returns the dimension field list.
                    final MyOrder_Comment.ResponseExt.Body body = (ResponseExt.Body) data;
                    // flowID is kept for the submit request, which identifies the evaluation task
                    // by it.
                    flowID = body.getEvaluationDimensionResp().getFlowId();
                    final IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
                    dimenson_list = (ArrayList<EvaluationDimension>) objWithList.getList();
                    // With no dimensions a dialog leaves the screen; setCotent still runs below
                    // and simply adds no rows.
                    if(dimenson_list.size() == 0){
                        DialogUtil.inform(MyOrder_Comment.this, "当前还不能进行评价", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyOrder_Comment.this.onBackPressed();
                            }
                        });
                    }
                    setCotent();
                    //获取某角色某运单的评价维度信息----end
                }else if(ReqType.equals("HISTORY")){
                    final MyOrder_Comment.ResponseHistory.Body body = (ResponseHistory.Body) data;
                    rltMsg = body.getResultMsg();
                    final IObjWithList<EvaluationResult> objWithList = (IObjWithList<EvaluationResult>) data;
                    history_list = (ArrayList<EvaluationResult>) objWithList.getList();
                    // No records means nothing has been evaluated yet, so the screen chains into
                    // the dimension request instead of showing history.
                    if(history_list == null ||history_list.size() == 0){
                        //获取某角色某运单的评价维度信息----Start
                        conmon_req = new GetEvaluationDimension.Request();
                        EvaluationDimensionRequest dimension = new EvaluationDimensionRequest();
                        dimension.setBusinessId(BusinessId);
                        dimension.setRaterId(RaterId);
                        conmon_req.setEvaluationDimensionReq(dimension);
                        // Switched before the nested call so that its response takes the
                        // FROM_SERVER branch.
                        ReqType = "FROM_SERVER";
                        CallNet(conmon_req,"order/api/evaluate/getEvaluationDimension",MyOrder_Comment.ResponseExt.class);
                        //获取某角色某运单的评价维度信息----end
                        return;

                    }
                    setHistoryCotent(body);
                }else{
                    // Only the "Submit" request reaches this branch; the response body is not
                    // read, and success just shows a dialog and leaves.
                    DialogUtil.inform(MyOrder_Comment.this, "评价提交成功！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyOrder_Comment.this.onBackPressed();
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows the stored evaluation read-only: the comment text replaces the input, the submit
     * button is hidden and the level selectors stop taking clicks.
     */
    private void setHistoryCotent(ResponseHistory.Body body){
        title.setText("评价详情");
        txt_comment_history.setVisibility(View.VISIBLE);
        txt_comment.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);

        txt_comment_history.setText(rltMsg);
        // Disabling clicks keeps changeStatus from altering the level that was loaded from the
        // server.
        good_img.setClickable(false);
        normal_img.setClickable(false);
        bad_img.setClickable(false);
        good.setClickable(false);
        normal.setClickable(false);
        bad.setClickable(false);
        // Level 1 shows bad and 2 shows normal; any other value, such as 3 or 0, shows good.
        if(body.getResultLevel() == BAD_COMMENT){
            changeStatus(BAD_COMMENT);
        }else if(body.getResultLevel() == NORMAL_COMMENT){
            changeStatus(NORMAL_COMMENT);
        }else{
            changeStatus(GOOD_COMMENT);
        }
        for (int i=0;i<history_list.size();i++) {
            myorder_comment_detail = (LinearLayout)getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView)myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar)myorder_comment_detail.findViewById(R.id.rating_dimension);
            txt_dimension_name.setText(history_list.get(i).getFieldName());
            // The stored score must be an integer string such as "4"; Integer.parseInt throws
            // NumberFormatException on anything else, e.g. "4.5".
            rating_dimension.setRating(Integer.parseInt(history_list.get(i).getResultCent()));
            // Disabled so the saved per-dimension scores cannot be changed by the user.
            rating_dimension.setEnabled(false);
            linear_list_dimenssion.addView(myorder_comment_detail);
        }
    }

    /**
     * Builds one editable rating row per dimension and records the default score for each, so the
     * form is complete without any user input.
     */
    private void setCotent(){
        txt_comment_history.setVisibility(View.GONE);
        txt_comment.setVisibility(View.VISIBLE);
        btn_commit.setVisibility(View.VISIBLE);
        for (int i=0;i<dimenson_list.size();i++) {
            myorder_comment_detail = (LinearLayout)getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView)myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar)myorder_comment_detail.findViewById(R.id.rating_dimension);
            txt_dimension_name.setText(dimenson_list.get(i).getFieldName());
            // The tag carries the dimension id so the shared listener logic can find the map key
            // for whichever bar changed.
            rating_dimension.setTag(dimenson_list.get(i).getId());
            // Every dimension starts at "5"; a duplicate id overwrites the earlier entry, leaving
            // _map smaller than fieldSize.
            _map.put(dimenson_list.get(i).getId(), "5");
            fieldSize.add(dimenson_list.get(i).getFieldName());
            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // The cast truncates, so a rating of 3.5 is stored as "3".
                    int temp = (int) v;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(), temp+"");
                }
            });
            linear_list_dimenssion.addView(myorder_comment_detail);
        }
    }

    @Override
    public void onClickListener(View view) {
        // Each level has two click targets, the row and its image, and both lead to the same
        // changeStatus call.
        switch (view.getId()){
            case R.id.normal:
                changeStatus(NORMAL_COMMENT);
                break;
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
            case R.id.bad:
                changeStatus(BAD_COMMENT);
                break;
            case R.id.bad_img:
                changeStatus(BAD_COMMENT);
                break;
            case R.id.btn_commit:
                // Checked on trimmed text: 100 characters pass and 101 are rejected.
                if(txt_comment.getText().toString().trim().length() > 100){
                    toast("评论字数不能大于100");
                    return;
                }
                if(txt_comment.getText().toString().trim().isEmpty()){
                    toast("请输入评价内容！");
                    return;
                }
                // Blocks submit until a level is chosen; _map only falls short of fieldSize when
                // dimension ids repeat, since every id is seeded.
                if(_map.size() < fieldSize.size() || RESULT_LEVEL == 0){
                    toast("亲，请对所有评价项进行评价！");
                    return;
                }
                _FinishEvaluationRequest.setFlowId(flowID);
                _FinishEvaluationRequest.setResultCents(_map);
                // The message is sent untrimmed, even though both checks above measured the
                // trimmed text.
                _FinishEvaluationRequest.setResultMsg(txt_comment.getText().toString());
                _FinishEvaluationRequest.setResultLevel(RESULT_LEVEL);
                submitReq.setFinishEvaluationReq(_FinishEvaluationRequest);
                // Set before the call so the callback takes its final, success-dialog branch.
                ReqType = "Submit";
                CallNet(submitReq,"order/api/evaluate/finishEvaluationTask",MyOrder_Comment.ResponseExt.class);
                break;
        }
    }

    /**
     * Marks exactly one of the three images as selected and records the level; any other value
     * changes neither the images nor RESULT_LEVEL.
     */
    private void changeStatus(int level){
        if(level == GOOD_COMMENT){
            good_img.setImageResource(R.drawable.haoping_yes);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = GOOD_COMMENT;
        }else if(level == NORMAL_COMMENT){
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.zhongping_yes);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = NORMAL_COMMENT;
        }else if(level == BAD_COMMENT){
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.chaping_yes);
            RESULT_LEVEL = BAD_COMMENT;
        }
    }

    //获取角色评价维度----返回数据
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        public Body body;
        @Override
        public Object getData() {
            return body;
        }

        /**
         * Inner Body class exposes the dimension field list through IObjWithList so the callback
         * can read it generically.
         */
        public class Body extends GetEvaluationDimension.Response implements IObjWithList<EvaluationDimension> {
            @Override
            public List<EvaluationDimension> getList() {
                return this.getEvaluationDimensionResp().getFieldList();
            }
        }

    }

    //获取历史评价----返回数据
    public static class ResponseHistory implements IResponse {
        public ResponseHeader header;
        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        public Body body;
        @Override
        public Object getData() {
            return body;
        }

        public class Body extends GetEvaluationRecords.Response implements IObjWithList<EvaluationResult> {
            @Override
            public List<EvaluationResult> getList() {
                // May be null, which onOk treats the same as an empty history.
                return this.getEvaluationResult();
            }
        }

    }
}
