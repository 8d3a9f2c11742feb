/*
 * Base activity that shows up to three tab fragments in one container and switches between them
 * with show and hide instead of replace. Subclasses supply the title, the tab labels and the
 * fragments. addFragments puts the labels on the radio buttons and adds any fragment the
 * FragmentManager does not already hold under the tag "tab" plus its index. It then hides unused
 * buttons and shows the first fragment.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 有多少个tab, 就得有多少个fragment
 */
public abstract class FragHostClick extends RootActivity {
    private List<Fragment> frags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getTitleText());
        addFragments();
    }

    protected int getLayout() {
        return R.layout.frag_host;
    }

    private void addFragments() {
        String[] tabText = getTabText();
        Fragment[] fs = getFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int j = 0;
        RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroup);
        for (int i = 0; i < tabText.length; ++i) {
            ++j;
            RadioButton rd = (RadioButton) tabs.getChildAt(i);
            rd.setText(tabText[i]);
            // Looking fragments up by tag reuses those the FragmentManager restored after
            // recreation, so no tab is added twice. getFragments must still return at least as
            // many fragments as there are labels.
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (f == null) {
                f = fs[i];
                ft.add(R.id.frag_stub, f, "tab" + i);
            }
            frags.add(f);
        }
        // Here j equals the label count, and buttons from that index up to index 2 are hidden; for
        // example, two labels hide only the third button.
        for (; j < 3; ++j) {
            RadioButton rd = (RadioButton) tabs.getChildAt(j);
            rd.setVisibility(View.GONE);
        }
        if (tabText.length < 2) {
            tabs.setVisibility(View.GONE);
        }
        // This add transaction is committed before switchToFragment commits its own, so the
        // fragments are added before show and hide apply to them.
        ft.commit();
        switchToFragment(0);

        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than radio0 or radio1 selects index 2.
                if (R.id.radio0 == checkedId) {
                    switchToFragment(0);
                } else if (R.id.radio1 == checkedId) {
                    switchToFragment(1);
                } else {
                    switchToFragment(2);
                }
            }
        });
    }

    /**
     * Shows the fragment at index and hides the rest, in frags order. An index at or past
     * frags.size() hides them all.
     */
    private void switchToFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < frags.size(); ++i) {
            if (i == index)
                ft.show(frags.get(i));
            else
                ft.hide(frags.get(i));
        }
        ft.commit();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    protected abstract String getTitleText();

    protected abstract String[] getTabText();

    protected abstract Fragment[] getFragments();
}
