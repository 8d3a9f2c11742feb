package com.talnenix.kxtxmember.v35;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

/**
 * Car-owner verification with two tabs: personal (FragPersonalAuth) and business
 * (FragBusinessAuth). The "personOrBusiness" extra picks the first tab shown: 1 the business
 * tab, anything else the personal one. Both fragments close this screen after a submission.
 */
public class PersonAndBusinessAuth extends RootActivity implements View.OnClickListener {

    private TextView tv_person;
    private TextView tv_business;
    private Fragment personal;
    private Fragment business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_and_business_auth);
        setTitle("车主认证");
        setOnBackClickListener();
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_business = (TextView) findViewById(R.id.tv_business);
        tv_person.setOnClickListener(this);
        tv_business.setOnClickListener(this);
        personal = new FragPersonalAuth();
        business = new FragBusinessAuth();
        showTab(getIntent().getIntExtra("personOrBusiness", 0) == 1);
    }

    /**
     * Swaps the content fragment; the one left keeps no state beyond what the fragment manager
     * keeps.
     */
    private void showTab(boolean isBusiness) {
        tv_person.setSelected(!isBusiness);
        tv_business.setSelected(isBusiness);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_auth_content, isBusiness ? business : personal)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person:
                showTab(false);
                break;
            case R.id.tv_business:
                showTab(true);
                break;
        }
    }
}
