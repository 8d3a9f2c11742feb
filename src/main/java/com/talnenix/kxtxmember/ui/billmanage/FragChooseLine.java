/*
 * Lists outsourcing transport lines between the start and end cities passed in by the launching
 * activity, lets the user pick exactly one, then quotes and submits an outsourcing order for the
 * waybills handed in with the same intent. The list itself is loaded by the base list fragment
 * through params and parseResponse and drawn by MyAdapter2. Pressing the confirm button calls
 * getOutSourcingFee, whose reply opens the fee dialog from showOutsourcingView. That dialog's
 * submit button calls summitApply, which reads the total and the dialog reference that
 * showOutsourcingView stored. The expanded-detail state of rows lives in static fields shared by
 * every adapter row.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.view.ViewHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs three requests against the same address from getZtcAddr, each a form post of servicename, a
 * millisecond timespan and a JSON params string. They are the line list, the fee quote and the
 * order submission, in that order of use.
 */
public class FragChooseLine extends FragWithList<FragChooseLine.Res.Item> {
    /**
     * Reply to the line-list request; the base list fragment reads it through ok, size and data.
     */
    @Keep
    public static class Res implements IResponseWithList{
        public String ErrorCode;
        public String ErrorMsg;
        /**
         * Zero means success, as checked by ok.
         */
        public int Result;
        public String TotalCount;

        /**
         * One selectable line; all numeric values arrive as strings and are parsed only where
         * getView displays them.
         */
        @Keep
        public static class Item{
            public String BusinessHour;
            public String DeliverExpired;
            public String DepartTime;
            public String EndLocation;
            public String EndLocationID;
            public String GoodsPaymentReturnExpired;
            public String OutSourcingEnterpriseID;
            public String OutSourcingEnterpriseName;
            public String PickupExpired;
            public String Point;
            public String ReceiptExpired;
            public String Score;
            public String SingleMinCharging;
            public String StartLocation;
            public String StartLocationID;
            public String TransProductCode;
            public String TransProductID;
            public String TransProductType;

            /**
             * Price tiers drawn one row each under the volume and weight headers in getView; a
             * null list would make that loop throw.
             */
            public List<VolumeItem> VolumePrices;
            public List<WeightItem> WeightPrices;

            /**
             * Selection state is kept on the data item rather than on the row, so it survives row
             * recycling; it starts as false.
             */
            public boolean checked;

            public boolean isChecked() {
                return checked;
            }
            public void toggle(){
                checked =! checked;
            }
            public void setChecked(){
                checked = true;
            }
            public void setUnChecked(){
                checked = false;
            }
        }
        /**
         * One volume tier: a start–end range and its price, shown as "start-end" and the price to
         * two decimals.
         */
        public static class VolumeItem{
            public String Charging;
            public String VolumeRangeEnd;
            public String VolumeRangeStart;
        }
        /**
         * One weight tier with the same layout as VolumeItem.
         */
        public static class WeightItem{
            public String Charging;
            public String WeightRangeEnd;
            public String WeightRangeStart;
        }

        /**
         * Lines for the current page; size and data both read this list, so size throws if the
         * reply omits it.
         */
        public List<Item> TransProducts;


        @Override
        public boolean ok() {
            return Result == 0;
        }

        @Override
        public int size() {
            return TransProducts.size();
        }

        @Override
        public Object data() {
            return TransProducts;
        }
    }

    /**
     * Reply to the order submission; only Result and ErrorMsg are read.
     */
    @Keep
    public static class Res2{
        public String ErrorCode;
        public String ErrorMsg;
        public int Result;
        public Bean Data;
        @Keep
        public static class Bean{
            public String CompanyID;
            public String CompanyName;
            public String OrgCenterAddress;
            public String PointID;
            public String PointName;
            public String UserID;
            public String UserName;
        }
    }

    /**
     * Reply to the fee quote; the dialog opens only when Result is zero and TotalCount is
     * positive.
     */
    @Keep
    public static class Res1{
        public String ErrorCode;
        public String ErrorMsg;
        public int Result;

        public int TotalCount;

