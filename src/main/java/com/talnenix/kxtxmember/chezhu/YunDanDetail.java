/*
 * Shows the detail screen for one transport task. It fetches the task named by the intent's "id"
 * extra on every resume, fills labels, pictures and a progress bar, and then picks which action
 * buttons to show from the task's state string. The bottom button branches on the same state: 7
 * shows a security code in a dialog, 8 opens Sign, and 9 posts a dispatch request. States 10 and
 * 11 start a second request for rating history, which sets the right title-bar button's label and
 * the mode used when it is tapped. mData holds the last loaded task and is read by most click
 * handlers, so those actions assume a load has completed.
 */
package com.talnenix.kxtxmember.chezhu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.vehiclemanage.LineTrackV35;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35h.Err_Signed;
import com.talnenix.kxtxmember.v35h.MyTask_Comment;
import com.talnenix.kxtxmember.v35h.Navi_Amap_new;
import com.talnenix.order.api.task.QueryTaskDetail;
import com.talnenix.order.appModel.DispatchVechile;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.businessModel.SecurityCodeVo;
import com.talnenix.order.businessModel.TaskDetailVo;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.vehicle.businessModel.NaviMapVo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses can override getRole, reset and the resetBtn* hooks. The base versions send role 0,
 * show both navigation icons and decide buttons only from the task state.
 */
public class YunDanDetail extends ActivityWithTitleBar {
    /**
     * Request code shared by the Sign and Err_Signed screens; onActivityResult reloads the task
     * only when one of them returns RESULT_OK under this code.
     */
    protected static final int RQC_CHANGE = 1;
    //评价按钮状态：1:填写评价 2:再次评价 3:评价详情
    private static final int COMMENT_SUBMIT = 1;
    private static final int COMMENT_UPDATE = 2;
    private static final int COMMENT_DETAIL = 3;

    private View v_content;

    /**
     * Fresh copy of the records from the latest rating-history response; only the loop in
     * resetBtnRight reads it.
     */
    private ArrayList<EvaluationRecordsResponse> comment_list;

    /**
     * resultMsg, resultLevel, rateTime and flowId are overwritten for every history record, so
     * after the loop they hold the last record's values; onBtnRightClick forwards three of them to
     * MyTask_Comment when re-rating.
     */
    private String resultMsg;
    private int resultLevel;
    private String rateTime;
    /**
     * Seconds between now and the last parsed rating time. It keeps its previous value when no
     * record carries a time, and is compared with five days (432000 s) to choose between re-rating
     * and the detail view.
     */
    private long space;
    private String flowId;

    private String btn_comment;
    /**
     * Only the rating-history callback changes this, so a tap on the right button before that
     * response arrives opens the submit form.
     */
    private int COMMENT_STATUS = COMMENT_SUBMIT;


