/*
 * Hosts the four pages of a new waybill form (sender and receiver, waybill, goods, cost) in a
 * ViewPager, kept in step with a RadioGroup of tabs. Each page is reached through the adapter by a
 * fixed index from 0 to 3, and each index is cast to its page type. onCreateView builds the pages.
 * Two seconds later, if the activity's intent carries a "row" extra, that row is pushed into every
 * page. The submit button and waybillFeeCalculate each gather and validate the pages' input and
 * post JSON to the server. A fee result fills the cost page; a created waybill is reported and
 * then all four pages are cleared.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//开单页
public class FragKaiDan extends Fragment implements View.OnClickListener
{

    /**
     * Page order in the pager must match the order of the radio buttons inside tabs, because the
     * two listeners map between them by position.
     */
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private RadioGroup tabs;
    private Button btn_submit;
    /**
     * Filled only by addChildFragments, which appends four entries on each call.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The layout must contain pager, tabs and btn_submit, since all three are cast and used
        // without null checks.
        View v = inflater.inflate(R.layout.frag_kaidan, container, false);

        pager = (ViewPager) v.findViewById(R.id.pager);
        tabs = (RadioGroup) v.findViewById(R.id.tabs);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        // Must run after pager and tabs are assigned, because addChildFragments dereferences both.
        addChildFragments();

        return v;
    }
    private boolean refreshFragKaiDanLater = false;
    /**
     * Builds the four pages and their titles, wires the two-way tab and pager sync, then waits two
     * seconds before applying any order row passed in through the intent.
     */
    public void addChildFragments()
    {

        fragmentList.add(new FragSenderReceiver());  //收发货人信息页面
        fragmentList.add(new FragYundan());         // 运单信息
        fragmentList.add(new FragGoods());          // 货物信息
        fragmentList.add(new FragCost());           // 费用信息
        titleList.add("收发货人信息");
        titleList.add("运单信息");
        titleList.add("货物信息");
        titleList.add("费用信息");

        // getChildFragmentManager makes the pages nested fragments owned by this fragment rather
        // than by the activity.
        adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        pager.setAdapter(adapter);

        // With four pages, a limit of 4 keeps every other page alive whichever page is shown, so
        // input typed on one page stays while the user moves between tabs.
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(0);   // 设置第一项
        float marginDP = 1.1F;
        // Converts 1.1 dp to pixels and truncates; at a density of 2.0 this gives 2.2, stored as 2
        // px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDP, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);

        // 事件
        // tab切换，同步联动
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Turns the checked button's id into its position among the group's children;
                // checking the third button gives idx 2, which shows the goods page.
                int idx = group.indexOfChild(group.findViewById(checkedId));
                pager.setCurrentItem(idx);
            }
        });

        // pager 页面切换，同步联动tab
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {
                // Checks the tab at the same position as the page; this fires the tab listener,
                // which asks the pager for the page it already shows and so leaves it in place.
                tabs.check(tabs.getChildAt(arg0).getId());

            }

            // Required by the listener interface; scrolling itself needs no handling.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });

        // A non-cancelable dialog blocks input while the delayed prefill below is pending.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等...");
        dlg.setCancelable(false);
        Handler handler = new Handler();
        // The 2000 ms delay gives the child pages time to be created before setInput is called on
        // them; the dialog is dismissed whether or not a row was found.
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {

                row = (FragOrder2Waybill.Res.Dt.Row) getActivity().getIntent().getSerializableExtra("row");
                if (row != null)
                {
                    zhuanYunDan(row);
                }
                dlg.dismiss();
            }
        }, 2000);

    }

    /**
     * Order data converted into waybill input; it is set only by the delayed task and stays null
     * when the intent has no "row" extra.
     */
    FragOrder2Waybill.Res.Dt.Row row;

    // 将通过订单转化成的相应的运单信息传递给各各fragment
    public void zhuanYunDan(FragOrder2Waybill.Res.Dt.Row row)
    {

        ((FragSenderReceiver) adapter.getItem(0)).setInput(row);
        ((FragYundan) adapter.getItem(1)).setInput(row);
        ((FragGoods) adapter.getItem(2)).setInput(row);
        ((FragCost) adapter.getItem(3)).setInput(row);

    }

    @Keep
    public static class PriceInfo
    {
        /**
         * 派送费
         **/

        public String DeliverFee;
        /**
         * 代收手续费
         **/

        public String GPServiceCharge;
        /**
         * 物业入仓手续费
         **/

        public String InStorageServiceCharge;
        /**
         * 保险费
         **/

        public String InsuranceFee;
        /**
         * 装卸费
         **/

        public String LoadFee;
        /**
         * 管理费
         **/

        public String ManageFee;
        /**
         * 超市服务费
         **/

        public String MarketServiceCharge;
        /**
         * 提货费
         **/

        public String PickupFee;
        /**
         * 回单回收费用
         **/

        public String ReturnBillServiceCharge;
        /**
         * 合计费用
         **/

        public String TotalFee;
        /**
         * 运费
         **/

        public String TranFee;

    }

    /**
     * 将后台返回的费用信息交给费用信息页填充
     **/
    public void setFeeInfo(PriceInfo res)
    {
        ((FragCost) adapter.getItem(3)).setFeeInfo(res);
    }

    /**
     * Only btn_submit registers this listener, so the switch handles just that id.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_submit:
                submitWaybill();
                break;

        }

    }

    // 运费测算的响应
    @Keep
    public static class Res1
    {

        /**
         * 错误码
         **/

        public String ErrorCode;
        /**
         * 错误信息
         **/

        public String ErrorMsg;
        /**
         * 费用信息
         **/

        public PriceInfo PriceInfo;
        /**
         * 测算结果，0为成功
         **/

        public String Result;

    }

    /**
     * Validates the current input using the goods page's totals rather than its per-item list,
     * sends it to the fee calculation service, and on a result of "0" passes the returned
     * PriceInfo to the cost page.
     */
    public void waybillFeeCalculate()
    {
        // A null from any page's checkInput ends the calculation silently, with no message, unlike
        // submitWaybill, which informs the user.
        FragSenderReceiver.CustomerInfoBean cib = ((FragSenderReceiver) adapter.getItem(0)).checkInput();
        FragYundan.WaybillInfo wib = ((FragYundan) adapter.getItem(1)).checkInput();
        FragGoods.GoodsInfoBean gib = ((FragGoods) adapter.getItem(2)).getGoodsTotalInfo();
        FragCost.FeeInfo fib = ((FragCost) adapter.getItem(3)).checkInput();

        if (cib == null || wib == null || gib == null || fib == null)
        {// 有一个为空
            return;
        }
        // A coordinate of exactly 0 is treated as a receiver address that has not been matched.
        if (cib.GDLongitude == 0 || cib.GDLatitude == 0)
        {
            Toast.makeText(getActivity(), "未匹配到收货人地址信息，请点击按钮重新匹配地址", Toast.LENGTH_LONG).show();
            return;
        }
        // 判断是否是货物件数或者体积重量
        if (Integer.parseInt(gib.Quantity) < 1)
        {
            // parseInt accepts only whole-number text, so a quantity such as "1.5" or "" throws
            // instead of reaching this message.
            Toast.makeText(getActivity(), "货物总件数不能小于1", Toast.LENGTH_LONG).show();
            return;
        }
        if (Double.parseDouble(gib.TotalPrice) < 1)
        {
            Toast.makeText(getActivity(), "货物总价值不能小于1", Toast.LENGTH_LONG).show();
            return;
        }
        // Only both values being zero is rejected; a weight of "0" with a volume of "1.2" passes.
        if (Double.parseDouble(gib.Weight) == 0 && Double.parseDouble(gib.Volume) == 0)
        {
            Toast.makeText(getActivity(), "货物重量和体积不能同时为0", Toast.LENGTH_LONG).show();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();
        String methodName = "WebApi.v2.WaybillFeeCalculate";

        JSONObject jo = new JSONObject();
        AccountMgr acctMgr = new AccountMgr(getActivity());
        // The stored user id defaults to null when none was saved; it is encrypted before being
        // sent.
        String uid = acctMgr.getVal(UniqueKey.APP_USER_ID, null);

        try
        {
            jo.put("UserId", EncryptionUtil.encrypt(uid));
            jo.put("BeginStation", wib.BeginStationName);
            jo.put("EndStation", wib.EndStationName);
            jo.put("GDLongitude", cib.GDLongitude);
            jo.put("GDLatitude", cib.GDLatitude);
            jo.put("WaybillType", wib.WaybillType);
            jo.put("TotalWeight", gib.Weight);
            jo.put("TotalVolume", gib.Volume);
            jo.put("TotalGoodsQuantity", gib.Quantity);
            jo.put("GoodsPayment", fib.GoodsPayment);
            jo.put("GoodsPrice", gib.TotalPrice);
            jo.put("IsInStorage", wib.IsInStorage);
            jo.put("HasReturnBill", wib.HasReturnBill);
            jo.put("SupermarketID", wib.SupermarketID);
            jo.put("IsDeliver", wib.HasDeliver);
            jo.put("ProductAttribute", wib.ProductAttribute);

        }
        catch (Exception e)
        {
            // A failure while building the JSON is only printed, and the request is still sent
            // with whatever fields were put before it.
            e.printStackTrace();
        }

        // The server picks the operation from servicename; timespan is the current time in
        // milliseconds and params carries the JSON body as text.
        RequestParams params = new RequestParams();
        params.put("servicename", methodName);
        String timespan = "" + System.currentTimeMillis();
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        client.post(url, params, new AsyncHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // The body is decoded with the platform's default charset before fastjson parses
                // it into Res1.
                String response = new String(responseBody);
                Log.i("mytest", response);
                Res1 res = com.alibaba.fastjson.JSON.parseObject(response, Res1.class);

                // A non-zero Result is ignored: the cost page is left unchanged and no message is
                // shown.
                if (res.Result.equals("0"))
                {// 成功
                    setFeeInfo(res.PriceInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Every failure, whatever its status code, is reported with the same network
                // timeout message.
                Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 提交
    private void submitWaybill()
    {
        // Unlike the fee calculation, goods are read here as a per-item list, so each item is
        // validated and sent separately.
        FragSenderReceiver.CustomerInfoBean cib = ((FragSenderReceiver) adapter.getItem(0)).checkInput();  //得到收发货人信息信息
        FragYundan.WaybillInfo wib = ((FragYundan) adapter.getItem(1)).checkInput(); //得到运单信息
        ArrayList<FragGoods.GoodsInfoBean> gib = ((FragGoods) adapter.getItem(2)).checkInput();//得到运单中货物信息
        FragCost.FeeInfo fib = ((FragCost) adapter.getItem(3)).checkInput();

        // 如果信息不完整
        if (cib == null || wib == null || gib == null || fib == null)
        {// 有一个为空
            // This message covers every case where any page returns null.
            DialogUtil.inform(getActivity(), "请填写完整运单信息！");
            return;
        }
        if (cib.GDLongitude == 0 || cib.GDLatitude == 0)
        {
            Toast.makeText(getActivity(), "未匹配到收货人地址信息，请点击按钮重新匹配地址", Toast.LENGTH_LONG).show();
            return;
        }
        // 判断是否是货物件数或者体积重量
        for (FragGoods.GoodsInfoBean g : gib)
        {
            // Items are checked in order, and the first failing rule stops the submission with a
            // message.
            if (StringUtils.IsEmptyOrNullString(g.GoodsName))
            {
                Toast.makeText(getActivity(), "货物名称不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (Double.valueOf(g.Quantity) <= 0)
            {
                Toast.makeText(getActivity(), "件数一定要大于0", Toast.LENGTH_LONG).show();
                return;
            }
            // The non-short-circuit & evaluates both values and rejects only when both are at or
            // below zero; a volume of "0" with a weight of "3" passes.
            if (Double.valueOf(g.Volume) <= 0 & Double.valueOf(g.Weight) <= 0)
            {
                Toast.makeText(getActivity(), "重量或体积大于0", Toast.LENGTH_LONG).show();
                return;
            }
            // Only the digits before the decimal point are limited to eight. "123456789.5" has a
            // nine-character integer part and is rejected, while "12345678.99" passes. Without a
            // point, the whole string is measured, untrimmed for weight but trimmed for volume.
            if (g.Weight.contains("."))
            {
                String[] goodsWeight = g.Weight.split("\\.");
                Log.d("shanghai", "goodsWeight0:" + goodsWeight[0]);
                Log.d("shanghai", "goodsWeight1:" + (goodsWeight.length > 1 ? goodsWeight[1] : ""));
                if (goodsWeight[0].length() > 8)
                {
                    Toast.makeText(getActivity(), "重量不能大于8位", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            else if (!g.Weight.contains(".") && g.Weight.length() > 8)
            {
                Toast.makeText(getActivity(), "重量不能大于8位", Toast.LENGTH_LONG).show();
                return;
            }

            if (g.Volume.contains("."))
            {
                String[] goodsVolume = g.Volume.split("\\.");
                Log.d("shanghai", "goodsVolume0:" + goodsVolume[0]);
                Log.d("shanghai", "goodsVolume1:" + (goodsVolume.length > 1 ? goodsVolume[1] : ""));
                if (goodsVolume[0].length() > 8)
                {
                    Toast.makeText(getActivity(), "体积不能大于8位", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            else if (!g.Volume.contains(".") && g.Volume.trim().length() > 8)
            {
                Toast.makeText(getActivity(), "体积不能大于8位", Toast.LENGTH_LONG).show();
                return;
            }
            // The declared price is trimmed before parsing, and anything under 1 is rejected;
            // "0.5" fails this check.
            if (Double.valueOf(g.TotalPrice.trim()) < 1)
            {
                Toast.makeText(getActivity(), "声明价格不能小于1元", Toast.LENGTH_LONG).show();
                return;
            }
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Creation allows 60 seconds, while the fee calculation uses the client's default timeout.
        client.setTimeout(60 * 1000);
        String url = new HttpConstant().getZtcAddr();
        String methodName = "WebApi.v2.CreateWaybill";

        JSONObject jo = new JSONObject();
        AccountMgr acctMgr = new AccountMgr(getActivity());
        String uid = acctMgr.getVal(UniqueKey.APP_USER_ID, null);

        try
        {
            jo.put("UserId", EncryptionUtil.encrypt(uid));
            jo.put("WaybillNo", wib.WaybillNo);
            jo.put("ProductAttribute", wib.ProductAttribute);
            jo.put("GoodsNo", wib.GoodsNo);
            jo.put("OriginalWaybillNo", wib.OriginalWaybillNo);
            jo.put("OrderNo", wib.OrderNo);

            // equals is called on OrderId, so the waybill page must never return it as null; an
            // empty string is replaced by the fixed GUID text.
            jo.put("OrderId", wib.OrderId.equals("") ? "00000000-0000-0000-0000-000000000000" : wib.OrderId);

            jo.put("BeginStationName", wib.BeginStationName);
            jo.put("EndStationName", wib.EndStationName);
            jo.put("ConsignTime", wib.ConsignTime);
            jo.put("BarCode", wib.BarCode);

            // Both party IDs are always sent as this fixed text; the parties are identified by the
            // name, address and phone fields that follow.
            jo.put("ConsigerID", "00000000-0000-0000-0000-000000000000");

            jo.put("ConsignCompany", cib.ConsignCompany);
            jo.put("Consigner", cib.Consigner);
            jo.put("ConsignerAddress", cib.ConsignerAddress);
            jo.put("ConsignerPhone", cib.ConsignerPhone);
            jo.put("ConsignerMobile", cib.ConsignerMobile);

            jo.put("ConsigneeID", "00000000-0000-0000-0000-000000000000");

            jo.put("ConsigneeCompany", cib.ConsigneeCompany);
            jo.put("Consignee", cib.Consignee);
            jo.put("GDLongitude",cib.GDLongitude);
            jo.put("GDLatitude",cib.GDLatitude);
            jo.put("ConsigneeAddress", cib.ConsigneeAddress);
            jo.put("ConsigneePhone", cib.ConsigneePhone);
            jo.put("ConsigneeMobile", cib.ConsigneeMobile);
            jo.put("HasDeliver", wib.HasDeliver);
            jo.put("WaybillType", wib.WaybillType);
            jo.put("HasMessageService", wib.HasMessageService);
            jo.put("HasReturnBill", wib.HasReturnBill);
            jo.put("ReturnQuantity", wib.ReturnQuantity);
            jo.put("ReturnbillType", wib.ReturnbillType);
            jo.put("ReturnRemark", wib.ReturnRemark);

            jo.put("TranFee", fib.TranFee);
            jo.put("PickupFee", fib.PickupFee);
            jo.put("DeliverFee", fib.DeliverFee);
            jo.put("InsuranceFee", fib.InsuranceFee);
            jo.put("OtherFee", fib.OtherFee);
            jo.put("ServiceFee",fib.ServiceFee);
            jo.put("TotalFee", fib.TotalFee);
            jo.put("IsPayServiceFee", fib.IsPayServiceFee);
            // ServiceFeePayment is always sent as 0 and is not read from the cost page.
            jo.put("ServiceFeePayment", 0);
            jo.put("GoodsPayment", fib.GoodsPayment);
            jo.put("GPServiceCharge", fib.GPServiceCharge);
            jo.put("GPBackType", fib.GPBackType);
            jo.put("GPBankCardNo", fib.GPBankCardNo);
            jo.put("Remark", fib.Remark);
            jo.put("SendPayment", fib.SendPayment);
            jo.put("ArrivePayment", fib.ArrivePayment);
            jo.put("BackFee", fib.BackFee);
            jo.put("ReturnPayment",fib.ReturnPayment);
            jo.put("OrderSourceType", fib.OrderSourceType);
            jo.put("AlOrderNo",fib.AlOrderNo);

            // Remark is put a second time with the same value; the JSON object keeps a single key.
            jo.put("Remark", fib.Remark);
            jo.put("IsInStorage", wib.IsInStorage);
            jo.put("SupermarketID", wib.SupermarketID);

            // The goods list is written by toJSONString as a nested JSON array of item objects
            // inside the params text.
            jo.put("Goods", gib);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put("servicename", methodName);
        String timespan = "" + System.currentTimeMillis();
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        // The dialog is shown before posting and dismissed in both callbacks, so it closes on
        // success and on failure.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "加载中，请稍候...");

        client.post(url, params, new AsyncHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String response = new String(responseBody);
                // The dialog is dismissed before parsing, so an unparsable body does not leave it
                // on screen.
                dlg.dismiss();
                Res res = com.alibaba.fastjson.JSON.parseObject(response, Res.class);
                if (res.Result.equals("0"))
                {// 成功
                    // The waybill number is read from Data, so a "0" result is expected to carry
                    // Data.
                    DialogUtil.inform(getActivity(), "创建运单成功，运单号为" + res.Data.WaybillNo);

                    // Clearing the pages prepares the form for the next waybill; it happens only
                    // after a successful creation.
                    refreshFragKaiDanLater();
                }
                else
                {
                    // The server's own error text is shown for any non-zero result.
                    DialogUtil.inform(getActivity(), res.ErrorMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 提交运单的响应
     **/

    @Keep
    public static class Res
    {
        /**
         * 错误码
         **/
        public String ErrorCode;
        /**
         * 错误信息
         **/
        public String ErrorMsg;
        /**
         * 返回的运单ID等信息
         **/
        public Data Data;
        /**
         * 提交结果，0为成功
         **/
        public String Result;


        @Keep
        public static class Data
        {
            /**
             * 运单ID
             **/
            public String WaybillID;
            /**
             * 运单号
             **/
            public String WaybillNo;
        }

    }

    /**
     * 获取运单的目的站点名称
     */
    public String getYunDanEndStationName()
    {
        // Returns null when called before onCreateView has created the adapter.
        String endStationName = null;
        if (adapter != null)
        {
            FragYundan yunDanFrag = (FragYundan) adapter.getItem(1);
            endStationName = yunDanFrag.getEndStationName();
        }
        return endStationName;
    }

    /**
     * 获取货物信息中的货物总费用
     */
    public String getGoodsTotalFee()
    {
        // Like the station lookup, this returns null until the adapter exists and otherwise defers
        // to the goods page.
        String totalFee = null;
        if (adapter != null)
        {
            FragGoods goodsFrag = (FragGoods) adapter.getItem(2);
            totalFee = goodsFrag.getTotalFee();
        }
        return totalFee;
    }

    /**
     * Resets all four pages in page order; within this file it is called only after the server
     * confirms that a waybill was created.
     */
    private void refreshFragKaiDanLater()
    {
        ((FragSenderReceiver) adapter.getItem(0)).clear();
        ((FragYundan) adapter.getItem(1)).clear();
        ((FragGoods) adapter.getItem(2)).clear();
        ((FragCost) adapter.getItem(3)).clear();
    }
}
