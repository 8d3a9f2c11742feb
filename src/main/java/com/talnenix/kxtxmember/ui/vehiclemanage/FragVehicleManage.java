/*
 * Shows the vehicles for the phone number stored in AccountMgr in a list fragment, and lets each
 * row call the driver, open tracking, or view, edit or delete the vehicle. The fragment gives its
 * base class a request whose only field, "data", holds the encrypted JSON {"phone": ...}. It turns
 * the reply into Res, decrypting the reply first when it is not plain JSON. MyAdapter2 binds each
 * Res.Item to a recycled row. The actions_open flag in each VehicleVo holds the row's open state,
 * and every toggle flips that flag and redraws the list so the arrow, the three action buttons and
 * the row margins follow it. Delete posts its own encrypted request and, on success, drops the
 * item from the local list.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 车辆管理
 */
public class FragVehicleManage extends FragWithList<FragVehicleManage.Res.Item> implements View.OnClickListener {


    /**
     * carstatu and cartype are found in onCreateView and are not touched anywhere else in this
     * class.
     */
    private TextView carstatu;
    private TextView cartype;
    /**
     * Created in onCreateView. params() reads the stored phone number through it, so params() must
     * not run before the view is created or mgr is still null.
     */
    AccountMgr mgr;

    /**
     * After the base setup runs, this removes the list's divider (a null drawable plus zero
     * height) so rows sit flush, and sets the touming color as the press selector.
     */
    @Override
    protected void changeLv(ListView lv) {
        super.changeLv(lv);
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view, so the two status views are looked up inside the view it
        // returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        carstatu = (TextView) v.findViewById(R.id.car_status);
        cartype = (TextView) v.findViewById(R.id.car_type);
        mgr = new AccountMgr(getActivity());
        return v;
    }

    @Keep
    public static class Res extends ResNew implements IResponseWithList {
        public List<Item> data;

        /**
         * size() and data() both expose the same parsed data list, and size() needs that list to
         * be non-null.
         */
        @Override
        public int size() {
            return data.size();
        }

        @Override
        public Object data() {
            return data;
        }

        /**
         * One list row: the vehicle record plus a latitude/longitude pair, kept as strings just as
         * received.
         */
        @Keep
        static public class Item {
            public VehicleVo vehicleVo;
            public PositionPO positionPO;
        }

        @Keep
        static public class PositionPO {
            public String latitude;
            public String longitude;
        }

        /**
         * Every value arrives as a string, including numeric ones such as ratedLoad or
         * synthesizeGrade, and is parsed only where the code needs a number, as the rating bar
         * does.
         */
        @Keep
        public static class VehicleVo {
            public String id;
            public String isIssue;
            public String carFrameNum;
            public String userId;
            public String carType;
            public String operateCertificate;
            public String tandemAxleName;
            public String driverPhone;
            public String driverId;
            public String arriveArea;
            public String freightState;
            public String ratedLoad;
            public String vehicleLong;
            public String carRegisterDate;
            public String carVolume;
            public String tandemAxle;
            public String expectStreamDepart;
            public String hitchUnit;
            public String volume;
            public String expectStream;
            public String freight;
            public String carHeight;
            public String expectPrice;
            public String carWidth;
            public String ownerPhone;
            public String insuranceCardNum;
            public String orderNo;
            public String departArea;
            public String assignShareClient;
            public String msgFreightTime;
            public String engineNum;
            public String driverName;
            public String remark;
            public String vehicleModelName;
            public String carLong;
            public String vehicleNum;
            public String tonnage;
            public String carPicture;
            public String vehicleModel;
            public String expectStreamArrive;
            public String vehicleLongName;
            public String synthesizeGrade;
            public boolean actions_open;  // 动作是否展开

            public boolean isActionsOpen() {
                return actions_open;
            }

            /**
             * Flips the flag rather than setting it. The arrow listener calls it once per checked
             * change, so the flag and the arrow stay equal only because getView sets the arrow
             * from this flag before attaching the listener.
             */
            public void toggleActions() {
                actions_open = !actions_open;
            }
        }
    }

    /**
     * Opens AddVehicle with no extras, whereas the edit action passes the item as JSON under
     * "AddVehicle".
     */
    public void jumpToAddVehicle() {
        Intent i = new Intent(getActivity(), AddVehicle.class);
        startActivity(i);
    }

    /**
     * Only defers to the base. MyAdapter2 gives each row its own click listener, which toggles the
     * arrow.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Relative path of the list request. The delete call in MyAdapter2 builds its URL separately
     * from HttpConstant.
     */
    @Override
    protected String api() {
        return "trunk/searchVehicle";
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.vehiclemanage;
    }

    @Override
    protected boolean loadByPage() {
        return false;
    }

    /**
     * Returns false, and parseResponse below decrypts on its own any reply that does not start
     * with "{".
     */
    @Override
    protected boolean needDecrypt() {
        return false;
    }

