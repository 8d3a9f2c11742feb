package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OnTheWayUnusual;
import com.talnenix.order.businessModel.OnTheWayUnusualVo;

import java.util.List;

/**
 * 异常详情: the exception reports kept on the order handed on under AllOrder_V4.ORDERDETAIL, each
 * with its reason, time, place and photos; back closes it.
 */
public class AbnormalDetail_V4 extends RootActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abnormal_detail_v4);
        ((TextView) findViewById(R.id.title_tv)).setText("异常详情");
        findViewById(R.id.back_iv).setOnClickListener(this);
        MyOrderModel.MyOrderVo order = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra(AllOrder_V4.ORDERDETAIL);
        OnTheWayUnusual.Request req = new OnTheWayUnusual.Request();
        req.setOrderId(order.getOrderId());
        ApiCaller.call(this, "order/api/security/getOnTheWayUnusualVo", req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        showReports((List<OnTheWayUnusualVo>) data);
                    }
                });
    }

    private void showReports(List<OnTheWayUnusualVo> reports) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list);
        int[] slots = {R.id.iv0, R.id.iv1, R.id.iv2};
        for (OnTheWayUnusualVo report : reports) {
            View item = getLayoutInflater().inflate(R.layout.abnormal_detail_item_v4, list, false);
            ((TextView) item.findViewById(R.id.tv_type)).setText(report.getType());
            ((TextView) item.findViewById(R.id.tv_time)).setText(report.getCreateTime());
            ((TextView) item.findViewById(R.id.tv_position)).setText(report.getPosition());
            String[] images = {report.getImgUnusual1(), report.getImgUnusual2(), report.getImgUnusual3()};
            for (int i = 0; i < slots.length; i++) {
                if (!TextUtils.isEmpty(images[i])) {
                    ImageView slot = (ImageView) item.findViewById(slots[i]);
                    slot.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(images[i]).placeholder(R.drawable.pic_loading).into(slot);
                }
            }
            list.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    /** The answer: the order's reports, oldest first. */
    private static class ResponseExt extends BaseResponse {
        public OnTheWayUnusual.Response body;

        @Override
        public Object getData() {
            return body.getOnTheWayUnusualList();
        }
    }
}
