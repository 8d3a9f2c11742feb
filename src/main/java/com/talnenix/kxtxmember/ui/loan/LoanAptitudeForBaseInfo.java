/*
 * Loan-qualification form screen that collects enterprise, legal-representative and
 * emergency-contact details, and keeps the next button enabled only while all twelve inputs are
 * non-blank. Nine edit fields feed it through afterTextChanged. The city picker fills the two
 * address views through onActivityResult, and a list dialog sets the relationship. Every one of
 * these paths ends in setNextBtnStatus, which re-reads all inputs through nextBtnEnable.
 * nextBtnEnable also copies the trimmed text into the matching String fields. The next-button
 * click then checks the ID number length and both mobile numbers from those fields.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.Arrays;
import java.util.List;

/**
 * 基础信息
 */
public class LoanAptitudeForBaseInfo extends RootActivity implements View.OnClickListener, TextWatcher {

    /**
     * Free-text inputs, each registered with this activity as its TextWatcher, so any edit
     * re-evaluates the next button.
     */
    private EditTextWithClear registerNumEdt;
    private EditTextWithClear enterpriseNameEdt;//企业名称
    private EditTextWithClear enterpriseBetterAddressEdt;//企业详细地址
    private EditTextWithClear entityNameEdt;//法人代表姓名
    private EditTextWithClear entityIdNoEdt;//法人代表身份证号
    private EditTextWithClear entityPhoneEdt;//法人代表手机号码
    private EditTextWithClear familyBetterAddressEdt;//家庭住址
    private EditTextWithClear urgentContactNameEdt;//紧急联系人姓名
    private EditTextWithClear phoneNumEdt;//紧急联系人电话

    /**
     * Only code fills these views: the address views in onActivityResult and the relation view
     * from the dialog. They carry no text watcher, so each place that sets them calls
     * setNextBtnStatus itself.
     */
    private TextView actualAddressTv;//企业实际经营地址
    private TextView familyAddressTv;//家庭住址
    private TextView relationTv;//联系人关系

    private LinearLayout actualAddressLayout;
    private LinearLayout familyAddressLayout;
    private LinearLayout relationLayout;

    /**
     * Trimmed snapshots of the inputs, written by nextBtnEnable, onActivityResult, the address
     * clicks and the relationship dialog. The next-button validation and the dialog's row marking
     * read them.
     */
    private String registerNum;
    private String enterpriseName;
    private String actualAddress;
    private String enterpriseBetterAddress;
    private String entityName;
    private String entityIdNo;
    private String entityPhone;
    private String familyAddress;
    private String familyBetterAddress;
    private String urgentContactName;
    private String relation;
    private String phoneNum;

    private Button nextBtn;

    /**
     * Choices offered by the relationship dialog; the picked string is stored as-is in relation
     * and shown in relationTv.
     */
    private static final String[] RELATIONSHIPS = new String[]{"亲属", "朋友", "同事", "其他"};
    private static final List<String> relationshipList = Arrays.asList(RELATIONSHIPS);

