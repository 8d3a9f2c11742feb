/*
 * Shows the drivers' quotes for one cargo order and lets the shipper call a driver or accept a
 * quote. params sends the user's phone number and cargoEntiretyId, encrypted, to the
 * quoteOwnerList endpoint. parseResponse maps the reply into Res, and its cargoQuoteOrderVos list
 * feeds MyAdapter2. Each row shows the two freight amounts and their sum. Accepting a quote merges
 * the row's payment and vehicle data with cargo details from the hosting activity's intent into
 * one order request, which is handed to NewOrderV31 as JSON.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.carload.order.NewOrderV31;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.comm.order.vehiclefull.InsertCarOrderRequest;
import com.talnenix.pojo.order.vehiclefull.OrderPay;
import com.talnenix.pojo.order.vehiclefull.OrderVehicleFullPo;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.List;

/**
 * 司机的报价列表
 */
public class FragApplicantList_v31 extends FragWithList<FragApplicantList_v31.Res.Item> {

    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    /**
     * Cargo order whose quotes are listed. It is sent as-is in params and stays "0" unless other
     * code assigns it before the request is built.
     */
    public String cargoEntiretyId = "0";

    @Override
    protected IResponseWithList parseResponse(String json) {
        return JSON.parseObject(json, Res.class);
    }

    @Override
    protected String api() {
        return "order/vehiclefull/quoteOwnerList";
    }

