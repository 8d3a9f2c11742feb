/*
 * Shows an introduction screen whose text comes from the layout, with its first four characters
 * set in bold. The apply button opens ApplyKXTXActivity and finishes this screen, so going back
 * from the form does not return here.
 */
package com.talnenix.kxtxmember.openplatformsecond;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyKXTXActivity;

public class JoinKxActivity extends RootActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_kx);
        setOnBackClickListener();

        TextView contentTv = (TextView) findViewById(R.id.content_tv);
        String content = contentTv.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        // End index 4 is exclusive, so characters 0 to 3 are bolded; SpannableString.setSpan
        // throws IndexOutOfBoundsException if the layout text is shorter than four characters.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);

        findViewById(R.id.apply_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JoinKxActivity.this, ApplyKXTXActivity.class));
                // Finishing here removes this intro from the back stack once the form is opened.
                finish();
            }
        });
    }
}
