/*
 * Base activity that the app's screens extend. It caches a LayoutInflater, fills a title view and
 * wires a back button by fixed view ids, and reuses one Toast for every message. onResume and
 * onPause report the session to Umeng analytics, and also time each screen as a page unless
 * statisticsPage returns false.
 */
package com.talnenix.kxtxmember.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的根对象
 */
public class RootActivity extends FragmentActivity {
    /**
     * Assigned in onCreate, so it stays null until a subclass has called super.onCreate.
     */
    protected LayoutInflater inflater;
    /**
     * Made on first use and then reused, so a new message replaces the text of the one on screen
     * instead of queuing another toast.
     */
    private Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取LayoutInflater对象
        inflater = getLayoutInflater();
    }

    /**
     * Overloads the framework setTitle with a String parameter. It searches the current content
     * view, so it only works after setContentView, and it does nothing when the layout has no
     * title_tv.
     */
    protected void setTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Uses the same lookup rule for back_iv. A click goes through onBack, which subclasses can
     * override.
     */
    protected void setOnBackClickListener() {
        ImageView backBtn = (ImageView) findViewById(R.id.back_iv);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    protected void onBack() {
        onBackPressed();
    }

    protected void showNormalToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Shares its toast with showNormalToast.
     */
    protected void showToastInCenter(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        // The gravity stays on the shared toast, so later showNormalToast calls also appear
        // centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause. Both use the runtime class name, so each subclass
        // counts as its own page.
        if (statisticsPage()) {
            MobclickAgent.onPageStart(getClass().getName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (statisticsPage())
            MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * A subclass returns false to skip page timing; session reporting in onResume and onPause
     * still runs.
     */
    protected boolean statisticsPage() {
        return true;
    }
}