    /**
     * City-picker request codes; onActivityResult uses them to choose which address view receives
     * the returned value.
     */
    private static final int ACTUAL_ADDRESS_CODE = 1;
    private static final int FAMILY_ADDRESS_CODE = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_aptitude_base_info);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("贷款资质");

        registerNumEdt = (EditTextWithClear) findViewById(R.id.edt_register_num);
        enterpriseNameEdt = (EditTextWithClear) findViewById(R.id.edt_enterprise_name);
        enterpriseBetterAddressEdt = (EditTextWithClear) findViewById(R.id.edt_enterprise_better_address);
        entityNameEdt = (EditTextWithClear) findViewById(R.id.edt_entity_name);
        entityIdNoEdt = (EditTextWithClear) findViewById(R.id.edt_entity_id_no);
        entityPhoneEdt = (EditTextWithClear) findViewById(R.id.edt_entity_phone);
        familyBetterAddressEdt = (EditTextWithClear) findViewById(R.id.edt_family_better_address);
        urgentContactNameEdt = (EditTextWithClear) findViewById(R.id.edt_urgent_contact_name);
        phoneNumEdt = (EditTextWithClear) findViewById(R.id.edt_phone_num);

        actualAddressTv = (TextView) findViewById(R.id.tv_actual_address);
        familyAddressTv = (TextView) findViewById(R.id.tv_family_address);
        relationTv = (TextView) findViewById(R.id.tv_relation);

        actualAddressLayout = (LinearLayout) findViewById(R.id.ll_actual_address);
        familyAddressLayout = (LinearLayout) findViewById(R.id.ll_family_address);
        relationLayout = (LinearLayout) findViewById(R.id.ll_relation);
        nextBtn = (Button) findViewById(R.id.btn_next);

        // All clicks go to onClick, which dispatches by view id.
        findViewById(R.id.back).setOnClickListener(this);
        actualAddressLayout.setOnClickListener(this);
        familyAddressLayout.setOnClickListener(this);
        relationLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // The same listener serves every field, so afterTextChanged cannot tell which field
        // changed and always re-checks all of them.
        registerNumEdt.addTextChangedListener(this);
        enterpriseNameEdt.addTextChangedListener(this);
        enterpriseBetterAddressEdt.addTextChangedListener(this);
        entityNameEdt.addTextChangedListener(this);
        entityIdNoEdt.addTextChangedListener(this);
        entityPhoneEdt.addTextChangedListener(this);
        familyBetterAddressEdt.addTextChangedListener(this);
        urgentContactNameEdt.addTextChangedListener(this);
        phoneNumEdt.addTextChangedListener(this);
    }

    /**
     * Checks the twelve inputs in form order, stops at the first blank one, and returns true only
     * when every one is non-empty after trimming. Each check first stores its trimmed text in the
     * field. Fields after the first blank one therefore keep their earlier value: with
     * enterpriseName blank, entityIdNo is not refreshed.
     */
    private boolean nextBtnEnable() {
        boolean enable = false;
        registerNum = registerNumEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(registerNum)) {
            enterpriseName = enterpriseNameEdt.getText().toString().trim();
            if (!TextUtils.isEmpty(enterpriseName)) {
                actualAddress = actualAddressTv.getText().toString().trim();
                if (!TextUtils.isEmpty(actualAddress)) {
                    enterpriseBetterAddress = enterpriseBetterAddressEdt.getText().toString().trim();
                    if (!TextUtils.isEmpty(enterpriseBetterAddress)) {
                        entityName = entityNameEdt.getText().toString().trim();
                        if (!TextUtils.isEmpty(entityName)) {
                            entityIdNo = entityIdNoEdt.getText().toString().trim();
                            if (!TextUtils.isEmpty(entityIdNo)) {
                                entityPhone = entityPhoneEdt.getText().toString().trim();
                                if (!TextUtils.isEmpty(entityPhone)) {
                                    familyAddress = familyAddressTv.getText().toString().trim();
                                    if (!TextUtils.isEmpty(familyAddress)) {
                                        familyBetterAddress = familyBetterAddressEdt.getText().toString().trim();
                                        if (!TextUtils.isEmpty(familyBetterAddress)) {
                                            urgentContactName = urgentContactNameEdt.getText().toString().trim();
                                            if (!TextUtils.isEmpty(urgentContactName)) {
                                                relation = relationTv.getText().toString().trim();
                                                if (!TextUtils.isEmpty(relation)) {
                                                    phoneNum = phoneNumEdt.getText().toString().trim();
                                                    if (!TextUtils.isEmpty(phoneNum)) {
                                                        enable = true;
                                                    }
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        return enable;
    }

    /**
     * Called after every edit, address result and relationship pick, so the button state tracks
     * the latest inputs.
     */
    private void setNextBtnStatus() {
        if (nextBtnEnable()) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setNextBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves the addresses unchanged. The value arrives in the
        // PRO_CITY_AREA extra. A request code other than the two address codes updates no view but
        // still re-checks the button.
        if (resultCode == RESULT_OK) {
            String address = data.getStringExtra("PRO_CITY_AREA");
            if (requestCode == ACTUAL_ADDRESS_CODE) {
                actualAddress = address;
                actualAddressTv.setText(actualAddress);
            }else if (requestCode == FAMILY_ADDRESS_CODE) {
                familyAddress = address;
                familyAddressTv.setText(familyAddress);
            }

            // Needed because setText on these TextViews triggers no TextWatcher here.
            setNextBtnStatus();
        }

    }

    /**
     * Shows RELATIONSHIPS in a list dialog that marks the current choice. A pick stores the choice
     * and re-checks the next button.
     */
    private void showRelationshipsDialog() {
        DialogWithList<String> dialog = new DialogWithList<String>(LoanAptitudeForBaseInfo.this);
        dialog.showDialog("选择与法人代表关系", null, new DialogWithList.DialogAdapter<String>(relationshipList) {
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A row is inflated, sized and given a ViewHolder only when convertView is null; a
                // recycled row reuses the holder kept in its tag.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.select_card_type_item, null);
                    // The cast applies after the multiply, so row height is 45 px times the
                    // full density: 3.0 gives 135 px and 1.5 gives 67 px.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (getResources().getDisplayMetrics().density * 45)));

                    holder = new ViewHolder();
                    holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String content = getItem(position);
                holder.contentTv.setText(content);
                // relation is null until the first pick, and equals(null) is false, so no row
                // shows the check mark then.
                if (content.equals(relation)) {
                    holder.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIv.setVisibility(View.GONE);
                }

                return convertView;
            }
        }, new DialogWithList.OnClickListener<String>() {
            @Override
            public void onItemClick(String s) {
                relation = s;
                relationTv.setText(s);
                setNextBtnStatus();
            }

            @Override
            public void onFootClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_next:
                //18位或者15位的身份证号
                if ((entityIdNo.length() != 15) && (entityIdNo.length() != 18)) {
                    Toast.makeText(this, "法人代表身份证号格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }

                // Both mobile numbers go through ClassPathResource.isMobileNO; the first failing
                // check shows its own toast and returns.
                if (!ClassPathResource.isMobileNO(entityPhone)) {
                    Toast.makeText(this, "法人代表手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!ClassPathResource.isMobileNO(phoneNum)) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                break;

            //选择实际经营地址
            case R.id.ll_actual_address:
                Intent intent = new Intent(this, ChooseCity.class);
                // The current text is passed as ADDRS only when non-blank, so an empty view starts
                // the picker without it; HIDE_UNLIMITED is always true.
                actualAddress = actualAddressTv.getText().toString().trim();
                if (!TextUtils.isEmpty(actualAddress)) {
                    intent.putExtra("ADDRS", actualAddress);
                }
                intent.putExtra("HIDE_UNLIMITED", true);
                startActivityForResult(intent, ACTUAL_ADDRESS_CODE);
                break;

            //选择家庭住址
            case R.id.ll_family_address:
                // Same launch as the business address except for the request code, so the result
                // lands in the family address view.
                Intent it = new Intent(this, ChooseCity.class);
                familyAddress = familyAddressTv.getText().toString().trim();
                if (!TextUtils.isEmpty(familyAddress)) {
                    it.putExtra("ADDRS", familyAddress);
                }
                it.putExtra("HIDE_UNLIMITED", true);
                startActivityForResult(it, FAMILY_ADDRESS_CODE);
                break;

            case R.id.ll_relation:
                showRelationshipsDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Caches the text and check-mark views of a dialog row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView contentTv;
        ImageView selectedIv;
    }
}