        /**
         * Per-waybill fee breakdown; showOutsourcingView sums each numeric field across waybills,
         * and summitApply sends these objects back unchanged as Waybills.
         */
        @Keep
        public static class Fees{
            public double AllOsFee;
            public double DeliverPayment;
            public double GPServicePayment;
            public double HandlingFee;
            public double InStorageServiceCharge;
            public boolean IsMonthlySettle;
            public double ManageFee;
            public double MarketServiceCharge;
            public double OsInsuranceFee;
            public double PickupPayment;
            public double ReturnBillServiceCharge;
            public double TotalFee;
            public double TotalOsFee;
            public double TransFee;
            public String WaybillID;
            public String WaybillNo;
        }



        /**
         * One entry per waybill sent in WaybillIDs, as summed by showOutsourcingView.
         */
        public List<Fees> WaybillFees;


        public boolean ok() {
            return Result == 0;
        }

    }
    /**
     * Static, so shared by every instance; holds the last icon image drawn by a row's expand
     * toggle.
     */
    private static Bitmap bitmap = null;
    /**
     * Position whose detail panel is expanded, or -1 when none is; static and shared by all rows,
     * so at most one panel stays open.
     */
    private static int showPosition = -1;
    /**
     * Keys are compared by identity, because ViewHolder does not override equals or hashCode. Each
     * holder maps to the position it is currently bound to, and that entry is updated when
     * the row is recycled.
     */
    private static HashMap<ViewHolder, Integer> mViewHolderMap = new HashMap<>();
    /**
     * Reused for the 180-degree icon rotation; setRotate replaces any earlier rotation, so nothing
     * accumulates between taps.
     */
    private static Matrix matrix = new Matrix();
    private LinearLayout btnSure;
    private AccountMgr mgr;
    private String startCity ="";
    private String endCity = "";
    /**
     * JSON array text of waybill ids from the intent extra "waybillIds"; getOutSourcingFee parses
     * it with JSON.parseArray.
     */
    private String tasks;
    /**
     * Line most recently read from the adapter's selection; both request builders overwrite it
     * before use.
     */
    Res.Item pramItem = null;


