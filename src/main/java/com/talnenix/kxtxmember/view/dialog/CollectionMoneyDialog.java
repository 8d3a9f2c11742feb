/*
 * Collects a money amount in a dialog with close, cancel and confirm buttons. A text watcher
 * clears any input that starts with a dot and caps values above 50000. Confirm hands the trimmed
 * text to the registered Listener and then dismisses, while close and cancel only dismiss. The
 * setters return the dialog so calls can be chained.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.InputFilterDecimal;

public class CollectionMoneyDialog extends Dialog {
    private Listener listener;
    private EditText amountEdt;

    public CollectionMoneyDialog(@NonNull Context context) {
        super(context, R.style.Dialog2);

        View view = getLayoutInflater().inflate(R.layout.collection_money_dialog, null);
        amountEdt = view.findViewById(R.id.amount_edt);

        // 设置输入框可输入的最大长度和小数点后多少位
        InputFilter[] filters = {new InputFilterDecimal(5, 2)};
        amountEdt.setFilters(filters);

        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText inside this callback re-enters the watcher. Both "" and "50000"
                // pass through it unchanged, since 50000 is not above 50000, so the recursion
                // stops after one round.
                String str = s.toString().trim();
                // Text such as ".5" is cleared entirely rather than corrected.
                if (str.startsWith(".")) {
                    amountEdt.setText("");
                } else if (str.length() >= 5) {
                    // 如果大于50000则自动设置金额为50000
                    try {
                        // Only text of five or more characters is parsed, because shorter text
                        // like "9999" or "99.99" cannot exceed the cap. For "60000", 60000 >
                        // 50000, so the field becomes "50000" with the caret after its fifth
                        // character. A parse failure is ignored and leaves the text as typed.
                        double d = Double.parseDouble(str);
                        if (d > 50000) {
                            amountEdt.setText("50000");
                            amountEdt.setSelection("50000".length());
                        }
                    } catch (Exception ignore) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing guard makes a tap that arrives after dismissal do nothing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    if (listener != null) {
                        // The amount goes out as text, not parsed, and this dialog always passes 0
                        // as the second argument.
                        listener.onOk(amountEdt.getText().toString().trim(), 0);
                    }
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    /**
     * @param amount 初始金额
     */
    public CollectionMoneyDialog setAmount(String amount) {
        // A null amount is treated as empty, so the field is cleared and the caret placed at
        // position 0.
        if (amount == null) {
            amount = "";
        }
        amountEdt.setText(amount);
        amountEdt.setSelection(amount.length());
        return this;
    }

    public CollectionMoneyDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {

        /**
         * @param amount 输入的金额
         */
        void onOk(String amount, double customerCollectRate);
    }
}
