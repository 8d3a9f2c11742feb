/*
 * Shows a rating screen for an order. On creation it fetches the rating dimensions for the
 * business and rater passed in the intent, then builds one star row per dimension. The user also
 * picks a good, middle or bad level and types a text before submitting. Every network call goes
 * through callNet, and the shared ReqType field, set just before each call, decides how onOk
 * treats the reply: HISTORY builds the rows, Submit reports success, and ChooseStatu closes the
 * screen. For order type 7, a successful submit is followed by an order status update before the
 * screen returns RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35h.MyOrder_Comment;
import com.talnenix.order.api.evaluate.GetEvaluationDimension;
import com.talnenix.order.api.evaluate.GetFinishEvaluationTask;
import com.talnenix.order.api.evaluate.UpdateChooseStatu;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimensionRequest;
import com.talnenix.sysoper.evaluation.businessModel.FinishEvaluationRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.comment_v4)
public class Comment_V4 extends RootActivity implements View.OnClickListener {

    /**
     * These three constants also serve as the result level that is sent: setWhichShow maps GOOD to
     * 3, NORMAL to 2 and BAD to 1.
     */
    private static final int BAD_COMMENT = 1;
    private static final int GOOD_COMMENT = 3;
    private static final int NORMAL_COMMENT = 2;
    /**
     * Intent extra keys that the caller uses to pass the business id, rater id, order type and
     * order number.
     */
    public static String BUSINESSID = "BUSINESSID";
    public static String RATERID = "RATERID";
    public static String ORDERTYPE = "ORDERTYPE";
    public static String ORDERNO = "ORDERNO";
    @ViewInject(R.id.ll_comm_type_good)
    private LinearLayout ll_comm_type_good;
    @ViewInject(R.id.ll_comm_type_middle)
    private LinearLayout ll_comm_type_middle;
    @ViewInject(R.id.ll_comm_type_bad)
    private LinearLayout ll_comm_type_bad;
    @ViewInject(R.id.iv_comm_type_good)
    private ImageView iv_comm_type_good;
    @ViewInject(R.id.iv_comm_type_middle)
    private ImageView iv_comm_type_middle;
    @ViewInject(R.id.iv_comm_type_bad)
    private ImageView iv_comm_type_bad;
    @ViewInject(R.id.tv_comm_type_good)
    private TextView tv_comm_type_good;
    @ViewInject(R.id.tv_comm_type_middle)
    private TextView tv_comm_type_middle;
    @ViewInject(R.id.tv_comm_type_bad)
    private TextView tv_comm_type_bad;
    @ViewInject(R.id.et_comm_content)
    private EditText et_comm_content;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    @ViewInject(R.id.back_iv)
    private ImageView back_iv;
    private String BusinessId;
    private String OrderNO;
    private String OrderType;
    private String RaterId;
    private String Target;
    /**
     * Selects which branch of the shared onOk callback handles the next reply, so it must be set
     * before each callNet.
     */
    private String ReqType;
    /**
     * Flow id from the dimension reply; the submit request sends it back.
     */
    private String flowID;
    private ArrayList<EvaluationDimension> dimenson_list = new ArrayList<EvaluationDimension>();
    /**
     * Star score per dimension id, stored as a string. Each row starts at "0", which getIsOk
     * treats as not yet rated.
     */
    private HashMap<String, String> _map = new HashMap<String, String>();
    /**
     * One entry per built row; the submit checks compare its size with the size of _map.
     */
    private ArrayList<String> fieldSize = new ArrayList<String>();

    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    private FinishEvaluationRequest _FinishEvaluationRequest = new FinishEvaluationRequest();
    /**
     * Zero means no good, middle or bad level has been picked yet; onClick refuses to submit while
     * it stays zero.
     */
    private int RESULT_LEVEL = 0;
    private GetEvaluationDimension.Request conmon_req;
    private GetFinishEvaluationTask.Request submitReq = new GetFinishEvaluationTask.Request();
    private int yellowBGC;
    private int gayBGC;
    private int blackTextC;
    private int whiteTextC;
    /**
     * Reused for each row inside the setCotent loop, so after the loop these point only at the
     * last row built.
     */
    private RelativeLayout comment_item_v4;
    private TextView tv_content;
    private RatingBar rb_point;
    private TextView tv_line;
    @ViewInject(R.id.sv_view)
    private ScrollView sv_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        yellowBGC = ContextCompat.getColor(this, R.color.color0);
        gayBGC = ContextCompat.getColor(this, R.color.color8);
        blackTextC = ContextCompat.getColor(this, R.color.color15);
        whiteTextC = ContextCompat.getColor(this, R.color.white);
        initView();
        initListener();

        // A missing or empty extra becomes "", so the request fields are never null. Target has no
        // such default.
        OrderNO = TextUtils.isEmpty(getIntent().getStringExtra(ORDERNO)) ? "" : getIntent().getStringExtra(ORDERNO);
        BusinessId = TextUtils.isEmpty(getIntent().getStringExtra(BUSINESSID)) ? "" : getIntent().getStringExtra(BUSINESSID);
        OrderType = TextUtils.isEmpty(getIntent().getStringExtra(ORDERTYPE)) ? "" : getIntent().getStringExtra(ORDERTYPE);
        RaterId = TextUtils.isEmpty(getIntent().getStringExtra(RATERID)) ? "" : getIntent().getStringExtra(RATERID);
        Target = getIntent().getStringExtra("Target");
        conmon_req = new GetEvaluationDimension.Request();

        EvaluationDimensionRequest dimension = new EvaluationDimensionRequest();
        dimension.setBusinessId(BusinessId);
        dimension.setRaterId(RaterId);
        // Only order type "7" adds rate source "5" to the dimension request.
        if ("7".equals(OrderType)) {
            dimension.setRateSource("5");
        }
        conmon_req.setEvaluationDimensionReq(dimension);
        ReqType = "HISTORY";
        callNet(conmon_req, "order/api/evaluate/getEvaluationDimension", ResponseExt.class);
    }

    /**
     * Posts req to api and parses the reply as cls. The anonymous handler reads ReqType when the
     * reply arrives, not when the call is made.
     */
    private void callNet(Object req, String api, Class cls) {
        ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, cls, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // The scroll view becomes visible only after the first successful reply.
                sv_view.setVisibility(View.VISIBLE);
                if ("HISTORY".equals(ReqType)) {
                    ResponseExt.Body body = (ResponseExt.Body) data;
                    flowID = body.getEvaluationDimensionResp().getFlowId();
                    // The cast works because ResponseExt.Body implements IObjWithList and returns
                    // the dimension field list.
                    IObjWithList<EvaluationDimension> objWithList = (IObjWithList<EvaluationDimension>) data;
                    dimenson_list = (ArrayList<EvaluationDimension>) objWithList.getList();
                    // With no dimensions, the dialog closes the screen with RESULT_OK; setCotent
                    // still runs but adds no rows.
                    if (dimenson_list.size() == 0) {
                        DialogUtil.inform(Comment_V4.this, "当前还不能进行评价", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Comment_V4.this.setResult(RESULT_OK);
                                Comment_V4.this.onBackPressed();

                            }
                        });
                    }
                    setCotent();
                } else if ("Submit".equals(ReqType)) {
                    // For order type 7, ReqType is switched before the status update call so that
                    // its reply reaches the ChooseStatu branch.
                    if ("7".equals(OrderType)) {
                        showNormalToast("亲，评价提交成功啦");
                        ReqType = "ChooseStatu";
                        UpdateChooseStatu.Request request = new UpdateChooseStatu.Request();
                        request.setOrderNo(OrderNO);
                        callNet(request, "order/api/order/ldOrder/updateLDOrderStatus", ResponseExt1.class);
                    } else {
                        DialogUtil.inform(Comment_V4.this, "评价提交成功！", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Comment_V4.this.setResult(RESULT_OK);
                                Comment_V4.this.onBackPressed();
                            }
                        });
                    }
                } else if ("ChooseStatu".equals(ReqType)) {
                    UpdateChooseStatu.Response response = (UpdateChooseStatu.Response) data;
                    Comment_V4.this.setResult(RESULT_OK);
                    Comment_V4.this.onBackPressed();
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }
        });
    }

    /**
     * Builds one 45dp row per dimension. Each row shows the field name, tags its rating bar with
     * the dimension id and seeds that id in _map with "0".
     */
    private void setCotent() {
        for (int i = 0; i < dimenson_list.size(); i++) {
            comment_item_v4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.comment_item_v4, null);
            tv_content = (TextView) comment_item_v4.findViewById(R.id.tv_content);
            rb_point = (RatingBar) comment_item_v4.findViewById(R.id.rb_point);
            tv_line = (TextView) comment_item_v4.findViewById(R.id.tv_line);

            tv_content.setText(dimenson_list.get(i).getFieldName());
            rb_point.setTag(dimenson_list.get(i).getId());
            _map.put(dimenson_list.get(i).getId(), "0");
            fieldSize.add(dimenson_list.get(i).getFieldName());

            rb_point.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The rating is truncated to whole stars: a rating of 3.5 is stored as "3".
                    int numStars = (int) rating;
                    _map.remove((String) ratingBar.getTag());
                    _map.put((String) ratingBar.getTag(), "" + numStars);

                }
            });
            // The divider line is hidden only on the last row.
            if (i == dimenson_list.size() - 1) {
                tv_line.setVisibility(View.GONE);
            }
            ll_content.addView(comment_item_v4, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(Comment_V4.this, 45)));
        }
    }

    private void initListener() {
        back_iv.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Swaps every icon to its highlighted or plain image so that only the chosen level is
     * highlighted. It also sets RESULT_LEVEL; any other value leaves the level unchanged.
     */
    private void setWhichShow(int which) {
        iv_comm_type_good.setImageResource(which == GOOD_COMMENT ? R.drawable.good_comm_yellow : R.drawable.good_comm);
        iv_comm_type_middle.setImageResource(which == NORMAL_COMMENT ? R.drawable.comm_middle_yellow : R.drawable.comm_middle);
        iv_comm_type_bad.setImageResource(which == BAD_COMMENT ? R.drawable.bad_comm_yellow : R.drawable.bad_comm);
        if (which == GOOD_COMMENT) {
            RESULT_LEVEL = 3;
        } else if (which == NORMAL_COMMENT) {
            RESULT_LEVEL = 2;
        } else if (which == BAD_COMMENT) {
            RESULT_LEVEL = 1;
        }
    }

    private void initView() {
        setTitle("评价");
        tv_submit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_comm_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The submit button turns yellow with white text only when the text is non-blank, the
            // _map and fieldSize counts match, a level is chosen and no score is "0". This is
            // re-evaluated only when the comment text changes.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 && _map.size() == fieldSize.size() && RESULT_LEVEL > 0 && getIsOk()) {
                    tv_submit.setBackgroundColor(yellowBGC);
                    tv_submit.setTextColor(whiteTextC);
                } else {
                    tv_submit.setBackgroundColor(gayBGC);
                    tv_submit.setTextColor(blackTextC);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.ll_comm_type_middle, R.id.ll_comm_type_good, R.id.ll_comm_type_bad, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The order of checks: every dimension must be scored and a level chosen before
                // the empty-text check runs. Either failure shows a toast and sends nothing.
                if (_map.size() >= fieldSize.size() && RESULT_LEVEL != 0 && getIsOk()) {
                    if (et_comm_content.getText().toString().trim().isEmpty()) {
                        showNormalToast("请输入评价内容！");
                        return;
                    }
                    _FinishEvaluationRequest.setFlowId(flowID);
                    _FinishEvaluationRequest.setResultCents(_map);
                    // The comment is sent untrimmed; the trim only serves the emptiness check.
                    _FinishEvaluationRequest.setResultMsg(et_comm_content.getText().toString());

                    _FinishEvaluationRequest.setResultLevel(RESULT_LEVEL);

                    submitReq.setFinishEvaluationReq(_FinishEvaluationRequest);
                    ReqType = "Submit";
                    // The Submit reply is parsed with MyOrder_Comment.ResponseExt rather than this
                    // class's ResponseExt.
                    callNet(submitReq, "order/api/evaluate/finishEvaluationTask", MyOrder_Comment.ResponseExt.class);
                } else {
                    showNormalToast("亲，请对所有评价项进行评价！");
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.ll_comm_type_middle:
                setWhichShow(NORMAL_COMMENT);
                break;
            case R.id.ll_comm_type_good:
                setWhichShow(GOOD_COMMENT);
                break;
            case R.id.ll_comm_type_bad:
                setWhichShow(BAD_COMMENT);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false as soon as any dimension score is "0". An empty map returns true.
     */
    private boolean getIsOk() {
        Iterator<Map.Entry<String, String>> iterator = _map.entrySet().iterator();
        boolean isOk = true;
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if ("0".equals(next.getValue())) {
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    /**
     * Wraps the dimension reply so that ApiCaller can take the body as the data handed to onOk.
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
         * Exposes the dimension field list through IObjWithList, which is what the HISTORY branch
         * in onOk casts to.
         */
        public class Body extends GetEvaluationDimension.Response implements IObjWithList<EvaluationDimension> {

            @Override
            public List<EvaluationDimension> getList() {
                return getEvaluationDimensionResp().getFieldList();
            }
        }
    }

    /**
     * Reply type for the order status update that follows a submit for order type 7.
     */
    public static class ResponseExt1 extends BaseResponse {
        public UpdateChooseStatu.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
