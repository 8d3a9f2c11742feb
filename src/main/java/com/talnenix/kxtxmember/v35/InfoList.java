/*
 * Shows a titled two-column table of name and value strings passed in Intent extras. setup reads
 * the title and two parallel string arrays and inflates one info_item row per index into ll_table;
 * with the needLine extra set, a dashed-line image is added after the rows at index 1 and 5. If
 * the arrays differ in length a toast appears and no rows are added.
 */
package com.talnenix.kxtxmember.v35;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 展示信息列表的布局。<br>
 * 由两个成员变量表示信息项：NAMES，VALS，分别表示左侧名称串与右侧内容串。<br>
 * 标题由TITLE表示
 * 
 */
public class InfoList extends ActivityWithTitleBar {

    public static final String TITLE = "TITLE"; // 标题内容
    /**
     * The extra key is the string "NAME", so callers must use this constant rather than its name.
     */
    public static final String NAMES = "NAME"; // 左侧字段名
    public static final String VLAS = "VALS";// 右侧字段值
    // 布局部件
    @ViewInject(R.id.ll_table)
    LinearLayout ll_table;

    @Override
    protected int getLayout() {
        return R.layout.info_list;
    }

    @Override
    protected String getTitleText() {
        // Returns null when the TITLE extra is absent.
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    protected void setup() {
        super.setup();
        // Binds ll_table, which must happen before the loop below adds rows to it.
        ViewUtils.inject(this);

        boolean needLine = getIntent().getBooleanExtra("needLine", false);
        String title = getIntent().getStringExtra(TITLE);
        String[] names = getIntent().getStringArrayExtra(NAMES);
        String[] vals = getIntent().getStringArrayExtra(VLAS);

        setTitle(title);
        // Both array extras must be present, since their lengths are read directly.
        if (names.length != vals.length) {
            toast("arg err: array lens dismatch!");
        } else {
            int len = names.length;
            for (int i = 0; i < len; i++) {
                View v = getLayoutInflater().inflate(R.layout.info_item, null);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                TextView tv_val = (TextView) v.findViewById(R.id.tv_val);
                tv_name.setText(names[i]);
                tv_val.setText(vals[i]);
                ll_table.addView(v);

                // With eight rows and needLine set, separators appear after the second and sixth
                // rows; tables of two rows or fewer get at most one.
                if (needLine && (i == 1 || i == 5)) {
                    ImageView imageView = new ImageView(ll_table.getContext());
                    imageView.setBackground(getResources().getDrawable(
                            R.drawable.dashline));
                    imageView.setPadding(20, 2, 20, 2);
                    ll_table.addView(imageView);
                }

            }
        }

    }

}
