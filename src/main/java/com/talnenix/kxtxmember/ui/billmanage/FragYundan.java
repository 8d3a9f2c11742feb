/*
 * Builds and manages the waybill-entry form shown as a child fragment of FragKaiDan. Each
 * checkbox, radio and spinner choice is copied into a field, and most changes then ask the parent
 * to recalculate fees. checkInput packs those fields and the text boxes into a WaybillInfo, or
 * returns null when the end station or consign time is empty. setInput prefills the form from an
 * order row, and clear resets it. clear raises isCreateWaybillSuccess so that listeners fired by
 * its resets skip fee recalculation. End-station choices come from a city JSON string, and the
 * supermarket option loads its choices from a remote service.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * Implements OnDateSetListener so that pickDate can pass this fragment to DatePickerDialog and get
 * the chosen date back in onDateSet.
 */
public class FragYundan extends Fragment implements
        DatePickerDialog.OnDateSetListener {

    private RadioButton ziti, peisong, radio0, radio1, radio2;
    private CheckBox tuoyunkehu, shouhuokehu, needWaybill, yisui,
            sanchaohuowu, wuguize, jinchang, shangchao;
    private RadioGroup radioGroup1, radioGroup2;
    /**
     * Starts at 2 to match radio1, which clear re-checks. The radioGroup1 listener maps radio0 to
     * 0, radio1 to 2 and radio2 to 3, and checkInput sends the value as WaybillType.
     */
    private int signType = 2;
    /**
     * Set to 0 when ziti is checked and 1 when peisong is checked, matching ziti being the option
     * clear selects.
     */
    private int hasDeliver = 0;
    private EditText waybillNo, goodsNo, originalWaybillNo, orderNo, barCodeNo;
    private EditText beginStationName, endStationName;
    private EditText consignTime;
    private ImageView chooseCityArrow;

    private Spinner returnbillType;
    private EditText returnQuantity;
    private EditText returnRemark;

    private List<String> cityLists = null;
    private List<String> returnbillTypes = null;
    /**
     * Position 0 is the empty entry that unchecking needWaybill selects. The text of the chosen
     * entry is sent as ReturnbillType.
     */
    private String[] returnBillTypeArray = {"", "原件(yj)", "传真件(czj)", "收条(st)"};
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayAdapter<String> spadapter;
    private String today;
    private PopupWindow popupWindow;
    private JSONObject root_ob;
    private NumbersAdapter adapter;
    private ListView superlist;
    private SupermarketAdapter superAdapter;
    /**
     * The supermarket ID sent whenever no supermarket has been picked. The shangchao listener
     * restores it when that box is unchecked.
     */
    private static final String SUPER_MARKET_ID = "00000000-0000-0000-0000-000000000000";
    private String supermarketID = SUPER_MARKET_ID;

    private String beginCity = "";
    private String endCity = "";
    /**
     * Holds 0 to 3 as computed by checkSendMsg from the two message checkboxes.
     */
    private int hasMessageService = 0;
    private int hasReturnBill = 0;
    private String returnbillType_ = "";
    private int returnbillQuantity_ = 0;
    /**
     * Each holds either an empty string or the code that its checkbox listener assigns. checkInput
     * joins the non-empty ones into ProductAttribute.
     */
    private String yisui_ = "";
    private String sanchao_ = "";
    private String wuguize_ = "";
    private int isInStorage = 0;
    /**
     * OrderId is set only by setInput. It is cleared when the order-number text no longer equals
     * OrderNo, and also by clear.
     */
    private String OrderId = "";
    private String OrderNo = "";
    private boolean fromDingDan = false;
    /**
     * True only while clear runs. Every listener that would call calculateFee checks it first, so
     * resetting the form does not trigger a recalculation for each widget.
     */
    private boolean isCreateWaybillSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initRegister must run before anything else here, because every later step dereferences
        // the widget fields it assigns.
        View v = inflater.inflate(R.layout.frag_yundan, container, false);
        initRegister(v);

        Calendar cal = Calendar.getInstance();
        // Today's date is shown in yyyy-MM-dd form. A date picked later through onDateSet is
        // written without zero padding, so the two formats can differ.
        today = sdf.format(cal.getTime());
        consignTime.setText(today);

        // The spinner adapter and SpinnerSelectedListener both index this fixed-size list, so
        // positions match returnBillTypeArray.
        returnbillTypes = Arrays.asList(returnBillTypeArray);
        // Must be non-null before initData, because getCityAndAreaList appends into this field and
        // returns the same list.
        cityLists = new ArrayList<String>();


        initData();
        return v;
    }

    /**
     * Returns the trimmed end-station text, or an empty string when the box is blank.
     */
    public String getEndStationName() {
        return endStationName.getText().toString().trim();
    }

    /**
     * Assumes the parent fragment is a FragKaiDan. Any other parent causes a ClassCastException,
     * and a missing parent causes a NullPointerException.
     */
    public void calculateFee() {
        FragKaiDan parent = (FragKaiDan) getParentFragment();
        parent.waybillFeeCalculate();
    }

    private void initData() {
        // The begin city comes from a stored account value, defaulting to "". checkInput sends
        // this field as BeginStationName, not whatever is typed in beginStationName.
        beginCity = new AccountMgr(getActivity()).getVal(UniqueKey.ZTC_CONSIGNER_CITY, "");
        beginStationName.setText(beginCity);

        cityLists = getCityAndAreaList();


        // A typed or picked destination is priced when the box loses focus, not on each keystroke.
        endStationName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !isCreateWaybillSuccess) {
                    calculateFee();
                }
            }
        });
        orderNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {// EditorText的内容发生改变时调用
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start,
                                          int count, int after) {
                // EditorText的内容发生改变前调用
            }

            @Override
            public void afterTextChanged(Editable cs) {
                // EditorText的内容发生改变后调用
                if (fromDingDan && !OrderId.equals("") && !orderNo.getText().toString().trim().equals(OrderNo)) {
                    OrderId = "";
                    fromDingDan = false;
                }
            }
        });

        // Both branches recalculate, so the fee follows every toggle of jinchang.
        jinchang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isInStorage = 1;
                    if (!isCreateWaybillSuccess) calculateFee();
                } else {
                    isInStorage = 0;
                    if (!isCreateWaybillSuccess) calculateFee();
                }
            }
        });

        yisui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same pattern applies to the next two boxes: the code is stored only while
                // the box is checked, and it is blanked when unchecked.
                yisui_ = isChecked ? "3" : "";

                if (!isCreateWaybillSuccess) calculateFee();
            }
        });

        sanchaohuowu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sanchao_ = isChecked ? "2" : "";
                if (!isCreateWaybillSuccess) calculateFee();
            }
        });

        wuguize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wuguize_ = isChecked ? "1" : "";
                if (!isCreateWaybillSuccess) calculateFee();
            }
        });

        tuoyunkehu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Message-service choices do not trigger fee recalculation, unlike the other
                // checkboxes.
                hasMessageService = checkSendMsg(isChecked, shouhuokehu.isChecked());
            }
        });

        shouhuokehu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasMessageService = checkSendMsg(tuoyunkehu.isChecked(), isChecked);
            }
        });

        chooseCityArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the end-station dropdown using the list built once in initData.
                showSelectDialog(cityLists);
            }
        });

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched ID leaves signType unchanged and skips recalculation.
                if (checkedId == radio0.getId()) {
                    signType = 0;
                    if (!isCreateWaybillSuccess) calculateFee();
                } else if (checkedId == radio1.getId()) {
                    signType = 2;
                    if (!isCreateWaybillSuccess) calculateFee();
                } else if (checkedId == radio2.getId()) {
                    signType = 3;
                    if (!isCreateWaybillSuccess) calculateFee();
                }
            }
        });

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ziti.getId()) {
                    hasDeliver = 0;
                    if (!isCreateWaybillSuccess) calculateFee();
                } else if (checkedId == peisong.getId()) {
                    hasDeliver = 1;
                    if (!isCreateWaybillSuccess) calculateFee();
                }
            }
        });

        consignTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });

        // This runs before the needWaybill listener below is attached, and it leaves the spinner
        // disabled until the box is checked.
        initSpinner();

        needWaybill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hasReturnBill = 1;
                    // Empty text counts as 0. Otherwise the trimmed text is parsed as an int.
                    returnbillQuantity_ = returnQuantity.getText().toString().trim().equals("") ? 0 : Integer.valueOf(returnQuantity.getText().toString().trim());
                    returnbillType.setEnabled(true);
                    returnQuantity.setEnabled(true);
                    returnRemark.setEnabled(true);
                    if (!isCreateWaybillSuccess) calculateFee();
                } else {
                    if (!isChecked) {
                        hasReturnBill = 0;
                        returnbillQuantity_ = 0;
                        // Unchecking resets the quantity to "0", selects the empty type at
                        // position 0 and clears the remark. The three inputs are then disabled, so
                        // no stale return-bill data is sent.
                        returnQuantity.setText("0");
                        returnbillType.setSelection(0);
                        returnRemark.setText("");
                        returnbillType.setEnabled(false);
                        returnQuantity.setEnabled(false);
                        returnRemark.setEnabled(false);
                        if (!isCreateWaybillSuccess) calculateFee();
                    }
                }
            }
        });

        shangchao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking only starts the fetch. supermarketID changes later, when the user
                    // taps a row in the dialog. Cancelling that dialog unchecks this box, which
                    // runs the else branch.
                    getSuperMarketID();
                } else {
                    supermarketID = SUPER_MARKET_ID;
                    if (!isCreateWaybillSuccess) calculateFee();
                }
            }

            // Posts the encrypted user ID to the ZTC address with the service name, a timestamp
            // and the JSON params. The response is handled asynchronously.
            private String getSuperMarketID() {
                AsyncHttpClient client = new AsyncHttpClient();
                String url = new HttpConstant().getZtcAddr();
                JSONObject jo = new JSONObject();

                String val = new AccountMgr(getActivity()).getVal(UniqueKey.APP_USER_ID, null);
                try {
                    // If encryption throws, no request is made and the box stays checked, with
                    // supermarketID unchanged.
                    jo.put("UserId", EncryptionUtil.encrypt(val));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                RequestParams params = new RequestParams();
                params.put("servicename", "WebApi.v2.GetSupermarketFee");
                // The current epoch milliseconds are sent as text in the timespan parameter.
                String timespan = System.currentTimeMillis() + "";
                params.put("timespan", timespan);
                params.put("params", jo.toJSONString());
                // Both the success and the failure callbacks dismiss this dialog before doing
                // anything else.
                final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "加载中，请稍候...");
                client.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        dlg.dismiss();
                        FragYundan.Res res = JSON.parseObject(response, FragYundan.Res.class);
                        // Result "0" means success. A successful reply with a null list shows
                        // nothing and leaves the box checked. Any other Result shows ErrorMsg.
                        if (res.Result.equals("0")) {
                            if (res.SupermarketInfoList != null) {
                                showSupermarketList(res.SupermarketInfoList);
                            }
                        } else {
                            DialogUtil.inform(getActivity(), res.ErrorMsg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dlg.dismiss();
                        Toast.makeText(getActivity(), "请求超时，请检查网络重试", Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
        });
    }

    /**
     * Encodes the two boxes as 0 for neither, 1 for tuoyun only, 2 for shouhuo only and 3 for
     * both. It writes the field and also returns it, and callers assign the return value to the
     * same field.
     */
    private int checkSendMsg(boolean tuoyun, boolean shouhuo) {
        if (!tuoyun && !shouhuo) {
            hasMessageService = 0;
        } else if (tuoyun && !shouhuo) {
            hasMessageService = 1;
        } else if (!tuoyun && shouhuo) {
            hasMessageService = 2;
        } else if (tuoyun && shouhuo) {
            hasMessageService = 3;
        }
        return hasMessageService;
    }

    /**
     * Shows the fetched supermarkets in a cancelable, untitled dialog. A tap picks the ID, and
     * cancelling reverts the checkbox.
     */
    private void showSupermarketList(final List<FragYundan.Res.SupermarketBean> supermarketInfoList) {
        final Dialog dlg = new Dialog(getActivity());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.supermarket_fee);

        dlg.show();
        dlg.setCancelable(true);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Unchecking shangchao fires its listener's else branch, which restores the
                // default ID and recalculates the fee.
                shangchao.setChecked(false);
            }
        });
        superlist = (ListView) window.findViewById(R.id.supermarketFeeList);
        superAdapter = new SupermarketAdapter(supermarketInfoList);
        superlist.setAdapter(superAdapter);

        superlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that SupermarketAdapter displays, so the row
                // shown and the ID stored agree.
                supermarketID = supermarketInfoList.get(position).SupermarketID;
                dlg.dismiss();

                if (!isCreateWaybillSuccess) calculateFee();
            }
        });
    }

    /**
     * The spinner lists returnBillTypeArray. Its selection listener fills returnbillType_, and it
     * stays disabled until needWaybill is checked.
     */
    private void initSpinner() {
        spadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, returnbillTypes);
        spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        returnbillType.setAdapter(spadapter);
        returnbillType.setOnItemSelectedListener(new SpinnerSelectedListener());
        returnbillType.setEnabled(false);
    }

    private void pickDate() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's date and reports the chosen date to this fragment's
        // onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, y, m, d);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {
        // DatePicker months are zero-based, hence m + 1. Month 3, day 5 of year Y is written as
        // "Y-3-5".
        consignTime.setText(y + "-" + (m + 1) + "-" + d);
    }

    /**
     * Shows cityLists in a popup anchored under endStationName, 4 pixels narrower than that box
     * and 300 pixels tall.
     */
    private void showSelectDialog(final List<String> cityLists) {
        ListView lv = new ListView(getActivity());
        lv.setBackgroundResource(R.drawable.icon_spinner_listview_background);
        //去掉滚动条
        lv.setVerticalScrollBarEnabled(false);
        //设置Item之间无间距
        lv.setDividerHeight(0);
        lv.setDivider(null);
        //单击后获得选择的值
        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a city fills the end station but leaves the popup open. The fee is
                // recalculated only when endStationName later loses focus.
                endCity = cityLists.get(position);
                endStationName.setText(endCity);
            }
        });
        adapter = new NumbersAdapter(cityLists);
        lv.setAdapter(adapter);
        //创建PopupWindow
        popupWindow = new PopupWindow(lv, endStationName.getWidth() - 4, 300);
        //设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //使其聚集
        popupWindow.setFocusable(true);

        //显示PopupWindow，其中：
        //第一个参数是PopupWindow的锚点，第二和第三个参数分别是PopupWindow相对锚点的x、y偏移
        popupWindow.showAsDropDown(endStationName, 2, -5);
    }

    /**
     * The config string is expected to map each top-level key to an object with a "city" object.
     * That object's keys are the city names appended to cityLists. For example,
     * {"P":{"city":{"C1":{},"C2":{}}}} adds C1 and C2.
     */
    private List<String> getCityAndAreaList() {
        new AccountMgr(getActivity().getApplicationContext());
        String City_Local = Config.getInstance(getActivity()).getParas2();

        // When the stored config string is the literal text "null", the JSON is read through
        // FileUtils from city.json instead.
        if (City_Local.equals("null")) {
            City_Local = FileUtils.readTestJson(getActivity(), "city.json");
        }

        root_ob = JSON.parseObject(City_Local);
        List<String> pros = new ArrayList<String>();
        Set<String> keys = root_ob.keySet();
        for (String key : keys) {
            pros.add(key);
        }
        Log.i("mytest", pros.toString());

        for (int index = 0; index < pros.size(); index++) {
            // Each province value is turned back into text and reparsed, so it must itself be a
            // JSON object containing a "city" key.
            JSONObject citys = JSON.parseObject(root_ob
                    .get(pros.get(index)).toString());
            JSONObject city_ob = citys.getJSONObject("city");
            Set<String> citykeys = city_ob.keySet();
            for (String cityName : citykeys) {
                cityLists.add(cityName);
            }
        }
        return cityLists;
    }

    private void initRegister(View v) {
        waybillNo = (EditText) v.findViewById(R.id.waybillNo);
        goodsNo = (EditText) v.findViewById(R.id.goodsNo);
        originalWaybillNo = (EditText) v.findViewById(R.id.originalWaybillNo);
        orderNo = (EditText) v.findViewById(R.id.orderNo);
        barCodeNo = (EditText) v.findViewById(R.id.barCodeNo);

        radioGroup1 = (RadioGroup) v.findViewById(R.id.radioGroup1);
        radio0 = (RadioButton) v.findViewById(R.id.radio0);
        radio1 = (RadioButton) v.findViewById(R.id.radio1);
        radio2 = (RadioButton) v.findViewById(R.id.radio2);
        beginStationName = (EditText) v.findViewById(R.id.beginStationName);
        endStationName = (EditText) v.findViewById(R.id.endStationName);
        chooseCityArrow = (ImageView) v.findViewById(R.id.chooseCityArrow);

        consignTime = (EditText) v.findViewById(R.id.consignTime);
        radioGroup2 = (RadioGroup) v.findViewById(R.id.radioGroup2);
        ziti = (RadioButton) v.findViewById(R.id.ziti);
        peisong = (RadioButton) v.findViewById(R.id.peisong);
        tuoyunkehu = (CheckBox) v.findViewById(R.id.tuoyunkehu);
        shouhuokehu = (CheckBox) v.findViewById(R.id.shouhuokehu);
        needWaybill = (CheckBox) v.findViewById(R.id.needWaybill);

        returnbillType = (Spinner) v.findViewById(R.id.returnbillType);
        returnQuantity = (EditText) v.findViewById(R.id.returnQuantity);
        returnRemark = (EditText) v.findViewById(R.id.returnRemark);

        yisui = (CheckBox) v.findViewById(R.id.yishui);
        sanchaohuowu = (CheckBox) v.findViewById(R.id.sanchaohuowu);
        wuguize = (CheckBox) v.findViewById(R.id.wuguize);
        jinchang = (CheckBox) v.findViewById(R.id.jinchang);
        shangchao = (CheckBox) v.findViewById(R.id.shangchao);

    }

    public WaybillInfo checkInput() {
        // Starts true and is set false when a required field is empty. The whole result is then
        // discarded.
        boolean isNull = true;

        WaybillInfo info = new WaybillInfo();

        info.WaybillNo = waybillNo.getText().toString();
        info.GoodsNo = goodsNo.getText().toString();
        info.OriginalWaybillNo = originalWaybillNo.getText().toString();
        info.OrderId = OrderId.equals("") ? "" : OrderId;
        info.OrderNo = orderNo.getText().toString();
        info.BarCode = barCodeNo.getText().toString();

        info.WaybillType = signType;
        info.BeginStationName = beginCity;
        info.EndStationName = endStationName.getText().toString().trim();
        if (TextUtils.isEmpty(info.EndStationName)) {
            // The hint of the empty field turns red to flag it. clear restores the grey hint only
            // on endStationName.
            endStationName.setHintTextColor(getResources().getColor(R.color.red));
            isNull = false;
        }
        info.ConsignTime = consignTime.getText().toString().trim();
        if (TextUtils.isEmpty(info.ConsignTime)) {
            consignTime.setHintTextColor(getResources().getColor(R.color.red));
            isNull = false;
        }

        info.HasDeliver = hasDeliver;
        info.HasMessageService = hasMessageService;
        info.HasReturnBill = hasReturnBill;
        // The quantity is reparsed here from the text box rather than taken from
        // returnbillQuantity_, so edits made after checking needWaybill are included.
        info.ReturnQuantity = returnQuantity.getText().toString().trim().equals("") ? 0 : Integer.parseInt(returnQuantity.getText().toString().trim());
        info.ReturnbillType = returnbillType_;
        info.ReturnRemark = returnRemark.getText().toString().trim();

        // Joins the non-empty codes in a fixed order with commas. With yisui and wuguize checked,
        // attr becomes "3,1". With none checked, it stays empty.
        String attr = "";
        if (!TextUtils.isEmpty(yisui_)) {
            attr += yisui_;
        }
        if (!TextUtils.isEmpty(sanchao_)) {
            attr += TextUtils.isEmpty(attr) ? "" : ",";
            attr += sanchao_;
        }
        if (!TextUtils.isEmpty(wuguize_)) {
            attr += TextUtils.isEmpty(attr) ? "" : ",";
            attr += wuguize_;
        }
        info.ProductAttribute = attr;
        info.IsInStorage = isInStorage;
        info.SupermarketID = supermarketID;

        if (!isNull) info = null;

        return info;
    }

    /**
     * A null row is ignored. Otherwise the form is cleared and prefilled with the order's ID,
     * number and end station.
     */
    public void setInput(FragOrder2Waybill.Res.Dt.Row obj) {

        if (obj != null) {
            // clear leaves fromDingDan false, so the orderNo text watcher does not unlink anything
            // during setText below. OrderNo and fromDingDan are set only after the text, so later
            // edits are compared against this number.
            clear();
            OrderId = obj.OrderID;
            orderNo.setText(obj.OrderNo);
            OrderNo = obj.OrderNo;
            endStationName.setText(obj.EndStation);
            fromDingDan = true;
        }


    }

    public void clear() {

        // Raising the flag first makes every listener triggered by the resets below skip
        // calculateFee. Lowering it at the end re-enables recalculation.
        isCreateWaybillSuccess = true;
        fromDingDan = false;
        //清除其他数据
        waybillNo.setText("");
        goodsNo.setText("");
        originalWaybillNo.setText("");
        orderNo.setText("");
        OrderId = "";
        barCodeNo.setText("");

        endStationName.setText("");
        endStationName.setHintTextColor(getResources().getColor(R.color.greyhint));
        // Unchecking these boxes fires their listeners, which brings hasMessageService back to 0.
        // Listeners fire only when the checked state actually changes.
        tuoyunkehu.setChecked(false);
        shouhuokehu.setChecked(false);

        // If the box was checked, its listener clears the quantity, type and remark and disables
        // them.
        needWaybill.setChecked(false);

        yisui.setChecked(false);
        sanchaohuowu.setChecked(false);
        wuguize.setChecked(false);
        jinchang.setChecked(false);
        // Unchecking shangchao makes its listener restore the default supermarketID.
        shangchao.setChecked(false);

        // These resets bring hasDeliver back to 0 and signType back to 2 through the radio group
        // listeners, the same values the fields start with.
        ziti.setChecked(true);
        peisong.setChecked(false);
        radio0.setChecked(false);
        radio1.setChecked(true);
        radio2.setChecked(false);

        isCreateWaybillSuccess = false;
    }

    /**
     * Copies the selected entry's text into returnbillType_. Nothing is done when the selection is
     * cleared.
     */
    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            returnbillType_ = returnbillTypes.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    /**
     * Shows the city names in the end-station popup, one text row each, using the item's position
     * as its ID.
     */
    class NumbersAdapter extends BaseAdapter {
        private List<String> list;

        public NumbersAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumberViewHolder mHolder = null;
            // A new row is inflated only when no recycled view is passed in. Recycled views reuse
            // the holder stored in their tag.
            if (convertView == null) {
                mHolder = new NumberViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_spinner_numbers, null);
                mHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(mHolder);
            } else {
                mHolder = (NumberViewHolder) convertView.getTag();
            }
            mHolder.tvNumber.setText(list.get(position));
            return convertView;
        }

    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    public class NumberViewHolder {
        public TextView tvNumber;
    }

    /**
     * Lists the supermarket name and charge value for each entry in the selection dialog.
     */
    class SupermarketAdapter extends BaseAdapter {
        private List<FragYundan.Res.SupermarketBean> list;

        public SupermarketAdapter(List<FragYundan.Res.SupermarketBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FragYundan.SupermarketViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new FragYundan.SupermarketViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.supermarket_fee_item, null);
                mHolder.supermarketName = (TextView) convertView.findViewById(R.id.supermarketName);
                mHolder.supermarketFee = (TextView) convertView.findViewById(R.id.supermarketFee);
                mHolder.supermarketChoose = (TextView) convertView.findViewById(R.id.supermarketChoose);
                convertView.setTag(mHolder);
            } else {
                mHolder = (FragYundan.SupermarketViewHolder) convertView.getTag();
            }
            mHolder.supermarketName.setText(list.get(position).SupermarketName);
            mHolder.supermarketFee.setText(list.get(position).SupermarketChargeValue);
            // The ID stored in this tag is not what the click handler reads. The click handler
            // takes the ID from the list by position.
            mHolder.supermarketChoose.setTag(list.get(position).SupermarketID);
            return convertView;
        }

    }

    /**
     * The bundle that checkInput fills from the form. It is Serializable, so it can be passed in
     * an Intent or a Bundle.
     */
    public static class WaybillInfo implements Serializable {
        public String WaybillNo;
        public String GoodsNo;
        public String OriginalWaybillNo;
        public String OrderId;
        public String OrderNo;
        public String BarCode;
        public String BeginStationName;
        public String EndStationName;
        public String ConsignTime;
        public int HasMessageService;
        public int HasDeliver;
        public int WaybillType;
        public int HasReturnBill;
        public String ReturnbillType;//返单形式
        public int ReturnQuantity;//返单张数
        public String ReturnRemark;
        public String ProductAttribute;
        public int IsInStorage;//是否入库
        public String SupermarketID;//商超ID
    }

    @Keep
    public static class Res {
        public String Result;//0:成功
        public String ErrorCode;
        public String ErrorMsg;
        public List<SupermarketBean> SupermarketInfoList;

        @Keep
        public static class SupermarketBean {
            public String SupermarketID;
            public String SupermarketName;
            public String SupermarketChargeValue;
        }
    }

    /**
     * Holds the three TextViews of a supermarket row, stored in the row's tag for reuse.
     */
    public class SupermarketViewHolder {
        public TextView supermarketName;
        public TextView supermarketFee;
        public TextView supermarketChoose;
    }

}
