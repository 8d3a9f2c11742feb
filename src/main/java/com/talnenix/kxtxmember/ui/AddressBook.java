/*
 * Hosts the address book as two swipeable pages, with the sender page first and the receiver page
 * second, and keeps a radio tab row in step with the pager. onCreate builds both fragments with a
 * parallel title list and opens the page named by the default_tab extra. It then wires two
 * listeners: checking a tab moves the pager, and swiping to a page checks the matching tab.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.base.RootActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.address_book)
public class AddressBook extends RootActivity {
    public static final String DEFAULT_OPEN_TAB = "default_tab";
    @ViewInject(R.id.tabs)
    private RadioGroup tabs;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    List<Fragment> fragmentList= new ArrayList();
    List<String> titleList = new ArrayList<>();
    private MyPagerAdapter adapter;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and ViewUtils.inject sets the
        // @ContentView layout, so this call has to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        this.title.setText("地址薄");
        this.fragmentList.add(new AddrBookFragSender());
        this.fragmentList.add(new AddrBookFragReceiver());
        this.titleList.add("发货人");
        this.titleList.add("收货人");
        this.adapter = new MyPagerAdapter(this.getSupportFragmentManager(), this.fragmentList, this.titleList);
        this.pager.setAdapter(this.adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        this.pager.setOffscreenPageLimit(2);

        // The extra, 0 by default, indexes both the pager pages and the tab children, so the tab
        // order must match the fragment order; 1 opens the receiver page.
        int defaultTab = getIntent().getIntExtra(DEFAULT_OPEN_TAB,0);
        pager.setCurrentItem(defaultTab);
        tabs.check(tabs.getChildAt(defaultTab).getId());

        // 1.1 dp is converted to pixels and truncated, e.g. density 2.0 gives 2.2, so the gap
        // between pages is 2 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.1F, this.getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        // Both listeners are attached after the initial sync, so setting the default tab above
        // does not bounce between them.
        this.tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = group.indexOfChild(group.findViewById(checkedId));
                AddressBook.this.pager.setCurrentItem(index);
            }
        });
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                AddressBook.this.tabs.check(AddressBook.this.tabs.getChildAt(position).getId());
            }
        });

    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back:
                this.onBackPressed();
                // Called right after onBackPressed so this slide animation replaces the default
                // one for the closing screen.
                this.overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
            default:
                break;
        }
    }
}
