/*
 * Lists the remarks of one order as a vertical timeline and lets the user add a new remark of up
 * to 140 characters. The order number comes from the launch intent, and half a second after start
 * ReqApi fetches the remarks so loadData can draw one row per remark. Submitting a non-empty
 * remark calls InsertReqApi, which posts it with the current time and the account's id and name,
 * then reloads the list through ReqApi on success. HYQButton reports the typed length and any
 * limit breach back through textLenth and showLimitLenth.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.view.HYQButton;
import com.talnenix.order.appModel.MarkList;
import com.talnenix.order.appModel.ReMakerAPI;
import com.talnenix.order.appModel.ReMakerQueryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Desc 备注页面
 */
public class ReMakerActivity extends RootActivity  implements View.OnClickListener ,HYQButton.OnTextSize{
    private HYQButton remaker_submit_bt;
    private EditText  remaker_et;
    private TextView remaker_tv;
    private LinearLayout remaker_ll;                 //存放备注信息
    private String orderNo;
    /**
     * Supplies the creator id and name sent with each new remark.
     */
    private AccountMgr mgr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_remaker);
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("备注");
        remaker_submit_bt=(HYQButton)findViewById(R.id.remaker_submit_bt);
        remaker_et=(EditText)findViewById(R.id.remaker_et);
        remaker_tv=(TextView)findViewById(R.id.remaker_tv);
        remaker_ll=(LinearLayout)findViewById(R.id.remaker_ll);
        //限制输入140个字
        remaker_submit_bt.addEditv(remaker_et,140);

        // Registers this activity for the length and limit callbacks below.
        remaker_submit_bt.setOnTextSize(this);
        remaker_submit_bt.setOnClickListener(this);
        mgr=new AccountMgr(this);
        initData();
    }

    private void initData() {
        // Without an orderNo extra nothing is requested, so the list stays empty.
        if(getIntent()!=null&&getIntent().getStringExtra("orderNo")!=null) {
            orderNo=getIntent().getStringExtra("orderNo");
            // The Handler is created on the main thread during onCreate, so ReqApi runs there
            // after 500 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ReqApi();
                }
            }, 500);
        }
    }

    /**
     * Fetches all remarks for orderNo. Results are ignored once the activity is finishing, and
     * only a ReMakerQueryBean with a non-empty list redraws. An empty list leaves any rows already
     * shown in place.
     */
    private void ReqApi(){
        ReMakerAPI.QueryRequest  myOrderRQ = new ReMakerAPI.QueryRequest();
        myOrderRQ.setOrderNo(orderNo);
        com.talnenix.kxtxmember.v35.ApiCaller.call (this, "order/api/order/ldOrder/getLdOrderMarks",  myOrderRQ, true, false,
                new com.talnenix.kxtxmember.v35.ApiCaller.AHandler (this, ReMakerAPI.QueryResponse.class,true,null,null) {
                    @Override
                    protected void onOk(Object data)
                    {
                        if (isFinishing())
                            return;
                        if(data != null && data instanceof ReMakerQueryBean){
                            ReMakerQueryBean emBeanList = (ReMakerQueryBean)data;
                            if(emBeanList!=null&&emBeanList.getMarkList()!=null){
                                ArrayList<MarkList> markList = emBeanList.getMarkList();
                                if(markList!=null&&markList.size()>0){
                                    loadData(markList);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 添加
     */
    private void InsertReqApi(){
        // The new remark carries the order number and the current device time as "yyyy-MM-dd
        // HH:mm:ss" in the default time zone. It also carries the typed text as entered, source
        // "1", and the account's id and name.
        MarkList  myOrderRQ = new MarkList();
        myOrderRQ.setOrderNo(orderNo);
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//可以方便地修改日期格式
        myOrderRQ.setTrackTime(df.format(now));
        myOrderRQ.setTrackContent(remaker_et.getText().toString());
        myOrderRQ.setTrackSource("1");
        myOrderRQ.setCreaterId(mgr.getOrgIdOrUserId());
        myOrderRQ.setCreaterName(mgr.getMyInfoName());
        com.talnenix.kxtxmember.v35.ApiCaller.call (this, "order/api/order/ldOrder/addLdOrderMark",  myOrderRQ, true, false,
                new com.talnenix.kxtxmember.v35.ApiCaller.AHandler (this, ReMakerAPI.QueryResponse.class,true,null,null) {
                    @Override
                    protected void onOk(Object data)
                    {
                        if (isFinishing())
                            return;
                        if(data != null && data instanceof ReMakerQueryBean){
                            ReMakerQueryBean emBeanList = (ReMakerQueryBean)data;
                            // On success the list is fetched again so the new remark appears.
                            if(emBeanList!=null&&emBeanList.isSuccess()){
                                ToastUtil.show(ReMakerActivity.this, "提交备注成功");
                                // 刷新备注信息
                                ReqApi();
                            }
                        }
                    }

                    // Any header code other than "10000" shows the server's message as a toast.
                    @Override
                    protected void onResponse(com.talnenix.kxtxmember.v35.IResponse response) {
                        if (response != null && response.getHeader() != null) {
                            if (!"10000".equals(response.getHeader().getCode())) {
                                ToastUtil.show(ReMakerActivity.this, response.getHeader().getMsg());
                            }
                        }
                    }
                });
    }
    // 加载备注内容
    private void loadData(ArrayList<MarkList> markList){
        // Clears earlier rows so a reload after submitting replaces the list instead of appending
        // to it.
        remaker_ll.removeAllViews();
        for(int i=0;i<markList.size();i++) {
            // Inflated with a null parent, so the root's XML layout params are dropped and addView
            // gives it default ones.
            final View remaker_item = LayoutInflater.from(this).inflate(R.layout.layout_remaker_item,null);
            final LinearLayout remaker_item_ll =(LinearLayout)remaker_item.findViewById(R.id.remaker_item_ll);
            // 给 linearlayout设置高度。同时把中间的竖线加上
            remaker_item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams   rls=(RelativeLayout.LayoutParams)  remaker_item_ll.getLayoutParams();
                    rls.height=remaker_item.getHeight();
                    remaker_item_ll.setLayoutParams(rls);
                    LinearLayout.LayoutParams  lls=new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    View view=new View(ReMakerActivity.this);
                    view.setBackgroundColor(getResources().getColor(R.color.color3));
                    remaker_item_ll.addView(view,lls);
                    remaker_item.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            View  remaker_item_topline=remaker_item.findViewById(R.id.remaker_item_topline);
            View  remaker_item_bottomline=remaker_item.findViewById(R.id.remaker_item_bottomline);
            ImageView remaker_item_circle=(ImageView)remaker_item.findViewById(R.id.remaker_item_circle);
            TextView  remaker_item_content_tv=(TextView)remaker_item.findViewById(R.id.remaker_item_content_tv);
            TextView  remaker_item_time_tv=(TextView)remaker_item.findViewById(R.id.remaker_item_time_tv);
            // The first row is the top of the timeline, so it hides the top connector and keeps
            // the layout's default circle and text colours. Later rows use a grey circle and
            // color3 text.
            if(i==0) {
                remaker_item_topline.setVisibility(View.INVISIBLE);
            }else{
                remaker_item_circle.setBackgroundResource(R.drawable.remaker_circle_grey);
                remaker_item_content_tv.setTextColor(getResources().getColor(R.color.color3));
                remaker_item_time_tv.setTextColor(getResources().getColor(R.color.color3));
            }
            // The last row hides its bottom connector. With a single remark, both connectors are
            // hidden.
            if(i==markList.size()-1) {
                remaker_item_bottomline.setVisibility(View.GONE);
            }
            remaker_item_content_tv.setText(markList.get(i).getTrackContent());
            remaker_item_time_tv.setText(markList.get(i).getTrackTime());
            remaker_ll.addView(remaker_item);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.remaker_submit_bt:
                // A remark of only spaces is rejected, while an accepted one is sent as typed,
                // spaces included.
                if(StringUtils.IsEmptyOrNullString(remaker_et.getText().toString().trim())){
                    ToastUtil.show(ReMakerActivity.this,"备注信息不能为空");
                }else{
                    InsertReqApi();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void textLenth(String lenth) {
        // Shows the count reported by HYQButton against the 140 limit, for example "12/140".
        remaker_tv.setText(lenth+"/"+"140");
    }

    @Override
    public void showLimitLenth(int limitLenth) {
        // Called with the limit when input would go beyond it.
        ToastUtil.show(this,"不能超过"+limitLenth+"字符");

    }
}
