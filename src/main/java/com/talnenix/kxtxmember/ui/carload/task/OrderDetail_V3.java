/*
 * Shows the detail screen for one full-vehicle order. onCreate reads the order id from the
 * launching intent and requests the order info from the server. On success it keeps the response
 * in r1 and hands it to paint. paint fills the text fields, picks which image blocks and sign rows
 * are visible, and loads exception and receipt thumbnails whose tags hold their URLs. It also
 * fills the rating block from either the vehicle or the cargo evaluation list, chosen by an intent
 * flag. paintStatus draws the six-step progress bar, and clicks on thumbnails open showPhoto,
 * which reads the tag back to show the full image in a dialog.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoRequest;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoResponse;
import com.talnenix.vo.evaluate.EvaluateItemVo;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullInfoVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.util.List;

@ContentView(R.layout.order_detail_v3)
public class OrderDetail_V3 extends RootActivity {
    @ViewInject(R.id.root)
    private LinearLayout ll_root;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Second row of receipt thumbnails (iv_huidan3 to iv_huidan5); paint hides it when imgUrl4,
     * imgUrl5 and imgUrl6 are all empty.
     */
    @ViewInject(R.id.ll_huidan_iv_line2)
    private LinearLayout ll_huidan_iv_line2;
    /**
     * Holds the three exception thumbnails; it is hidden when none of imgUnusual1 to imgUnusual3
     * is set.
     */
    @ViewInject(R.id.block2)
    private LinearLayout ll_block2;
    @ViewInject(R.id.block3)
    private LinearLayout ll_block3;
    /**
     * Rating block; it is shown only when the chosen evaluation list has entries.
     */
    @ViewInject(R.id.block4)
    private LinearLayout ll_block4;

    /**
     * star3 and rate3 are filled only in the vehicle-evaluation branch; the cargo branch uses the
     * first three.
     */
    @ViewInject(R.id.star0)
    private RatingBar rb_star0;
    @ViewInject(R.id.star1)
    private RatingBar rb_star1;
    @ViewInject(R.id.star2)
    private RatingBar rb_star2;
    @ViewInject(R.id.star3)
    private RatingBar rb_star3;

    @ViewInject(R.id.rate0)
    private TextView tv_rate0;
    @ViewInject(R.id.rate1)
    private TextView tv_rate1;
    @ViewInject(R.id.rate2)
    private TextView tv_rate2;
    @ViewInject(R.id.rate3)
    private TextView tv_rate3;
    @ViewInject(R.id.rate_time)
    private TextView tv_rate_time;

    /**
     * These thumbnails carry their image URL as a tag once loaded; showPhoto relies on that tag.
     */
    @ViewInject(R.id.iv_exp0)
    private ImageView iv_exp0;
    @ViewInject(R.id.iv_exp1)
    private ImageView iv_exp1;
    @ViewInject(R.id.iv_exp2)
    private ImageView iv_exp2;

    @ViewInject(R.id.iv_huidan0)
    private ImageView iv_huidan0;
    @ViewInject(R.id.iv_huidan1)
    private ImageView iv_huidan1;
    @ViewInject(R.id.iv_huidan2)
    private ImageView iv_huidan2;
    @ViewInject(R.id.iv_huidan3)
    private ImageView iv_huidan3;
    @ViewInject(R.id.iv_huidan4)
    private ImageView iv_huidan4;
    @ViewInject(R.id.iv_huidan5)
    private ImageView iv_huidan5;


    @ViewInject(R.id.item0)
    private TextView tv_item0;
    @ViewInject(R.id.item1)
    private TextView tv_item1;
    @ViewInject(R.id.item2)
    private TextView tv_item2;
    @ViewInject(R.id.item3)
    private TextView tv_item3;

    @ViewInject(R.id.xiadan_time)
    private TextView tv_xiadan_time;
    @ViewInject(R.id.dingdan_no)
    private TextView tv_dingdan_no;
    @ViewInject(R.id.yundan_no)
    private TextView tv_yundan_no;
    @ViewInject(R.id.from_name)
    private TextView tv_from_name;
    @ViewInject(R.id.from_addr)
    private TextView tv_from_addr;
    @ViewInject(R.id.from_mobile)
    private TextView tv_from_mobile;
    @ViewInject(R.id.to_name)
    private TextView tv_to_name;
    @ViewInject(R.id.to_addr)
    private TextView tv_to_addr;
    @ViewInject(R.id.to_mobile)
    private TextView tv_to_mobile;
    @ViewInject(R.id.goods)
    private TextView tv_goods;
    @ViewInject(R.id.comment)
    private TextView tv_comment;

    @ViewInject(R.id.price)
    private TextView tv_price;

    /**
     * Checked only when receiptType is exactly the string "2".
     */
    @ViewInject(R.id.huidan)
    private CheckBox cb_huidan;

    /**
     * These two rows become visible only for signed orders (state "2" or "3").
     */
    @ViewInject(R.id.tr_sign_name)
    private View tr_sign_name;
    @ViewInject(R.id.tr_sign_datetime)
    private View tr_sign_datetime;

    @ViewInject(R.id.sign_name)
    private TextView sign_name;
    @ViewInject(R.id.sign_datetime)
    private TextView sign_datetime;
    @ViewInject(R.id.sign_daishou)
    private TextView sign_daishou;
    @ViewInject(R.id.sign_shishou)
    private TextView sign_shishou;
    @ViewInject(R.id.sign_exceptioninfo)
    private TextView sign_exceptioninfo;
    @ViewInject(R.id.sign_remark)
    private TextView sign_remark;

    /**
     * Rows for the paid amount, exception info and remark; they are shown only for signed orders
     * that vo.isSign() marks.
     */
    @ViewInject(R.id.tr_shishou)
    private TableRow tr_shishou;
    @ViewInject(R.id.tr_exceptioninfo)
    private TableRow tr_exceptioninfo;
    @ViewInject(R.id.tr_remark)
    private TableRow tr_remark;

    /**
     * Fourth rating row; it is visible for vehicle evaluations and hidden for cargo evaluations,
     * which have three scores.
     */
    @ViewInject(R.id.ll_item3)
    private LinearLayout ll_item3;

    /**
     * Last order response; it is set in onOk before paint runs, and paintStatus reads its picState
     * again.
     */
    private GetCarOrderInfoResponse r1;

    AccountMgr mgr;
    /**
     * Static so the OK listener in showPhoto can dismiss the dialog most recently opened.
     */
    static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ViewUtils.inject, because inject sets the content view and window
        // features cannot be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        mgr = new AccountMgr(this);
        title.setText("详情");

        // 获取订单详情
        GetCarOrderInfoRequest req = new GetCarOrderInfoRequest();
        // The id comes from the launching intent under ExtraKeys.ORDER_ID.
        req.orderVehicleId = getIntent().getStringExtra(ExtraKeys.ORDER_ID.toString());
        ApiCaller2.call(this, "order/vehiclefull/getCarOrderInfo", req, new ApiCaller2.AHandler(this, true, GetCarOrderInfoResponse.class, false, null, null, null) {
            @Override
            protected void onOk(BaseResponse r) {
                super.onOk(r);
                // Stored before paint because paintStatus reads r1, not its own argument.
                r1 = (GetCarOrderInfoResponse) r;
                paint(r1);
            }
        });
    }

    /**
     * @param picState 订单状态，index
     */
    private void paintStatus(String picState) {
        // picState must be a decimal integer from 0 to 5 to index the six circles; a non-numeric
        // value throws NumberFormatException.
        int index = Integer.valueOf(picState);
        int[] ll_id = new int[]{R.id.circle0, R.id.circle1, R.id.circle2,
                R.id.circle3, R.id.circle4, R.id.circle5};
        String[] statusNames = new String[]{"下单", "接单", "提货", "发车", "签收", "收货"};

        // Steps 0 to index are drawn as reached, with the prefix meaning "done". For example,
        // picState "2" gives orange circles for steps 0 and 1 and the sign icon for step 2. It
        // also gives grey "pending" circles for steps 3 to 5.
        for (int i = 0; i <= index; i++) {
            LinearLayout ll = (LinearLayout) ll_root.findViewById(ll_id[i]);
            ImageView iv = (ImageView) ll.findViewById(R.id.iv);
            // The condition equals the parsed index, so it holds only when i equals index. Only
            // the current step gets the sign icon and the teal 16sp text.
            if (r1.getOrderVehicleFullInfoVo().getPicState().equals(String.valueOf(i))) {
                iv.setBackgroundResource(R.drawable.sign);
                TextView tv = (TextView) ll.findViewById(R.id.tv);
                tv.setTextColor(Color.rgb(0, 165, 181));
                tv.setTextSize(16);
                tv.setText("已" + statusNames[i]);
            } else {
                iv.setBackgroundResource(R.drawable.circle_orange);
                TextView tv = (TextView) ll.findViewById(R.id.tv);
                tv.setText("已" + statusNames[i]);
            }
        }

        // Steps after the current one get a grey circle and the prefix meaning "pending".
        for (int i = index + 1; i < ll_id.length; i++) {
            LinearLayout ll = (LinearLayout) ll_root.findViewById(ll_id[i]);
            ((ImageView) ll.findViewById(R.id.iv)).setBackgroundResource(R.drawable.circle_grey);
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            tv.setText("待" + statusNames[i]);
        }
    }

    private void paint(GetCarOrderInfoResponse r) {
        OrderVehicleFullInfoVo vo = r.getOrderVehicleFullInfoVo();
        // The progress bar is painted first; if picState is out of range, the exception stops the
        // rest of paint.
        paintStatus(vo.getPicState());

        tv_xiadan_time.setText("下单时间：" + vo.getCreateTime());
        tv_dingdan_no.setText(vo.getOrderNo());
        tv_yundan_no.setText(vo.getWaybillNo());
        tv_to_name.setText(vo.getConsigneeName());
        // The address parts are joined with no separators, so province, city, county and street
        // run together in one string.
        tv_to_addr.setText(vo.getConsigneeProvince() + vo.getConsigneeCity() + vo.getConsigneeCounty() + vo.getConsigneeAddress());
        tv_to_mobile.setText(vo.getConsigneePhone());
        tv_from_name.setText(vo.getConsignerName());
        tv_from_addr.setText(vo.getConsignerProvince() + vo.getConsignerCity() + vo.getConsignerCounty() + vo.getConsignerAddress());
        tv_from_mobile.setText(vo.getConsignerPhone());
        // Builds one line such as name, type, "3件", "120公斤" and "1.5立方", joined by spaces. A null
        // field would appear as the text "null".
        tv_goods.setText(vo.cargoName + " " + vo.cargoType + " " + vo.cargoNumber + "件 "
                + vo.cargoWeight + "公斤 " + vo.cargoVolume + "立方");
        // The price shown is the whole-number sum of the prepaid and on-arrival amounts, or empty
        // if either cannot be parsed; see add.
        tv_price.setText(add(vo.prepayMoney, vo.arriveMoney));
        cb_huidan.setChecked(vo.receiptType.equals("2"));

        // Block visibility depends only on the image URLs, but the images below load only when
        // unusual info is also set.
        if (TextUtils.isEmpty(vo.imgUnusual1) && TextUtils.isEmpty(vo.imgUnusual2) && TextUtils.isEmpty(vo.imgUnusual3)) {
            ll_block2.setVisibility(View.GONE);
        } else {
            ll_block2.setVisibility(View.VISIBLE);
        }

        // If unusual info is empty, the block can still be visible with placeholder-free, untagged
        // image views that ignore clicks.
        if (!StringUtils.IsEmptyOrNullString(vo.getUnusualInfo())) {
            if (!TextUtils.isEmpty(vo.imgUnusual1)) {
                Picasso.with(this).load(vo.imgUnusual1).placeholder(R.drawable.pic_loading).into(iv_exp0);
                // The tag stores the URL as a String so showPhoto can cast it back and load the
                // large image.
                iv_exp0.setTag("" + vo.imgUnusual1);
            }
            if (!TextUtils.isEmpty(vo.imgUnusual2)) {
                Picasso.with(this).load(vo.imgUnusual2).placeholder(R.drawable.pic_loading).into(iv_exp1);
                iv_exp1.setTag("" + vo.imgUnusual2);
            }
            if (!TextUtils.isEmpty(vo.imgUnusual3)) {
                Picasso.with(this).load(vo.imgUnusual3).placeholder(R.drawable.pic_loading).into(iv_exp2);
                iv_exp2.setTag("" + vo.imgUnusual3);
            }
        }

        // The first receipt row (imgUrl to imgUrl3) decides whether the whole receipt block is
        // shown.
        if (TextUtils.isEmpty(vo.imgUrl) && TextUtils.isEmpty(vo.imgUrl2) && TextUtils.isEmpty(vo.imgUrl3)) {
            ll_block3.setVisibility(View.GONE);
        } else {
            ll_block3.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(vo.imgUrl4) && TextUtils.isEmpty(vo.imgUrl5) && TextUtils.isEmpty(vo.imgUrl6)) {
            ll_huidan_iv_line2.setVisibility(View.GONE);
        } else {
            ll_huidan_iv_line2.setVisibility(View.VISIBLE);
        }

        // Each thumbnail is loaded and tagged on its own, so gaps between set URLs leave empty,
        // untagged views.
        if (!TextUtils.isEmpty(vo.imgUrl)) {
            Picasso.with(this).load(vo.imgUrl).placeholder(R.drawable.pic_loading).into(iv_huidan0);
            iv_huidan0.setTag("" + vo.imgUrl);
        }
        if (!TextUtils.isEmpty(vo.imgUrl2)) {
            Picasso.with(this).load(vo.imgUrl2).placeholder(R.drawable.pic_loading).into(iv_huidan1);
            iv_huidan1.setTag("" + vo.imgUrl2);
        }
        if (!TextUtils.isEmpty(vo.imgUrl3)) {
            Picasso.with(this).load(vo.imgUrl3).placeholder(R.drawable.pic_loading).into(iv_huidan2);
            iv_huidan2.setTag("" + vo.imgUrl3);
        }
        if (!TextUtils.isEmpty(vo.imgUrl4)) {
            Picasso.with(this).load(vo.imgUrl4).placeholder(R.drawable.pic_loading).into(iv_huidan3);
            iv_huidan3.setTag("" + vo.imgUrl4);
        }
        if (!TextUtils.isEmpty(vo.imgUrl5)) {
            Picasso.with(this).load(vo.imgUrl5).placeholder(R.drawable.pic_loading).into(iv_huidan4);
            iv_huidan4.setTag("" + vo.imgUrl5);
        }
        if (!TextUtils.isEmpty(vo.imgUrl6)) {
            Picasso.with(this).load(vo.imgUrl6).placeholder(R.drawable.pic_loading).into(iv_huidan5);
            iv_huidan5.setTag("" + vo.imgUrl6);
        }

        // The result of vo.isSign() is used as the exception flag for the sign details below.
        boolean isException = vo.isSign();
        // Only states "2" and "3" count as signed. Any other state, including null, takes the else
        // branch.
        boolean isSigned = "2".equals(vo.getState()) || "3".equals(vo.getState());

        if (isSigned) {
            tr_sign_name.setVisibility(View.VISIBLE);
            tr_sign_datetime.setVisibility(View.VISIBLE);
            sign_name.setText(vo.getOperation());
            sign_datetime.setText(vo.getSignTime());

            // Null collectionMoney becomes "" here, though the conditions below still require it
            // to be non-empty.
            String daishou = TextUtils.isEmpty(vo.collectionMoney) ? "" : vo.collectionMoney;
            // For a normal signing, "1" adds the suffix meaning collected and "0" adds the suffix
            // meaning not collected. With an exception the bare amount is shown. With any other
            // flag value the field keeps its layout text.
            if ("1".equals(vo.getIsCollectionMoney()) && !isException && !TextUtils.isEmpty(vo.collectionMoney))
                sign_daishou.setText(daishou + "(已收取)");
            else if ("0".equals(vo.getIsCollectionMoney()) && !isException && !TextUtils.isEmpty(vo.collectionMoney))
                sign_daishou.setText(daishou + "(未收取)");
            else if (isException && !TextUtils.isEmpty(vo.collectionMoney)) {
                sign_daishou.setText(daishou);
            }

            // Only exception signings reveal the paid amount, exception info and remark rows,
            // which otherwise stay as laid out.
            if (isException) {
                tr_remark.setVisibility(View.VISIBLE);
                tr_shishou.setVisibility(View.VISIBLE);
                tr_exceptioninfo.setVisibility(View.VISIBLE);

                String s = TextUtils.isEmpty(vo.getPaidMoney()) ? "" : vo.getPaidMoney();
                sign_shishou.setText(s);
                sign_exceptioninfo.setText(vo.getUnusualInfo());
                sign_remark.setText(vo.getRemark());
            }
        } else {
            // Unsigned orders show the raw collection amount with no collected or not-collected
            // suffix.
            sign_daishou.setText(vo.collectionMoney);
        }

        // The FROM_HUOZHU intent flag, false by default, chooses the vehicle evaluation list with
        // four criteria over the cargo list with three.
        boolean huozhu = getIntent().getBooleanExtra(ExtraKeys.FROM_HUOZHU.toString(), false);
        if (huozhu) {
            try {
                List<EvaluateItemVo> list = vo.vehicleList;
                // A null list throws here and is caught below, leaving the rating block as laid
                // out.
                ll_block4.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

                ll_item3.setVisibility(View.VISIBLE);
                if (list.size() > 0) {
                    tv_comment.setText(TextUtils.isEmpty(list.get(0).message) ? "没有评论" : list.get(0).message);
                    tv_item0.setText("服务态度");
                    tv_item1.setText("时效完成");
                    tv_item2.setText("车辆信息");
                    tv_item3.setText("车辆状态");

                    // This branch expects at least four entries. A shorter list throws, and the
                    // catch prints it, leaving the views set before that point filled.
                    rb_star0.setRating(list.get(0).score);
                    rb_star1.setRating(list.get(1).score);
                    rb_star2.setRating(list.get(2).score);
                    rb_star3.setRating(list.get(3).score);
                    tv_rate0.setText("" + list.get(0).score);
                    tv_rate1.setText("" + list.get(1).score);
                    tv_rate2.setText("" + list.get(2).score);
                    tv_rate3.setText("" + list.get(3).score);
                    tv_rate_time.setText(list.get(0).time);
                } else
                    tv_comment.setText("没有评论");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            try {
                // Cargo evaluations use the same views, but only three scores are read, so at
                // least three entries are needed.
                List<EvaluateItemVo> list = vo.cargoList;
                ll_block4.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

                // Hidden because cargo evaluations have no fourth criterion.
                ll_item3.setVisibility(View.GONE);
                if (list.size() > 0) {
                    tv_comment.setText(TextUtils.isEmpty(list.get(0).message) ? "没有评论" : list.get(0).message);
                    tv_item0.setText("服务态度");
                    tv_item1.setText("信息符合");
                    tv_item2.setText("结款时效");

                    rb_star0.setRating(list.get(0).score);
                    rb_star1.setRating(list.get(1).score);
                    rb_star2.setRating(list.get(2).score);
                    tv_rate0.setText("" + list.get(0).score);
                    tv_rate1.setText("" + list.get(1).score);
                    tv_rate2.setText("" + list.get(2).score);
                    tv_rate_time.setText(list.get(0).time);
                } else
                    tv_comment.setText("没有评论");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void showPhoto(View img, String title) {
        // Views that were never loaded have no tag, so url is null and no dialog opens.
        String url = (String) img.getTag();
        if (!TextUtils.isEmpty(url)) {
            // A new Dialog is made on each open and replaces the static reference.
            dialog = new Dialog(this);
            View v = getLayoutInflater().inflate(R.layout.sign_carload_photo, null);
            ImageView img_big = (ImageView) v.findViewById(R.id.img_big);
            Picasso.with(this).load(url).placeholder(R.drawable.pic_loading).into(img_big);
            dialog.setContentView(v);
            dialog.setTitle(title);
            dialog.show();
            // The OK button is looked up after setContentView, which is what puts it in the
            // dialog.
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @OnClick({2131624098, 2131625377})
    public void onClick(View view) {
        // Exception thumbnails open with the title meaning "exception" and receipt thumbnails with
        // the title meaning "receipt"; the back view leaves the screen.
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;

            case R.id.iv_exp0:
            case R.id.iv_exp1:
            case R.id.iv_exp2:
                showPhoto(view, "异常");
                break;
            case R.id.iv_huidan0:
            case R.id.iv_huidan1:
            case R.id.iv_huidan2:
            case R.id.iv_huidan3:
            case R.id.iv_huidan4:
            case R.id.iv_huidan5:
                showPhoto(view, "回单");
                break;
        }
    }


    /**
     * Returns the integer part of the sum of two decimal strings, or "" when either is null or
     * cannot be parsed.
     */
    private String add(String a, String b) {
        String s = "";
        try {
            float f = Float.valueOf(a);
            float g = Float.valueOf(b);
            // The cast truncates toward zero, so "100.5" plus "50.7" gives 151.2 and then "151".
            int sum = (int) (f + g);
            s = sum + "";
        } catch (Exception e) {
        }
        return s;
    }
}
