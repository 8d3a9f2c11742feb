/*
 * Shows a paged list of the member's familiar vehicles and lets the user send a delivery voucher
 * to one vehicle's driver. The base list fragment builds each page request from api(), params()
 * and getResponseClz(), then fills MyAdapter, and each row is drawn differently for authenticated
 * and unauthenticated vehicles. A location request starts in onCreate, its result is stored on the
 * adapter, and the request is stopped in onDestroy. Tapping a row sends the waybill id and address
 * from the fragment arguments, with the chosen driver's phone, to the voucher transmit endpoint,
 * and closes the screen on success.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.order.appModel.DeliveryVoucherTransmit;
import com.talnenix.vehicle.api.oper.QueryFamiliarVehicleList;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;

public class FragChooseFramiliarVehicle extends FragWithList<FamiliarVehicleVo> implements OnLocationGetListener {
    private LocationHelper locationHelper = new LocationHelper();
    private Dialog dialog;
    /**
     * Holds location results from the helper started in onCreate, which reports them through
     * onLocationGet.
     */
    private int MID;
    public String province;
    public String city;
    public String district;
    public String addr;
    @Override
    protected MyAdapter<FamiliarVehicleVo> newAdapter() {
        return new MyAdapter<FamiliarVehicleVo>(this);
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected String api() {
        return "vehicle/api/oper/queryFamiliarVehicleList";
    }

    @Override
    protected Object params() {
        QueryFamiliarVehicleList.Request req = new QueryFamiliarVehicleList.Request();
        // Uses the ZTC user id when it is non-empty and falls back to the app user id otherwise;
        // both reads default to "", so with a ZTC id of "" and an app id of "42" the request
        // carries "42".
        req.setMemberID(mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, ""));
        // The page number comes from the base class's paging counter and the page size is fixed at
        // ten rows, matching loadByPage() returning true.
        req.setPage(nextPageIndex() + "");
        req.setPagesize("10");
        return req;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the listener, so the fix arrives later in onLocationGet
        // rather than being returned here.
        locationHelper.request(getActivity(),this);


    }

    @Override
    public void onDestroy() {
        // Stops the request that onCreate began, before the base teardown runs.
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
            // Only error code 0 stores a location; any other code keeps whatever the adapter
            // already had, which is null until a first success. The cast is needed because the
            // adapter field is declared with the base adapter type.
            if (ecode == 0){
            ((MyAdapter)adapter).setLoc( location );
        }
    }

    /**
     * Row adapter for familiar vehicles; it also keeps the latest location handed over by the
     * fragment.
     */
    private class MyAdapter<T> extends FragWithList.MyAdapter<FamiliarVehicleVo> {
        private AMapLocation loc;

        public void setLoc( AMapLocation location ) {
            this.loc = location;
        }
        public MyAdapter(FragWithList f) {
            super(f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and the looked-up child views are cached in the tag, so
            // recycled rows skip the findViewById calls.
            if(convertView == null){
                convertView = LayoutInflater.from(frag.getActivity()).inflate(R.layout.choose_familar_vehicle_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            FamiliarVehicleVo vo = data.get(position);
            holder.carnum.setText(vo.getVehiclenum());
            holder.carlength.setText(vo.getLengthname() + "米");
            holder.cartype.setText(vo.getModelname());
            // setLayerType exists only from API level 11, so the check keeps older devices from
            // calling it.
            if (Build.VERSION.SDK_INT >= 11) {
                holder.line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            final FamiliarVehicleVo itemData = data.get(position);
            // A null or empty trade count is shown as "0次"; otherwise the count gets the same
            // suffix, e.g. "12" shows as "12次".
            holder.tradenum.setText(StringUtils.IsEmptyOrNullString(itemData.getTradeNum()) ? "0次" : itemData.getTradeNum()+"次");

            // Only the exact string "1" counts as authenticated; any other value, such as "0",
            // takes the unauthenticated branch.
            boolean isAuthentication = itemData.getAuthencatioinstate().equals("1") ? true:false;
            // Unauthenticated vehicles never show their position and get the fixed "无法获取" text
            // instead.
            holder.loc_value.setText(isAuthentication ? itemData.getPosition():"无法获取");

            if (isAuthentication){
                //已认证
                holder.point.setVisibility(View.VISIBLE);
                holder.img_head.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.contect2));
                holder.carname.setText(vo.getDrivername());
                holder.authen.setVisibility(View.GONE);
                holder.chezhu.setText(vo.getOwnername()+" "+vo.getOwnerphone());
                holder.evaluate_value.setVisibility(View.VISIBLE);
                // The score's string form is parsed as a float for the rating bar, so a score of
                // 4.5 fills four and a half stars and the label beside it reads "4.5分".
                holder.evaluate_value.setRating(Float.parseFloat(itemData.getFraction().toString()));
                holder.point.setText(itemData.getFraction()+"分");
                // The route row is hidden only when both the origin and destination are empty; if
                // either is present, both text views and the arrow are shown, even if one side is
                // blank.
                if (TextUtils.isEmpty(vo.getVfromarea())&&TextUtils.isEmpty(vo.getVtoarea())){
                    holder.qi.setVisibility(View.GONE);
                    holder.zhong.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }else {
                    holder.qi.setVisibility(View.VISIBLE);
                    holder.qi.setText(vo.getVfromarea());
                    holder.zhong.setVisibility(View.VISIBLE);
                    holder.zhong.setText(vo.getVtoarea());
                    holder.arrow.setVisibility(View.VISIBLE);
                }
                holder.changpao.setVisibility(View.VISIBLE);
                holder.usualCity.setVisibility(View.VISIBLE);
                holder.usualCity.setText(vo.getDailycity());

            }else {
                //未认证
                holder.img_head.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.contect1));
                // Unlike the branch above, this one hides the rating and score and shows the "未认证"
                // label, while the owner, usual city and route are bound the same way.
                holder.evaluate_value.setVisibility(View.GONE);
                holder.authen.setVisibility(View.VISIBLE);
                holder.authen.setText("未认证");
                holder.point.setVisibility(View.GONE);
                holder.carname.setText(vo.getDrivername());
                holder.chezhu.setText(vo.getOwnername()+" "+vo.getOwnerphone());
                holder.changpao.setVisibility(View.VISIBLE);
                holder.usualCity.setVisibility(View.VISIBLE);
                holder.usualCity.setText(vo.getDailycity());
                if (TextUtils.isEmpty(vo.getVfromarea())&&TextUtils.isEmpty(vo.getVtoarea())){
                    holder.qi.setVisibility(View.GONE);
                    holder.zhong.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }else {
                    holder.qi.setVisibility(View.VISIBLE);
                    holder.qi.setText(vo.getVfromarea());
                    holder.zhong.setVisibility(View.VISIBLE);
                    holder.zhong.setText(vo.getVtoarea());
                    holder.arrow.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }
    /**
     * Caches the child views of one inflated row so getView can rebind a recycled row without
     * looking them up again.
     */
    private static class ViewHolder{
        public ImageView img_head;
        public TextView carname;
        public TextView authen;
        public ImageView img_cheinfo;
        public TextView point;
        public TextView carnum;
        public TextView carlength;
        public TextView chezhu;
        public TextView cartype;
        public TextView changpao;
        public TextView usualCity;
        public TextView qi;
        public TextView zhong;
        public ImageView arrow;
        public TextView num;
        public TextView del;
        public RatingBar evaluate_value;
        public TextView tradenum;
        public View line2;

        public ImageView loc;
        public TextView loc_value;
        public ImageView shuoming;

        ViewHolder(View v){
            img_head = (ImageView) v.findViewById(R.id.img_head);
            img_cheinfo = (ImageView) v.findViewById(R.id.img_cheinfo);
            carname = (TextView) v.findViewById(R.id.carname);
            authen = (TextView) v.findViewById(R.id.authen);
            del = (TextView) v.findViewById(R.id.del);
            point = (TextView) v.findViewById(R.id.point);
            // The field is bound to the id carnum1, not carnum.
            carnum = (TextView) v.findViewById(R.id.carnum1);
            carlength = (TextView) v.findViewById(R.id.carlength);
            chezhu = (TextView) v.findViewById(R.id.chezhu);
            cartype = (TextView) v.findViewById(R.id.cartype);
            changpao = (TextView) v.findViewById(R.id.changpao);
            usualCity = (TextView) v.findViewById(R.id.usualCity);
            qi = (TextView) v.findViewById(R.id.qi);
            zhong = (TextView) v.findViewById(R.id.zhong);
            arrow = (ImageView) v.findViewById(R.id.arrow);
            num = (TextView) v.findViewById(R.id.num);
            evaluate_value = (RatingBar) v.findViewById(R.id.evaluate_value);
            tradenum = (TextView) v.findViewById(R.id.tradenum);
            line2 = v.findViewById(R.id.line2);

            loc = (ImageView) v.findViewById(R.id.loc);
            loc_value = (TextView) v.findViewById(R.id.loc_value);
            shuoming = (ImageView) v.findViewById(R.id.shuoming);

        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeliveryVoucherTransmit.Request request = new DeliveryVoucherTransmit.Request();
        // The item is read through the list's own adapter at the clicked position, and its driver
        // phone is the voucher's target.
        request.setUserPhone(((FamiliarVehicleVo)parent.getItemAtPosition(position)).getDriverphone());
        // The waybill id and pick-up address come from the fragment arguments under "waybillid"
        // and "address", so whoever opens this screen must put both in its arguments.
        request.setBillId(getArguments().getString("waybillid"));
        request.setPickUpAddress(getArguments().getString("address"));
        request.setUserId(mgr.getString(UniqueKey.APP_USER_ID));
        // The user name falls back to the mobile number when the stored name is empty; if both are
        // empty the name stays unset.
        if (!TextUtils.isEmpty(mgr.getString(UniqueKey.APP_USER_NAME))) {
            request.setUserName(mgr.getString(UniqueKey.APP_USER_NAME));
        } else {
            if (!TextUtils.isEmpty(mgr.getString(UniqueKey.APP_MOBILE))) {
                request.setUserName(mgr.getString(UniqueKey.APP_MOBILE));
            }
        }
        // The reply is parsed with the response class of FragChooseFramiliar, and each callback
        // calls its super method before showing its own toast.
        ApiCaller.call(getActivity(),"/order/api/waybill/tranmitVoucher",request,
                true, false, new ApiCaller.AHandler(getActivity(), FragChooseFramiliar.ResponseExt1.class,false,null,null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        FragChooseFramiliarVehicle.this.toast("转发成功");
                        // After a successful transmit, pressing back leaves this screen, returning
                        // the user to the one that opened it.
                        FragChooseFramiliarVehicle.this.getActivity().onBackPressed();
                    }
                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        FragChooseFramiliarVehicle.this.toast("转发失败");
                    }
                });
    }
    @Override
    protected void setEmptyViewOnSuccess() {
        // The base class sets up the empty view first, and then its text is replaced with a prompt
        // to add familiar vehicles.
        super.setEmptyViewOnSuccess();
        ((TextView)view.findViewById(R.id.empty_text)).setText("亲，您还没有熟车，赶紧去添加吧");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is customized only after the base class has built the layout, because
        // customizeListView uses lv.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        customizeListView();
        return v;
    }

    protected void customizeListView() {
        // The selector is transparent and dividers are removed, so spacing comes from the row
        // layout and the 10dp margins below.
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        // Each side gets a 10dp margin, converted to pixels for the device density.
        layoutParams.setMargins(Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10));
    }

    /**
     * 支持分页
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Wraps the server reply so the base list reads the typed body through getData().
     */
    public static class ResponseExt extends BaseResponse {
        /**
         * Combines the vehicle list response with IObjWithList so the base list fragment can pull
         * FamiliarVehicleVo items from it for paging.
         */
        public class Body extends QueryFamiliarVehicleList.Response implements IObjWithList<FamiliarVehicleVo>{
        }
        public Body body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