    @ViewInject(R.id.ll_sign_time)
    LinearLayout ll_sign_time;
    @ViewInject(R.id.ll_sign_info)
    LinearLayout ll_sign_info;
    @ViewInject(R.id.ll_sign_pic)
    LinearLayout ll_sign_pic;
    @ViewInject(R.id.ll_exp)
    LinearLayout ll_exp;
    @ViewInject(R.id.ll_exp_pics)
    LinearLayout ll_exp_pics;
    @ViewInject(R.id.tv_sign_time)
    TextView tv_sign_time;
    @ViewInject(R.id.ll_status)
    LinearLayout ll_status;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.tv_to_name)
    TextView tv_to_name;
    @ViewInject(R.id.tv_to_addr)
    TextView tv_to_addr;
    @ViewInject(R.id.tv_from_name)
    TextView tv_from_name;
    @ViewInject(R.id.tv_from_addr)
    TextView tv_from_addr;
    @ViewInject(R.id.tv_goods)
    TextView tv_goods;
    @ViewInject(R.id.tv_yunfei)
    TextView tv_yunfei;
    @ViewInject(R.id.tv_yifu)
    TextView tv_yifu;
    @ViewInject(R.id.tv_signer)
    TextView tv_signer;
    @ViewInject(R.id.tv_sign_addr)
    TextView tv_sign_addr;
    @ViewInject(R.id.tv_daishou)
    TextView tv_daishou;
    @ViewInject(R.id.tv_shishou)
    TextView tv_shishou;
    @ViewInject(R.id.tv_sign_note)
    TextView tv_sign_note;
    @ViewInject(R.id.tv_huidan)
    TextView tv_huidan;
    @ViewInject(R.id.tv_exp_info)
    TextView tv_exp_info;
    @ViewInject(R.id.tv_exp_note)
    TextView tv_exp_note;
    @ViewInject(R.id.tv_peisong)
    TextView tv_peisong;
    @ViewInject(R.id.tv_from2)
    TextView tv_from2;
    @ViewInject(R.id.tv_to2)
    TextView tv_to2;
    @ViewInject(R.id.iv0)
    ImageView iv0;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.btn0)
    protected Button btn0;
    @ViewInject(R.id.btn1)
    protected Button btn1;
    @ViewInject(R.id.btn2)
    protected Button btn2;
    @ViewInject(R.id.ll_hook_parent)
    LinearLayout ll_hook_parent;
    @ViewInject(R.id.v_hook_child)
    View v_hook_child;
    @ViewInject(R.id.navi_line)
    protected TextView navi_line;
    @ViewInject(R.id.navi_shouhuo)
    protected ImageView navi_shouhuo;
    @ViewInject(R.id.navi_fahuo)
    protected ImageView navi_fahuo;

    /**
     * Asynchronous location lookup used by both navigation icons. Its callback reports errcode 0
     * on success, and only then is navi_role set and navi called.
     */
    protected LocationHelper locationHelper = new LocationHelper();
    /**
     * 1:发货人 2:收货人
     **/
    protected int navi_role = 0;


    /**
     * One label per progress block; paintStatus inflates one block for each entry, so the array
     * length must match the loop bound of 5.
     */
    private final String[] LABEL = {"下单", "提货/发车", "签收", "评价", "完成"};

    //任务状态 -> 进度条位置
    static HashMap<String, Integer> map = new HashMap<String, Integer>() {
        {
            // Task state string to progress position: states 1–7 and 9 map to 0, 8 to 1, 10 to 2
            // and 11 to 4, so no state lands on position 3.
            put("1", 0);
            put("2", 0);
            put("3", 0);
            put("4", 0);
            put("5", 0);
            put("6", 0);
            put("7", 0);
            put("8", 1);
            put("9", 0);
            put("10", 2);
            put("11", 4);
        }
    };

    /**
     * Plate number read from the launching intent in setup and passed on to both the track screen
     * and the exception report.
     */
    private String vehicleNo;
    private String yundan_id;
    private String yundan_no;

    /**
     * Last task loaded by getData. It stays null until the first successful response, and the
     * click handlers, navi and the dialogs all read it.
     */
    protected TaskDetailVo mData;


    @Override
    protected int getLayout() {
        return R.layout.yundan_detail_chezhu_carload;
    }

    @Override
    protected String getTitleText() {
        return "任务详情";
    }

    /**
     * Uses v_content, so findViews must already have run. The content stays invisible until
     * getData's success callback reveals it.
     */
    @Override
    protected void setup() {
        super.setup();
        v_content.setVisibility(View.INVISIBLE);
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        // The track screen receives the current mData, which is still null if the line is tapped
        // before the first response arrives.
        navi_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(YunDanDetail.this, LineTrackV35.class);
                intent.putExtra("vo", mData);
                intent.putExtra("vehicleNo", vehicleNo);
                startActivity(intent);
            }
        });
    }

    /**
     * Phone, navigation and bottom-button actions all read mData, so they rely on a completed
     * load.
     */
    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.iv_to_tel:
                Utils.call(this, mData.getConsigneePhone());
                break;
            case R.id.iv_from_tel:
                Utils.call(this, mData.getConsignerPhone());
                break;
            // Navigate to the consigner: the role is set to 1 inside the success callback,
            // immediately before navi reads it.
            case R.id.navi_fahuo:
                locationHelper.request(this, new OnLocationGetListener() {
                    @Override
                    public void onLocationGet(int errcode, AMapLocation aMapLocation) {
                        if (0 == errcode) {
                            navi_role = 1;
                            navi(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        } else {
                            Toast.makeText(YunDanDetail.this, "无法获取当前位置，请确认打开了网络或者GPS", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            // Same as the consigner case but with role 2, so navi targets the consignee's address.
            case R.id.navi_shouhuo:
                locationHelper.request(this, new OnLocationGetListener() {
                    @Override
                    public void onLocationGet(int errcode, AMapLocation aMapLocation) {
                        if (0 == errcode) {
                            navi_role = 2;
                            navi(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        } else {
                            Toast.makeText(YunDanDetail.this, "无法获取当前位置，请确认打开了网络或者GPS", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            // Mirrors resetBtnsBelow: state 7 fetches and shows the code, 8 opens Sign for a
            // result, 9 dispatches; any other state does nothing.
            case R.id.btn0:
                //提货码
                if(7 == Integer.valueOf(mData.getState())) {
                    getTiHuoMa();
                }
                //签收
                else if(8 == Integer.valueOf(mData.getState())) {
                    i.setClass(this, Sign.class);
                    i.putExtra("ID", mData.getTaskId());
                    i.putExtra("EXTRA",mData);
                    startActivityForResult(i, RQC_CHANGE);
                }
                //发车
                else if(9 == Integer.valueOf(mData.getState())) {
                    faChe();
                }
                break;
            // Opens the exception report for this task; a RESULT_OK return reloads the task
            // through onActivityResult.
            case R.id.btn1:
                i.setClass(this, Err_Signed.class);
                i.putExtra(Err_Signed.ORDERID, mData.getTaskId());
                // This extra is the plate number received in the intent.
                i.putExtra(Err_Signed.VEHICLENUM, vehicleNo);
                startActivityForResult(i, RQC_CHANGE);
                break;
            case R.id.back:
                finish();
                break;
            // Ids not listed here, including the phone icons' siblings in the title bar, fall
            // through to ActivityWithTitleBar.
            default:
                super.onClick(view);
                break;
        }
    }


    /**
     * Builds the navigation request with the current position as the start and one party's address
     * as the end. It then wraps it in JSON so the map screen can receive it as a single string
     * extra.
     */
    private void navi(double lat, double lon) {
        NaviMapVo vo = new NaviMapVo();
        vo.needNavi = true;
        vo.Start_Type = 0;
        // Coordinates are converted to strings by concatenation, e.g. 31.2 becomes "31.2".
        vo.Start_Lat = "" + lat;
        vo.Start_Lng = "" + lon;
        vo.needMiddle = false;
        vo.End_Type = 2;
        // If navi_role were still 0, none of the End_* fields would be filled.
        if (navi_role == 1) {
            vo.End_City = mData.getConsignerCity();
            vo.End_District = mData.getConsignerCounty();
            // The keyword joins province, city, county and street with no separators, e.g. "P" +
            // "C" + "D" + "No.1" gives "PCDNo.1".
            vo.End_Keyword = mData.getConsignerProvince() + mData.getConsignerCity() + mData.getConsignerCounty() + mData.getConsignerAddress();
            vo.Show_End_City_Name = mData.getConsignerCity();
        } else if (navi_role == 2) {
            vo.End_City = mData.getConsigneeCity();
            vo.End_District = mData.getConsigneeCounty();
            vo.End_Keyword = mData.getConsigneeProvince() + mData.getConsigneeCity() + mData.getConsigneeCounty() + mData.getConsigneeAddress();
            vo.Show_End_City_Name = mData.getConsigneeCity();
        }

        // The object is stored under the NAVI_MAP_VO key, and the same key names the intent extra,
        // so the receiver reads the key twice.
        JSONObject all = new JSONObject();
        all.put(UniqueKey.NAVI_MAP_VO.toString(), vo);
        Intent i = new Intent(this, Navi_Amap_new.class);
        i.putExtra(UniqueKey.NAVI_MAP_VO.toString(), all.toJSONString());
        startActivity(i);
    }

    /**
     * Sent as the ownerOrDriver field of the detail request; overriding this changes which role's
     * view of the task is requested.
     */
    protected int getRole() {
        return 0;
    }

    /**
     * Reloading on every resume refreshes the screen whenever the user returns from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Loads the task by the intent's "id" extra. The success callback caches it in mData, fills
     * every field and finally calls reset to set visibility and buttons.
     */
    protected void getData() {
        QueryTaskDetail.Request req = new QueryTaskDetail.Request();
        String id = getIntent().getStringExtra("id");
        req.setTaskId(id);
        // The role is sent as a string, e.g. the base value 0 becomes "0".
        req.setOwnerOrDriver("" + getRole());
        // The listener passed to the handler leaves the screen through onBackPressed whenever the
        // handler invokes it.
        ApiCaller.call(this, "order/api/task/queryTaskDetail", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        }) {
            @Override
            protected void onOk(Object data) {
                // Revealed only here, so a failed first load leaves the content hidden.
                v_content.setVisibility(View.VISIBLE);
                TaskDetailVo obj = (TaskDetailVo) data;
                mData = obj;

                tv_sign_time.setText(obj.getSignTime());
                tv_sign_addr.setText(obj.getSignPosition());
                // Must run after mData is assigned and before reset; it rebuilds the progress bar
                // from the state.
                paintStatus(obj);
                tv_signer.setText(obj.getSignerName());
                tv_num.setText(obj.getTaskNo());
                tv_to_name.setText(obj.getConsigneeName());
                // Province, city and county on one line separated by spaces, with the street
                // address on a second line.
                tv_to_addr.setText(obj.getConsigneeProvince() + " " + obj.getConsigneeCity() + " " + obj.getConsigneeCounty() + "\n" + obj.getConsigneeAddress());
                tv_from_name.setText(obj.getConsignerName());
                tv_from_addr.setText(obj.getConsignerProvince() + " " + obj.getConsignerCity() + " " + obj.getConsignerCounty() + "\n" + obj.getConsignerAddress());
                // Summary of name, pieces, tons and cubic metres, e.g. name "Steel", 10, 2.5, 3
                // gives "Steel10件 2.5吨 3方 ".
                tv_goods.setText(obj.getCargoName() + obj.getCargoNumber() + "件 " + obj.getCargoWeight() + "吨 " + obj.getCargoVolume() + "方 ");
                DecimalFormat df = new DecimalFormat("#0.00");
                // The string Utils.add returns for the three pay parts is parsed and formatted
                // with two decimals, e.g. "1000.5" becomes "1000.50元".
                String yunfei = df.format(Double.parseDouble(Utils.add(obj.getAdvancePay(), obj.getToPay(), obj.getBackPay()))) + "元";
                tv_yunfei.setText(yunfei);
                // The paid amount uses the same two-decimal format, e.g. "300" becomes "（已付:
                // 300.00元)".
                String yifu = "（已付: " + df.format(Double.parseDouble(obj.getPayed())) + "元)";
                tv_yifu.setText(yifu);
                tv_daishou.setText(obj.getCollectionMoney());
                tv_sign_note.setText(obj.getSignNote());
                Picasso picasso = Picasso.with(YunDanDetail.this);
                List<String> pics = obj.getNormalSignPicId();
                // One to three normal-sign pictures fill iv0–iv2 and hide the unused slots; any
                // other count leaves all three views as they were.
                if (null != pics) {
                    switch (pics.size()) {
                        case 3:
                            picasso.load(pics.get(0)).placeholder(R.drawable.pic_loading).into(iv0);
                            picasso.load(pics.get(1)).placeholder(R.drawable.pic_loading).into(iv1);
                            picasso.load(pics.get(2)).placeholder(R.drawable.pic_loading).into(iv2);
                            break;
                        case 2:
                            picasso.load(pics.get(0)).placeholder(R.drawable.pic_loading).into(iv0);
                            picasso.load(pics.get(1)).placeholder(R.drawable.pic_loading).into(iv1);
                            iv2.setVisibility(View.GONE);
                            break;
                        case 1:
                            picasso.load(pics.get(0)).placeholder(R.drawable.pic_loading).into(iv0);
                            iv1.setVisibility(View.GONE);
                            iv2.setVisibility(View.GONE);
                            break;
                    }
                }
                // Up to three exception pictures go into iv3–iv5 in order; further entries are
                // ignored.
                pics = obj.getAbnormalSignPicId();
                if (null != pics) {
                    if (pics.size() > 0) {
                        picasso.load(pics.get(0)).placeholder(R.drawable.pic_loading).into(iv3);
                    }
                    if (pics.size() > 1) {
                        picasso.load(pics.get(1)).placeholder(R.drawable.pic_loading).into(iv4);
                    }
                    if (pics.size() > 2) {
                        picasso.load(pics.get(2)).placeholder(R.drawable.pic_loading).into(iv5);
                    }
                }
                tv_exp_info.setText(obj.getExceptionMsg());
                // The exception note shows the sign note, the same text as tv_sign_note.
                tv_exp_note.setText(obj.getSignNote());

                // Visibility and buttons are decided last, after all texts and pictures are set.
                reset(obj);
            }
        });
    }

    /**
     * The three signing sections appear only when a sign time exists. The exception section
     * appears if there are exception pictures, an exception message or a sign note, and its
     * picture row appears only for pictures.
     */
    protected void reset(TaskDetailVo obj) {
        ll_sign_time.setVisibility(TextUtils.isEmpty(obj.getSignTime()) ? View.GONE : View.VISIBLE);
        ll_sign_info.setVisibility(TextUtils.isEmpty(obj.getSignTime()) ? View.GONE : View.VISIBLE);
        ll_sign_pic.setVisibility(TextUtils.isEmpty(obj.getSignTime()) ? View.GONE : View.VISIBLE);
        // Null and empty picture lists both count as having no exception pictures.
        boolean hasExpPic = null != obj.getAbnormalSignPicId() && obj.getAbnormalSignPicId().size() > 0;
        ll_exp.setVisibility(hasExpPic || !TextUtils.isEmpty(obj.getExceptionMsg()) || !TextUtils.isEmpty(obj.getSignNote()) ? View.VISIBLE : View.GONE);
        ll_exp_pics.setVisibility(hasExpPic ? View.VISIBLE : View.GONE);
        // resetBtnRight may start a network request, so the right button's label can change after
        // this method returns.
        resetBtnRight(obj);
        resetBtnsBelow(obj);
        resetBtnNavi(obj);
    }

    /**
     * Base behaviour ignores the task and always shows both navigation icons.
     */
    protected void resetBtnNavi(TaskDetailVo obj) {
        navi_fahuo.setVisibility(View.VISIBLE);
        navi_shouhuo.setVisibility(View.VISIBLE);
    }

    /**
     * Only states "10" and "11" show the rating button. Its label and mode come from the
     * rating-history request, not from the task itself.
     */
    protected void resetBtnRight(TaskDetailVo obj) {
        //状态10、11显示评价按钮
        if (obj.getState().equals("10") || obj.getState().equals("11")) {
            showBtnRight();
            // Queries the first 10 ratings the current user gave the cargo owner for this task
            // number; the user id comes from mgr under APP_USER_ID.
            RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
            his_req.setBusinessId(obj.getTaskNo());
            his_req.setRaterId(mgr.getVal(UniqueKey.APP_USER_ID));
            his_req.setRatedId(obj.getOwnerCargoid());
            his_req.setRateSource("3");
            his_req.setPage(1);
            his_req.setPageSize(10);
            ApiCaller.call(this, "sysoper/api/evaluation/rateHistoryByRated", his_req, true, false, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
                @Override
                protected void onOk(Object data) {
                    super.onOk(data);
                    RateHistoryByRateData xData = (RateHistoryByRateData) data;
                    // Every record overwrites the rating fields, so only the last of the returned
                    // records decides the button.
                    comment_list = new ArrayList<>(xData.getRecords());
                    for (int i = 0; i < comment_list.size(); i++) {
                        rateTime = comment_list.get(i).getTaskTime();
                        resultMsg = comment_list.get(i).getResultMsg();
                        resultLevel = comment_list.get(i).getResultLevel();
                        flowId = comment_list.get(i).getId();
                        if (!StringUtils.IsEmptyOrNullString(rateTime)) {
                            // Rating times must match "yyyy-MM-dd HH:mm:ss", e.g. "2000-01-01
                            // 08:00:00".
                            SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(curDate);
                            long curTime = calendar.getTimeInMillis();
                            // If parsing fails, the calendar keeps the current time, so taskTime
                            // equals curTime and space becomes 0, which counts as within five
                            // days.
                            try {
                                calendar.setTime(sl.parse(rateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long taskTime = calendar.getTimeInMillis();
                            // Milliseconds are converted to whole seconds, e.g. a 90000 ms
                            // difference gives 90.
                            space = (curTime - taskTime) / 1000;
                        }
                    }
                    //评价
                    if (StringUtils.IsEmptyOrNullString(resultMsg)) {
                        btn_comment = "评价";
                        COMMENT_STATUS = COMMENT_SUBMIT;
                    }
                    //再次评价
                    else if (space < 60 * 60 * 24 * 5) {
                        btn_comment = "评价";
                        COMMENT_STATUS = COMMENT_UPDATE;
                    }
                    //评价详情
                    else {
                        btn_comment = "评价详情";
                        COMMENT_STATUS = COMMENT_DETAIL;
                    }
                    btnRight.setText(btn_comment);
                }
            });
        } else {
            // Every other state hides the rating button regardless of any earlier history
            // response.
            hideBtnRight();
        }
    }

    /**
     * Sets the bottom buttons from the state: 7 shows "提货" only when isPiccargo is "1", 9 shows
     * "发车", 8 shows "签收", and any other state hides btn0.
     */
    protected void resetBtnsBelow(TaskDetailVo obj) {
        //提货
        if(7==Integer.valueOf(obj.getState())){
            btn0.setVisibility(obj.getIsPiccargo().equals("1") ? View.VISIBLE : View.GONE);
            btn0.setText("提货");
            btn0.setEnabled(true);
        }
        //发车
        else if(9==Integer.valueOf(obj.getState())) {
            btn0.setVisibility(View.VISIBLE);
            btn0.setText("发车");
            btn0.setEnabled(true);
        }
        //签收
        else if(8==Integer.valueOf(obj.getState())) {
            btn0.setVisibility(View.VISIBLE);
            btn0.setText("签收");
            btn0.setEnabled(true);
        }
        else {
            btn0.setVisibility(View.GONE);
        }
        // The exception-report button is shown for every state.
        btn1.setVisibility(View.VISIBLE);
        btn1.setText("在途异常上报");
        // When btn0 is hidden, btn1 takes the btn0 text style and background.
        if (View.GONE == btn0.getVisibility()) {
            btn1.setTextAppearance(this, R.style.btn0);
            btn1.setBackgroundResource(R.drawable.btn_bkg_s0);
        }
        btn2.setVisibility(View.GONE);
    }

    /**
     * Opens the signing information page in the HTML container. The URL is the configured server
     * address, the path and an "id" query parameter taken from the intent.
     */
    private void gotoSigned() {
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        HttpConstant constant = new HttpConstant();
        String loadWebUrl = constant.getAppNewSvrAddr() + "order/api/task/getSignWaybillTMSInfo";
        String id = getIntent().getStringExtra("id");
        loadWebUrl += "?id=" + id;

        intent.putExtra("plugin_url", loadWebUrl);
        intent.putExtra("plugin_name", "");
        startActivity(intent);
    }

    /**
     * Shows the given code with the cargo summary, collection amount and message from mData in a
     * title-less dialog that the OK button dismisses.
     */
    private void showTiHuoMa(String code) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_chezhu_tihuoma);
        TextView tv_code = (TextView) dialog.findViewById(R.id.code);
        TextView goods = (TextView) dialog.findViewById(R.id.goods);
        TextView daishou = (TextView) dialog.findViewById(R.id.daishou);
        TextView note = (TextView) dialog.findViewById(R.id.note);
        tv_code.setText(code);
        goods.setText(mData.getCargoName() + mData.getCargoNumber() + "件 " + mData.getCargoWeight() + "吨 " + mData.getCargoVolume() + "方 ");
        daishou.setText(mData.getCollectionMoney() + "元");
        note.setText(mData.getMessage());
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Every target receives the rater, rated party, task number and task id. Only the re-rate mode
     * adds the previous message, level and record id.
     */
    @Override
    protected void onBtnRightClick(View view) {
        Intent i = new Intent();
        i.putExtra("RATERID", mgr.getVal(UniqueKey.APP_USER_ID));
        i.putExtra("RATEDID", mData.getOwnerCargoid());
        i.putExtra("TASKNO", mData.getTaskNo());
        i.putExtra("TASKID", mData.getTaskId());
        //填写评价
        if (COMMENT_STATUS == COMMENT_SUBMIT) {
            i.putExtra(MyTask_Comment.STATUS, COMMENT_SUBMIT);
            i.setClass(this, MyTask_Comment.class);
        }
        //再次评价
        else if (COMMENT_STATUS == COMMENT_UPDATE) {
            i.putExtra(MyTask_Comment.STATUS, COMMENT_UPDATE);
            i.putExtra(MyTask_Comment.RLTMSG, resultMsg);
            i.putExtra(MyTask_Comment.RESULTLEVEL, resultLevel);
            i.putExtra(MyTask_Comment.FLOWID, flowId);
            i.setClass(this, MyTask_Comment.class);
        }
        //评价详情
        else {
            i.setClass(this, CommentDetail.class);
        }
        startActivity(i);
    }

    /**
     * Unwraps the detail response body so the handler's onOk receives a TaskDetailVo.
     */
    private static class ResponseExt extends BaseResponse {
        public QueryTaskDetail.Response body;

        @Override
        public Object getData() {
            return body.getTaskDetailVo();
        }
    }

    /**
     * Unwraps the security-code response body so onOk receives a SecurityCodeVo.
     */
    private static class ResponseCode extends BaseResponse {
        public SecurityCode.Response body;

        @Override
        public Object getData() {
            return body.getSecurityCodeVo();
        }
    }

    /**
     * Requests the security code for the intent's task id with type "1" and, on success, shows it
     * through showTiHuoMa.
     */
    private void getTiHuoMa() {
        SecurityCode.Request req = new SecurityCode.Request();
        String id = getIntent().getStringExtra("id");
        req.setOrderId(id);
        req.setType("1");
        ApiCaller.call(this, "order/api/security/querySecurityCode", req, true, false, new ApiCaller.AHandler(this, ResponseCode.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                SecurityCodeVo obj = (SecurityCodeVo) data;
                showTiHuoMa(obj.getSecurityCode());
            }
        });
    }


    /**
     * Assigns every view by id; setup and the data callbacks rely on these references being set
     * first.
     */
    @Override
    protected void findViews() {
        super.findViews();
        v_content = findViewById(R.id.v_content);

        ll_sign_time = (LinearLayout) findViewById(R.id.ll_sign_time);
        ll_sign_info = (LinearLayout) findViewById(R.id.ll_sign_info);
        ll_sign_pic = (LinearLayout) findViewById(R.id.ll_sign_pic);
        ll_exp = (LinearLayout) findViewById(R.id.ll_exp);
        ll_exp_pics = (LinearLayout) findViewById(R.id.ll_exp_pics);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_to_name = (TextView) findViewById(R.id.tv_to_name);
        tv_to_addr = (TextView) findViewById(R.id.tv_to_addr);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        tv_from_addr = (TextView) findViewById(R.id.tv_from_addr);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_yifu = (TextView) findViewById(R.id.tv_yifu);
        tv_signer = (TextView) findViewById(R.id.tv_signer);
        tv_sign_addr = (TextView) findViewById(R.id.tv_sign_addr);
        tv_daishou = (TextView) findViewById(R.id.tv_daishou);
        tv_shishou = (TextView) findViewById(R.id.tv_shishou);
        tv_sign_note = (TextView) findViewById(R.id.tv_sign_note);
        tv_huidan = (TextView) findViewById(R.id.tv_huidan);
        tv_exp_info = (TextView) findViewById(R.id.tv_exp_info);
        tv_exp_note = (TextView) findViewById(R.id.tv_exp_note);

        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_from2 = (TextView) findViewById(R.id.tv_from2);
        tv_to2 = (TextView) findViewById(R.id.tv_to2);

        iv0 = (ImageView) findViewById(R.id.iv0);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);

        btn0 = (Button) findViewById(R.id.btn0);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);

        ll_hook_parent = (LinearLayout) findViewById(R.id.ll_hook_parent);
        v_hook_child = findViewById(R.id.v_hook_child);

        navi_line = (TextView) findViewById(R.id.navi_line);
        navi_shouhuo = (ImageView) findViewById(R.id.navi_shouhuo);
        navi_fahuo = (ImageView) findViewById(R.id.navi_fahuo);
    }

    /**
     * Rebuilds the progress bar from scratch. Blocks before the state's position get a green dot
     * and line, the block at the position also shows the car, and later blocks are white.
     */
    private void paintStatus(TaskDetailVo obj) {
        // The state string is looked up in the static map, e.g. "8" gives index 1.
        int index = map.get(obj.getState());
        ll_status.removeAllViews();
        // Old blocks are removed first, so repeated loads do not stack progress bars.
        for (int i = 0; i < 5; i++) {
            View block = getLayoutInflater().inflate(R.layout.block, null);
            // Zero width with weight 1 gives each of the five blocks an equal share of the row.
            block.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ImageView iv_dot = (ImageView) block.findViewById(R.id.iv_dot);
            ImageView iv_car = (ImageView) block.findViewById(R.id.iv_car);
            ImageView img_line = (ImageView) block.findViewById(R.id.img_line);
            ImageView iv_car_center = (ImageView) block.findViewById(R.id.iv_car_center);
            TextView tv = (TextView) block.findViewById(R.id.tv);
            String label = LABEL[i];
            tv.setText(label);
            if (i < index) {
                iv_dot.setBackgroundResource(R.drawable.status_current);
                img_line.setBackgroundResource(R.drawable.status_line_green);
                iv_car.setVisibility(View.INVISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);
            } else if (i == index) {
                iv_dot.setBackgroundResource(R.drawable.status_current);
                img_line.setBackgroundResource(R.drawable.status_line_green);
                iv_car.setVisibility(View.VISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);
                // At the final position 4 (state "11"), the centred car replaces the side car.
                if (index == 4) {
                    iv_car.setVisibility(View.INVISIBLE);
                    iv_car_center.setVisibility(View.VISIBLE);
                }
            } else {
                iv_dot.setBackgroundResource(R.drawable.status_else);
                img_line.setBackgroundResource(R.drawable.status_line_white);
                iv_car.setVisibility(View.INVISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);
            }

            ll_status.addView(block, i);
        }

        //去掉提货的界面
        if (obj.getIsPiccargo().equals("1")) {
            boolean isActive = ll_status.getChildAt(1).findViewById(R.id.iv_car).getVisibility() == View.VISIBLE;
            if (isActive) {
                ll_status.getChildAt(0).findViewById(R.id.iv_car).setVisibility(View.VISIBLE);
            }
            ll_status.removeViewAt(1);
        }
    }


    /**
     * Only RQC_CHANGE results with RESULT_OK trigger a reload; cancelled or other results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case RQC_CHANGE:
                    setResult(RESULT_OK);//让调用该页面的页面重新调用接口
                    getData();
                    break;
            }

        }
    }

    /**
     * Posts a dispatch request for the intent's task id and, on success, reloads so the state and
     * buttons move past 9.
     */
    private void faChe() {
        DispatchVechile.Request req = new DispatchVechile.Request();
        String id = getIntent().getStringExtra("id");
        req.setOrderId(id);
        ApiCaller.call(this, "order/api/task/dispatchVechile", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null){
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                YunDanDetail.this.getData();
            }
        });
    }

    /**
     * Rating-history response that implements IResponse directly, exposing its own header and the
     * body's data to the handler.
     */
    public static class ResponseExt1 implements IResponse {
        public RateHistoryByRated.Response body;
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body.getData();
        }
    }

}