    /**
     * Reads the intent extras and wires the confirm button; mgr is created here, so params and
     * both request methods depend on this having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        tasks = this.getActivity().getIntent().getStringExtra("waybillIds");
        btnSure = (LinearLayout) v.findViewById(R.id.sure);
        mgr = new AccountMgr(this.getActivity());
        startCity = this.getActivity().getIntent().getStringExtra("startCity");
        endCity = this.getActivity().getIntent().getStringExtra("endCity");
        // Missing cities or waybills only raise a toast; the screen still loads, and the requests
        // go out with empty or null values.
        if(TextUtils.isEmpty(endCity)||TextUtils.isEmpty(startCity)) {
            toast("前一个界面未输入起始站");
        }
        if(TextUtils.isEmpty(tasks)){
            toast("前一个页面没有选择外包单");
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getOutSourcingFee();
            }
        });
        return v;
    }

    /**
     * The static holder map would otherwise keep rows of a destroyed view alive and feed them to
     * refreshListView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewHolderMap.clear();
    }

    /**
     * Sum of every waybill's TotalFee from the last fee quote; summitApply sends it as
     * TotalOutSourcingFee.
     */
    private double totalOutSourcingFee = 0;
    /**
     * Fee dialog currently open; summitApply dismisses it after a successful submission.
     */
    private Dialog feeDialog;
    /**
     * Requests the fee quote for the chosen line and the given waybills. It returns early with a
     * toast when no line is checked, and otherwise opens the fee dialog when the reply reports at
     * least one fee.
     */
    private void getOutSourcingFee(){
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();

        //组装参数
        JSONObject jo = new JSONObject();
        String userId = mgr.getVal(UniqueKey.APP_USER_ID);
        jo.put("UserId", userId);
        // The cast holds because newAdapter always builds a MyAdapter2.
        pramItem = ((MyAdapter2)adapter).getSelectedItem();
        if(pramItem==null){
            Toast.makeText(getActivity(), "选择线路数据为空", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jo.put("PhoneNumber",mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("TransProductType",pramItem.TransProductType);
        jo.put("OutSourcingEnterpriseID",pramItem.OutSourcingEnterpriseID);
        jo.put("StartLocationID",pramItem.StartLocationID);
        jo.put("EndLocationID",pramItem.EndLocationID);
        // Parsed JSON array is embedded as an array, not as a string, so the server receives real
        // ids; if tasks is null, WaybillIDs carries no array.
        JSONArray arr = JSON.parseArray(tasks);
        jo.put("WaybillIDs", arr);
        RequestParams params = new RequestParams();
        params.put("servicename", "webapi.GetOutSourcingFees");
        // Millisecond clock value sent as text with every request built in this class.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        // Modal spinner closed in both callbacks before anything else is shown.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(),"","加载中，请稍候...");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                dlg.dismiss();
                Log.i("mytest",response);
                // A success reply with TotalCount of zero does nothing further: no dialog and no
                // message.
                Res1 res = JSON.parseObject(response, Res1.class);
                if (res.Result == 0) {
                    if (res.TotalCount>0) {
                        showOutsourcingView(res.WaybillFees);
                    }
                } else {
                    DialogUtil.inform(getActivity(), res.ErrorMsg);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sums each fee field across all waybills and shows the totals in a titleless dialog. For
     * example, two waybills with TransFee 100.0 and 20.5 show "120.5", since a double joined to ""
     * prints its shortest decimal form. It also records the grand total and the dialog for
     * summitApply.
     */
    private void showOutsourcingView(final List<Res1.Fees> waybillFees){
        final Dialog dlg = new Dialog(getActivity());
        // Stored so summitApply can close this dialog once the order is accepted.
        feeDialog = dlg;
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.outsourcing_summit_view);
        dlg.show();
        TextView changtuyunfei = (TextView)window.findViewById(R.id.changtuyunfei);
        TextView songhuofei = (TextView)window.findViewById(R.id.songhuofei);
        TextView tihuofei = (TextView)window.findViewById(R.id.tihuofei);
        TextView jinchangfei = (TextView)window.findViewById(R.id.jinchangfei);
        TextView huidanfei = (TextView)window.findViewById(R.id.huidanfei);
        TextView shangchaofei = (TextView)window.findViewById(R.id.shangchaofei);
        TextView totalOsFee = (TextView)window.findViewById(R.id.totalOsFee);
        TextView osInsuranceFee = (TextView)window.findViewById(R.id.osInsuranceFee);
        TextView allOsFee = (TextView)window.findViewById(R.id.allOsFee);
        TextView handlingFee = (TextView)window.findViewById(R.id.handlingFee);
        TextView manageFee = (TextView)window.findViewById(R.id.manageFee);
        TextView gpservicePayment = (TextView)window.findViewById(R.id.GPServicePayment);
        TextView heji = (TextView)window.findViewById(R.id.heji);
        TextView summit = (TextView)window.findViewById(R.id.summit);
        TextView cancel = (TextView)window.findViewById(R.id.cancel);
        double changtuyunfei_ = 0;
        double songhuofei_ = 0;
        double tihuofei_ = 0;
        double jinchangfei_ = 0;
        double huidanfei_ = 0;
        double shangchaofei_ = 0;
        double totalOsFee_ = 0;
        double osInsuranceFee_ = 0;
        double allOsFee_ = 0;
        double handlingFee_ = 0;
        double manageFee_ = 0;
        double gpservicePayment_ = 0;
        double heji_ = 0;
        // Totals start at zero, so an empty list shows "0.0" in every field.
        for(Res1.Fees fee :waybillFees){
            changtuyunfei_+=fee.TransFee;
            songhuofei_+=fee.DeliverPayment;
            tihuofei_+=fee.PickupPayment;
            jinchangfei_+=fee.InStorageServiceCharge;
            huidanfei_+=fee.ReturnBillServiceCharge;
            shangchaofei_+=fee.MarketServiceCharge;
            totalOsFee_+=fee.TotalOsFee;
            osInsuranceFee_+=fee.OsInsuranceFee;
            allOsFee_+=fee.AllOsFee;
            handlingFee_+=fee.HandlingFee;
            manageFee_+=fee.ManageFee;
            gpservicePayment_+=fee.GPServicePayment;
            heji_+=fee.TotalFee;
        }
        changtuyunfei.setText(changtuyunfei_+"");
        songhuofei.setText(songhuofei_ + "");
        tihuofei.setText(tihuofei_ + "");
        jinchangfei.setText(jinchangfei_ + "");
        huidanfei.setText(huidanfei_ + "");
        shangchaofei.setText(shangchaofei_ + "");
        totalOsFee.setText(totalOsFee_ + "");
        osInsuranceFee.setText(osInsuranceFee_ + "");
        allOsFee.setText(allOsFee_ + "");
        handlingFee.setText(handlingFee_ + "");
        manageFee.setText(manageFee_ + "");
        gpservicePayment.setText(gpservicePayment_ + "");
        heji.setText(heji_ + "");
        // Must be set before submit is tapped; summitApply sends this value rather than
        // recomputing it.
        totalOutSourcingFee = heji_;
        // Submit reuses the same fee list so the order carries the quoted per-waybill amounts.
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                summitApply(waybillFees);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

    }

    /**
     * Formats OutsourcingDate in the device's local time zone and default locale.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Posts the outsourcing order for the checked line. It re-reads the selection, so a line
     * changed after the quote is what gets submitted, while the total and fees still come from the
     * earlier quote. On success it closes the fee dialog and finishes the activity.
     */
    private void summitApply(List<Res1.Fees> waybillFees){
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();

        //组装参数
        JSONObject jo = new JSONObject();
        String userId = mgr.getVal(UniqueKey.APP_USER_ID);
        jo.put("UserId", userId);
        try {
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SecurityKey is added before this check here, unlike getOutSourcingFee; an empty
        // selection still returns before any request.
        pramItem = ((MyAdapter2)adapter).getSelectedItem();
        if(pramItem == null){
            Toast.makeText(getActivity(), "选择线路数据为空", Toast.LENGTH_LONG).show();
            return;
        }
        jo.put("PhoneNumber",mgr.getVal(UniqueKey.APP_MOBILE));
        // Joined as "start-end", e.g. start "A" and end "B" give "A-B"; a null city prints as
        // "null".
        jo.put("Line",startCity+"-"+endCity);
        jo.put("TransProductCode",pramItem.TransProductCode);
        jo.put("OutsourcingDate",sdf.format(new Date()));
        jo.put("TransProductID",pramItem.TransProductID);
        jo.put("TransProductType",pramItem.TransProductType);
        jo.put("OutSourcingEnterpriseID",pramItem.OutSourcingEnterpriseID);
        jo.put("OutSourcingEnterpriseName",pramItem.OutSourcingEnterpriseName);
        jo.put("Point",startCity);
        jo.put("ContactorTel",mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("Remark","");
        // For example, quoted TotalFee values of 100.0 and 50.5 send 150.5.
        jo.put("TotalOutSourcingFee",totalOutSourcingFee);
        // fastjson serializes each Fees object's public fields when toJSONString runs below.
        jo.put("Waybills",waybillFees);
        RequestParams params = new RequestParams();
        params.put("servicename", "webapi.createOutSourcingWaybillList");
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        final ProgressDialog dlg = ProgressDialog.show(getActivity(),"","加载中，请稍候...");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                dlg.dismiss();
                Log.i("mytest",response);
                Res2 res = JSON.parseObject(response, Res2.class);
                if (res.Result == 0) {
                    Toast.makeText(getActivity(), "提交成功！", Toast.LENGTH_LONG).show();
                    // feeDialog is non-null here because submission can only start from the dialog
                    // that showOutsourcingView stored.
                    feeDialog.dismiss();
                    getActivity().finish();
                } else {
                    DialogUtil.inform(getActivity(), res.ErrorMsg);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Supplies the single-selection adapter that the two request methods cast to.
     */
    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.choose_line;
    }

    /**
     * Row taps are left to the base class; selection changes only through the row's check box.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Collapses every bound row whose detail panel is shown but whose position is not
     * showPosition, passing true to showOpLayout as the toggle does when closing a panel. It
     * relies on mViewHolderMap holding each live holder's current position.
     */
    private static void refreshListView(Context context) {
        Iterator iterator = mViewHolderMap.keySet().iterator();
        while (iterator.hasNext()) {
            ViewHolder viewHold = (ViewHolder) iterator.next();
            int position = mViewHolderMap.get(viewHold);
            // Unboxing the map value is safe because each key was put with a non-null position in
            // getView.
            if (showPosition != position && viewHold.viewDetail.isShown()) {
                ViewHelper.showOpLayout(viewHold.viewDetail, true);
            }
        }
    }
    /**
     * List adapter that keeps at most one item checked and lets one row at a time expand its price
     * details.
     */
    static class MyAdapter2 extends FragWithList.MyAdapter<Res.Item>{
        public MyAdapter2(FragWithList<Res.Item> f){
            super(f);
        }

        /**
         * Scans the whole list and returns the last checked item, or null when none is checked;
         * with the check listener below there is at most one.
         */
        public Res.Item getSelectedItem() {
            Res.Item item = null;
            for(Res.Item i :data){
                if(i.isChecked()){
                    item = i;
                }
            }
            return item;
        }

        /**
         * Binds a row. A new row gets its views and expand handler once, and each bind refreshes
         * the position map, collapses stale panels and redraws every field and price tier from the
         * item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The views found below repeat what the ViewHolder constructor already did, so each
            // field ends up with the same view.
            if(convertView==null){
                convertView = inflater.inflate(R.layout.choose_line_item, null);
                holder = new ViewHolder(convertView);

                holder.check = (CheckBox)convertView.findViewById(R.id.check);
                holder.companyName = (TextView)convertView.findViewById(R.id.companyName);
                holder.ztcType = (TextView)convertView.findViewById(R.id.ztcType);
                holder.fenshu = (TextView)convertView.findViewById(R.id.fenshu);
                holder.facheTime = (TextView)convertView.findViewById(R.id.facheHour);
                holder.businessTime = (TextView)convertView.findViewById(R.id.businessHour);
                holder.huidanTime = (TextView)convertView.findViewById(R.id.huidanHour);
                holder.daishouhuokuanTime = (TextView)convertView.findViewById(R.id.daishouhuokuanHour);
                holder.kepaisongTime = (TextView)convertView.findViewById(R.id.kepaisongHour);
                holder.ketihuoTime = (TextView)convertView.findViewById(R.id.ketihuoHour);
                holder.btnMore = (RelativeLayout)convertView.findViewById(R.id.btnMore);
                holder.ratingbar = (RatingBar)convertView.findViewById(R.id.ratingbar);
                holder.rotateImg = (ImageView)convertView.findViewById(R.id.rotateImg);
                holder.beginWeight = (TextView)convertView.findViewById(R.id.beginWeight);
                holder.beginVolume = (TextView)convertView.findViewById(R.id.beginVolume);
                holder.weightView = (LinearLayout)convertView.findViewById(R.id.weightView);
                holder.volumeView = (LinearLayout)convertView.findViewById(R.id.volumeView);
                holder.viewDetail = (LinearLayout)convertView.findViewById(R.id.viewDetail);
                // Handler is attached only when the row is created; it finds the row's current
                // position through mViewHolderMap, not the position captured at creation.
                holder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Open panel: clear showPosition, restore the unrotated icon and close it.
                        // Closed panel: record the position, draw the icon turned 180 degrees and
                        // open it.
                        if(holder.viewDetail.isShown()){
                            showPosition = -1;
                            bitmap =  ((BitmapDrawable)(context.getResources().getDrawable(R.drawable.icon_more))).getBitmap();
                            holder.rotateImg.setImageBitmap(bitmap);
                            ViewHelper.showOpLayout(holder.viewDetail, true);
                        }
                        else{
                            // Records the position this row is currently bound to.
                            showPosition = mViewHolderMap.get(holder);
                            bitmap =  ((BitmapDrawable)(context.getResources().getDrawable(R.drawable.icon_more))).getBitmap();
                            matrix.setRotate(180);
                            bitmap = Bitmap.createBitmap(bitmap,0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                            holder.rotateImg.setImageBitmap(bitmap);
                            ViewHelper.showOpLayout(holder.viewDetail, false);
                        }
                        // Closes any other open panel so only the just-toggled row can stay
                        // expanded.
                        refreshListView(context);

                    }
                });

                // Lets a recycled convertView return this holder in the else branch.
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Every bind records the current position, so recycled rows are kept up to date.
            mViewHolderMap.put(holder, position);
            // A recycled row may still show a panel opened for its previous position; it is closed
            // and its icon reset unless its new position is the expanded one.
            if (position != showPosition && holder.viewDetail.getVisibility() == View.VISIBLE) {
                holder.rotateImg.setImageResource(R.drawable.icon_more);
                ViewHelper.showOpLayout(holder.viewDetail, true);
            }
            // Not reached by an empty list: the base adapter only asks for positions that exist.
            final Res.Item item = data.get(position);
            //选择框
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(item.checked);
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                    // Unchecks every item, then checks this one, whatever the new box state. After
                    // any tap this item is the only checked one, and notifyDataSetChanged redraws
                    // all boxes.
                    for(Res.Item item1 :data){
                        if(item1.isChecked()){
                            item1.setUnChecked();
                        }
                    }
                    item.setChecked();
                    notifyDataSetChanged();

                }

            });
            // Type codes "2" and "1" get their own labels, and any other value falls to the last
            // label; a null type throws here.
            if(item.TransProductType.equals("2")){
                holder.ztcType.setText("标准直通车");
            }else if(item.TransProductType.equals("1")){
                holder.ztcType.setText("普通");
            }else{
                holder.ztcType.setText("精准直通车");
            }
            // Score text becomes the star rating, e.g. "4.5" gives four and a half stars;
            // non-numeric text throws NumberFormatException.
            holder.ratingbar.setRating(Float.parseFloat(item.Score));
            holder.fenshu.setText(item.Score+"分");
            holder.facheTime.setText(item.DepartTime);
            holder.companyName.setText(item.OutSourcingEnterpriseName);
            holder.businessTime.setText(item.BusinessHour);
            holder.huidanTime.setText(item.ReceiptExpired+"天");
            holder.kepaisongTime.setText(item.DeliverExpired+"天");
            holder.ketihuoTime.setText(item.PickupExpired+"天");
            holder.daishouhuokuanTime.setText(item.GoodsPaymentReturnExpired+"天");
            // Keeps only the part before the first dot, e.g. "50.00" becomes "50" and "80" stays
            // "80"; both headers show this minimum charge.
            String charging = item.SingleMinCharging.split("\\.")[0];
            holder.beginWeight.setText("重货价(公斤)"+"("+charging+"元起)");
            holder.beginVolume.setText("泡货价(方)"+"("+charging+"元起)");
            // Recycled rows keep their old tier rows, so both containers are emptied before the
            // current item's tiers are added.
            holder.weightView.removeAllViews();
            holder.volumeView.removeAllViews();
            for(Res.WeightItem i :item.WeightPrices){
                LinearLayout vItem = (LinearLayout)inflater.inflate(R.layout.choose_line_item_bar,null);
                TextView range = (TextView)vItem.findViewById(R.id.range);
                TextView price = (TextView)vItem.findViewById(R.id.price);
                range.setText(i.WeightRangeStart+"-"+i.WeightRangeEnd);
                // Two fixed decimals, e.g. "3.5" shows "3.50" and "0.125" shows "0.12" under
                // DecimalFormat's default half-even rounding of the float value.
                price.setText(new DecimalFormat("#0.00").format(Float.valueOf(i.Charging)));
                holder.weightView.addView(vItem);
            }
            for(Res.VolumeItem i :item.VolumePrices){
                LinearLayout vItem = (LinearLayout)inflater.inflate(R.layout.choose_line_item_bar,null);
                TextView range = (TextView)vItem.findViewById(R.id.range);
                TextView price = (TextView)vItem.findViewById(R.id.price);
                range.setText(i.VolumeRangeStart+"-"+i.VolumeRangeEnd);
                price.setText(new DecimalFormat("#0.00").format(Float.valueOf(i.Charging)));
                holder.volumeView.addView(vItem);
            }


            return convertView;
        }
    }
    /**
     * Caches one row's views; instances are also the keys of mViewHolderMap, compared by identity.
     */
    private static class ViewHolder {
        public CheckBox check;
        public TextView companyName;
        public TextView ztcType;
        public TextView fenshu;
        public TextView facheTime;
        public TextView businessTime;
        public TextView huidanTime;
        public TextView kepaisongTime;
        public TextView ketihuoTime;
        public TextView daishouhuokuanTime;
        public RelativeLayout btnMore;
        public RatingBar ratingbar;
        public ImageView rotateImg;
        public TextView beginWeight;
        public TextView beginVolume;
        public LinearLayout weightView;
        public LinearLayout volumeView;
        public LinearLayout viewDetail;
        /**
         * Looks up every row view once at inflation so rebinding does no lookups.
         */
        ViewHolder(View view){
             check = (CheckBox)view.findViewById(R.id.check);
             rotateImg = (ImageView)view.findViewById(R.id.rotateImg);
             companyName = (TextView)view.findViewById(R.id.companyName);
             ztcType = (TextView)view.findViewById(R.id.ztcType);
             fenshu = (TextView)view.findViewById(R.id.fenshu);
             facheTime = (TextView)view.findViewById(R.id.facheHour);
             businessTime = (TextView)view.findViewById(R.id.businessHour);
             huidanTime = (TextView)view.findViewById(R.id.huidanHour);
             kepaisongTime = (TextView)view.findViewById(R.id.kepaisongHour);
             ketihuoTime = (TextView)view.findViewById(R.id.ketihuoHour);
             daishouhuokuanTime = (TextView)view.findViewById(R.id.daishouhuokuanHour);
             btnMore = (RelativeLayout)view.findViewById(R.id.btnMore);
             beginWeight = (TextView)view.findViewById(R.id.beginWeight);
             beginVolume = (TextView)view.findViewById(R.id.beginVolume);
             weightView = (LinearLayout)view.findViewById(R.id.weightView);
             volumeView = (LinearLayout)view.findViewById(R.id.volumeView);
             viewDetail = (LinearLayout)view.findViewById(R.id.viewDetail);
             ratingbar = (RatingBar)view.findViewById(R.id.ratingbar);
        }
    }
    /**
     * fastjson maps reply fields onto Res by name; unknown fields are ignored.
     */
    @Override
    protected IResponseWithList parseResponse(String json) {
        return JSON.parseObject(json, Res.class);
    }

    /**
     * Returns an empty string; the requests in this class name their service with the servicename
     * form field instead.
     */
    @Override
    protected String api() {
        return "";
    }

    /**
     * The list reply is parsed as it arrives, with no decryption step.
     */
    @Override
    protected boolean needDecrypt() {
        return false;
    }

    /**
     * Builds the list request for lines from startCity to endCity. An empty enterprise name is
     * sent, and mgr must already be set by onCreateView.
     */
    @Override
    protected RequestParams params() {

        JSONObject jo = new JSONObject();
        try {
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both phone number and user id come from the stored account values read through
        // AccountMgr.
        jo.put("PhoneNumber",mgr.getVal(UniqueKey.APP_MOBILE));
        String userId = mgr.getVal(UniqueKey.APP_USER_ID);
        jo.put("UserId", userId);
        jo.put("DispatchPlace", startCity);
        jo.put("ReceiptPlace", endCity);
        jo.put("OutSourcingEnterpriseName", "");

        RequestParams params = new RequestParams();
        params.put("servicename", "webapi.getOutSourcingProductList");
        // Millisecond clock value, as in the other two requests.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        return params;
    }

    /**
     * Marks the list request as going to the same service family that the other two requests reach
     * through getZtcAddr.
     */
    @Override
    protected boolean isZtcApi() {
        return true;
    }

    /**
     * The list is fetched page by page, so TransProducts holds only the current page.
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }
}
