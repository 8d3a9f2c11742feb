/*
 * Fee-entry fragment for a waybill, embedded in a FragKaiDan parent. Five charge fields are summed
 * live into feiyongheji and heji, and that total is split between xianfu, tifu and huifu by three
 * chained TextWatchers. shouxufei is derived from daishouhuokuan using the feilv and minshouxufei
 * values that getBasicConfigData fetches once the view is built. Each such derivation calls back
 * into the parent through calculateFee. The parent pulls the form out as a FeeInfo via checkInput
 * and pushes values in through setInput, setFeeInfo and clear.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragCost extends Fragment {
    private EditText changtuyunfei;
    private EditText tihuofei;
    private EditText songhuofei;
    private EditText baojiafei;
    private EditText qitafeiyong;
    private EditText feiyongheji;
    private EditText daishouhuokuan;
    private EditText shouxufei;
    private RadioGroup radioGroup;
    private RadioButton xianjin;
    private RadioButton yinhang;
    private EditText yinhangzhanghao;
    private EditText xianfu;
    private EditText tifu;
    private EditText huifu;
    private EditText xinxifei;
    private EditText kaidanren;
    private EditText beizhu;
    /**
     * Holds the parsed city JSON after getProName runs; no other method reads it.
     */
    private JSONObject root_ob;
    /**
     * Floor for shouxufei. It stays 0 until the config request succeeds, so shouxufei is computed
     * with feilv 0 and floor 0 until then.
     */
    private float minshouxufei;
    /**
     * Rate applied to daishouhuokuan to get shouxufei; filled from the MRSZ_DSHK config item.
     */
    private float feilv;
    private String beginStation;
    AccountMgr mgr;
    private TextView ludanren;
    private String endStation;
    /**
     * Copied into FeeInfo.GPBackType. The radio listener sets it to 1 for yinhang, and checkInput
     * then requires a non-empty yinhangzhanghao.
     */
    private int gbBankType = 0;//表示现金账户
    /**
     * Last total written by textWatcher. The xianfu, tifu and huifu watchers all split this value.
     */
    private float heji = 0f;
    /**
     * True only for the duration of clear(), so that the daishouhuokuan handlers skip calculateFee
     * while fields are being reset.
     */
    private boolean isCreateWaybillSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cost, container, false);
        changtuyunfei = (EditText) v.findViewById(R.id.changtuyunfei);
        tihuofei = (EditText) v.findViewById(R.id.tihuofei);
        songhuofei = (EditText) v.findViewById(R.id.songhuofei);
        baojiafei = (EditText) v.findViewById(R.id.baojiafei);
        qitafeiyong = (EditText) v.findViewById(R.id.qitafeiyong);
        feiyongheji = (EditText) v.findViewById(R.id.feiyongheji);
        daishouhuokuan = (EditText) v.findViewById(R.id.daishouhuokuan);
        shouxufei = (EditText) v.findViewById(R.id.shouxufei);
        radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        xianjin = (RadioButton) v.findViewById(R.id.xianjin);
        yinhang = (RadioButton) v.findViewById(R.id.yinhang);
        yinhangzhanghao = (EditText) v.findViewById(R.id.yinhangzhanghao);
        // Starts disabled to match the default gbBankType of 0; only the yinhang radio choice
        // enables it.
        yinhangzhanghao.setEnabled(false);
        xianfu = (EditText) v.findViewById(R.id.xianfu);
        tifu = (EditText) v.findViewById(R.id.tifu);
        huifu = (EditText) v.findViewById(R.id.huifu);
        xinxifei = (EditText) v.findViewById(R.id.xinxifei);
        kaidanren = (EditText) v.findViewById(R.id.kaidanren);
        beizhu = (EditText) v.findViewById(R.id.beizhu);
        ludanren = (TextView) v.findViewById(R.id.ludanren);
        mgr = new AccountMgr(getActivity());
        ludanren.setText("录单人：" + mgr.getVal(UniqueKey.ZTC_USER_NAME, ""));
        beginStation = mgr.getVal(UniqueKey.ZTC_POINT_NAME, "");

        //设置编辑项状态
        feiyongheji.setEnabled(false);
        // Both are outputs only: feiyongheji is written by textWatcher and huifu by the tifu and
        // xianfu handlers.
        huifu.setEnabled(false);

        //设置监听器
        changtuyunfei.addTextChangedListener(textWatcher);
        tihuofei.addTextChangedListener(textWatcher);
        songhuofei.addTextChangedListener(textWatcher);
        baojiafei.addTextChangedListener(textWatcher);
        qitafeiyong.addTextChangedListener(textWatcher);
        xianfu.addTextChangedListener(xianfuWatcher);
        tifu.addTextChangedListener(tifuWatcher);
        daishouhuokuan.addTextChangedListener(daishouhuokuanWatcher);

        //提付输入框失去焦点监听器
        tifu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when tifu loses focus. It drops a trailing "." that tifuWatcher
                // tolerated, turns a blank tifu or xianfu into "0", then sets huifu from the
                // strings read here, e.g. heji 100, tifu "60", xianfu "0" gives "40.0".
                if (!b) {
                    String xianfu_ = xianfu.getText().toString().trim();
                    String tifu_ = tifu.getText().toString().trim();

                    if (tifu_.length() > 0) {
                        if (tifu_.substring(tifu_.length() - 1, tifu_.length()).equals(".")) {
                            tifu_ = tifu_.substring(0, tifu_.length() - 1);
                            tifu.setText(tifu_);
                        }
                    }

                    if (tifu_.equals("")) {
                        tifu_ = "0";
                        tifu.setText(tifu_);
                    }

                    if (xianfu_.equals("") || xianfu_.equals(".")) {
                        xianfu_ = "0";
                        xianfu.setText(xianfu_);
                    }
                    float huifu_ = heji - Float.parseFloat(tifu_) - Float.parseFloat(xianfu_);
                    huifu.setText(huifu_ + "");
                }
            }
        });

        //待收货款手续费失去焦点监听器
        daishouhuokuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focal state is not checked, so this runs on both gaining and losing focus
                // and repeats the daishouhuokuanWatcher calculation.
                String daishouhuokuan_ = daishouhuokuan.getText().toString().trim();
                if (daishouhuokuan_.equals("") || daishouhuokuan_.equals(".")) {
                    shouxufei.setText("");
                } else {
                    // The larger of daishouhuokuan × feilv and the floor wins. With feilv 0.01 and
                    // minshouxufei 5, an input of 1000 gives "10.0", while 200 gives 2, which
                    // loses to the floor, so the result is "5.0".
                    shouxufei.setText((Float.parseFloat(daishouhuokuan_) * feilv) > minshouxufei ? (Float.parseFloat(daishouhuokuan_) * feilv) + "" : minshouxufei + "");
                }
                if(!isCreateWaybillSuccess)
                    calculateFee();
            }
        });

        //结算方式监听器
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing xianjin disables and empties the account field. Choosing yinhang only
                // enables it and keeps any text already there.
                if (i == xianjin.getId()) {
                    yinhangzhanghao.setEnabled(false);
                    gbBankType = 0;
                    yinhangzhanghao.setText("");
                } else if (i == yinhang.getId()) {
                    yinhangzhanghao.setEnabled(true);
                    gbBankType = 1;
                }
            }
        });

        // getBasicConfigData reads APP_USER_ID through mgr, so mgr must be assigned before that
        // call.
        mgr = new AccountMgr(getActivity());
        getBasicConfigData();

        return v;
    }

    /***
     * 获取基础配配置
     */
    private void getBasicConfigData() {

        AsyncHttpClient client = new AsyncHttpClient();

        String url = new HttpConstant().getZtcAddr();

        JSONObject jo = new JSONObject();

        // The two config keys requested. The response handler maps MRSZ_DSHK to feilv and
        // MRSZ_DSHKQ to minshouxufei.
        JSONObject jo1 = new JSONObject();
        jo1.put("Key","MRSZ_DSHK");

        JSONObject jo2 = new JSONObject();
        jo2.put("Key","MRSZ_DSHKQ");

        JSONArray ja = new JSONArray();
        ja.add(0,jo1);
        ja.add(1,jo2);

        String val = mgr.getVal(UniqueKey.APP_USER_ID,null);

        // If encrypt throws, neither UserId nor ConfigKeys is added to jo, yet the request is
        // still sent with whatever jo holds.
        try {
            jo.put("UserId",EncryptionUtil.encrypt(val));
            jo.put("ConfigKeys",ja);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();

        params.put("servicename","WebApi.v2.GetBasicConfigData");

        // Sent as the current time in milliseconds, as a decimal string.
        String timespan = System.currentTimeMillis()+"";
        params.put("timespan",timespan);

        params.put("params", jo.toJSONString());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset and maps it onto Res by field
                // name.
                String response = new String(responseBody);

                Log.i("mytest", response);

                FragCost.Res res = JSON.parseObject(response, FragCost.Res.class);

                // Result "0" is treated as success. Items may come back in either order, so each
                // value is taken from whichever of the first two items carries the expected key.
                // At least two ConfigItems are therefore required.
                if (res.Result.equals("0")) {
                    feilv = res.ConfigItems.get(0).Key.equals("MRSZ_DSHK") ?
                            Float.parseFloat(res.ConfigItems.get(0).Value) : Float.parseFloat(res.ConfigItems.get(1).Value);
                    minshouxufei =  res.ConfigItems.get(1).Key.equals("MRSZ_DSHKQ") ?
                            Float.parseFloat(res.ConfigItems.get(1).Value) : Float.parseFloat(res.ConfigItems.get(0).Value);
                } else {
                    DialogUtil.inform(getActivity(), res.ErrorMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Guards against the fragment having been detached before the request failed.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 实时计算总的费用
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each charge counts as 0 when it is blank or a lone ".". For example, 100, 20, blank,
            // 5 and "." sum to 125, so feiyongheji and tifu both show "125.0".
            StringBuilder sb = new StringBuilder();
            String changetu_ = changtuyunfei.getText().toString().trim();
            float f1 = changetu_.equals("") || changetu_.equals(".") ? 0f : Float.parseFloat(changetu_);
            String tihuo_ = tihuofei.getText().toString().trim();
            float f2 = tihuo_.equals("") || tihuo_.equals(".") ? 0f : Float.parseFloat(tihuo_);
            String songhuo_ = songhuofei.getText().toString().trim();
            float f3 = songhuo_.equals("") || songhuo_.equals(".") ? 0f : Float.parseFloat(songhuo_);
            String baojia_ = baojiafei.getText().toString().trim();
            float f4 = baojia_.equals("") || baojia_.equals(".") ? 0f : Float.parseFloat(baojia_);
            String qita_ = qitafeiyong.getText().toString().trim();
            float f5 = qita_.equals("") || qita_.equals(".") ? 0f : Float.parseFloat(qita_);

            float f6 = f1 + f2 + f3 + f4 + f5;
            String _heji = sb.append(f6).append("").toString();

            feiyongheji.setText(_heji);
            tifu.setText(_heji);
            // heji is stored before xianfu is reset because that reset fires xianfuWatcher, which
            // refills tifu from heji. huifu is forced to "0" last, overriding what the chained
            // watchers wrote.
            heji = Float.parseFloat(_heji);
            xianfu.setText("0");
            huifu.setText("0");
        }
    };

    /**
     * 计费
     */
    public void calculateFee() {
        // Precondition: the parent must be a FragKaiDan. With another parent the cast fails, and
        // with no parent the call fails on null.
        FragKaiDan parent = (FragKaiDan) getParentFragment();
        parent.waybillFeeCalculate();
    }

    /**
     * 根据城市查找省份
     */
    private String getProName(String cityName) {
        String proName = "";
        // The literal string "null" from Config means no stored data, and the bundled city.json is
        // read instead.
        String City_Local = Config.getInstance(getActivity()).getParas2();

        if (City_Local.equals("null")) {
            City_Local = FileUtils.readTestJson(getActivity(), "city.json");
        }

        root_ob = JSON.parseObject(City_Local);
        // 获取根节点
        List<String> pros = new ArrayList<>();
        for (String proKey : root_ob.keySet()) {
            pros.add(proKey);
        }
        Log.i("mytest", pros.toString());
        // Returns the first top-level key whose "city" object contains cityName as a key, or ""
        // when none does.
        for (int i = 0; i < pros.size(); i++) {
            JSONObject city_ob = JSON.parseObject(root_ob.get(pros.get(i)).toString()).getJSONObject("city");
            for (String cityKey : city_ob.keySet()) {
                if (cityName.equals(cityKey)) {
                    proName = pros.get(i);
                    return proName;
                }
            }
        }
        return proName;
    }

    /**
     * 检查填写的项目
     */
    public FeeInfo checkInput() {
        boolean success = true;

        FeeInfo feeInfo = new FeeInfo();
        // The raw, untrimmed text is parsed. Blank counts as 0, but text such as a lone "." makes
        // valueOf throw NumberFormatException.
        feeInfo.TranFee = TextUtils.isEmpty(changtuyunfei.getText().toString()) ? 0.0f : Float.valueOf(changtuyunfei.getText().toString());
        feeInfo.PickupFee = TextUtils.isEmpty(tihuofei.getText().toString()) ? 0.0f : Float.valueOf(tihuofei.getText().toString());
        feeInfo.DeliverFee = TextUtils.isEmpty(songhuofei.getText().toString()) ? 0.0f : Float.valueOf(songhuofei.getText().toString());
        feeInfo.InsuranceFee = TextUtils.isEmpty(baojiafei.getText().toString()) ? 0.0f : Float.valueOf(baojiafei.getText().toString());
        feeInfo.OtherFee = TextUtils.isEmpty(qitafeiyong.getText().toString()) ? 0.0f : Float.valueOf(qitafeiyong.getText().toString());
        feeInfo.TotalFee = TextUtils.isEmpty(feiyongheji.getText().toString()) ? 0.0f : Float.valueOf(feiyongheji.getText().toString());

        feeInfo.GoodsPayment = TextUtils.isEmpty(daishouhuokuan.getText().toString()) ? 0.0 : Double.valueOf(daishouhuokuan.getText().toString());
        feeInfo.GPServiceCharge = TextUtils.isEmpty(shouxufei.getText().toString()) ? 0.0 : Double.valueOf(shouxufei.getText().toString());
        feeInfo.GPBackType = gbBankType;
        feeInfo.GPBankCardNo = TextUtils.isEmpty(yinhangzhanghao.getText().toString())? "" : yinhangzhanghao.getText().toString();
        // A bank settlement without an account number is the only case that makes checkInput
        // return null. All other fields are filled regardless.
        if (gbBankType == 1) {
            if (TextUtils.isEmpty(feeInfo.GPBankCardNo)) {
                success = false;
            }
        }
        feeInfo.SendPayment = TextUtils.isEmpty(xianfu.getText().toString()) ? 0.0 : Double.valueOf(xianfu.getText().toString());
        feeInfo.ArrivePayment = TextUtils.isEmpty(tifu.getText().toString()) ? 0.0 : Double.valueOf(tifu.getText().toString());
        feeInfo.ReturnPayment = TextUtils.isEmpty(huifu.getText().toString()) ? 0.0 : Double.valueOf(huifu.getText().toString());
        feeInfo.ServiceFee = TextUtils.isEmpty(xinxifei.getText().toString()) ? 0.0f : Float.valueOf(xinxifei.getText().toString());

        // These five fields are always sent with fixed values; the form has no inputs for them.
        feeInfo.BackFee = 0.0;
        feeInfo.IsPayServiceFee = 0;
        feeInfo.AlOrderNo = "";
        feeInfo.OrderSourceType = 0;
        feeInfo.Remark = TextUtils.isEmpty(beizhu.getText().toString())? "" : beizhu.getText().toString();

        if (!success) {
            feeInfo = null;
        }

        return feeInfo;
    }

    /**
     * 将预约信息设置到控件
     */
    public void setInput(FragOrder2Waybill.Res.Dt.Row obj) {
        // clear() runs first so that fields absent from the order are left empty. Setting tihuofei
        // and songhuofei then fires textWatcher, which rebuilds the total from them.
        if (obj == null) return;
        clear();
        tihuofei.setText(obj.PickupFee);
        songhuofei.setText(obj.SendFee);
        beizhu.setText(obj.Remark);
    }

    /**
     * 清除
     */
    public void clear() {
        isCreateWaybillSuccess = true;
        // Detaching the watcher stops the clear from recomputing shouxufei. Together with the
        // flag, this keeps calculateFee from being called during the reset.
        daishouhuokuan.removeTextChangedListener(daishouhuokuanWatcher);
        changtuyunfei.setText("");
        tihuofei.setText("");
        songhuofei.setText("");
        baojiafei.setText("");
        qitafeiyong.setText("");
        feiyongheji.setText("");
        daishouhuokuan.setText("");
        shouxufei.setText("");
        // Checking xianjin fires the radio listener, which sets gbBankType back to 0 and disables
        // and empties the account field.
        xianjin.setChecked(true);
        yinhang.setChecked(false);
        xianfu.setText("");
        tifu.setText("");
        huifu.setText("");
        xinxifei.setText("");
        kaidanren.setText("");
        beizhu.setText("");
        daishouhuokuan.addTextChangedListener(daishouhuokuanWatcher);
        isCreateWaybillSuccess = false;
    }

    /**
     * 代收货款输入框监听器
     */
    private TextWatcher daishouhuokuanWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String daishouhuokuan_ = daishouhuokuan.getText().toString().trim();
            if (daishouhuokuan_.equals("") || daishouhuokuan_.equals(".")) {
                shouxufei.setText("");
            } else {
                // Identical to the focus-listener calculation, so typing and focus changes produce
                // the same shouxufei for the same input.
                shouxufei.setText((Float.parseFloat(daishouhuokuan_) * feilv) > minshouxufei ? (Float.parseFloat(daishouhuokuan_) * feilv) + "" : minshouxufei + "");
            }
            if(!isCreateWaybillSuccess)
                calculateFee();
        }
    };

    /**
     * 现付输入框监听器
     */
    private TextWatcher xianfuWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Puts the remainder into tifu; e.g. heji 125 and xianfu 25 give tifu "100.0". That
        // setText fires tifuWatcher, and huifu is then forced to "0". An empty xianfu or a lone
        // "." changes nothing.
        @Override
        public void afterTextChanged(Editable editable) {
            String temp = xianfu.getText().toString().trim();
            if (temp.length() > 0 && !temp.equals(".")) {
                tifu.setText(heji - Float.parseFloat(temp) + "");
                huifu.setText("0");
            }
        }
    };

    /**
     * 提付输入框监听器
     */
    private TextWatcher tifuWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A trailing "." returns early so a decimal can be typed without huifu being
            // recomputed mid-number. Otherwise, blank fields become "0" and huifu = heji − tifu −
            // xianfu, e.g. 125 − 100 − 25 gives "0.0".
            String xianfu_ = xianfu.getText().toString().trim();
            String tifu_ = tifu.getText().toString().trim();

            if (tifu_.length() > 0) {
                if (tifu_.substring(tifu_.length() - 1, tifu_.length()).equals(".")) {
                    return;
                }
            }

            if (xianfu_.equals("") || xianfu_.equals(".")) {
                xianfu_ = "0";
                xianfu.setText(xianfu_);
            }
            if (tifu_.equals("")) {
                tifu_ = "0";
                tifu.setText(tifu_);
            }
            huifu.setText((heji - Float.parseFloat(tifu_) - Float.parseFloat(xianfu_)) + "");
        }
    };

    public void setFeeInfo(FragKaiDan.PriceInfo res) {
        if (res == null) return;
        tihuofei.setText(res.PickupFee);
        songhuofei.setText(res.DeliverFee);
        // changtuyunfei receives the sum of six PriceInfo strings, e.g. TranFee 80, LoadFee 10 and
        // the rest 0 give "90.0". Every one of the six must parse as a number. Each setText here
        // fires textWatcher, so the total is refreshed.
        float feiyong = Float.parseFloat(res.TranFee) + Float.parseFloat(res.LoadFee) + Float.parseFloat(res.ManageFee)
                + Float.parseFloat(res.InStorageServiceCharge)+ Float.parseFloat(res.ReturnBillServiceCharge)
                + Float.parseFloat(res.MarketServiceCharge);
        changtuyunfei.setText(feiyong+"");
        baojiafei.setText(res.InsuranceFee);
    }

    /**
     * 中台基础配置接口返回结果
     */
    @Keep
    public static class Res {

        public String ErrorCode;
        public String ErrorMsg;
        public String Result;
        /**
         * Read by index 0 and 1 only, in either key order.
         */
        public ArrayList<ItemBean> ConfigItems;

        @Keep
        public static class ItemBean {

            /**
             * Carries either MRSZ_DSHK or MRSZ_DSHKQ; Value must parse as a float.
             */
            public String Key;
            public String Value;
        }
    }

    /**
     * Built only by checkInput. GPBackType carries gbBankType (0 or 1), and Serializable allows it
     * to be passed in a Bundle or Intent.
     */
    public static class FeeInfo implements Serializable {
        public float TranFee;
        public float PickupFee;
        public float DeliverFee;
        public float InsuranceFee;
        public float OtherFee;
        public float TotalFee;

        public double GoodsPayment;
        public double GPServiceCharge;
        public int GPBackType;
        public String GPBankCardNo;

        public double SendPayment;
        public double ArrivePayment;
        public double ReturnPayment;
        public float ServiceFee;
        public double BackFee;

        public int IsPayServiceFee;
        public String AlOrderNo;
        public int OrderSourceType;
        public String Remark;
    }
}
