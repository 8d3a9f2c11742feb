/*
 * Runs a form screen that adds or edits a driver's vehicle record and sends it to the vehicle
 * service. initPages wires the views, fills the form from a JSON-encoded vehicle passed in the
 * Intent when the "tag" extra is "update", and watches the plate field so a complete plate
 * triggers a lookup of an already-authenticated vehicle. Frequent cities live in two places that
 * must stay in step: the space-separated buffer, which is sent on save, and the tag views inside
 * the flow layout, which the user taps to remove. The city and model/length pickers return through
 * onActivityResult. onClick validates the fields in order and posts either the add or the update
 * endpoint.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.ChooseCity1;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.vehicle.api.oper.AddUpdateFamiliarVehicle;
import com.talnenix.vehicle.api.oper.QueryFamiliarVehicle;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The layout is bound by xUtils, so every view field below is null until ViewUtils.inject runs at
 * the start of initPages.
 */
@ContentView(R.layout.addfamiliarcarnew)
/**
 * 常行城市以标签形式显示，所有城市保存在一个以空格分隔的字串中
 */
public class AddFamiliarCarNew extends BaseActivity {
    public static final String TAG = "AddFamiliarCarNew";
    @ViewInject(R.id.save)
    private Button save;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.driver)
    private EditText driver;
    @ViewInject(R.id.phonenum)
    private EditText phoneNum;
    @ViewInject(R.id.carnum)
    private EditText carNum;
    @ViewInject(R.id.lengtype)
    private TextView lengtype;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.oftencity)
    private TextView oftenCity;//常行地名
    @ViewInject(R.id.del)
    private ImageView del;//清空数据
    @ViewInject(R.id.mainll)
    private LinearLayout mainll;
    /**
     * Custom flow container that holds either the placeholder text view or one tag view per chosen
     * city; its child count gates the city picker.
     */
    @ViewInject(R.id.mfl)
    private MyFlowLayout mfl;
    /**
     * Kept in step with the tag views: each added city is appended with a trailing space, and each
     * tap on a tag rebuilds the buffer without that city.
     */
    private StringBuffer buffer;//以空格分隔的常行城市
    private List<String> oftenCityList;
    private String from;
    final public int ADD_NAME = 1;
    /**
     * Server codes for the chosen model and length, set from the picker result or from the edited
     * record, and read when the save request is built.
     */
    private String modelIndex, lenIndex;
    /**
     * Set only from the Intent in initPages; on save it picks the update endpoint over the add
     * endpoint.
     */
    private Boolean isUpdate = false;//是否是编辑

    /**
     * 标签演示动画
     */
    private void setMflAnma() {
        // Each default animator is read back and set again, and the duration is set to 500 ms, so
        // adding and removing tags in the flow layout animates.
        LayoutTransition lt = new LayoutTransition();
        // 使用系统默认的各类动画
        lt.setAnimator(LayoutTransition.CHANGE_APPEARING, lt
                .getAnimator(LayoutTransition.CHANGE_APPEARING));

        lt.setAnimator(LayoutTransition.DISAPPEARING, lt
                .getAnimator(LayoutTransition.DISAPPEARING));
        lt.setAnimator(LayoutTransition.APPEARING, lt.getAnimator(LayoutTransition.APPEARING));
        lt.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, lt
                .getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        lt.setDuration(500);
        mfl.setLayoutTransition(lt);
    }

    @Override
    public void initPages() {
        // Injection must come first, because setMflAnma and everything below it read the injected
        // views.
        ViewUtils.inject(this);
        setMflAnma();
        if (null != getIntent().getStringExtra("tag"))
            isUpdate = getIntent().getStringExtra("tag").equals("update") ? true : false;
        // Created before any addOrRemove call, because that method appends to it.
        buffer = new StringBuffer();

        if (isUpdate != null && isUpdate == true) {
            title.setText("更新熟车");
            String addFamiliarCarNew = getIntent().getStringExtra("AddFamiliarCarNew");
            if (addFamiliarCarNew != null) {
                try {
                    item = JSON.parseObject(addFamiliarCarNew, FamiliarVehicleVo.class);
                    if (null != item) {
                        driver.setText(item.getOwnername());
                        phoneNum.setText(item.getOwnerphone());
                        carNum.setText(item.getVehiclenum());
                        // Shows model and length as "model length米", so a model "X" with length
                        // "9.6" shows "X 9.6米"; the save path splits this text on the space, so
                        // the format must stay the same.
                        lengtype.setText(TextUtils.isEmpty(item.getModelname()) && TextUtils.isEmpty(item.getLengthname()) ? "" : item.getModelname() + " " + item.getLengthname() + "米");
                        lenIndex = item.getVehicleLengthCode();
                        modelIndex = item.getVehicleModelCode();
                        // Keeps the record's own driver fields, which save sends in place of the
                        // owner's entries when both are non-empty.
                        driverName = item.getDrivername();
                        driverPhone = item.getDriverphone();
                        // Stored cities come as one space-separated string; each one goes through
                        // addOrRemove so the tag views and the buffer are rebuilt together.
                        String[] addrs = TextUtils.isEmpty(item.getDailycity()) ? new String[0] : item.getDailycity().split(" ");
                        for (String addr : addrs) {
                            addOrRemove(addr);
                        }
                        // The plate is always locked when editing; when the authentication state
                        // is "0" the name and phone stay editable, and any other value locks them
                        // too.
                        if ("0".equals(item.getAuthencatioinstate())) {
                            carNum.setEnabled(false);
                            driver.setEnabled(true);
                            phoneNum.setEnabled(true);
                        } else {
                            carNum.setEnabled(false);
                            driver.setEnabled(false);
                            phoneNum.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            title.setText("添加熟车");
        }
        oftenCityList = new ArrayList<>();

        carNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The lookup fires on every edit that leaves a trimmed length of 7 or 8, so typing
                // an eighth character after a seventh queries twice.
                if (carNum.getText().toString().trim().length() == 7 || carNum.getText().toString().trim().length() == 8) {
                    getUser_2();
                }
            }
        });

    }

    // 按车牌号查询该车是否已认证，已认证时提示是否同步车主信息
    private void getUser_2() {
        // The plate is read again at call time, so the request and the dialog text use the current
        // field contents.
        QueryFamiliarVehicle.Request request = new QueryFamiliarVehicle.Request();
        request.setVehicleNum(carNum.getText().toString().trim());
        String REQ_GET_USER = "/vehicle/api/oper/queryFamiliarVehicle";
        ApiCaller.call(mContext, REQ_GET_USER, request, true, false,
                new ApiCaller.AHandler(mContext, ResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object obj) {
                        final FamiliarVehicleVo vo = (FamiliarVehicleVo) obj;
                        // The dialog is offered only when the server returns both an owner name
                        // and an owner phone.
                        if (!TextUtils.isEmpty(vo.getOwnername()) && !TextUtils.isEmpty(vo.getOwnerphone())) {
                            DialogUtil.inform(mContext, carNum.getText().toString().trim() + "这辆车已在系统中认证过，认证的车主是" + vo.getOwnername() + " " + vo.getOwnerphone() + ",当前的随车司机是" + vo.getDrivername() + " " + vo.getDriverphone() + "是否同步该数据？" +
                                    "\n如与真实情况不符，可联系400-000-0000申诉", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // On confirm the owner fills the form and all three fields are
                                    // locked, so the synced identity cannot be edited before
                                    // saving; the driver pair is kept for the save request.
                                    driver.setText(vo.getOwnername());
                                    phoneNum.setText(vo.getOwnerphone());
                                    carNum.setEnabled(false);
                                    driver.setEnabled(false);
                                    phoneNum.setEnabled(false);
                                    driverName = vo.getDrivername();
                                    driverPhone = vo.getDriverphone();
                                    ownerName = vo.getOwnername();
                                    ownerPhone = vo.getOwnerphone();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onClickListener(View view) {
    }

    /**
     * Owner, driver and loaded record fields are shared by initPages, the lookup callback and the
     * save branch of onClick.
     */
    private String ownerName;
    private String ownerPhone;
    private String driverName;
    private String driverPhone;
    private FamiliarVehicleVo item;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request codes are enum ordinals, so each picker result is routed by the code it was
            // started with.
            if (UniqueKey.FROM_ADDR.ordinal() == requestCode) {
                String from = data.getStringExtra("CITY_NAME");
                if (!TextUtils.isEmpty(from)) {
                    // Only the second space-separated token is kept, so "A B" adds "B"; a value
                    // without a space would throw here.
                    addOrRemove(from.split(" ")[1]);
                }
            } else if (UniqueKey.CAR_MODEL_LEN.ordinal() == requestCode) {
                // The picker's combined label is stored in the field and shown with a 米 suffix,
                // with the two codes kept for the request.
                this.from = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
                modelIndex = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
                lenIndex = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
                if (!StringUtils.IsEmptyOrNullString(from)) {
                    lengtype.setText(from + "米");
                }
            }
        }
    }

    /**
     * 添加城市标签，点击标签时将其删除
     *
     * @param from
     */
    private void addOrRemove(String from) {
        // Empty or null names are ignored, so no blank tag and no extra space reach the buffer.
        if (!StringUtils.IsEmptyOrNullString(from)) {
            buffer.append(from + " ");
            // The placeholder leaves the layout once a first tag arrives; the del button makes it
            // clickable again so this check holds after a reset.
            if (oftenCity.isClickable() && oftenCity.isEnabled()) {
                mfl.removeView(oftenCity);
                mfl.invalidate();
            }
            TextView tv = new TextView(this);
            tv.setTextAppearance(this, R.style.text_city_01);
            tv.setBackground(getResources().getDrawable(R.drawable.text_familly)); //设置背景
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(this, 10), 0);
            tv.setLayoutParams(lp);
            tv.setClickable(true);
            tv.setEnabled(true);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //实现点击时变小效果
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
                    ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(500);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(objectAnimator, objectAnimator2, objectAnimator3);
                    animatorSet.start();

                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // Rebuilds the buffer without the tapped city. For "A B C " and a tap on
                        // B: A is appended, B is removed at index 1, which shifts C down so C is
                        // appended in the same step, and the result is "A C ". A tap on the last
                        // city appends nothing after the removal.
                        if (!StringUtils.IsEmptyOrNullString(buffer.toString())) { // 用于删除地址中的对应的标签
                            List<String> tempList = new ArrayList<>();
                            tempList.addAll(Arrays.asList(buffer.toString().trim().split(" ")));
                            buffer = new StringBuffer("");
                            for (int i = 0; i < tempList.size(); i++) {
                                if (tempList.get(i).equals(textView.getText().toString())) {
                                    tempList.remove(i);
                                    if (i != tempList.size()) {
                                        buffer.append(tempList.get(i) + " ");
                                    }
                                } else {
                                    buffer.append(tempList.get(i) + " ");
                                }
                            }
                        }
                    }

                    // The view is removed right away while the shrink animation runs; if no tags
                    // remain, the placeholder is faded back in so the user can pick again.
                    mfl.removeView(view);
                    if (mfl.getChildCount() == 0) { // 恢复出初始状态
                        Animation ani = AnimationUtils.loadAnimation(AddFamiliarCarNew.this, R.anim.alpha_and_scale_out);
                        mfl.startAnimation(ani);
                        mfl.addView(oftenCity);
                    }
                }
            });
            tv.setText(from);

            Animation ani = AnimationUtils.loadAnimation(this, R.anim.alpha_and_scale_out);
            tv.startAnimation(ani);

            mfl.addView(tv);
        }
    }


    @OnClick({R.id.back, R.id.save, R.id.lengtype, R.id.mfl, R.id.oftencity, R.id.del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                // Clears the buffer and all tags in one step, then puts back an empty, clickable
                // placeholder so the next addOrRemove removes it again.
                buffer = new StringBuffer();
                oftenCity.setText("");
                oftenCity.setClickable(true);
                mfl.removeAllViews();
                mfl.addView(oftenCity);
                break;
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.save:
                // Checks run in a fixed order and stop at the first failure: name of 1 to 10
                // characters, phone present and in mobile format, plate present and valid, then a
                // model/length chosen.
                if (driver.getText().toString().trim().length() > 10 || StringUtils.IsEmptyOrNullString(driver.getText().toString().trim())) {
                    toast("请输入正确的姓名");
                } else if (StringUtils.IsEmptyOrNullString(phoneNum.getText().toString().trim())) {
                    toast("请输入手机号");
                } else if (!ClassPathResource.isMobileNO(phoneNum.getText().toString())) {//手机格式不对
                    toast("手机号格式不对");
                } else if (StringUtils.IsEmptyOrNullString(carNum.getText().toString().trim())) {
                    toast("请输入车牌号");
                } else if (!(Utils.IsVehicleNum(carNum.getText().toString()))) {
                    toast("车牌号输入不正确");
                } else if (StringUtils.IsEmptyOrNullString(lengtype.getText().toString().trim())) {
                    toast("请选择车型车长");
                } else {
                    AddUpdateFamiliarVehicle.Request request = new AddUpdateFamiliarVehicle.Request();
                    request.setVehicleNum(carNum.getText().toString().trim());
                    // The member ID is the organisation ID when one is stored, otherwise the app
                    // user ID.
                    request.setMemberID(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
                    if (!TextUtils.isEmpty(buffer.toString().trim())) {
                        request.setDailyCity(buffer.toString().trim());
                    }
                    // A driver synced from the lookup or loaded with the record is sent as the
                    // driver; otherwise the owner's name and phone are sent as driver too.
                    if (!TextUtils.isEmpty(driverName) && !TextUtils.isEmpty(driverPhone)) {
                        request.setDriverName(driverName);
                        request.setDriverPhone(driverPhone);
                    } else {
                        request.setDriverName(driver.getText().toString().trim());
                        request.setDriverPhone(phoneNum.getText().toString().trim());
                    }
                    request.setOwnerName(driver.getText().toString().trim());
                    request.setOwnerPhone(phoneNum.getText().toString().trim());
                    request.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
                    request.setOrgName(mgr.getVal(UniqueKey.ORG_NAME, ""));
                    request.setPointId(mgr.getVal(UniqueKey.ZTC_POINT_ID, ""));
                    request.setPointname(mgr.getVal(UniqueKey.ZTC_POINT_NAME, ""));

                    // Model and length codes are sent only when the shown text splits into two
                    // non-empty parts, and the length code only when the second part ends in 米;
                    // with "X 9.6米" both codes are sent.
                    String[] typeleng = lengtype.getText().toString().trim().split(" ");
                    if (typeleng.length > 1 && !StringUtils.IsEmptyOrNullString(typeleng[0]) && !StringUtils.IsEmptyOrNullString(typeleng[1])) {
                        request.setVehicleModelCode(modelIndex);
                        if (typeleng[1].endsWith("米")) {
                            request.setVehicleLength(lenIndex);
                        }
                    }
                    String REQ_ADD_FAMIL = isUpdate ? "/vehicle/api/oper/updateFamiliarVehicle" : "/vehicle/api/oper/addFamiliarVehicle";
                    ApiCaller.call(mContext, REQ_ADD_FAMIL, request, true, false,
                            new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null, null) {
                                @Override
                                protected void onOk(Object obj) {
                                    // After the handler's default success handling runs, the
                                    // screen closes and returns to the caller.
                                    super.onOk(obj);
                                    AddFamiliarCarNew.this.onBackPressed();
                                }
                            });
                }
                break;
            case R.id.lengtype:
                startActivityForResult(new Intent(this, ChooseModelLen.class), UniqueKey.CAR_MODEL_LEN.ordinal());
                break;
            case R.id.mfl:
                // The picker opens only while the layout holds fewer than three children. The
                // placeholder is the only child until a tag arrives, so picking stops once three
                // tags are shown, while records loaded for editing can show more.
                if (mfl.getChildCount() < 3) {
                    Intent oftencity = new Intent(this, ChooseCity1.class);
                    if (!StringUtils.IsEmptyOrNullString(buffer.toString().trim())) {
                        // Cities already chosen are passed to the picker as the raw buffer,
                        // trailing space included.
                        oftencity.putExtra("containcity", buffer.toString());
                    }
                    oftencity.putExtra("HIDE_AREA", true);
                    startActivityForResult(oftencity, UniqueKey.FROM_ADDR.ordinal());
                }
                break;
            case R.id.oftencity:
                // Tapping the placeholder opens the same picker as tapping the layout, with the
                // same child-count limit.
                if (mfl.getChildCount() < 3) {
                    Intent often = new Intent(this, ChooseCity1.class);
                    if (!StringUtils.IsEmptyOrNullString(buffer.toString().trim())) {
                        often.putExtra("containcity", buffer.toString());
                    }
                    often.putExtra("HIDE_AREA", true);
                    startActivityForResult(often, UniqueKey.FROM_ADDR.ordinal());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reads the query response body and passes its vehicle object on as the data that the lookup's
     * onOk receives.
     */
    private static class ResponseExt extends BaseResponse {
        public QueryFamiliarVehicle.Response body;

        @Override
        public Object getData() {
            return body.getFamiliarVehicleVo();
        }
    }
}
