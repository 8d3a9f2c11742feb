/*
 * Lists the current user's published empty vehicles. params sends the owner's phone, encrypted and
 * with every filter blank, to the searchVehicleEmpty endpoint. parseResponse maps the reply into
 * Res, and its data list feeds MyAdapter2. Each row shows route, capacity, price and expiry, can
 * dial the driver, and opens EmptyCarNewActivity_v31 with that vehicle as JSON; jumpToAddEmptyCar
 * opens the same activity with no vehicle. mgr is created in onCreateView, so params can only run
 * after the view exists.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 空车发布列表片段
 */
public class FragEmptyCarPublish_v31 extends FragWithList<FragEmptyCarPublish_v31.Res.Item>
        implements View.OnClickListener {

    /**
     * Account store that params reads for the phone number; it stays null until onCreateView runs.
     */
    AccountMgr mgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mgr = new AccountMgr(getActivity());
        return v;
    }

    /**
     * Returns false so the base list does not load this screen page by page.
     */
    @Override
    protected boolean loadByPage() {
        return false;
    }

    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
    }

    @Override
    protected IResponseWithList parseResponse(String json) {
        return JSON.parseObject(json, Res.class);
    }

    @Override
    protected String api() {
        return "/empty/searchVehicleEmpty";
    }

    /**
     * Returns false for response decryption, even though params encrypts the request it sends.
     */
    @Override
    protected boolean needDecrypt() {
        return false;
    }

    @Override
    protected RequestParams params() {
        // Only ownerPhone carries a value; the search filters go out as empty strings. If
        // encryption throws, the method returns null instead of params.
        JSONObject jo = new JSONObject();
        jo.put("ownerPhone", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("vehicleModel", "");
        jo.put("vehicleLong", "");
        jo.put("ratedLoad", "");
        jo.put("carVolume", "");
        jo.put("departArea", "");

        jo.put("arriveArea", "");
        jo.put("departTime", "");
        jo.put("isBack", "");
        jo.put("sortType", "");

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    @Keep
    public static class Res extends ResNew implements IResponseWithList {
        /**
         * fastjson fills this from the reply's data key; size() requires it to be non-null.
         */
        public List<Item> data;//list 数据

        @Override
        public int size() {
            return data.size();
        }

        @Override
        public Object data() {
            return data;
        }

        @Keep
        public static class Item {
            public String submitNum;//车主发布数量
            public String quoteNum;//车主报价数量
            public String id;//车源表主键
            public String ownerPhone;//车主电话
            public String driverPhone;//车主司机电话
            public String vehicleNum;//车牌号
            public String vehicleModel;//车型
            public String vehicleLong;//车长
            public String ratedLoad;//百分比
            public String carVolume;//车体积
            public String volume;//车的容积
            public String tonnage;//可装货吨位
            public String departArea;//出发地 格式为 北京市-北京市-海淀区 如果相应的地为空 用-拼接
            public String arriveArea;//预计到达地 格式为 北京市-北京市-海淀区 如果相应的地为空 用-拼接
            public String expectPrice;//期望价格
            public String isBack;//是否返程 0: 否；1：是

            public String isIssue;//车源状态 1：待发布；2:已发布 ;默认是待发布；
            public String isStale;//是否过期 1：已过期
            public String remark;//备注
            public String endDate;//	有效时间
            public String nowDate;//发车时间
            public String vehicleModelName;//车型
            public String vehicleLongName;//车长
            public String synthesizeGrade;//综合评分 车主综合评分，0分为初始分（未评价时的分数）,
            // 其他分数为有效分，1~5分为评价得分，自动播和空车发布为5分.

            public String ageing = "";//时效小时

            /**
             * Per-row flag stored on the item itself. toggleActions flips it and isActionsOpen
             * reads it; it starts false for every parsed item.
             */
            public boolean actions_open;

            public boolean isActionsOpen() {
                return actions_open;
            }

            public void toggleActions() {
                actions_open = !actions_open;
            }
        }

    }

    /**
     * 跳转到添加空车页面
     **/
    public void jumpToAddEmptyCar() {
        // Opens the add form with no extras. A row click opens the same activity carrying that
        // vehicle under "EmptyCarActivity".
        Intent i = new Intent(getActivity(), EmptyCarNewActivity_v31.class);
        startActivity(i);
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    /**
     * Child views are found once per inflated row and kept in the row's tag. aging and ageing are
     * separate views: aging shows the departure time and ageing the duration.
     */
    private static class ViewHolder {
        public TextView from, to, keWeight, keVolume, offerPrice, carNum, ageing, tel, aging;
        public LinearLayout line_publish;
        public Button but_refresh;
        public ImageView img_guoqi;

        ViewHolder(View v) {
            aging = (TextView) v.findViewById(R.id.aging);
            line_publish = (LinearLayout) v.findViewById(R.id.line_publish);
            from = (TextView) v.findViewById(R.id.from);
            to = (TextView) v.findViewById(R.id.to);
            keVolume = (TextView) v.findViewById(R.id.keVolume);
            keWeight = (TextView) v.findViewById(R.id.keWeight);
            offerPrice = (TextView) v.findViewById(R.id.offerPrice);
            tel = (TextView) v.findViewById(R.id.tel);
            carNum = (TextView) v.findViewById(R.id.carNum);
            ageing = (TextView) v.findViewById(R.id.ageing);
            but_refresh = (Button) v.findViewById(R.id.but_refresh);
            img_guoqi = (ImageView) v.findViewById(R.id.img_guoqi);
        }
    }

    private static class MyAdapter2 extends MyAdapter<Res.Item> {

        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vehicle_item_empty2_v31, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Listeners are reset on each bind and capture the current item, so recycled rows act
            // on the vehicle they now display.
            final Res.Item item = data.get(position);

            holder.tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty driverPhone shows a toast; otherwise the dialer opens with
                    // the number prefilled.
                    if (TextUtils.isEmpty(item.driverPhone)) {
                        Toast.makeText(context, "没有电话信息", Toast.LENGTH_SHORT).show();
                    } else {
                        String uri = "tel:" + item.driverPhone;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        frag.startActivity(intent);
                    }
                }
            });

            // The refresh button is hidden on every row.
            holder.but_refresh.setVisibility(View.GONE);
            //判断是否过期
            holder.img_guoqi.setVisibility(item.isStale.equals("1") ? View.VISIBLE : View.GONE);
            holder.line_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(frag.getActivity(), EmptyCarNewActivity_v31.class);
                    // The whole item is serialized so the target activity can rebuild the vehicle
                    // from the "EmptyCarActivity" extra.
                    String json = JSON.toJSONString(item);
                    i.putExtra("EmptyCarActivity", json);
                    frag.startActivity(i);
                }
            });

            // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" time becomes "yyyy-MM-dd
            // HH:mm". nowDate must be at least 16 characters long.
            holder.aging.setText("预计发车时间：" + item.nowDate.substring(0, 16));
            holder.from.setText(item.departArea);//出发地
            holder.to.setText(item.arriveArea);//目的地
            holder.keWeight.setText("可装货吨位：" + item.tonnage);
            holder.keVolume.setText("可装货体积：" + item.carVolume);
            holder.offerPrice.setText("期望价格：￥" + item.expectPrice);
            holder.carNum.setText("车牌号：" + item.vehicleNum);
            // ageing starts empty. A value of "12" shows as 时效：12小时, and an empty value leaves
            // only the label.
            holder.ageing.setText("时效：" + (item.ageing.length() > 0 ? item.ageing + "小时" : ""));
            return convertView;
        }
    }
}
