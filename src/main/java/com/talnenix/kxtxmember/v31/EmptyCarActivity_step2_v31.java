/*
 * Collects the cargo details for a full-vehicle shipment and submits them as an intent order,
 * either to friends or to everyone. initPages styles the field hints and prefills the phone and
 * cargo type, either from the JSON saved after the last successful submission or from the stored
 * mobile number. The cargo type comes from a radio dialog (Show_cargo_type), and the vehicle model
 * and length come from the ChooseModelLen result in onActivityResult. Each submit button sets
 * status and then calls addEmptyMsg, which validates the fields, sends the request and, on
 * success, saves the form for the next prefill and opens MyOrder_v31.
 */
package com.talnenix.kxtxmember.v31;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EditTextTools;
import com.talnenix.kxtxmember.util.MyRadioGroup;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.pojo.comm.order.vehiclefull.InsertIntentOrderRequest;
import com.talnenix.pojo.comm.order.vehiclefull.InsertIntentOrderResponse;
import com.talnenix.pojo.order.vehiclefull.IntentOrderVehicleFullPo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;

@ContentView(R.layout.emptycar_layout_step2_v31)
public class EmptyCarActivity_step2_v31 extends BaseActivity {

    protected static final String TAG = "EmptyCarActivity";

    private static final int FROM = 1;
    private static final int TO = 2;
    /**
     * These are the two values status can hold; addEmptyMsg turns them into pushType 1 (friends)
     * or 2 (all) in both the request and the saved JSON.
     */
    private static final int PUBLISH_FREND = 1;
    private static final int PUBLISH_ALL = 2;
    /**
     * Starts as friend publishing, but each submit click overwrites it before addEmptyMsg runs, so
     * the pushType sent always matches the button that was pressed.
     */
    private int status = PUBLISH_FREND;
    private int cityType = -1;
    private int dateType = -1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String vehicleNum = "";
    /**
     * Generated once in initPages and attached to every request from this screen, so a retry after
     * an error or network failure sends the same code again.
     */
    private String checkCode;
    private String Intent_Order = "";
    private boolean Intent_Order_Flg = false;

