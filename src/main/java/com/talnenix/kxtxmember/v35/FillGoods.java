/*
 * Form for describing a shipment's goods: name, count, weight, volume, declared value and
 * insurance fee. Setup prefills the fields from JSON passed under EXTRA, limits each numeric field
 * with an InputFilterDecimal and fetches the insurance rate from the server. Every edit to the
 * declared value recomputes the fee from that rate. Saving validates the form, then writes the
 * same JSON to mgr under FILL_GOODS and returns it to the caller with RESULT_OK.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.order.api.order.GetKxFeeRate;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

/**
 * 填写货物信息
 */

public class FillGoods extends ActivityWithTitleBar {

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_weight)
    private EditText et_weight;
    @ViewInject(R.id.et_volume)
    private EditText et_volume;
    @ViewInject(R.id.et_value)
    private EditText et_value;

    @ViewInject(R.id.et_baojiafei)
    private EditText et_baojiafei;

    @ViewInject(R.id.img_question)
    private ImageView img_question;

    @ViewInject(R.id.et_count)
    private EditText et_count;
    private Dialog dialog;
    DecimalFormat df = new DecimalFormat("#.0");
    /**
     * Insurance fee rate from getKxFeeRate; it stays null until that call succeeds, and
     * calculateBJF yields "0" while it is null.
     */
    private Double rate;//保价费率

    @Override
    protected String getTitleText() {
        return "货物信息";
    }

    @Override
    protected int getLayout() {
        return R.layout.fill_goods_v35;
    }

    @Override
    protected void setup() {
        super.setup();
        String json = getIntent().getStringExtra(EXTRA);
        // Any exception while reading the extra or filling the fields, such as when no usable JSON
        // was passed, is printed and leaves the form as filled so far.
        try {
            Info info = JSON.parseObject(json, Info.class);
            et_name.setText(info.name);
            et_count.setText(info.count);
            et_weight.setText(info.weight);
            et_volume.setText(info.volume);
            et_value.setText(info.value);
            et_baojiafei.setText(info.baojiafei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setFilters replaces any existing filters, so each field ends up with only its decimal
        // limit.
        et_count.setFilters(new InputFilter[]{new InputFilterDecimal(4, 0)});//4位整数
        et_weight.setFilters(new InputFilter[]{new InputFilterDecimal(5, 1)});//5位整数1位小数
        et_volume.setFilters(new InputFilter[]{new InputFilterDecimal(2, 1)});//2位整数1位小数
        et_value.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});//6位整数2位小数
        et_baojiafei.setFilters(new InputFilter[]{new InputFilterDecimal(6, 0)});//6位整数0位小数
        et_baojiafei.setFilters(new InputFilter[]{new InputFilterDecimal(6, 0)});//6位整数0位小数
        // The watcher is added after prefilling, so a restored fee stays as saved until the
        // declared value is edited.
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the declared value overwrites the fee field, including any fee
                // typed by hand.
                String input = s.toString();
                et_baojiafei.setText(calculateBJF(input));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request is asynchronous, so edits made before it answers compute a fee of "0".
        getRate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                save();
                break;
            case R.id.img_question:
                show_dlg();
                break;
        }
    }

    /**
     * Builds a fresh help dialog on each tap; the close icon or the back key dismisses it.
     */
    private void show_dlg() {
        dialog = new Dialog(this, R.style.Dialog_select_area);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_question, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        // Window attributes are adjusted after show() so the dialog wraps its content, sits
        // centered and has no decor padding.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    /**
     * Trimmed text from every field is copied into Info before validation.
     */
    public void save() {
        Info info = new Info();
        info.name = et_name.getText().toString().trim();
        info.count = et_count.getText().toString().trim();
        info.weight = et_weight.getText().toString().trim();
        info.volume = et_volume.getText().toString().trim();
        info.value = et_value.getText().toString().trim();
        info.baojiafei = et_baojiafei.getText().toString().trim();
        // A name is required plus at least one of weight or volume, while count, value and fee may
        // be empty; a non-empty declared value must then not exceed 1,000,000, so "1000000" passes
        // and "1000000.5" is refused.
        if(TextUtils.isEmpty(info.name) || (TextUtils.isEmpty(info.weight) && TextUtils.isEmpty(info.volume))){
            toast("请填写完整");
        }else if (!TextUtils.isEmpty(et_value.getText().toString().trim())
                && Float.parseFloat(et_value.getText().toString().trim()) > 1000000) {
            toast("声明价值不能大于100万");
        }else{
            String json = JSON.toJSONString(info);
            mgr.putString(UniqueKey.FILL_GOODS, json);
            Intent data = new Intent();
            // The result travels under the same EXTRA key that setup reads the prefill JSON from.
            data.putExtra(EXTRA, json);
            setResult(RESULT_OK, data);
            finish();
        }
    }



    @Keep
    public static class Info {
        public String name;
        public String count;
        public String weight;
        public String volume;
        public String value;
        public String baojiafei;
    }

    public static final String EXTRA = "extra";

    /**
     * 获取保价费率
     */
    private void getRate() {
        GetKxFeeRate.Request req = new GetKxFeeRate.Request();
        ApiCaller.call(this, "order/api/order/getKxFeeRate", req, false, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {

                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        // The rate arrives as a string through ResponseExt.getData and is parsed
                        // to a Double here.
                        rate = Double.parseDouble((String) data);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        // On failure the user is informed and rate stays null.
                        DialogUtil.inform(ctx, "无法获取保价费费率");
                    }
                });
    }

    /**
     * getData returns the rate field of the body instead of the body itself.
     */
    private static class ResponseExt extends BaseResponse {
        public GetKxFeeRate.Response body;

        @Override
        public Object getData() {
            return body.getKxFeeRate();
        }
    }


    /**
     * Multiplies the declared value by the rate and formats the product to two decimals with
     * String.format, which follows the default locale; with a rate of 0.003, "1000" gives "3.00".
     * Empty or unparsable input, or a rate that is still null, throws inside the try and returns
     * "0".
     */
    private String calculateBJF(String val) {
        String result = "0";
        try {
            double d = Double.parseDouble(val) * rate;
            result = String.format("%.2f", d);
        } catch (Exception e) {

        }

        return result;
    }
}