    /**
     * Builds {"phone": <stored mobile>}, encrypts its JSON text and sends it as the single field
     * "data". If encryption throws, the method returns null instead of sending the phone
     * unencrypted.
     */
    @Override
    protected RequestParams params() {
        JSONObject jo = new JSONObject();
        jo.put("phone", mgr.getVal(UniqueKey.APP_MOBILE));
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    /**
     * Plain JSON such as {"data":[...]} is parsed as is, and anything else is treated as
     * ciphertext and decrypted first. If decryption throws, the error is printed and the original
     * text still goes to fastjson.
     */
    @Override
    protected IResponseWithList parseResponse(String s) {
        try {
            if (!s.startsWith("{")) {
                s = EncryptionUtil.descrypt(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Res r = JSON.parseObject(s, Res.class);
        return r;
    }

    /**
     * Rows are bound by MyAdapter2, which reads the fields of each Res.Item.
     */
    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }


    /**
     * Only the back view reacts, by forwarding to the activity's back handling; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Caches a row's child views once per inflated row. It is stored as the row's tag, so recycled
     * rows skip the findViewById calls.
     */
    private static class ViewHolder {
        public TextView jiaobiao;
        public TextView carNum;
        public RatingBar ratingbar;
        public TextView trackService;
        public TextView carLength;
        public TextView carWeight;
        public TextView carVolume;
        public TextView carType;
        public ToggleButton arrow;
        public LinearLayout layer_upper;
        public Button action1;
        public Button action2;
        public Button action3;
        public LinearLayout tel;

        ViewHolder(View view) {
            carNum = (TextView) view.findViewById(R.id.carNum);
            tel = (LinearLayout) view.findViewById(R.id.tel);
            jiaobiao = (TextView) view.findViewById(R.id.jiaobiao);
            ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
            carLength = (TextView) view.findViewById(R.id.carLength);
            carVolume = (TextView) view.findViewById(R.id.carVolume);
            carWeight = (TextView) view.findViewById(R.id.carWeight);
            trackService = (TextView) view.findViewById(R.id.trackService);
            carType = (TextView) view.findViewById(R.id.carType);
            arrow = (ToggleButton) view.findViewById(R.id.arrow);
            layer_upper = (LinearLayout) view.findViewById(R.id.layer_upper);
            action1 = (Button) view.findViewById(R.id.action1);
            action2 = (Button) view.findViewById(R.id.action2);
            action3 = (Button) view.findViewById(R.id.action3);
        }
    }


    /**
     * Binds Res.Item rows. Every listener is reattached on each bind, so a recycled row acts on
     * the item now at its position and not on the one it showed before.
     */
    private static class MyAdapter2 extends MyAdapter<Res.Item> {
        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder temp;
            // Inflates and builds a holder only for a new row; a recycled row already carries its
            // holder in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vehiclemanage_item_empty, null);
                temp = new ViewHolder(convertView);
                convertView.setTag(temp);
            } else {
                temp = (ViewHolder) convertView.getTag();
            }
            // Every listener below captures item, so it must stay effectively final.
            Res.Item item = data.get(position);

            final ViewHolder rowHolder = temp;

            // Opens the dialer with tel:<driverPhone> filled in rather than placing the call. An
            // empty or null phone only shows a toast.
            temp.tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.vehicleVo.driverPhone)) {
                        Toast.makeText(context, "没有电话信息", Toast.LENGTH_SHORT).show();
                    } else {
                        String mobile = "tel:" + item.vehicleVo.driverPhone;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse(mobile));
                        frag.startActivity(intent);
                    }
                }
            });

            // Detaches the old listener first. Otherwise setChecked on a recycled row would fire
            // the previous item's listener, flip that item's flag and trigger another redraw.
            temp.arrow.setOnCheckedChangeListener(null);
            temp.arrow.setChecked(item.vehicleVo.isActionsOpen());

            // A user toggle flips the model flag and redraws every visible row, and that redraw is
            // what updates the action buttons' enabled state and the layer margins below.
            temp.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.vehicleVo.toggleActions();
                    FragVehicleManage.MyAdapter2.this.notifyDataSetChanged();
                }
            });

            // Tapping anywhere on the row toggles the arrow, which then runs the checked-change
            // listener above.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowHolder.arrow.toggle();
                }
            });

            // Sends the whole item, vehicle and position, to TrackService as one JSON string under
            // the key "TrackService".
            temp.trackService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, TrackService.class);
                    String json = JSON.toJSONString(item);
                    i.putExtra("TrackService", json);
                    frag.startActivity(i);
                }
            });

            // The three action buttons take clicks only while the row is open; a closed row leaves
            // them disabled.
            temp.action1.setEnabled(item.vehicleVo.isActionsOpen());
            temp.action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets just the id and the plate number, as two separate
                    // extras.
                    Intent i = new Intent(context, VehicleDetail.class);
                    i.putExtra("vehicleId", item.vehicleVo.id);
                    i.putExtra("vehicleNum", item.vehicleVo.vehicleNum);
                    frag.startActivity(i);
                }
            });

            temp.action2.setEnabled(item.vehicleVo.isActionsOpen());
            temp.action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // freightState "2" is the same value that selects the chengyunzhong badge
                    // below, and such a vehicle cannot be edited. Any other state opens AddVehicle
                    // with the item as JSON.
                    if (item.vehicleVo.freightState.equals("2")) {
                        Toast.makeText(context, "车辆处于承运中，无法修改信息", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(context, AddVehicle.class);
                        String json = JSON.toJSONString(item);
                        i.putExtra("AddVehicle", json);
                        frag.startActivity(i);
                    }
                }
            });

            temp.action3.setEnabled(item.vehicleVo.isActionsOpen());
            temp.action3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same "2" check as edit. Otherwise the user must confirm in a
                    // dialog before anything is sent, and the negative button does nothing.
                    if (item.vehicleVo.freightState.equals("2")) {
                        Toast.makeText(context, "车辆处于承运中，无法删除信息", Toast.LENGTH_SHORT).show();
                    } else {
                        String str = "您将删除 " + item.vehicleVo.vehicleNum + " 车辆信息";
                        DialogUtil.inform(context, str, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete body names the vehicle by both id and plate number
                                // and is encrypted the same way as the list request.
                                JSONObject jo = new JSONObject();
                                jo.put("vehicleId", item.vehicleVo.id);
                                jo.put("vehicleNum", item.vehicleVo.vehicleNum);

                                AsyncHttpClient client = new AsyncHttpClient();
                                // Absolute URL built from the app server address, unlike the
                                // relative api() path used for the list.
                                String url = new HttpConstant().getAppSvrAddr() + "/trunk/deleteVehicle";
                                RequestParams params = new RequestParams();
                                try {
                                    params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Shown before the post and dismissed in both the success and
                                // failure callbacks.
                                final CustomProgressDialog longDlg = CustomProgressDialog.createDialog(context, 1);
                                longDlg.setMessage("正在提交");
                                longDlg.show();
                                client.post(url, params, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        // Builds the text with the platform default charset, then
                                        // always decrypts it, unlike parseResponse, which first
                                        // checks for a leading "{".
                                        String ret = new String(bytes);
                                        longDlg.dismiss();
                                        Log.i("mytest", ret);
                                        try {
                                            String str = EncryptionUtil.descrypt(ret);
                                            ResNew r = JSON.parseObject(str, ResNew.class);
                                            // On success the item is removed from the adapter's
                                            // data and the list is redrawn without reloading from
                                            // the server. A refused delete shows the server's msg
                                            // instead.
                                            if (r.ok()) {
                                                Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show();
                                                remove(item);
                                                MyAdapter2.this.notifyDataSetChanged();
                                            } else {
                                                DialogUtil.inform(context, r.msg);
                                            }
                                        } catch (Exception e) {
                                            // A reply that cannot be decrypted or parsed leaves
                                            // the outcome unknown, so the row stays and the user
                                            // is asked to refresh.
                                            longDlg.dismiss();
                                            e.printStackTrace();
                                            Toast.makeText(context, "返回结果无法识别，请刷新列表确认是否已删除", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        // Any failure callback, whatever its status, is reported
                                        // to the user as a timeout.
                                        longDlg.dismiss();
                                        Toast.makeText(context, "请求超时，请检查网络重试", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            });
            temp.carNum.setText(item.vehicleVo.vehicleNum);

            // synthesizeGrade is a numeric string, e.g. "4.5" gives 4.5 stars; a null or empty
            // grade shows no stars.
            temp.ratingbar.setRating(TextUtils.isEmpty(item.vehicleVo.synthesizeGrade) ? 0f : Float.parseFloat(item.vehicleVo.synthesizeGrade));

            // Only states "1" and "2" set a badge. Any other value clears the background.
            if (item.vehicleVo.freightState.equals("1")) {
                temp.jiaobiao.setBackgroundResource(R.drawable.kongche);
            } else if (item.vehicleVo.freightState.equals("2")) {
                temp.jiaobiao.setBackgroundResource(R.drawable.chengyunzhong);
            } else {
                temp.jiaobiao.setBackgroundResource(0);
            }

            // Plain concatenation, so vehicleLongName "9.6" shows as 车长：9.6米 and a null field
            // shows the text null.
            temp.carLength.setText("车长：" + item.vehicleVo.vehicleLongName + "米");
            temp.carVolume.setText("容积：" + item.vehicleVo.volume + "立方");
            temp.carWeight.setText("载重：" + item.vehicleVo.ratedLoad + "吨");
            temp.carType.setText("车型：" + item.vehicleVo.vehicleModelName);

            // An open row shifts layer_upper left by MARGIN_OFFSET and grows its right margin by
            // the same amount, which keeps its width; a closed row uses MARGIN_NORMAL on both
            // sides. Both branches set both margins, so a recycled row never keeps the previous
            // item's offset.
            ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)temp.layer_upper.getLayoutParams();
            if(item.vehicleVo.isActionsOpen()) {
                params.leftMargin =  -MARGIN_OFFSET;
                params.rightMargin = MARGIN_OFFSET;
            }else{
                params.leftMargin =  MARGIN_NORMAL;
                params.rightMargin = MARGIN_NORMAL;
            }
            // Setting the params back requests a new layout; changing the margin fields alone
            // would not.
            temp.layer_upper.setLayoutParams(params);
            return convertView;
        }
    }
}
