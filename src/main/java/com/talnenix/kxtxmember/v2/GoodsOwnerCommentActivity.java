/*
 * Lets a goods owner rate an order on four scores plus an optional comment, then submit or view
 * that rating. initPages wires up the rating bars and the save button. It then calls callNet,
 * which asks the server whether a rating already exists for the order number in intent extra
 * orderNo. The reply either locks the screen read-only with the stored values, prefills it for
 * editing, or leaves it blank. Rating changes are copied into four float fields, which
 * onClickListener validates and sends; inserOrUpdate, set by the lookup, makes getUrl choose
 * between insert and update.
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
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.pojo.comm.evaluate.EvaluateInsertRequest;
import com.talnenix.pojo.comm.evaluate.EvaluateSearchRequest;
import com.talnenix.vo.evaluate.EvaluateItemVo;
import com.talnenix.vo.evaluate.EvaluateStatus;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.goodsowner_comment)
public class GoodsOwnerCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.comment_goods)
    private EditText comment;

    @ViewInject(R.id.aging_goods)
    private RatingBar aging;

    @ViewInject(R.id.manner_goods)
    private RatingBar manner;

    @ViewInject(R.id.vehicleinfo_goods)
    private RatingBar vehicleinfo;

    @ViewInject(R.id.vehiclestatu_goods)
    private RatingBar vehiclestatu;

    @ViewInject(R.id.save_goods)
    private Button save;

    /**
     * Starts at 0 and becomes 1 once the lookup finds an existing rating; getUrl maps 0 to the
     * insert endpoint and 1 to the update endpoint.
     */
    private int inserOrUpdate = 0;

    /**
     * Holds the last rating seen for each bar and is written only by onRatingChanged; a value of 0
     * means the bar is unrated and blocks saving.
     */
    private float mannerValue;
    private float agingValue;
    private float infoValue;
    private float statuValue;

    @Override
    public void initPages() {
        title.setText("评价");
        // Listeners are attached before callNet, so the setRating calls in its reply also reach
        // onRatingChanged (RatingBar reports programmatic changes with fromUser false) and fill
        // the four value fields, letting an edit be saved without touching every bar.
        aging.setOnRatingBarChangeListener(this);
        manner.setOnRatingBarChangeListener(this);
        vehicleinfo.setOnRatingBarChangeListener(this);
        vehiclestatu.setOnRatingBarChangeListener(this);
        save.setOnClickListener(this);
        callNet();
    }

    private void callNet() {
        EvaluateSearchRequest searchReq = new EvaluateSearchRequest();
        searchReq.setOrderNo(getIntent().getStringExtra("orderNo"));
        // Type "1" is sent here and again on save, and both requests use the same order number and
        // user id.
        searchReq.setType("1");
        searchReq.setUserId(mgr.getString(UniqueKey.APP_USER_ID));

        ApiCaller.callNew(this
                , "evaluate/evaluateEntrance"
                , JSON.toJSONString(searchReq)
                , new ApiCaller.AHandler(this, true, Res1.class, false, null, null) {
                    protected void onOk(IResponse r) {
                        super.onOk(r);
                        // Existing and not updatable: the stored scores and comment are shown,
                        // then everything is made read-only by blocking the text field, hiding
                        // save and turning each bar into an indicator.
                        if ("1".equals(((Res1) r).isExist) && "1".equals(((Res1) r).isUpdate)) {
                            inserOrUpdate = 1;
                            for (int i = 0; i < ((Res1) r).item.size(); i++) {
                                EvaluateItemVo itemVo = ((Res1) r).item.get(i);
                                // Item codes map to bars as 100 manner, 101 aging, 102
                                // vehiclestatu and 103 vehicleinfo; any other code is ignored. The
                                // save request uses the same codes.
                                switch (itemVo.getCode()) {
                                    case 100:
                                        manner.setRating(itemVo.getScore());
                                        break;
                                    case 101:
                                        aging.setRating(itemVo.getScore());
                                        break;
                                    case 102:
                                        vehiclestatu.setRating(itemVo.getScore());
                                        break;
                                    case 103:
                                        vehicleinfo.setRating(itemVo.getScore());
                                        break;
                                }
                            }
                            // The hint is cleared so an empty stored comment shows as blank rather
                            // than as the input prompt.
                            comment.setHint("");
                            comment.setText(((Res1) r).message);
                            comment.setClickable(false);
                            comment.setFocusable(false);
                            save.setVisibility(View.GONE);
                            manner.setIsIndicator(true);
                            aging.setIsIndicator(true);
                            vehiclestatu.setIsIndicator(true);
                            vehicleinfo.setIsIndicator(true);
                        } else if ("1".equals(((Res1) r).isExist) && "0".equals(((Res1) r).isUpdate)) {
                            inserOrUpdate = 1;
                            for (int i = 0; i < ((Res1) r).item.size(); i++) {
                                EvaluateItemVo itemVo = ((Res1) r).item.get(i);
                                switch (itemVo.getCode()) {
                                    case 100:
                                        manner.setRating(itemVo.getScore());
                                        break;
                                    case 101:
                                        aging.setRating(itemVo.getScore());
                                        break;
                                    case 102:
                                        vehiclestatu.setRating(itemVo.getScore());
                                        break;
                                    case 103:
                                        vehicleinfo.setRating(itemVo.getScore());
                                        break;
                                }
                            }
                            comment.setText(((Res1) r).message);
                            save.setText("修改");
                        }
                    }

                    @Override
                    protected void onErr(IResponse r) {
                        super.onErr(r);
                        // A failed lookup offers no retry on this screen, because closing the
                        // dialog finishes the activity.
                        DialogUtil.inform(GoodsOwnerCommentActivity.this, "访问失败请重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                GoodsOwnerCommentActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        // An exception gets the same dialog, which also closes the screen when
                        // dismissed.
                        DialogUtil.inform(GoodsOwnerCommentActivity.this, "访问失败请重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                GoodsOwnerCommentActivity.this.finish();
                            }
                        });
                    }
                });

    }

    /**
     * Returns "" only if inserOrUpdate holds a value other than 0 or 1, and this class assigns no
     * other value.
     */
    private String getUrl() {
        String url = "";
        if (inserOrUpdate == 0) {
            url = "evaluate/insertEvaluate";
        } else if (inserOrUpdate == 1) {
            url = "evaluate/updateEvaluate";
        }
        return url;
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.save_goods:
                // Each check below breaks out of the switch, so the first unrated bar, or an
                // over-long comment, shows a toast and nothing is sent.
                EvaluateInsertRequest insert = new EvaluateInsertRequest();
                List<EvaluateStatus> status = new ArrayList<>();

                EvaluateStatus manner = new EvaluateStatus();
                if (mannerValue == 0) {
                    toast("请评服务总分");
                    break;
                }
                // String.valueOf on the float gives "4.5" for four and a half stars and "4.0" for
                // four.
                manner.setScore(String.valueOf(mannerValue));
                manner.setCode("100");
                manner.setName("服务态度总分5.0分");
                status.add(manner);

                EvaluateStatus aging = new EvaluateStatus();
                if (agingValue == 0) {
                    toast("请评时效总分");
                    break;
                }
                aging.setScore(String.valueOf(agingValue));
                aging.setCode("101");
                aging.setName("时效完成总分5.0分");
                status.add(aging);

                EvaluateStatus vehicleInfo = new EvaluateStatus();
                if (infoValue == 0) {
                    toast("请评车辆信息符合总分");
                    break;
                }
                vehicleInfo.setScore(String.valueOf(infoValue));
                // Entries are added in code order 100, 101, 103, 102, so each score is identified
                // by its code, not its position.
                vehicleInfo.setCode("103");
                vehicleInfo.setName("车辆信息符合总分5.0分");
                status.add(vehicleInfo);

                EvaluateStatus vehicleStatu = new EvaluateStatus();
                if (statuValue == 0) {
                    toast("请评车辆状况总分");
                    break;
                }
                vehicleStatu.setScore(String.valueOf(statuValue));
                vehicleStatu.setCode("102");
                vehicleStatu.setName("车辆状况总分5.0分");
                status.add(vehicleStatu);

                insert.setEvaluateStatus(status);

                // Length is counted after trimming, so 50 characters with surrounding spaces pass
                // while 51 are refused.
                if (comment.getText().toString().trim().length() > 50) {
                    toast("评论字数大于50");
                    break;
                }

                // The trimmed text is sent, and an empty field yields an empty message.
                insert.setMessage(comment.getText().toString().trim() == null ? "" : comment.getText().toString().trim());
                insert.setOrderNo(getIntent().getStringExtra("orderNo"));
                insert.setPhoneNum(mgr.getString(UniqueKey.APP_MOBILE, ""));
                insert.setType("1");
                insert.setUserId(mgr.getString(UniqueKey.APP_USER_ID, ""));

                // getUrl is read at click time, so the endpoint follows the lookup result; if save
                // is pressed before the lookup replies, inserOrUpdate is still 0 and the insert
                // endpoint is used.
                ApiCaller.callNew(this
                        , getUrl()
                        , JSON.toJSONString(insert)
                        , new ApiCaller.AHandler(this, true, Res1.class, false, null, null) {
                            protected void onOk(IResponse r) {
                                super.onOk(r);
                                // On success the activity finishes once the dialog is dismissed;
                                // on failure the dialog does nothing, so the filled form stays
                                // open for another attempt.
                                DialogUtil.inform(GoodsOwnerCommentActivity.this, "评论成功", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        GoodsOwnerCommentActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            protected void onErr(IResponse r) {
                                super.onErr(r);
                                DialogUtil.inform(GoodsOwnerCommentActivity.this, "评论失败，请重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        });
                break;
        }
    }


    /**
     * AHandler reads the lookup reply into this type. isExist and isUpdate are compared as strings
     * with "1" and "0", item holds the stored scores and message holds the stored comment.
     */
    static class Res1 extends Res3 {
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

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Bars are told apart by view id, and the new value is stored in the field for the bar
        // that changed.
        switch (ratingBar.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.manner_goods:
                mannerValue = rating;
                break;
            case R.id.aging_goods:
                agingValue = rating;
                break;
            case R.id.vehicleinfo_goods:
                infoValue = rating;
                break;
            case R.id.vehiclestatu_goods:
                statuValue = rating;
                break;
        }
    }
}
