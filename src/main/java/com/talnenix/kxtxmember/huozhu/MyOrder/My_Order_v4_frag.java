/*
 * Builds a tab's label view: it inflates tab_text, shows the "title" argument in its tv_title in
 * colour color0, and returns that view.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootFragment;

public class My_Order_v4_frag extends RootFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_text, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        // Needs arguments that hold a "title" string, set before the view is made; if no arguments
        // were set, getArguments() returns null and this line throws.
        String title = getArguments().getString("title");
        tv_title.setTextColor(getResources().getColor(R.color.color0));
        tv_title.setText(title);
        return v;
    }
}