    @Override
    protected RequestParams params() {
        // Builds the request body as a JSON object, encrypts its text with EncryptionUtil and
        // sends it as the single form field "data".
        JSONObject jo = new JSONObject();
        Intent data = getActivity().getIntent();
        String orderNo = data.getStringExtra(ExtraKeys.ORDER_NO.toString());

        jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("cargoEntiretyId", cargoEntiretyId);

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            // Any encryption failure makes the method return null, never unencrypted params.
            params = null;
        }
        return params;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated. MyAdapter2 stores it as
     * the view's tag so recycled rows reuse these lookups.
     */
    private static class ViewHolder {
        public RatingBar ratingbar;
        public TextView fee, name, type, position, car_no, tel;
        public Button deal;

        ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.name);
            fee = (TextView) v.findViewById(R.id.fee);
            type = (TextView) v.findViewById(R.id.type);
            position = (TextView) v.findViewById(R.id.position);
            car_no = (TextView) v.findViewById(R.id.car_no);
            ratingbar = (RatingBar) v.findViewById(R.id.ratingbar);
            tel = (TextView) v.findViewById(R.id.tel);
            deal = (Button) v.findViewById(R.id.deal);
        }
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    private static class MyAdapter2 extends MyAdapter<Res.Item> {

        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; later calls reuse
            // convertView and the holder in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.applicant_list_item_v31, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Listeners are set again on every bind, and each captures the current item, so a
            // recycled row acts on the quote it now shows.
            final Res.Item item = data.get(position);
            //计算总价
            final BigDecimal val = new BigDecimal(item.prepayMoney.trim()).add(new BigDecimal(item.arriveMoney.trim()));
            holder.name.setText("司机：" + item.driverName);
            // The run of &nbsp; on the second line indents the total under the two amounts.
            holder.fee.setText(Html.fromHtml("运费：<font color='#e86c00'>预付" + item.prepayMoney + "元  &nbsp;&nbsp;&nbsp;到付" + item.arriveMoney + "元  <br> <span style='font-size:36px;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>总计" + val + "元</font>"));
            holder.type.setText("车型：" + item.vehicleModelName + "/" + item.vehicleLongName + "米");
            holder.position.setText("位置：未知");
            holder.car_no.setText("车牌号：" + item.vehicleNum);
            // synthesizeGrade defaults to "0", so a quote with no grade shows an empty bar. A
            // non-numeric grade makes parseFloat throw.
            holder.ratingbar.setRating(Float.parseFloat(item.synthesizeGrade));
            holder.tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null phone shows a toast. Otherwise ACTION_DIAL opens the dialer
                    // with the number filled in, which needs no call permission.
                    if (TextUtils.isEmpty(item.phone)) {
                        frag.toast("没有电话信息");
                    } else {
                        String uri = "tel:" + item.phone;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        frag.startActivity(intent);
                    }
                }
            });
            holder.deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order draws on three sources: the quote row gives ids and payment terms,
                    // the account manager gives the logged-in user's phone, and the extras of the
                    // activity hosting this fragment give cargo and route details.
                    InsertCarOrderRequest request = new InsertCarOrderRequest();
                    OrderPay orderPay = new OrderPay();
                    OrderVehicleFullPo orderVehicleFullPo = new OrderVehicleFullPo();
                    request.setCargoEntiretyId(item.cargoEntiretyId);
                    request.setPhoneNum(frag.mgr.getVal(UniqueKey.APP_MOBILE));
                    request.setUserId(item.userId);
                    orderPay.setPrepayMoney(item.prepayMoney);
                    orderPay.setArriveMoney(item.arriveMoney);
                    orderPay.setPayType(item.payType);
                    orderPay.setReceiptType(item.receiptType);
                    orderPay.setCollectionMoney(item.collectionMoney);
                    // The vehicle id comes from the row's vechileId. The quote's userId fills both
                    // the request's user id and the vehicle owner id.
                    orderVehicleFullPo.setVehicleId(item.vechileId);
                    orderVehicleFullPo.setOwnerVehicleid(item.userId);
                    orderVehicleFullPo.setCargoDesc(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.cargoName.toString()));
                    orderVehicleFullPo.setCargoName(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.cargoName.toString()));
                    orderVehicleFullPo.setConsignerAddress(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consignerAddress.toString()));
                    orderVehicleFullPo.setConsigneeAddress(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consigneeAddress.toString()));
                    orderVehicleFullPo.setConsignerCity(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consignerCity.toString()));
                    orderVehicleFullPo.setConsignerCounty(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consignerArea.toString()));
                    orderVehicleFullPo.setConsigneeCity(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consigneeCity.toString()));
                    orderVehicleFullPo.setConsigneeCounty(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.consigneeArea.toString()));
                    orderVehicleFullPo.setCargoNumber(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.CargoNumber.toString()));
                    orderVehicleFullPo.setCargoWeight(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.CargoWeight.toString()));
                    orderVehicleFullPo.setCargoVolume(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.CargoVolume.toString()));
                    orderVehicleFullPo.setCargoType(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.CargoType.toString()));
                    orderVehicleFullPo.setDepartTime(frag.getActivity().getIntent().getExtras().getString(ExtraKeys.stowageTime.toString()));
                    // pushType is read as an int and turned into text; Bundle.getInt yields 0 when
                    // the extra is missing.
                    orderVehicleFullPo.setYunyingType("" + frag.getActivity().getIntent().getExtras().getInt(ExtraKeys.pushType.toString()));
                    request.setOrderPay(orderPay);
                    request.setOrderVehicleFullPo(orderVehicleFullPo);
                    // fastjson serializes the whole request, nested payment and vehicle objects
                    // included. NewOrderV31 receives it as one string under ARG, with CALLER set
                    // to 2.
                    String s = JSON.toJSONString(request);
                    Intent i = new Intent(context, NewOrderV31.class);
                    i.putExtra(ExtraKeys.CALLER.toString(), 2);
                    i.putExtra(ExtraKeys.ARG.toString(), s);
                    frag.startActivity(i);
                }
            });
            return convertView;
        }
    }

    /**
     * Adds time and tracklog to the shared response bean so fastjson fills them from the reply as
     * well.
     */
    public static class ResNew extends com.talnenix.kxtxmember.bean.Res {
        public String time;
        public String tracklog;

    }

    @Keep
    public static class Res extends ResNew implements IResponseWithList {
        public List<Item> cargoQuoteOrderVos;//list 数据

        @Override
        public int size() {
            // Requires cargoQuoteOrderVos to have been filled by fastjson; a reply without that
            // key leaves it null.
            return cargoQuoteOrderVos.size();
        }

        @Override
        public Object data() {
            return cargoQuoteOrderVos;
        }

        @Keep
        public static class Item {
            /**
             * Fields default to empty text, so rows show blanks rather than "null" when the reply
             * omits a key. The two amounts and the grade are still parsed as numbers in getView.
             */
            public String id = "";//	编号

            public String cargoEntiretyId = "";//	订单编号

            public String userId = "";//	车主编号
            public String quoteTime = "";
            public String createTime = "";

            public String prepayMoney = "";//	预付运费 .
            public String arriveMoney = "";//	到付运费.
            public String collectionMoney = "";
            public String payType = "";
            public String receiptType = "";

            public String positionId = "";//	车主位置

            //用于查看车主的具体信息.
            public String longitude = "";
            public String latitude = "";
            public String phone = "";
            public String vehicleNum = "";//	车牌号.
            public String vechileId = "";

            public String vehicleLongName = "";
            public String vehicleModel = "";
            public String vehicleModelName = "";

            public String driverName = "";//司机名字

            public String synthesizeGrade = "0";
            //车主综合评分，0分为初始分（未评价时的分数），其他分数为有效分，1~5分为评价得分，自动播和空车发布为5分.
        }

    }
}
