package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * 文字表格：每个数组是一行，每个元素是一格
 */
public class TableView extends TableLayout {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[]... rows) {
        removeAllViews();
        setStretchAllColumns(true);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (String[] row : rows) {
            TableRow tr = new TableRow(getContext());
            for (String cell : row) {
                TextView tv = new TextView(getContext());
                tv.setText(cell);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(pad, pad, pad, pad);
                tr.addView(tv);
            }
            addView(tr);
        }
    }
}
