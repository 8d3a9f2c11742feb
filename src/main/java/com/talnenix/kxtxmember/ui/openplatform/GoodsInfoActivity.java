/*
 * Edits an order's goods details: type, name, count, weight, volume, packing and declared value.
 * onCreate reads a GoodsInfo and the isLimit and isKaiTian flags from the Intent. It then binds
 * the views, adds text watchers that strip leading zeros and warn or clamp at range limits, and
 * fills the fields from the GoodsInfo. onClick opens grid pickers and an explanation dialog. On
 * save it validates the fields in order and stops at the first failure; otherwise it writes the
 * values into the same GoodsInfo and returns it with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.GoodsInfo;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.view.DialogWithGrid;
import com.talnenix.kxtxmember.view.dialog.DialogNoButton;

public class GoodsInfoActivity extends RootActivity implements View.OnClickListener {

    private TextView goodsTypeTv, goodsNameTv, wrapTypeTv, keepValueTv;
    private EditText goodsNameEdt, goodsNumEdt, goodsWeightEdt, goodsVolumeEdt, declareValueEdt;
    private LinearLayout goodsNameLayout;

    /**
     * Option lists for the type, name and packing pickers. The chosen string itself is stored, not
     * its index.
     */
    private static final String[] GOODS_TYPE = {"普货", "三超货物", "无规则货物", "易碎易损品", "家具"};
    private static final String[] GOODS_NAME = {"设备", "建材", "图书", "药品", "食品", "家具", "家电", "服饰", "日用品", "异型物", "其他"};

    private static final String[] WRAP_TYPE = {"纸箱", "木箱", "桶", "混包", "裸装", "编袋", "托盘", "木框架", "泡沫箱", "缠绕膜", "盘", "铁框", "布袋"};

    /**
     * Every launcher supplies this object, and onCreate reads its fields without a null check, so
     * callers must pass a non-null GoodsInfo. On save it is changed in place and sent back.
     */
    private GoodsInfo goodsInfo;

    /**
     * True while the free-text name field is shown instead of goodsNameTv. Save reads the name
     * from whichever of the two is active.
     */
    private boolean isEditMode = false;
    /**
     * Only startActivityForResult2 sets this. It blocks the type picker and makes the
     * declared-value field read-only.
     */
    private boolean isLimit = false;
    /**
     * Only startActivityForResult3 sets this, and it changes nothing except the declared-value
     * explanation text.
     */
    private boolean isKaiTian;

    public static void startActivityForResult(Activity aty, int reqCode, GoodsInfo info) {

        Intent it = new Intent(aty, GoodsInfoActivity.class);
        it.putExtra("goodsInfo", info);

        aty.startActivityForResult(it, reqCode);
    }

    public static void startActivityForResult2(Activity aty, int reqCode, GoodsInfo info) {

        Intent it = new Intent(aty, GoodsInfoActivity.class);
        it.putExtra("goodsInfo", info);
        it.putExtra("isLimit", true);//限制部分信息的编辑

        aty.startActivityForResult(it, reqCode);
    }

    public static void startActivityForResult3(Activity aty, int reqCode, GoodsInfo info) {

        Intent it = new Intent(aty, GoodsInfoActivity.class);
        it.putExtra("goodsInfo", info);
        it.putExtra("isKaiTian", true);//是否为开天下单

        aty.startActivityForResult(it, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        // Both flags default to false, so the plain launcher allows full editing and shows the
        // standard declared-value text.
        isLimit = getIntent().getBooleanExtra("isLimit", false);
        isKaiTian = getIntent().getBooleanExtra("isKaiTian", false);

        setContentView(R.layout.goods_info);

        setTitle("货物信息");
        setOnBackClickListener();

        goodsTypeTv = (TextView) findViewById(R.id.goods_type_tv);
        goodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
        goodsNameEdt = (EditText) findViewById(R.id.goods_name_edt);
        goodsNumEdt = (EditText) findViewById(R.id.goods_num_edt);

        goodsNameLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
        goodsNameEdt = (EditText) findViewById(R.id.goods_name_edt);
        goodsWeightEdt = (EditText) findViewById(R.id.weight_edt);
        goodsVolumeEdt = (EditText) findViewById(R.id.volume_edt);
        wrapTypeTv = (TextView) findViewById(R.id.wrap_type_tv);
        declareValueEdt = (EditText) findViewById(R.id.declare_vaule_edt);
        keepValueTv = (TextView) findViewById(R.id.keep_vaule_tv);

        //限制输入框的精确度和范围
        goodsWeightEdt.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});
        goodsVolumeEdt.setFilters(new InputFilter[]{new InputFilterDecimal(3, 2)});
        //最大和最小重量限制
        goodsWeightEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only tidies and warns. The hard weight limit is enforced again on
                // save.
                String str = s.toString().trim();
                //若是以小数点开头
                if (str.startsWith(".")) {
                    // Clearing the field re-fires this watcher with empty text, which passes every
                    // check below.
                    goodsWeightEdt.setText("");
                }

                //如果是0开头的数值 清除第一个0
                if (str.length() >= 2) {

                    // "05" becomes "5", while "0.5" is kept because of the "0." test. setText
                    // re-enters the watcher, so "005" loses one zero per pass: "005" becomes "05",
                    // then "5".
                    if (str.startsWith("0") && !str.startsWith("0.")) {
                        str = str.substring(1);
                        goodsWeightEdt.setText(str);
                    }

                }

                //最大重量为100000kg
                if (str.length() >= 6) {

                    // Parsing starts at six characters because "100001" is the shortest text above
                    // the limit. Over the limit it only shows a toast and keeps the text.
                    double weight = Double.parseDouble(str);
                    if (weight > 100000) {
                        showToastInCenter("重量不允许超过100000kg");
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //最大和最小体积限制
        goodsVolumeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same tidy-and-warn steps as the weight watcher, with 167 as the limit. Save
                // repeats the check.
                String str = s.toString().trim();
                //若是以小数点开头
                if (str.startsWith(".")) {
                    goodsVolumeEdt.setText("");
                }

                //如果是0开头的数值 清除第一个0
                if (str.length() >= 2) {
                    if (str.startsWith("0") && !str.startsWith("0.")) {
                        str = str.substring(1);
                        goodsVolumeEdt.setText(str);
                    }
                }

                //最大体积167.00m³
                if (str.length() >= 3) {
                    // Three characters is the shortest text that can exceed 167, for example
                    // "168". "99.9" parses to 99.9 and passes.
                    double volume = Double.parseDouble(str);
                    if (volume > 167) {
                        showToastInCenter("体积不允许超过167m³");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //声明价值
        declareValueEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString().trim();

                //如果是0开头的数值 清除第一个0
                if (str.length() >= 2) {
                    // There is no "0." exception here, so any text of two or more characters that
                    // starts with 0 loses that zero, for example "08" becomes "8".
                    if (str.startsWith("0")) {
                        str = str.substring(1);
                        declareValueEdt.setText(str);
                    }
                }

                //声明价值范围为0-2000000
                if (!TextUtils.isEmpty(str)) {
                    if (str.length() == 7) {
                        // Only texts of exactly seven characters are checked. "2500000" parses
                        // above 2000000 and is replaced with "2000000"; texts of other lengths are
                        // not compared here.
                        long v = Long.parseLong(str);
                        if (v > 2000000) {
                            declareValueEdt.setText("2000000");
                            // str is seven characters long, the same length as "2000000", so the
                            // cursor ends up after the clamped text.
                            declareValueEdt.setSelection(str.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //货品数量 输入第1位为0时不让输入
        goodsNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same leading-zero stripping, which keeps a single "0" but turns "07" into "7".
                // Save then rejects a lone zero.
                String str = s.toString().trim();
                if (str.length() >= 2) {

                    if (str.startsWith("0")) {
                        str = str.substring(1);
                        goodsNumEdt.setText(str);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        goodsTypeTv.setOnClickListener(this);
        goodsNameTv.setOnClickListener(this);
        wrapTypeTv.setOnClickListener(this);

        findViewById(R.id.goods_name_iv).setOnClickListener(this);
        findViewById(R.id.declare_value_tv).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        // The fields are filled after the watchers are attached, so preset values also pass
        // through them; a stored "05" count shows as "5".
        goodsTypeTv.setText(goodsInfo.goodsType);
        goodsNameTv.setText(goodsInfo.goodsName);
        goodsNumEdt.setText(goodsInfo.goodsNum);
        goodsWeightEdt.setText(goodsInfo.weight);
        goodsVolumeEdt.setText(goodsInfo.volume);
        wrapTypeTv.setText(goodsInfo.wrapType);
        declareValueEdt.setText(goodsInfo.declareValue);
        keepValueTv.setText(goodsInfo.keepValue);

        //限制模式下，部分输入信息不允许编辑
        if (isLimit) {
            // In limit mode the type view is only greyed out. onClick checks isLimit itself to
            // skip the type picker.
            goodsTypeTv.setTextColor(getResources().getColor(R.color.color2));
            declareValueEdt.setEnabled(false);
            declareValueEdt.setTextColor(getResources().getColor(R.color.color2));
            keepValueTv.setTextColor(getResources().getColor(R.color.color2));
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.goods_type_tv:
                if (!isLimit) {
                    // The current text is passed as the preselected option, and the listener
                    // writes the choice back.
                    new DialogWithGrid(this).showDialog("货物类型", GOODS_TYPE, goodsTypeTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                        @Override
                        public void onItemClick(String text) {
                            goodsTypeTv.setText(text);
                        }
                    });
                }
                break;
            case R.id.goods_name_tv:

                // Picking an entry sets the name text. onOtherClick switches to free-text entry:
                // isEditMode is set, the edit layout is shown, the text view is hidden and the
                // field is cleared for typing.
                new DialogWithGrid(this).showDialog("货物名称", GOODS_NAME, goodsNameTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String text) {

                        goodsNameTv.setText(text);
                    }

                    @Override
                    public void onOtherClick() {
                        isEditMode = true;
                        goodsNameLayout.setVisibility(View.VISIBLE);
                        goodsNameTv.setVisibility(View.GONE);
                        goodsNameEdt.setText("");
                        goodsNameEdt.requestFocus();
                    }
                });

                break;
            case R.id.goods_name_iv:
                // Returns from free-text entry to the list. "其他" is passed as the current choice,
                // and picking any entry clears isEditMode and shows goodsNameTv again.
                new DialogWithGrid(this).showDialog("货物名称", GOODS_NAME, "其他", new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        isEditMode = false;
                        goodsNameTv.setText(text);
                        goodsNameLayout.setVisibility(View.GONE);
                        goodsNameTv.setVisibility(View.VISIBLE);
                    }
                });

                break;

            case R.id.wrap_type_tv:

                new DialogWithGrid(this).showDialog("包装", WRAP_TYPE, wrapTypeTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        wrapTypeTv.setText(text);
                    }
                });

                break;
            case R.id.declare_value_tv:

                // The explanation text depends only on isKaiTian, which swaps in the message for
                // orders where the platform charges no fee.
                String alertString = "根据声明的货物实际价值，支付保价费，在运输过程中出险，即可申请获得相应的赔偿。";
                //开天下单时平台不收保价费
                if (isKaiTian) {
                    alertString = "记录货物声明价值，平台不收取保价费，保价服务请与承运商联系";
                }
                new DialogNoButton(this).setTitleAndContent("声明价值", alertString).show();
                break;

            case R.id.save_btn:

                // The checks run in this order: name, count, weight, volume. Each failure shows a
                // toast and returns before goodsInfo is touched. Type, packing and declared value
                // are not checked and may be saved empty.
                String goodsType = goodsTypeTv.getText().toString().trim();

                String goodsName;
                // In free-text mode the edit field is the source, so a name typed there and then
                // emptied fails the check below.
                if (isEditMode) {
                    goodsName = goodsNameEdt.getText().toString().trim();
                } else {
                    goodsName = goodsNameTv.getText().toString().trim();

                }


                if (TextUtils.isEmpty(goodsName)) {
                    showNormalToast("请输入货物名称");

                    return;
                }

                String goodsNum = goodsNumEdt.getText().toString().trim();
                if (TextUtils.isEmpty(goodsNum)) {
                    showNormalToast("请输入货物数量");

                    return;
                }

                //货物数量不能为0
                if (Double.parseDouble(goodsNum) == 0) {
                    // A lone "0" reaches this check because the watcher keeps single characters.
                    // Both "0" and "0.0" compare equal to zero here.
                    showNormalToast("请输入正确的货物数量");
                    return;
                }

                String weight = goodsWeightEdt.getText().toString().trim();
                if (TextUtils.isEmpty(weight)) {
                    showNormalToast("请输入货物重量");
                    return;
                }

                // The limits are checked again because the watcher only warned. "100000" is
                // accepted and "100000.5" is rejected. The catch turns text that cannot be parsed
                // into the same message as a zero weight.
                try {
                    double w = Double.parseDouble(weight);
                    if (w > 100000) {
                        showNormalToast("重量不允许超过100000kg");
                        return;
                    }
                    if (w == 0) {
                        showNormalToast("请输入正确的重量信息");
                        return;
                    }

                } catch (Exception e) {
                    showNormalToast("请输入正确的重量信息");
                    return;
                }


                String volume = goodsVolumeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(volume)) {
                    showNormalToast("请输入货物体积");

                    return;
                }
                try {
                    // The volume limit is inclusive: 167 is accepted and 167.01 is rejected.
                    double volumeDouble = Double.parseDouble(volume);
                    if (volumeDouble > 167) {
                        showNormalToast("体积不允许超过167m³");
                        return;
                    }

                    if (volumeDouble == 0) {
                        showNormalToast("请输入正确的体积信息");
                        return;
                    }

                } catch (Exception e) {
                    showNormalToast("请输入正确的体积信息");
                    return;
                }


                // Packing and declared value are copied as entered. keepValue is only displayed
                // and keeps its incoming value.
                String wrapType = wrapTypeTv.getText().toString().trim();//包装


                String declareValue = declareValueEdt.getText().toString().trim();


                goodsInfo.goodsType = goodsType;
                goodsInfo.goodsName = goodsName;
                goodsInfo.goodsNum = goodsNum;
                goodsInfo.weight = weight;
                goodsInfo.volume = volume;
                goodsInfo.wrapType = wrapType;
                goodsInfo.declareValue = declareValue;//声明价值
                // A new result Intent carries the updated GoodsInfo back under the same
                // "goodsInfo" key that the launchers use.
                Intent it = new Intent();
                it.putExtra("goodsInfo", goodsInfo);
                setResult(RESULT_OK, it);
                finish();

                break;

            default:
                break;
        }
    }
}
