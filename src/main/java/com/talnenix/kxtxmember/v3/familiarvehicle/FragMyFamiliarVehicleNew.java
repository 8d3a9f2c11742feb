/*
 * Shows the signed-in member's familiar vehicles as a paged list and lets the user act on each
 * one. The fragment plugs into FragWithList through hooks: api() and params() describe a
 * queryFamiliarVehicleList request for pages of ten, getResponseClz() names ResponseExt so the
 * reply's body can be read as a list, and newAdapter() supplies the row adapter. A LocationHelper
 * started in onCreate and stopped in onDestroy passes successful fixes to that adapter. Tapping a
 * row opens a bottom dialog to delete or edit the vehicle, while buttons inside each row place an
 * order or send an invite, dial the owner, or fetch the vehicle's position.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.NewOrder;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.vehiclemanage.FragVehicleManage_V35;
import com.talnenix.kxtxmember.ui.vehiclemanage.GetVehicleLocation;
import com.talnenix.kxtxmember.ui.vehiclemanage.LocationAndTrackV38;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.vehicle.api.oper.DeleteFamiliarVehicle;
import com.talnenix.vehicle.api.oper.QueryFamiliarVehicleList;
import com.talnenix.vehicle.api.oper.SendInviteSMS;
import com.talnenix.vehicle.appModel.GetTrack;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;

public class FragMyFamiliarVehicleNew extends FragWithList<FamiliarVehicleVo> implements
        OnLocationGetListener {

    /**
     * Intent extra key under which getTrack() hands the selected FamiliarVehicleVo to
     * LocationAndTrackV38; being public and static, other classes can reference the same key.
     */
    public static final String FAMILIARVEHICLE = "familiarvehicle";
    /**
     * Bottom action dialog for the last tapped row; onItemClick replaces it on every tap, and its
     * button listeners read this field only when clicked, by which time it has been assigned.
     */
    private Dialog dialog;
    public String province;
    public String city;
    public String district;
    public String addr;
    private int MID;

    /**
     * Created with the fragment; request() in onCreate starts updates delivered to onLocationGet,
     * and stop() in onDestroy ends them.
     */
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected MyAdapter<FamiliarVehicleVo> newAdapter() {
        // Rows are rendered by the MyAdapter defined below, which onLocationGet later casts back
        // to in order to pass on location fixes.
        return new MyAdapter<FamiliarVehicleVo>(this);
    }

    @Override
    protected Class<?> getResponseClz() { return ResponseExt.class; }

    @Override
    protected String api() {
        // Endpoint for the list; params() supplies the matching QueryFamiliarVehicleList.Request.
        return "vehicle/api/oper/queryFamiliarVehicleList";
    }

    @Override
    protected Object params() {
        QueryFamiliarVehicleList.Request req = new QueryFamiliarVehicleList.Request();
        // Member id fallback: ZTC_USER_ID is used unless it is empty, then APP_USER_ID; the next
        // statement prefers a non-empty ORG_ID over both. For example, ORG_ID unset, ZTC_USER_ID
        // empty and APP_USER_ID "42" gives memberID "42".
        String s = mgr.getVal(UniqueKey.ZTC_USER_ID,"").equals("")? mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ZTC_USER_ID,"");
        req.setMemberID(!TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.ORG_ID) : s);
        // The page number comes from the base class's nextPageIndex() and the size is fixed at
        // ten, both sent as strings because the request setters take strings.
        req.setPage("" + nextPageIndex());
        req.setPagesize("10");
        return req;
    }

    /**
     * Response type named by getResponseClz(); getData() returns body, the typed part of the
     * reply.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        /**
         * Adds IObjWithList to the generated list response without new members, so the shared list
         * code can treat the body as a FamiliarVehicleVo list.
         */
        public class Body extends QueryFamiliarVehicleList.Response
                implements IObjWithList<FamiliarVehicleVo> {
        }

        @Override
        public Object getData() {
            return body;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is requested as soon as the fragment is created, with this fragment as the
        // listener.
        locationHelper.request(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // Stops location updates before the base teardown runs, pairing the request made in
        // onCreate.
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // Only an error code of 0 passes the fix on; any other code is ignored and the adapter
        // keeps its previous location, null until the first success.
        if(ecode == 0)
            ((MyAdapter)adapter).setLoc(location);
    }

    /**
     * Strict page mode is on, as is loadByPage() further down, matching the page and pagesize
     * fields params() sends.
     */
    @Override
    protected boolean isStrictPageMode() { return true; }


    @Override
    public void onItemClick(final AdapterView<?> parent,View view, final int position, long id) {
        // The dialog content is inflated fresh for each tap; the three listeners below capture
        // parent and position so they act on the tapped row.
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_my_familar_vehicle, null);
        view2.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // deleteVehicle only shows a confirmation and returns, so the bottom dialog closes
                // right away while the confirmation stays up; the delete request runs only if the
                // user confirms.
                deleteVehicle(parent,position,dialog);
                dialog.dismiss();
            }
        });
        view2.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddFamiliarCarNew.class);
                // The row is looked up when Update is tapped and passed as a fastjson string under
                // key "AddFamiliarCarNew", with tag "update" alongside it.
                FamiliarVehicleVo vo = (FamiliarVehicleVo) parent.getItemAtPosition(position);
                String json = JSON.toJSONString(vo);
                intent.putExtra("AddFamiliarCarNew", json);
                intent.putExtra("tag", "update");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view2.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created after the listeners are attached to its content; this order works
        // because the listeners read the dialog field only when clicked.
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view2, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.familiarvehicle_dialog_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero offsets together with bottom gravity and full width pin the dialog to the bottom
        // edge as a sheet.
        wl.x = 0;
        wl.y = 0;
        // 设置显示位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteVehicle(final AdapterView<?> parent,final int position, final Dialog dialog){
        // Confirmation comes first; the second listener is empty, so cancelling sends no request.
        DialogUtil.inform(getActivity(), "确定要删除该辆熟车吗？", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteFamiliarVehicle.Request request = new DeleteFamiliarVehicle.Request();
                        // The delete request uses the same member id as params(): ORG_ID, else
                        // ZTC_USER_ID, else APP_USER_ID.
                        String s = mgr.getVal(UniqueKey.ZTC_USER_ID,"").equals("")? mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ZTC_USER_ID,"");
                        request.setMemberID(!TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.ORG_ID) : s);
                        // The vehicle number of the row at position identifies which familiar
                        // vehicle to delete; it is read when the user confirms.
                        request.setVehicleNum(((FamiliarVehicleVo) parent.getItemAtPosition(position)).getVehiclenum());

                        // Inside this listener the name dialog resolves to the DialogInterface
                        // parameter, the confirmation, which shadows the method's Dialog
                        // parameter; both callbacks below dismiss that one.
                        ApiCaller.call(getActivity(),"/vehicle/api/oper/deleteFamiliarVehicle",request,true,false,new ApiCaller.AHandler(getActivity(), SimpleResponse.class,true,null,null) {
                            @Override
                            protected void onOk(Object data) {
                                super.onOk(data);
                                // The list is reloaded after success and, below, after failure as
                                // well, so the shown rows follow the server either way.
                                pullToRefresh();
                                dialog.dismiss();
                            }
                            @Override
                            protected void onErr(ResponseHeader header) {
                                super.onErr(header);
                                // The server's code and message are appended directly to the text,
                                // e.g. code 500 with message "x" gives "删除失败500x".
                                toast("删除失败" + header.getCode() + header.getMsg());
                                pullToRefresh();
                                dialog.dismiss();
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        // The base sets up the empty state first; this then replaces its text with this screen's
        // prompt.
        super.setEmptyViewOnSuccess();
        ((TextView)view.findViewById(R.id.empty_text)).setText("亲，您还没有熟车，赶紧去添加吧");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Called only after super.onCreateView has returned the view, so the list it customizes is
        // already in place.
        customizeListView();
        return v;
    }

    private void customizeListView() {
        // Transparent selector and no divider between rows.
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        // Sets a 10dp margin on all four sides, converted to pixels by Utils.dip2px; the existing
        // LayoutParams object is changed in place.
        layoutParams.setMargins(
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10)
        );
    }

    /**
     * Row adapter bound to this fragment through the base adapter's frag field; each row's content
     * and order button depend on whether the vehicle is authenticated.
     */
    private class MyAdapter<T> extends FragWithList.MyAdapter<FamiliarVehicleVo> {

        /**
         * Last successful location fix set by onLocationGet; stays null until one arrives.
         */
        private AMapLocation loc;

        public MyAdapter(FragWithList f) {
            super(f);
        }

        public void setLoc(AMapLocation loc) {
            this.loc = loc;
        }

        public View getView(int position,View convertView,ViewGroup parent) {
            ViewHolder holder;
            // View recycling: a new row is inflated and its ViewHolder stored as the tag only when
            // there is no view to reuse. Reused views keep their old state, so the varying fields
            // below are set again on each call.
            if(convertView==null) {
                convertView = LayoutInflater.from(frag.getActivity()).inflate(R.layout.my_familar_vehicle_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FamiliarVehicleVo vo = data.get(position);
            holder.carnum.setText(vo.getVehiclenum());
            holder.carlength.setTextColor(getResources().getColor(R.color.color12));
            // An empty length name shows "车长未知"; otherwise the meter unit is appended, e.g. "9.6"
            // becomes "9.6米". The model name falls back to "车型未知" the same way.
            holder.carlength.setText(vo.getLengthname().isEmpty()?"车长未知":vo.getLengthname()+"米");
            holder.cartype.setText(vo.getModelname().isEmpty()?"车型未知":vo.getModelname());
            holder.cartype.setTextColor(getResources().getColor(R.color.color10));
            // setLayerType exists only from API 11, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // A null or empty trade count shows "0次"; "12" shows "12次".
            holder.tradenum.setText(StringUtils.IsEmptyOrNullString(vo.getTradeNum())?"0次":vo.getTradeNum()+"次");

            // Authentication state "1" selects the authenticated layout; any other value, such as
            // "0", selects the invite layout. The position text is shown only for authenticated
            // vehicles.
            final boolean isAuthentication = vo.getAuthencatioinstate().equals("1");

            holder.loc_value.setText(isAuthentication?vo.getPosition():"无法获取");
            String lat = vo.getLat();
            String lng = vo.getLng();
            // The label is "查看位置" only when both lat and lng are non-empty and parse to non-zero
            // numbers; e.g. lat "30.5" with lng "0", or with an empty lng, gives "获取位置". The click
            // listener below decides what to do by reading this label back, so the two strings
            // must match there.
            if((!TextUtils.isEmpty(lat) && (TextUtils.isEmpty(lat) || Double.parseDouble(lat)!= 0)) && (!TextUtils.isEmpty(lng) && (TextUtils.isEmpty(lng) || Double.parseDouble(lng) != 0))) {
                holder.tv_getlocation.setText("查看位置");
            } else {
                holder.tv_getlocation.setText("获取位置");
            }

            // Authenticated branch: shows rating, score and route, and turns the order button into
            // a one-click order.
            if (isAuthentication) {
                holder.point.setVisibility(View.VISIBLE);
                holder.img_head.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.contect2));
                holder.carname.setText(vo.getDrivername()+"师傅");
                holder.authen.setVisibility(View.GONE);
                holder.chezhu.setText(vo.getOwnername()+" "+vo.getOwnerphone());
                holder.evaluate_value.setVisibility(View.VISIBLE);
                // The score feeds both the rating bar and the text, e.g. 4.5 sets a rating of 4.5
                // and shows "4.5分".
                holder.evaluate_value.setRating(Float.parseFloat(vo.getFraction().toString()));
                holder.point.setText(vo.getFraction()+"分");

                // Route views hide only when both ends are empty; if just one end is set, both
                // labels and the arrow show, one of them blank.
                if(TextUtils.isEmpty(vo.getVfromarea())&&TextUtils.isEmpty(vo.getVtoarea())){
                    holder.qi.setVisibility(View.GONE);
                    holder.zhong.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }else{
                    holder.qi.setVisibility(View.VISIBLE);
                    holder.qi.setText(vo.getVfromarea());
                    holder.zhong.setVisibility(View.VISIBLE);
                    holder.zhong.setText(vo.getVtoarea());
                    holder.arrow.setVisibility(View.VISIBLE);
                }
                holder.changpao.setVisibility(View.VISIBLE);
                holder.usualCity.setVisibility(View.VISIBLE);
                holder.usualCity.setText(vo.getDailycity());

                holder.order.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
                holder.putorder.setText("一键下单");
                holder.iv_sms_order.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.xiadingdan));
                holder.order.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Umeng_Util.umeng_analysis(getActivity(), "我的熟车_一键下单");
                        SendInviteSMS.Request req = new SendInviteSMS.Request();
                        req.setVehicleNum(vo.getVehiclenum());
                        req.setDriverphone(vo.getDriverphone());
                        req.setOwnerphone(vo.getOwnerphone());
                        // The driver is validated by phone first; NewOrder opens only from onOk,
                        // carrying the row under "_FamiliarVehicleVo". This onOk does not call
                        // super.
                        ApiCaller.call(getActivity(),"/vehicle/api/oper/validateDriverByPhone",req,true,false, new ApiCaller.AHandler(getActivity(),SimpleResponse.class,true,null,null) {
                            @Override
                            protected void onOk(Object data) {
                                Intent i = new Intent(getActivity(), NewOrder.class);
                                i.putExtra("_FamiliarVehicleVo", vo);
                                startActivity(i);
                            }
                        });
                    }
                });

            }else {
                // Unauthenticated branch: hides rating and score, shows the "未认证" label, and turns
                // the order button into an SMS invite.
                holder.img_head.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.contect1));
                holder.evaluate_value.setVisibility(View.GONE);
                holder.authen.setVisibility(View.VISIBLE);
                holder.authen.setText("未认证");
                holder.point.setVisibility(View.GONE);
                holder.carname.setText(vo.getDrivername()+"师傅");
                holder.chezhu.setText(vo.getOwnername()+" "+vo.getOwnerphone());
                holder.changpao.setVisibility(View.VISIBLE);
                holder.usualCity.setVisibility(View.VISIBLE);
                holder.usualCity.setText(vo.getDailycity());
                if(TextUtils.isEmpty(vo.getVfromarea())&&TextUtils.isEmpty(vo.getVtoarea())){
                    holder.qi.setVisibility(View.GONE);
                    holder.zhong.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }else{
                    holder.qi.setVisibility(View.VISIBLE);
                    holder.qi.setText(vo.getVfromarea());
                    holder.zhong.setVisibility(View.VISIBLE);
                    holder.zhong.setText(vo.getVtoarea());
                    holder.arrow.setVisibility(View.VISIBLE);
                }
                holder.putorder.setText("邀请他加入");
                holder.iv_sms_order.setBackgroundDrawable(frag.getActivity().getResources().getDrawable(R.drawable.yaoqingjiaru));
                holder.order.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        SendInviteSMS.Request req = new SendInviteSMS.Request();
                        req.setVehicleNum(vo.getVehiclenum());
                        req.setOwnerphone(vo.getOwnerphone());
                        // The invite is sent with the vehicle number and the owner's phone;
                        // success is confirmed with a dialog.
                        ApiCaller.call(getActivity(),"/vehicle/api/oper/sendInviteSMS",req,true,false, new ApiCaller.AHandler(getActivity(),SimpleResponse.class,true,null,null) {
                            @Override
                            protected void onOk(Object data) {
                                DialogUtil.inform(getActivity(), "已成功发送短信！");
                            }
                        });
                    }
                });

            }


            holder.phonenum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // ACTION_DIAL only opens the dialer with the owner's number filled in, leaving
                    // the user to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vo.getOwnerphone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    frag.getActivity().startActivity(intent);
                }
            });

            holder.tv_getlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the label set above: "查看位置" asks getTrack for a known position,
                    // "获取位置" asks it to fetch one; any other text does nothing.
                    if("查看位置".equals(((TextView) v).getText())){
                        Umeng_Util.umengAnalysisHasnotMap(context,"zaitu_shuche_xiangxi");
                        getTrack(context, true, vo);
                    }else if("获取位置".equals(((TextView) v).getText())){
                        Umeng_Util.umengAnalysisHasnotMap(context,"zaitu_shuche_huoqu");
                        getTrack(context, false, vo);
                    }
                }
            });

            return convertView;
        }

        /**
         * Picks the endpoint by havelocation: true calls getVehiclepositionCommonTwo, false calls
         * getVehiclepositionCommon. Both send the vehicle number and driver phone and parse the
         * reply as FragVehicleManage_V35.ResponseExt4.
         */
        private void getTrack(final Context context, final boolean havelocation, final FamiliarVehicleVo vo) {
            final GetTrack.Request request = new GetTrack.Request();
            request.vehiclenum = vo.getVehiclenum();
            request.vehiclePhone = vo.getDriverphone();
            String url = havelocation ? "vehicle/api/oper/getVehiclepositionCommonTwo" : "vehicle/api/oper/getVehiclepositionCommon";
            ApiCaller.call(context, url, request, true, true, new ApiCaller.AHandler(context, FragVehicleManage_V35.ResponseExt4.class, false, null, null) {
                @Override
                protected void onOk(Object data) {
                    super.onOk(data);
                    com.talnenix.kxtxmember.ui.vehiclemanage.Response responsetrack = (com.talnenix.kxtxmember.ui.vehiclemanage.Response) data;
                    // With a known position the track screen opens even if the reply reports
                    // failure; without one, only a successful reply opens it. E.g. "获取位置" with an
                    // unsuccessful reply opens GetVehicleLocation instead.
                    if (responsetrack.isSuccess() || havelocation) {
                        Intent intent = new Intent();
                        intent.setClass(context, LocationAndTrackV38.class);
                        intent.putExtra("track", responsetrack);
                        intent.putExtra(FAMILIARVEHICLE, vo);
                        context.startActivity(intent);
                    } else {
                        // The fallback screen gets the driver, vehicle and owner details plus both
                        // ids, turned into strings by concatenation.
                        Intent intent = new Intent();
                        intent.setClass(context, GetVehicleLocation.class);
                        intent.putExtra("type", "familiarVehicle");
                        intent.putExtra("vphone", vo.getDriverphone());
                        intent.putExtra("driverName", vo.getDrivername());
                        intent.putExtra("vehicleNum", vo.getVehiclenum());
                        intent.putExtra("familiarVehicleId", "" + vo.getFriendshipVehicleId());
                        intent.putExtra("vehicleDriverId", "" + vo.getVehicleDriverId());
                        intent.putExtra("ownerPhone", vo.getOwnerphone());
                        intent.putExtra("familiarVehicle", vo);
                        context.startActivity(intent);
                    }
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    // Errors go only to the base handler; no screen is opened.
                    super.onErr(header);
                }
            });
        }
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated and kept while the
     * view is recycled.
     */
    private static class ViewHolder{
        public RatingBar evaluate_value;
        public TextView changpao;
        public TextView tel;
        public TextView usualCity;
        public TextView zhong;
        public TextView point;
        public TextView tv_getlocation;
        public TextView qi;
        public TextView carname,authen,chezhu,putorder;
        public TextView tradenum;
        public TextView loc_value;
        public TextView del;
        public TextView carnum;
        public TextView cartype;
        public TextView carlength;
        public TextView num;
        public ImageView img_cheinfo,loc,shuoming,iv_tel,iv_sms_order,img_head,arrow;
        public LinearLayout order,phonenum;
        public View line3,line2;

        ViewHolder(View view) {
            img_head = (ImageView) view.findViewById(R.id.img_head);
            iv_sms_order = (ImageView) view.findViewById(R.id.iv_sms_order);
            iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
            img_cheinfo = (ImageView) view.findViewById(R.id.img_cheinfo);
            carname = (TextView) view.findViewById(R.id.carname);
            authen = (TextView) view.findViewById(R.id.authen);
            putorder = (TextView) view.findViewById(R.id.putorder);
            del = (TextView) view.findViewById(R.id.del);
            point = (TextView) view.findViewById(R.id.point);
            // The field carnum is bound to the id carnum1 in the item layout.
            carnum = (TextView) view.findViewById(R.id.carnum1);
            carlength = (TextView) view.findViewById(R.id.carlength);
            chezhu = (TextView) view.findViewById(R.id.chezhu);
            cartype = (TextView) view.findViewById(R.id.cartype);
            changpao = (TextView) view.findViewById(R.id.changpao);
            usualCity = (TextView) view.findViewById(R.id.usualCity);
            qi = (TextView) view.findViewById(R.id.qi);
            tv_getlocation = (TextView) view.findViewById(R.id.tv_getlocation);
            zhong = (TextView) view.findViewById(R.id.zhong);
            arrow = (ImageView) view.findViewById(R.id.arrow);
            num = (TextView) view.findViewById(R.id.num);
            evaluate_value = (RatingBar) view.findViewById(R.id.evaluate_value);
            tradenum = (TextView) view.findViewById(R.id.tradenum);
            loc = (ImageView) view.findViewById(R.id.loc);
            loc_value = (TextView) view.findViewById(R.id.loc_value);
            tel = (TextView) view.findViewById(R.id.tel);
            shuoming = (ImageView) view.findViewById(R.id.shuoming);

            order = (LinearLayout) view.findViewById(R.id.order);
            phonenum = (LinearLayout) view.findViewById(R.id.phonenum);
            line3 =  view.findViewById(R.id.line3);
            line2 =  view.findViewById(R.id.line2);
        }
    }

    /**
     * Paged loading is on; each fetch uses the page index and size from params().
     */
    @Override
    protected boolean loadByPage() { return true; }

}
