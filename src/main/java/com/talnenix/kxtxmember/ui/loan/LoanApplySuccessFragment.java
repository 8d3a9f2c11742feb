package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

/**
 * Shown while a submitted loan application is still being reviewed or paid out.
 */
public class LoanApplySuccessFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_apply_success, container, false);

        ((ImageView) view.findViewById(R.id.iv_status)).setImageResource(R.drawable.loan_apply_success_icon);
        ((TextView) view.findViewById(R.id.tv_status)).setText("申请成功");
        ((TextView) view.findViewById(R.id.tv_content)).setText("您的贷款申请已提交，请耐心等待审核，审核结果可在贷款查询中查看。");

        view.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same way back as LoanSuccessFragment: to the existing LoanActivity.
                Intent it = new Intent(getActivity(), LoanActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                getActivity().finish();
            }
        });
        return view;
    }
}
