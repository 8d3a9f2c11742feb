/*
 * Shows one task's electronic documents: carrier company, task number, a cargo summary line and a
 * grid of document image URLs. The inputs are two optional Intent extras, "billings" (a list of
 * URLs) and "item" (a serialized TaskListVo), and each part of the screen is filled only when its
 * input is present.
 */
package com.talnenix.kxtxmember.chezhu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.view.FriendsCircleImageView;
import com.talnenix.order.vo.TaskListVo;

import java.util.ArrayList;

/**
 * 电子单据展示
 */
public class ElecTronicBillingActivity extends RootActivity {

    private ArrayList<String> billings;
    private TaskListVo vo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronicbilling);

        if (getIntent().hasExtra("billings")) {
            billings = getIntent().getStringArrayListExtra("billings");
        }
        if (getIntent().hasExtra("item")) {
            vo = (TaskListVo) getIntent().getSerializableExtra("item");
        }
        setTitle("电子单据");
        setOnBackClickListener();

        FriendsCircleImageView f_c_iv = (FriendsCircleImageView) findViewById(R.id.f_c_iv);
        TextView company = (TextView) findViewById(R.id.company);
        TextView no = (TextView) findViewById(R.id.no);
        TextView num = (TextView) findViewById(R.id.num);

        // Empty fields are skipped by setTextViewValue, so those views keep their layout text.
        if (vo != null) {
            setTextViewValue(company, vo.getCarrierCompany());
            setTextViewValue(no, vo.getTaskNo());
            setTextViewValue(num, vo.getCargoNumber());
        }

        // 12 dp is converted to pixels for the screen density before it is used as grid spacing.
        f_c_iv.setSpacing(Utils.dpToPx(this, 12));
        // An absent or empty list leaves the grid with no image URLs set.
        if (billings != null && billings.size() > 0) {
            f_c_iv.setImageUrls(billings);
        }

        if (vo != null) {
            String volume = (TextUtils.isEmpty(vo.getCargoVolume()) ? "0" : vo.getCargoVolume()) + "方";
            String weight = (TextUtils.isEmpty(vo.getCargoWeight()) ? "0" : vo.getCargoWeight()) + "公斤";
            // When empty, the piece count becomes a bare "0" with no unit; otherwise it gets the
            // "单" suffix, unlike volume and weight, which always carry their unit.
            String nums = (TextUtils.isEmpty(vo.getCargoNumber()) ? "0" : vo.getCargoNumber() + "单");

            // Replaces the count set above with a summary. For example, number "5", weight "200"
            // and empty volume give "5单,200公斤,0方".
            num.setText(nums + "," + weight + "," + volume);
        }
    }

    /**
     * Ignores null or empty values, so the view keeps whatever text it already had.
     */
    private void setTextViewValue(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }
}