    @Override
    public void initPages() {
        title.setText("整车发货");
        back.setOnClickListener(this);
        carTypeLenth.setOnClickListener(this);
        cargoType.setOnClickListener(this);
        summit.setOnClickListener(this);
        summit_to_all.setOnClickListener(this);
        checkCode = StringUtils.getCheckCode();
        //设置hint的字号大小
        SpannableString[] ss = {new SpannableString("请输入货物类型"), new SpannableString("请输入货物件数"),
                new SpannableString("请输入货物重量"), new SpannableString("请输入货物体积"),
                new SpannableString("请选择车型车长"), new SpannableString("请输入期望价格"),
                new SpannableString("请输入您的特殊要求")};
        // One size span and one colour span are shared by all seven hints. The size is 12 with
        // dip=true, so it is in density-independent pixels, and the text is grey at alpha 100 of
        // 255 on a white background.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ColorSpan colorSpan = new ColorSpan(Color.argb(100, 136, 136, 136), Color.WHITE);
        for (int i = 0; i < ss.length; i++) {
            // Each span covers the whole hint, and the SpannableString is wrapped in a
            // SpannedString before setHint so the hint gets a fixed copy.
            ss[i].setSpan(ass, 0, ss[i].length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss[i].setSpan(colorSpan, 0, ss[i].length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cargoType.setHint(new SpannedString(ss[0]));
        keNum.setHint(new SpannedString(ss[1]));
        keWeight.setHint(new SpannedString(ss[2]));
        keVolume.setHint(new SpannedString(ss[3]));
        carTypeLenth.setHint(new SpannedString(ss[4]));
        expectPrice.setHint(new SpannedString(ss[5]));
        to_Driver_Remark.setHint(new SpannedString(ss[6]));
        EditTextTools.setPricePoint(keWeight, 2);
        EditTextTools.setPricePoint(keVolume, 2);

        // Only consignerPhone and cargoType are restored from the saved JSON; the other saved
        // fields are ignored. If parsing throws, the stack trace is printed and the phone stays
        // unfilled, because the APP_MOBILE fallback only runs when nothing is saved.
        String s = mgr.getString(UniqueKey.EMTYCAR_AUTO_FILL);
        if (s != null) {
            try {
                EMTYCAR_AUTO_FILL cls = JSON.parseObject(s, EMTYCAR_AUTO_FILL.class);
                consignerTel.setText(cls.consignerPhone);
                cargoType.setText(cls.cargoType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            consignerTel.setText(mgr.getString(UniqueKey.APP_MOBILE));
        }
    }

    @Keep
    public static class EMTYCAR_AUTO_FILL {
        public String userId = "";
        public String consignerPhone = "";
        public String cargoType = "";
        public String piece = "";
        public String loadingTonnage = "";
        public String volume = "";
        public String expectedPrice = "";
        public String remark = "";
        public String vehicleModel = "";
        public String vehicleLong = "";
        public String consignerAddress = "";
        public String consigneeAddress = "";
        public String consignerCity = "";
        public String consignerArea = "";
        public String consigneeCity = "";
        public String consigneeArea = "";
        public String stowageTime = "";
        public int pushType;
    }

    //自定义颜色span
    public class ColorSpan extends CharacterStyle {

        /**
         * updateDrawState runs whenever spanned text is drawn, and sets both the paint's
         * background colour and its text colour.
         */
        private int textColor, backgroundColor;

        public ColorSpan(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.bgColor = backgroundColor;
            tp.setColor(textColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created anew on each submission that passes validation, and dismissed by every response
     * callback.
     */
    private CustomProgressDialog longDlg;

    /**
     * 校验输入后提交整车发货意向单
     */
    private void addEmptyMsg() {
        // jo and the Po are filled with the same values. The Po is sent to the server; jo is only
        // stored locally on success, for prefilling. userId goes in as a string in jo but as an
        // Integer in the Po, and remark is trimmed only in the Po.
        final JSONObject jo = new JSONObject();
        final InsertIntentOrderRequest insertIntentOrderRequest = new InsertIntentOrderRequest();
        final IntentOrderVehicleFullPo intentOrderVehicleFullPo = new IntentOrderVehicleFullPo();
        // The checks short-circuit in order, so only the first failing field shows a toast and
        // nothing is sent. For example, a 10-digit phone such as "1381234567" fails here whatever
        // the other fields hold.
        if (TextUtils.isEmpty(consignerTel.getText().toString()) || consignerTel.getText().length() != 11) {
            Toast.makeText(mContext, "请正确填写发货人电话！", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(cargoType.getText().toString())) {
            Toast.makeText(mContext, "请选择货物类型！", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(keNum.getText().toString()) || Double.parseDouble(keNum.getText().toString()) <= 0) {
            Toast.makeText(mContext, "请填写货物件数！", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(keWeight.getText().toString()) || Double.parseDouble(keWeight.getText().toString()) <= 0 || consignerTel.getText().length() != 11) {
            Toast.makeText(mContext, "请填写货物重量！", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(keVolume.getText().toString()) || Double.parseDouble(keVolume.getText().toString()) <= 0 || consignerTel.getText().length() != 11) {
            Toast.makeText(mContext, "请填写货物体积！", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(carTypeLenth.getText().toString())) {
            Toast.makeText(mContext, "请选择车型车长！", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Both buttons are disabled so a second tap cannot send a duplicate while the request
            // is pending. Error, failure and exception callbacks re-enable them; success does not,
            // because the activity finishes.
            summit_to_all.setEnabled(false);
            summit.setEnabled(false);
            intentOrderVehicleFullPo.setUserId((Integer.valueOf(mgr.getString(UniqueKey.APP_USER_ID))));
            intentOrderVehicleFullPo.setConsignerPhone("" + consignerTel.getText().toString());
            jo.put("userId",mgr.getString(UniqueKey.APP_USER_ID));
            jo.put("consignerPhone", consignerTel.getText().toString() + "");
            jo.put("cargoType", cargoType.getText().toString() + "");
            intentOrderVehicleFullPo.setCargoType("" + cargoType.getText().toString());
            jo.put("piece", keNum.getText().toString() + "");
            intentOrderVehicleFullPo.setPiece("" + keNum.getText().toString());
            jo.put("loadingTonnage", keWeight.getText().toString().trim() + "");
            intentOrderVehicleFullPo.setLoadingTonnage("" + keWeight.getText().toString().trim());
            jo.put("volume", keVolume.getText().toString().trim() + "");
            intentOrderVehicleFullPo.setVolume("" + keVolume.getText().toString().trim());
            jo.put("expectedPrice", expectPrice.getText().toString().trim() + "");
            intentOrderVehicleFullPo.setExpectedPrice("" + expectPrice.getText().toString().trim());
            jo.put("remark", to_Driver_Remark.getText().toString() + "");
            intentOrderVehicleFullPo.setRemark("" + to_Driver_Remark.getText().toString().trim());
            // The numeric codes from the chooser are sent, not the model/length text shown in
            // carTypeLenth.
            jo.put("vehicleModel", modelIndex + "");
            intentOrderVehicleFullPo.setVehicleModel("" + modelIndex);
            jo.put("vehicleLong", lenIndex + "");
            intentOrderVehicleFullPo.setVehicleLong("" + lenIndex);
            // Route and loading time come from the extras of the launching intent. Because of the
            // "" + concatenation, a missing extra is sent as the text "null".
            jo.put("consignerAddress", "" + getIntent().getStringExtra("consignerAddress"));
            intentOrderVehicleFullPo.setConsignerAddress("" + getIntent().getStringExtra("consignerAddress"));
            jo.put("consigneeAddress", "" + getIntent().getStringExtra("consigneeAddress"));
            intentOrderVehicleFullPo.setConsigneeAddress("" + getIntent().getStringExtra("consigneeAddress"));
            jo.put("consignerCity","" + getIntent().getStringExtra("consignerCity"));
            intentOrderVehicleFullPo.setConsignerCity("" + getIntent().getStringExtra("consignerCity"));
            jo.put("consignerArea","" + getIntent().getStringExtra("consignerArea"));
            intentOrderVehicleFullPo.setConsignerArea("" + getIntent().getStringExtra("consignerArea"));
            jo.put("consigneeCity",getIntent().getStringExtra("consigneeCity") + "");
            intentOrderVehicleFullPo.setConsigneeCity("" + getIntent().getStringExtra("consigneeCity"));
            jo.put("consigneeArea",getIntent().getStringExtra("consigneeArea") + "");
            intentOrderVehicleFullPo.setConsigneeArea("" + getIntent().getStringExtra("consigneeArea"));
            jo.put("stowageTime","" + getIntent().getStringExtra("stowageTime"));
            intentOrderVehicleFullPo.setStowageTime("" + getIntent().getStringExtra("stowageTime"));
            // Any other status value sets no pushType at all, but the only assignments in this
            // class are PUBLISH_FREND and PUBLISH_ALL.
            if (status == PUBLISH_FREND) {
                jo.put("pushType", 1);
                intentOrderVehicleFullPo.setPushType(1);
            } else if (status == PUBLISH_ALL) {
                jo.put("pushType", 2);
                intentOrderVehicleFullPo.setPushType(2);
            }
            insertIntentOrderRequest.setIntentOrderVehicleFullPo(intentOrderVehicleFullPo);
            insertIntentOrderRequest.setCheckCode(checkCode);
            AsyncHttpClient client = new AsyncHttpClient();
            String url = new HttpConstant().getAppSvrAddr() + "order/vehiclefull/insertIntentOrder";

            //最简单的加载提示
            longDlg = CustomProgressDialog.createDialog(this, 1);
            longDlg.setMessage("正在提交");
            longDlg.show();

            // ApiCaller2 sends the request to the same path as url above, and the response reaches
            // exactly one of the AHandler callbacks below.
            ApiCaller2.call(this, "order/vehiclefull/insertIntentOrder", insertIntentOrderRequest,
                    new ApiCaller2.AHandler(this, false, InsertIntentOrderResponse.class, true, null, null, null) {
                        @Override
                        protected void onOk(BaseResponse r) {
                            super.onOk(r);
                            longDlg.dismiss();
                            Toast.makeText(mContext, "发布成功！", Toast.LENGTH_LONG).show();
                            // The submitted form is saved as JSON under EMTYCAR_AUTO_FILL; commit
                            // writes it synchronously. The screen then closes and the order list
                            // opens.
                            String s = jo.toString();
                            SharedPreferences.Editor e = mgr.getEditor();
                            e.putString(UniqueKey.EMTYCAR_AUTO_FILL.toString(), s);
                            e.commit();
                            finish();
                            Intent intent = new Intent(mContext, MyOrder_v31.class);
                            mContext.startActivity(intent);
                        }

                        @Override
                        protected void onErr(BaseResponse r) {
                            super.onErr(r);
                            longDlg.dismiss();
                            // A CHECK001 message code is treated as success: onOk runs, so the
                            // form is saved and the user is taken to MyOrder_v31. Any other error
                            // code just re-enables the buttons so the user can retry.
                            if (r.getMsgcode().equals("CHECK001")) {
                                onOk(r);
                            } else {
                                summit_to_all.setEnabled(true);
                                summit.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            super.onFailure(i, headers, bytes, throwable);
                            longDlg.dismiss();
                            toast("请求超时，请检查网络重试");
                            summit_to_all.setEnabled(true);
                            summit.setEnabled(true);
                        }

                        @Override
                        protected void onException(Exception e, String response) {
                            super.onException(e, response);
                            longDlg.dismiss();
                            e.printStackTrace();
                            summit_to_all.setEnabled(true);
                            summit.setEnabled(true);
                        }
                    });
        }
    }

    private Dialog dialog_cargo_type;
    @ViewInject(R.id.cargoType)
    private TextView cargoType;
    @ViewInject(R.id.keNum)
    private TextView keNum;
    @ViewInject(R.id.keWeight)
    private EditText keWeight;
    @ViewInject(R.id.keVolume)
    private EditText keVolume;
    @ViewInject(R.id.carTypeLenth)
    private TextView carTypeLenth;
    @ViewInject(R.id.expectPrice)
    private EditText expectPrice;
    @ViewInject(R.id.to_Driver_Remark)
    private TextView to_Driver_Remark;
    @ViewInject(R.id.consignerTel)
    private TextView consignerTel;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.summit)
    private TextView summit;
    @ViewInject(R.id.summit_to_all)
    private TextView summit_to_all;
    /**
     * car_Model_Len is the text displayed, and modelIndex and lenIndex are the codes submitted.
     * All three stay null until the chooser returns RESULT_OK.
     */
    private String car_Model_Len;
    private String modelIndex;
    private String lenIndex;
    /**
     * Shared by the preselect loop and the change listener; it holds whichever button was last
     * inspected or checked.
     */
    private RadioButton checkCargoType;

    //选择货物类型
    private void Show_cargo_type() {
        // A new dialog is built on each tap. It is sized to 80% of the screen width and 40% of its
        // height; for example, a 1080×1920 display gives 864×768.
        dialog_cargo_type = new Dialog(this);
        dialog_cargo_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.dlg_cargo_type, null);
        dialog_cargo_type.setContentView(v);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog_cargo_type.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        final MyRadioGroup group_temo = (MyRadioGroup) v.findViewById(R.id.radio_cargo_type);
        // The button whose label equals the current cargo type is checked before the listener is
        // attached. That way the preselection does not copy text or dismiss the dialog. If no
        // label matches, nothing is checked.
        if (cargoType.getText().length() > 0) {
            for (int i = 0; i < group_temo.getChildCount(); i++) {
                checkCargoType = (RadioButton) group_temo.getChildAt(i);
                if (checkCargoType.getText().equals(cargoType.getText())) {
                    group_temo.check(checkCargoType.getId());
                }
            }
        } else {
            // With an empty field, radio0 is only marked in the dialog; cargoType stays empty
            // until onCheckedChanged fires.
            group_temo.check(R.id.radio0);
        }
        group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The chosen label is copied into cargoType and the dialog closes, so one pick
                // ends the dialog.
                checkCargoType = (RadioButton) group_temo.findViewById(checkedId);
                cargoType.setText(checkCargoType.getText());
                dialog_cargo_type.dismiss();
            }
        });
        dialog_cargo_type.show();
    }


    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.summit:
                status = PUBLISH_FREND;
                addEmptyMsg();
                break;
            case R.id.cargoType:
                Show_cargo_type();
                break;
            case R.id.carTypeLenth:
                // 选择车型车长
                Intent i = new Intent(mContext, ChooseModelLen.class);
                // The request code 200 must match the check in onActivityResult, or the chosen
                // model and length are ignored.
                startActivityForResult(i, 200);
                break;
            case R.id.summit_to_all:
                status = PUBLISH_ALL;
                addEmptyMsg();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the chooser leaves the previous model, length and
        // text unchanged.
        if (RESULT_OK == resultCode && 200 == requestCode) {
            // Reads all three extras from the chooser result, then shows the combined text in
            // carTypeLenth.
            if (RESULT_OK == resultCode) {
                modelIndex = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
                lenIndex = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
                car_Model_Len = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
                carTypeLenth.setText(car_Model_Len);
            }
        }
    }

}
