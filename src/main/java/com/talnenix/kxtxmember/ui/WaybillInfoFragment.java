/*
 * Collects the waybill part of a new bill inside a fragment. onCreateView first loads login values
 * from shared preferences, then fills the station fields from the "bean" argument and requests the
 * pass-point list; when that reply arrives, its OrgName values fill the passPoints spinner. Typing
 * a waybill ID mirrors it into goodsID with "-0" appended. A header row folds and unfolds a
 * section with a height animation: the row's tag holds the open state and the section's tag holds
 * its full height. The host calls checkInput to gather every field into a WaybillInfo, or null
 * when a required field is empty.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.CreateBillBean;
import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.logic.CommonLogic;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.TimeStampUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaybillInfoFragment extends Fragment implements View.OnClickListener {

    private EditText waybillID, goodsID, beginStation, endStation, deadline, needReturnBillNum, beizhu;
    private RelativeLayout xuqiushuoming;
    private ImageView xuqiushuoming_img;
    private LinearLayout shrinkZone;
    private Spinner ztcType, passPoints, sendType;
    /**
     * Read from the fragment arguments in onCreateView; only its station names are used here.
     */
    private CreateBillBean bean = null;
    /**
     * Replaced by initSpinner on each pass-point reply.
     */
    private ArrayAdapter<String> adapter;
    //请求服务需要的参数
    protected SharedPreferences sp;
    /**
     * token holds the encrypted login token, and timespan the request timestamp; prepareArgs sets
     * both before initBaseDate sends the request that uses them.
     */
    protected String token;
    protected String userID;
    protected String pointName;
    protected String timespan;
    protected SimpleDateFormat sdfForTimeSpan = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//用于获得timespan
    private SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced wholesale by each parsed reply; points is rebuilt from it in the same order, so
     * spinner position i matches pointLists index i.
     */
    private List<PassPoints> pointLists = new ArrayList<PassPoints>();// 解析获取到的网点数据
    private ArrayList<String> points = new ArrayList<String>(); // 将获取到的 PASSPOINTS 添加到 POINTS 内


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initBaseDate, because the pass-point request built there reads token and
        // timespan.
        prepareArgs();
        View v = inflater.inflate(R.layout.waybill_info_view, container, false);
        // Precondition: the arguments must carry a CreateBillBean under "bean", since initBaseDate
        // reads its fields directly.
        bean = (CreateBillBean) getArguments().getSerializable("bean");
        ztcType = (Spinner) v.findViewById(R.id.ztcType);
        passPoints = (Spinner) v.findViewById(R.id.passPoints);
        sendType = (Spinner) v.findViewById(R.id.sendType);
        waybillID = (EditText) v.findViewById(R.id.waybillID);
        goodsID = (EditText) v.findViewById(R.id.goodsID);
        beginStation = (EditText) v.findViewById(R.id.beginStation);
        endStation = (EditText) v.findViewById(R.id.endStation);
        deadline = (EditText) v.findViewById(R.id.deadline);
        needReturnBillNum = (EditText) v.findViewById(R.id.needReturnBillNum);
        beizhu = (EditText) v.findViewById(R.id.beizhu);
        xuqiushuoming = (RelativeLayout) v.findViewById(R.id.xuqiushuoming);
        xuqiushuoming_img = (ImageView) v.findViewById(R.id.xuqiushuoming_img);
        shrinkZone = (LinearLayout) v.findViewById(R.id.shrinkZone);
        xuqiushuoming.setOnClickListener(this);
        // A tag of true marks the section as expanded; showOrhide reads this tag and flips it on
        // every click.
        xuqiushuoming.setTag(true);

        initBaseDate(bean);
        return v;
    }


    private void prepareArgs() {
        sp = getActivity().getSharedPreferences("loginData", Context.MODE_PRIVATE);
        try {
            // The current time is formatted to whole seconds, so sub-second precision is dropped
            // before TimeStampUtil converts it.
            String str = sdfForTimeSpan.format(new Date());
            timespan = String.valueOf(new TimeStampUtil().string2Timestamp(str));
            if (sp != null) {
                //加密token
                token = EncryptionUtil.encrypt(sp.getString("token", ""));
                userID = sp.getString("userID", "");
                pointName = sp.getString("pointName", "");
                Log.i("TEST", userID + "  " + pointName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initBaseDate(CreateBillBean bean) {
        beginStation.setText(bean.BeginStationName);
        endStation.setText(bean.EndStationName);
        waybillID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!waybillID.getText().toString().equals("")) {
                    goodsID.setText(waybillID.getText() + "-0");
                } else {
                    goodsID.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // ztcType and sendType take fixed array resources, while passPoints stays empty until the
        // network reply arrives.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.ztcType, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),
                R.array.sendType, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ztcType.setAdapter(adapter);
        sendType.setAdapter(adapter2);
        // 请求网点信息
        JSONObject jo = new JSONObject();
        // Only the token goes into the JSON body; timespan is passed as a separate argument.
        jo.put("Token", token);
        CommonLogic.getPointsDate(getActivity(), jo.toJSONString(), timespan, new RequestInterface.RequestResultListener() {
            @Override
            public void requestCallback(String jsonObj) {
                // A null or empty reply leaves the spinner as it was.
                if (!(StringUtils.IsEmptyOrNullString(jsonObj))) {
                    pointLists = JSON.parseArray(jsonObj, PassPoints.class);
                    // Clearing first keeps a repeated reply from duplicating entries.
                    points.clear();
                    for (int i = 0; i < pointLists.size(); i++) {
                        points.add(pointLists.get(i).OrgName);
                    }
                    initSpinner(passPoints, points);
                }
            }
        });

    }

    private void initSpinner(Spinner spinner, ArrayList<String> lists) {
        // Builds a new adapter on each call; the selection listener does nothing, so the choice is
        // only read later by checkInput.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lists);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showOrhide(RelativeLayout rl, ImageView iv, LinearLayout viewContainer) {
        // A tag of true means expanded, so this branch collapses. The current height is saved in
        // the container's tag so the expand branch can return to it. The row tag starts true, so
        // the first click always collapses, and the Integer cast below always finds a saved
        // height.
        if ((Boolean) rl.getTag()) {// 收缩
            Animation anim = new DropDownAnim(viewContainer, viewContainer.getHeight(), false);
            viewContainer.setTag(viewContainer.getHeight());
            // Runs for 300 ms and keeps the final frame after the animation ends.
            anim.setDuration(300);
            anim.setFillAfter(true);
            viewContainer.startAnimation(anim);
            // Receives the state before the flip: true (collapsing) shows the icon rotated, false
            // shows it upright.
            rotateImg((Boolean) rl.getTag(), iv);
            rl.setTag(false);
        } else {
            Animation anim = new DropDownAnim(viewContainer, (Integer) viewContainer.getTag(), true);
            anim.setDuration(300);
            anim.setFillAfter(true);
            viewContainer.startAnimation(anim);
            rotateImg((Boolean) rl.getTag(), iv);
            rl.setTag(true);
        }

    }

    // 图片方向旋转
    private void rotateImg(Boolean b, ImageView up_img) {
        // Decodes the drawable again on every toggle.
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.up_shou);
        if (b) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180);

            int width = img.getWidth();
            int height = img.getHeight();
            // Applies the matrix to the whole bitmap, which turns it upside down; the filter flag
            // smooths the result.
            Bitmap dest = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);

            up_img.setImageBitmap(dest);
        } else {
            up_img.setImageBitmap(img);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the xuqiushuoming row is registered with this listener.
        switch (v.getId()) {
            case R.id.xuqiushuoming:
                showOrhide(xuqiushuoming, xuqiushuoming_img, shrinkZone);

                break;
            default:
                break;
        }

    }

    /**
     * Serializable holder for the form values, all kept as strings.
     */
    public static class WaybillInfo implements Serializable {
        public String beginStation;
        public String endStation;
        public String waybillID;
        public String goodsID;
        public String needReturnNum;
        public String deadDay;
        public String beizhu;
        public String ztcInfo;
        public String passPoint;
        public String sendType;
    }

    /**
     * Checks all four required fields instead of stopping at the first empty one, so a single call
     * turns every missing field's hint red.
     */
    public WaybillInfo checkInput() {
        boolean completed = true;
        WaybillInfo info = new WaybillInfo();
        // A blank ztcType or sendType selection falls back to a fixed default label.
        info.ztcInfo = TextUtils.isEmpty(ztcType.getSelectedItem().toString()) ? "普通" : ztcType.getSelectedItem().toString();
        info.beginStation = beginStation.getText().toString();
        if (TextUtils.isEmpty(info.beginStation)) {
            beginStation.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }
        info.endStation = endStation.getText().toString();
        if (TextUtils.isEmpty(info.endStation)) {
            endStation.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }
        info.sendType = TextUtils.isEmpty(sendType.getSelectedItem().toString()) ? "自提" : sendType.getSelectedItem().toString();
        // passPoints may have no selection before the network reply arrives, so null is checked
        // before calling toString; the fallback is "".
        info.passPoint = passPoints.getSelectedItem() == null || TextUtils.isEmpty(passPoints.getSelectedItem().toString()) ? "" : passPoints.getSelectedItem().toString();
        info.waybillID = waybillID.getText().toString();
        if (TextUtils.isEmpty(info.waybillID)) {
            waybillID.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }
        info.goodsID = goodsID.getText().toString();
        if (TextUtils.isEmpty(info.goodsID)) {
            goodsID.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }
        // A blank deadline or return-bill count becomes "0"; for example, an empty deadline gives
        // deadDay "0".
        info.deadDay = TextUtils.isEmpty(deadline.getText().toString()) ? "0" : deadline.getText().toString();
        info.needReturnNum = TextUtils.isEmpty(needReturnBillNum.getText().toString()) ? "0" : needReturnBillNum.getText().toString();
        info.beizhu = TextUtils.isEmpty(beizhu.getText().toString()) ? "" : beizhu.getText().toString();
        // The values gathered so far are dropped, and null tells the caller the form is
        // incomplete.
        if (!completed) {
            info = null;
        }
        return info;
    }

    /**
     * Animates a view's layout height between 0 and targetHeight, growing when down is true and
     * shrinking otherwise.
     */
    private class DropDownAnim extends Animation {
        private final int targetHeight;
        private final View view;
        private final boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if (down) {
                // Example: with a target of 400 at interpolatedTime 0.25, expanding gives 100 and
                // collapsing gives 300.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            // Writes the height straight into the layout params, then requests a layout so each
            // frame resizes the view.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {

            return true;
        }


    }


    @Keep
    public static class PassPoints {
        public String OrgID;
        public String OrgName;
    }
}
