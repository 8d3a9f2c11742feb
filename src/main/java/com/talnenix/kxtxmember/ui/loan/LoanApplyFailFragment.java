/*
 * Shows a failed loan application by reusing the success layout with a failure icon, a red "申请失败"
 * status and the error message from its arguments. The "重新申请" button returns through the host
 * activity's back handling.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class LoanApplyFailFragment extends Fragment {

    /**
     * Stores errMsg in the arguments Bundle, which Android restores when it recreates the
     * fragment, so create the fragment through this factory rather than the constructor.
     */
    public static LoanApplyFailFragment getInstance(String errMsg) {
        LoanApplyFailFragment fragment = new LoanApplyFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("errMsg", errMsg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.loan_apply_success, container, false);

        ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(R.drawable.loan_apply_fail_icon);

        TextView status = (TextView) view.findViewById(R.id.tv_status);
        status.setText("申请失败");
        status.setTextColor(Color.parseColor("#fb5859"));

        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("errMsg"));

        Button btnComplete = (Button) view.findViewById(R.id.btn_complete);
        btnComplete.setText("重新申请");
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like a back press in the host activity.
                getActivity().onBackPressed();
            }
        });

        return view;
    }

}
