/*
 * Shows the evaluation result for the business and rater IDs passed in the intent: a good, normal
 * or bad icon and label, plus the result message. onCreate finds the views, wires the back icon
 * and the button that reopens the main screen's order list, and then requests the evaluation
 * records through CallNet. The shared CallNet handler branches on ReqType when the response
 * arrives. "HISTORY" reveals the content panels and fills them through setHistoryCotent and
 * changeStatus. "FROM_SERVER" reads evaluation dimensions and shows a dialog that leaves the
 * screen when there are none. ReqType must be set before each CallNet call.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35h.MyOrder_Comment;
import com.talnenix.kxtxmember.view.textview.TextViewWithShape;
import com.talnenix.order.api.evaluate.GetEvaluationRecords;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;

import java.util.ArrayList;

public class CommentDetail_V4 extends RootActivity implements View.OnClickListener {
    private TextView title_tv;
    private ImageView iv_back;
    private LinearLayout ll_content;
    /**
     * The intent extra keys under which callers pass the business and rater IDs.
     */
    public static String BUSINESSID="BUSINESSID";
    public static String RATERID="RATERID";

    private String BusinessId;
    private String RaterId;
    private String ReqType;

    private ArrayList<GetEvaluationRecords.EvaluationResult> history_list=new ArrayList<>();
    private ArrayList<EvaluationDimension> dimenson_list=new ArrayList<>();

    private LinearLayout ll_comm_type_good;
    private ImageView iv_comm_type;
    private TextView tv_comm_type;
    private TextView tv_comm_detail;
    /**
     * Values compared with the result level in the records response to choose the icon and label.
     */
    private static final int BAD_COMMENT=1;
    private static final int NORMAL_COMMENT=2;
    private static final int GOOD_COMMENT=3;
    private String Target;
    private TextViewWithShape tv_myorder;
    private String flowID;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private String rltMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentdetail_v4);
        initView();
        initLincener();
        setTitle("评价详情");
        // A missing or empty extra becomes "", so the request is always sent with a non-null
        // business ID and rater ID.
        if(TextUtils.isEmpty(getIntent().getStringExtra(BUSINESSID))){
            BusinessId="";
        }else{
            BusinessId=getIntent().getStringExtra(BUSINESSID);
        }

        if(TextUtils.isEmpty(getIntent().getStringExtra(RATERID))){
            RaterId="";
        }else{
            RaterId=getIntent().getStringExtra(RATERID);
        }

        Target=getIntent().getStringExtra("Target");

        //历史记录
        GetEvaluationRecords.Request his_req=new GetEvaluationRecords.Request();
        his_req.setBusinessId(BusinessId);
        his_req.setRaterId(RaterId);
        // Set before the call because the handler reads ReqType only when the response arrives, to
        // decide how to treat data.
        ReqType="HISTORY";
        CallNet(his_req,"order/api/evaluate/getEvaluationRecords", MyOrder_Comment.ResponseHistory.class);
    }

    private void initLincener() {
        tv_myorder.setClick(new TextViewWithShape.Click() {
            @Override
            public void click() {
                Intent i = new Intent(CommentDetail_V4.this, Main_V3_Fahuo.class);
                i.putExtra("LAUNCH_MY_ORDER",true);
                // With CLEAR_TOP, an instance of Main_V3_Fahuo already in the task is brought
                // forward and the activities above it, this one included, are removed. The extra
                // is passed for that screen to read.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        ll_content= (LinearLayout) findViewById(R.id.ll_content);


        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_comm_type= (ImageView) findViewById(R.id.iv_comm_type);
        tv_comm_type= (TextView) findViewById(R.id.tv_comm_type);
        title_tv= (TextView) findViewById(R.id.title_tv);
        tv_myorder= (TextViewWithShape) findViewById(R.id.tv_myorder);
        tv_comm_detail= (TextView) findViewById(R.id.tv_comm_detail);
        ll_comm_type_good= (LinearLayout) findViewById(R.id.ll_comm_type_good);
        rl_1= (RelativeLayout) findViewById(R.id.rl_1);
        rl_2= (RelativeLayout) findViewById(R.id.rl_2);

    }

    /**
     * cls is the response class that ApiCaller parses into. The handler casts the parsed data to
     * match the branch chosen by ReqType.
     */
    private  void CallNet(Object req, String api, final Class cls){
        ApiCaller.call(this, api, req, true, false,new ApiCaller.AHandler(this,cls,true,null,null){
            @Override
            protected void onOk(Object data) {
                if(ReqType.equals("FROM_SERVER")){
                    MyOrder_Comment.ResponseExt.Body body= (MyOrder_Comment.ResponseExt.Body) data;
                    flowID=body.getEvaluationDimensionResp().getFlowId();
                    // The same data object is used both as a Body and as an IObjWithList, so the
                    // response class must implement both.
                    IObjWithList<EvaluationDimension> objWithList= (IObjWithList) data;
                    dimenson_list= (ArrayList<EvaluationDimension>) objWithList.getList();
                    // An empty dimension list shows an informational dialog, and pressing its
                    // button goes back.
                    if(dimenson_list.size()==0){
                        DialogUtil.inform(CommentDetail_V4.this, "当前还不能进行评价", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                    }
                }else if(ReqType.equals("HISTORY")){
                    // The content panels are shown only after the records arrive, so they show no
                    // content before that.
                    ll_content.setVisibility(View.VISIBLE);
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    MyOrder_Comment.ResponseHistory.Body body2=(MyOrder_Comment.ResponseHistory.Body) data;
                    rltMsg = body2.getResultMsg();
                    IObjWithList<GetEvaluationRecords.EvaluationResult> objWithList= (IObjWithList) data;
                    history_list= (ArrayList<GetEvaluationRecords.EvaluationResult>) objWithList.getList();
                    setHistoryCotent(body2);
                }
            }
        });
    }

    private void setHistoryCotent(MyOrder_Comment.ResponseHistory.Body body) {
        title_tv.setText("评价详情");
        tv_comm_detail.setText(rltMsg);


        // Levels 1 and 2 map to bad and normal. Every other value, such as 0 or 5, is shown as
        // good.
        if(body.getResultLevel()==BAD_COMMENT){
            changeStatus(BAD_COMMENT);
        }else if (body.getResultLevel()==NORMAL_COMMENT){
            changeStatus(NORMAL_COMMENT);
        }else{
            changeStatus(GOOD_COMMENT);
        }
    }

    /**
     * The parameter takes any of the three level constants. A value outside them would leave the
     * icon and label unchanged, but setHistoryCotent only passes those three.
     */
    private void changeStatus(int normalComment) {
        if(GOOD_COMMENT==normalComment) {
            iv_comm_type.setImageResource(R.drawable.good_comm_yellow);
            tv_comm_type.setText("好评");
        }else if (NORMAL_COMMENT==normalComment){
            iv_comm_type.setImageResource(R.drawable.comm_middle_yellow);
            tv_comm_type.setText("中评");
        }else if(BAD_COMMENT==normalComment){
            iv_comm_type.setImageResource(R.drawable.bad_comm_yellow);
            tv_comm_type.setText("差评");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
