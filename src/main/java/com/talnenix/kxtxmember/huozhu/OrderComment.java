/*
 * Runs the order rating screen. It collects an overall level from 1 to 3, a star rating for each
 * rated dimension and a text comment, then sends them as a new rating or as an edit of an earlier
 * one. initPages reads the intent extras and, depending on STATUS, either asks the server for the
 * dimensions to rate or loads the earlier ratings by flow id. Every reply goes through the one
 * handler in CallNet, which picks its branch from the ReqType field, so ReqType is set just before
 * each call. _map (dimension id to star count) is filled by the row listeners and checked on
 * commit, and changeStatus sets the RESULT_LEVEL that commit requires to be nonzero.
 */
package com.talnenix.kxtxmember.huozhu;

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
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@ContentView(R.layout.order_comment)
public class OrderComment extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;//返回
    @ViewInject(R.id.txt_comment)
    private EditText txt_comment;//评论的内容
    @ViewInject(R.id.txt_pf)
    private TextView txt_pf;//评分区标题
    /**
     * Reassigned for every inflated rating row, so after a fill loop it refers only to the last
     * row's label.
     */
    private TextView txt_dimension_name;//评分项的名称
    @ViewInject(R.id.title)
    private TextView title;//页面标题
    /**
     * 单个评分项的布局
     */
    private LinearLayout myorder_comment_detail;
    /**
     * 显示每个评分项的布局
     */
    @ViewInject(R.id.linear_list_dimenssion)
    private LinearLayout linear_list_dimenssion;
    /**
     * 维度评定评分项的Item
     */
    private RatingBar rating_dimension;
    /**
     * 提交按钮
     */
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    /**
     * 维度评定评分项的集合
     */
    private ArrayList<EvaluationDimension> dimenson_list = new ArrayList<EvaluationDimension>();
    /**
     * 存储所有评分
     */
    private HashMap<String, String> _map;

    /**
     * 我的历史评论
     */
    private ArrayList<EvaluationDimension> my_history_list;

    /**
     * 传入的数据字段与Intent关键字定义
     */
    public static String STATUS = "STATUS";
    /**
     * Intent extra keys; a missing or empty string extra is read as "".
     */
    public static String RLTMSG = "RLTMSG";
    public static String RESULTLEVEL = "RESULTLEVEL";
    public static String FLOWID = "FLOWID";

    /**
     * 请求参数字段
     */
    private String RaterId;
    private String RatedId;
    private String OrderNo;
    private String OrderId;
    /**
     * From the STATUS extra, default 0: 1 starts a new rating, 2 is view-only, and any other
     * value, including the default 0, edits an earlier rating.
     */
    private int Status;
    private String flowID;
    /**
     * Built only when Status is 1, with OrderNo as the business id and RaterId as the rater.
     */
    private QueueFieldByBusiness.Request conmon_req;
    /**
     * RESULT_LEVEL :0-无评论，1-差评，2-中评，3-好评
     */
    private int RESULT_LEVEL =0;
    /**
     * Selects the branch in CallNet's shared handler: "FROM_SERVER", "HISTORY" or "UPDATE", while
     * any other value, such as "Submit", falls to the new-rating success dialog.
     */
    private String ReqType;
    /**
     * 总体评价等级
     */
    private static final int BAD_COMMENT = 1;
    /**
     * changeStatus compares against the literals 1, 2 and 3, so these constants must keep those
     * values.
     */
    private static final int NORMAL_COMMENT = 2;
    private static final int  GOOD_COMMENT= 3;
    /**
     * 点击改变评价等级字段
     */
    @ViewInject(R.id.good)
    private LinearLayout good;
    @ViewInject(R.id.good_img)
    private ImageView good_img;
    @ViewInject(R.id.normal)
    private LinearLayout normal;
    @ViewInject(R.id.normal_img)
    private ImageView normal_img;
    @ViewInject(R.id.bad)
    private LinearLayout bad;
    @ViewInject(R.id.bad_img)
    private ImageView bad_img;

    /**
     * 提交评论字段
     */
    private CompleteRateTask.Request submitReq=new CompleteRateTask.Request();
    /**
     * Reply type for the dimension query; getData hands the handler the Body, which carries both
     * the flow id and the dimension list.
     */
    public static class ResponseExt implements IResponse {

        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        /**
         * Adapts getFieldList to IObjWithList so onOk can read dimensions through the same
         * interface as the history reply.
         */
        public class Body extends QueueFieldByBusiness.Response
                implements IObjWithList<EvaluationDimension> {
            @Override
            public List<EvaluationDimension> getList() {
                return getFieldList();
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * 提交数据回调
     */
    public static class ResponseSubmit extends BaseResponse{

        public CompleteRateTask.Response body;
        @Override
        public Object getData() {
            // Only the success value is exposed; the submit branch in onOk does not read the data
            // it receives.
            return body.getSuccess();
        }
    }
    /**
     * 修改评论申请回调
     */
    public static class ResponseUpdate extends BaseResponse{
        /**
         * Same shape as ResponseSubmit, used as the reply type for the update endpoint.
         */
        public CompleteRateTask.Response body;
        @Override
        public Object getData() {
            return body.getSuccess();
        }
    }
    /**
     * 获取历史评论回调
     */
    public static class ResponseMyHistory implements IResponse {

        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        /**
         * Inside Body, getData() resolves to the method inherited from
         * RateFieldDataByFlowId.Response, not to the outer ResponseMyHistory.getData, which
         * returns Object.
         */
        public class Body extends RateFieldDataByFlowId.Response
                implements IObjWithList<EvaluationDimension> {
            @Override
            public List<EvaluationDimension> getList() {
                return getData();
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }
    @Override
    public void initPages() {
        title.setText("评价");
        mContext = this;
        btn_commit.setOnClickListener(this);
        // Created before any request is sent, so the row-building code in the reply handler can
        // fill it.
        _map=new HashMap<String,String>();
         good.setOnClickListener(this);
         normal.setOnClickListener(this);
         bad.setOnClickListener(this);
        good_img.setOnClickListener(this);
        normal_img.setOnClickListener(this);
        bad_img.setOnClickListener(this);
        /**
         * 得到传入参数
         */
        RaterId = TextUtils.isEmpty(getIntent().getStringExtra("RATERID")) ? "" : getIntent().getStringExtra("RATERID");
        RatedId = TextUtils.isEmpty(getIntent().getStringExtra("RATEDID")) ? "" : getIntent().getStringExtra("RATEDID");
        OrderNo = TextUtils.isEmpty(getIntent().getStringExtra("ORDERNO")) ? "" : getIntent().getStringExtra("ORDERNO");
        OrderId = TextUtils.isEmpty(getIntent().getStringExtra("ORDERID")) ? "" : getIntent().getStringExtra("ORDERID");
        /**
         * 接收评价状态、总评级别、评价内容和flowId
         */
        Status = getIntent().getIntExtra(STATUS,0);
        // resultLevel and rltMsg are declared at the bottom of the class and used only when
        // earlier ratings are shown.
        resultLevel = getIntent().getIntExtra(RESULTLEVEL,0);
        rltMsg = TextUtils.isEmpty(getIntent().getStringExtra(RLTMSG)) ? "" : getIntent().getStringExtra(RLTMSG);
        // For Status 1 this value is replaced by the flow id from the dimension reply.
        flowID = TextUtils.isEmpty(getIntent().getStringExtra(FLOWID)) ? "" : getIntent().getStringExtra(FLOWID);

        /**
         * 1：提交新的评论请求/2：查看评论（不可修改）/其他：修改评论
         */
        if (Status==1){
            //发送请求
            conmon_req= new QueueFieldByBusiness.Request();
            conmon_req.setBusinessId(OrderNo);
            conmon_req.setRaterId(RaterId);
            ReqType = "FROM_SERVER";
            // ReqType is set before the call so the reply builds fresh rating rows.
            CallNet(conmon_req,"sysoper/api/evaluation/queueFieldByBusiness",ResponseExt.class);

        }else{
            // View-only mode only greys the button here and still loads history; onClickListener
            // refuses the commit.
            if(Status==2){
                btn_commit.setBackgroundResource(R.drawable.btn_bkg_gay);
            }
            RateFieldDataByFlowId.Request his_req = new RateFieldDataByFlowId.Request();
            his_req.setFlowId(flowID);
            // Loads earlier ratings by flow id for both view-only and edit modes.
            ReqType = "HISTORY";
            CallNet(his_req,"sysoper/api/evaluation/rateFieldDataByFlowId",ResponseMyHistory.class);
        }
    }

    /**
     * 网络请求封装
     */
    private void CallNet(Object req, String api, Class bodyClass) {
        // A single handler serves every request, and its branch depends on ReqType when the reply
        // arrives, not when the call was made.
        ApiCaller.call(this, api, req, true , false, new ApiCaller.AHandler(this, bodyClass, true, null, null) {
            @Override
            protected void onOk(Object data) {
                if (ReqType.equals("FROM_SERVER")) {
                    ResponseExt.Body body_temp = (ResponseExt.Body) data;
                    // Keeps the server's flow id, which the later submit sends back.
                    flowID = body_temp.getFlowId();
                    IObjWithList<EvaluationDimension> auto_list = (IObjWithList<EvaluationDimension>) data;
                    // The cast needs getList to return an ArrayList; any other List type would
                    // throw ClassCastException.
                    dimenson_list = (ArrayList<EvaluationDimension>) auto_list.getList();
                    setCotent();
                } else if (ReqType.equals("HISTORY")) {
                    IObjWithList<EvaluationDimension> auto_list = (IObjWithList<EvaluationDimension>) data;
                    // Copied into a new ArrayList, so this branch needs no cast.
                    my_history_list = new ArrayList<EvaluationDimension>(auto_list.getList());
                    setUpdateCotent();
                } else if (ReqType.equals("UPDATE")) {
                    DialogUtil.inform(OrderComment.this, "修改评价成功！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Once the user dismisses the dialog, RESULT_OK goes to the caller and
                            // the screen closes.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                } else {
                    DialogUtil.inform(OrderComment.this, "评价提交成功！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 填充内容
     */
    private void setCotent() {
        // Adds one row per dimension in list order. An empty list adds no rows and leaves _map
        // empty, so only the level and text checks can block a submit.
        txt_pf.setText("给承运人评价");
        for (int i = 0; i < dimenson_list.size(); i++) {
            myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);

            txt_dimension_name.setText(dimenson_list.get(i).getFieldName());
            // The tag carries the dimension id, so one listener shape can update the right _map
            // entry.
            rating_dimension.setTag(dimenson_list.get(i).getId());
            // "0" marks a dimension as unrated, and the commit check rejects any "0" entry.
            _map.put(dimenson_list.get(i).getId(), "0");//初始化每一项为0
            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The rating is truncated to whole stars, so 3.5 is stored as "3"; dragging a
                    // bar back to 0 stores "0" and blocks commit again.
                    int numStars = (int) rating;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(), numStars + "");

                }
            });
            linear_list_dimenssion.addView(myorder_comment_detail);
        }
    }
    /**
     * 历史评论显示
     */
    private void setUpdateCotent(){
            //评论内容显示
        txt_comment.setText(rltMsg);
        btn_commit.setText("修改");
        //填入所有评价项
        for (int j = 0; j < my_history_list.size(); j++) {
            // Called once per row with the same value. With an empty history it never runs,
            // RESULT_LEVEL stays 0, and commit is refused until the user taps a level.
            changeStatus(resultLevel);//总评级别
            myorder_comment_detail = (LinearLayout) getLayoutInflater().inflate(R.layout.myorder_comment_detail, null);
            txt_dimension_name = (TextView) myorder_comment_detail.findViewById(R.id.txt_dimension_name);
            rating_dimension = (RatingBar) myorder_comment_detail.findViewById(R.id.rating_dimension);

            txt_dimension_name.setText(my_history_list.get(j).getFieldName());
            // Rows start at the stored value, and entries the user leaves alone are sent back as
            // that value.
            rating_dimension.setRating(my_history_list.get(j).getCent());
            rating_dimension.setTag(my_history_list.get(j).getId());
            // Enabled even in view-only mode, where the commit button is the only block.
            rating_dimension.setEnabled(true);
            _map.put(my_history_list.get(j).getId(), ""+my_history_list.get(j).getCent());//初始化每一项为历史值
            rating_dimension.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    int numStars = (int) rating;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(), numStars + "");
                }
            });
            linear_list_dimenssion.addView(myorder_comment_detail);
        }
    }
    /**
     * 点击事件
     */
    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;

            // The container and its icon map to the same level, so tapping either selects it.
            case R.id.good://点击改变状态
                changeStatus(GOOD_COMMENT);
                break;
            case R.id.good_img://点击改变状态
                changeStatus(GOOD_COMMENT);
                break;

            case R.id.normal:
                changeStatus(NORMAL_COMMENT);
                break;
            case R.id.normal_img://点击改变状态
                changeStatus(NORMAL_COMMENT);
                break;

            case R.id.bad:
                changeStatus(BAD_COMMENT);
                break;
            case R.id.bad_img://点击改变状态
                changeStatus(BAD_COMMENT);
                break;

            case R.id.btn_commit: //点击提交

                // View-only mode stops here, before any validation.
                if (Status==2){
                    toast("暂时不可修改评价哦！");

                }else {

                    // The length limit and the empty check both count the trimmed text, so a
                    // field of only spaces is rejected as empty.
                    if (txt_comment.getText().toString().trim().length()>100){
                        toast("评论字数不能大于100");
                        return;
                    }else if(txt_comment.getText().toString().trim().isEmpty()){
                        toast("请输入评价内容！");
                        return;
                    }
                    else {//检查所有评分项都已评分
                        // Any entry still at "0" blocks the commit, and only one toast is shown
                        // whichever entry is found first.
                        Iterator it = _map.keySet().iterator();
                        String key = "";
                        while (it.hasNext()) {
                            key = (String) it.next();
                            if (_map.get(key).equals("0")) {
                                toast("亲，请对所有评价项进行评价！");
                                return;
                            }
                        }
                        //提交请求
                        if (RESULT_LEVEL==0){
                            // A missing overall level shows the same message as a missing
                            // dimension rating.
                            toast("亲，请对所有评价项进行评价！");
                            return;
                        }else{
                            // A new rating also sends type "13" and the order id, while an edit
                            // sends only the flow id with the scores, text and level.
                            if (Status==1){//新建
                                submitReq.setFlowId(flowID);
                                submitReq.setResultCents(_map);
                                submitReq.setType("13");
                                submitReq.setId(OrderId);
                                // Sends the text untrimmed, although the checks above measured the
                                // trimmed length.
                                submitReq.setResultMsg(txt_comment.getText().toString());
                                submitReq.setResultLevel(RESULT_LEVEL);
                                // Any ReqType not matched by name in onOk, as here, leads to the
                                // new-rating success dialog.
                                ReqType = "Submit";
                                CallNet(submitReq,"sysoper/api/evaluation/completeRateTask",ResponseSubmit.class);

                            }else {//修改
                                // Each edit builds a new request object, while a new rating reuses
                                // the submitReq field.
                                CompleteRateTask.Request updateReq=new CompleteRateTask.Request();
                                updateReq.setFlowId(flowID);
                                updateReq.setResultCents(_map);
                                updateReq.setResultMsg(txt_comment.getText().toString());
                                updateReq.setResultLevel(RESULT_LEVEL);
                                ReqType = "UPDATE";
                                // Same request class as a new rating, sent to a different endpoint
                                // with its own reply type.
                                CallNet(updateReq,"sysoper/api/evaluation/updateRateTask",ResponseUpdate.class);
                            }
                        }

                   }
                }
                break;

            default:
                break;
        }


    }
    /**
     * 总体评价状态显示
     */
    private void changeStatus(int status) {

        // A value outside 1 to 3 changes neither the icons nor RESULT_LEVEL, so a history
        // resultLevel of 0 leaves RESULT_LEVEL at its prior value.
        if (status == 3) {
            good_img.setImageResource(R.drawable.haoping_yes);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = 3;
        } else if (status == 2) {
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.zhongping_yes);
            bad_img.setImageResource(R.drawable.pingjia_no);
            RESULT_LEVEL = 2;
        } else if(status==1) {
            good_img.setImageResource(R.drawable.pingjia_no);
            normal_img.setImageResource(R.drawable.pingjia_no);
            bad_img.setImageResource(R.drawable.chaping_yes);
            RESULT_LEVEL = 1;

        }
    }

    /**
     * Filled from the RESULTLEVEL and RLTMSG extras and used only by setUpdateCotent.
     */
    private int resultLevel;
    private String rltMsg;
}
