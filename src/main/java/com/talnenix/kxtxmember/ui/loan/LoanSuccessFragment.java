/*
 * Shows the loan-disbursed message with the amount enlarged and coloured. getInstance stores the
 * amount string in the fragment arguments, so it survives re-creation. onCreateView builds the
 * text from those arguments. The complete button returns to LoanActivity, clearing the activities
 * above it, and finishes the host.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class LoanSuccessFragment extends Fragment {

    public static LoanSuccessFragment getInstance(String amount) {
        LoanSuccessFragment fragment = new LoanSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_success, container, false);
        // Appends the yuan sign to the argument. A null amount becomes "null元" through string
        // concatenation.
        String amount = getArguments().getString("amount") + "元";
        String content = String.format("恭喜您，您申请的%1$s贷款已放至您的定期授信额，赶快去发货吧！", amount);
        // Finds where the amount sits in the formatted text. For example, "5000元" starts at index
        // 8, after the 8-character lead-in, so both spans cover indices 8 to 13.
        int start = content.indexOf(amount);

        SpannableString spannableString = new SpannableString(content);
        // Enlarges the amount to 1.28 times the surrounding text size.
        spannableString.setSpan(new RelativeSizeSpan(1.28f), start, start + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), start, start + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) view.findViewById(R.id.tv_content)).setText(spannableString);

        view.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), LoanActivity.class);
                // CLEAR_TOP reuses an existing LoanActivity in the task and pops the screens above
                // it. finish() then closes the host activity as well.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                getActivity().finish();
            }
        });
        return view;
    }
}
