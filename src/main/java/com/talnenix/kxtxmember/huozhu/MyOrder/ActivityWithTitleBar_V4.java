/*
 * Base activity with a title bar. Its onCreate turns off the window title, sets the content to
 * getLayout(), runs findViews and ViewUtils.inject, then runs setup to fill the title and the left
 * and right buttons. Subclasses supply the layout and title text; a subclass that overrides
 * findViews must call super first so the title views are set. It also builds a bottom popup menu
 * from BottomButtonMenu entries and offers a helper that hides the soft keyboard.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.swkdriver.BottomButtonMenu;
import com.talnenix.kxtxmember.swkdriver.BottomPopupWindow;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityWithTitleBar_V4 extends BaseActivity {
    private static final String TAG = ActivityWithTitleBar_V4.class.getSimpleName();

    protected TextView title;
    protected Button btnRight;
    protected ImageView btnLeft;

    /**
     * The popup most recently shown by showBottomButtonPopupMenu; hideBottomButtonPopupMenu
     * dismisses that one.
     */
    private BottomPopupWindow mBottomPopupMenu = null;

    /**
     * The layout from getLayout must contain these ids, since setup uses all three views.
     */
    protected void findViews() {
        title = (TextView) findViewById(R.id.title_tv);
        btnLeft = (ImageView) findViewById(R.id.back_iv);
        btnRight = (Button) findViewById(R.id.btn_right);
    }

    /**
     * Runs after findViews and inject. With the default getBtnRightText the right button gets null
     * text.
     */
    protected void setup() {
        title.setText(getTitleText());
        btnLeft.setVisibility(showBtnLeft() ? View.VISIBLE : View.INVISIBLE);

        String tmp = getBtnRightText();
        btnRight.setText(tmp);
    }

    protected boolean showBtnLeft() {
        return true;
    }

    // 隐藏右上角按钮
    protected void hideBtnRight() {
        btnRight.setVisibility(View.INVISIBLE);
    }

    // 显示右上角按钮
    protected void showBtnRight() {
        btnRight.setVisibility(View.VISIBLE);
    }

    // 设置右上角按钮文字描述
    protected void setBtnRightText(String txt) {
        btnRight.setText(txt);
    }

    // 设置右上角按钮点击监听
    protected void setBtnRightLis(View.OnClickListener lis) {
        btnRight.setOnClickListener(lis);
    }

    protected String getBtnRightText() {
        return null;
    }

    protected abstract int getLayout();

    protected abstract String getTitleText();

    protected void onBtnRightClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; asking for a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        findViews();
        // Runs after findViews and before setup.
        ViewUtils.inject(this);
        setup();
    }

    protected void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    // 点击事件处理
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                onBtnRightClick(v);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏底部功能--PopupWindow菜单
     */
    public void hideBottomButtonPopupMenu() {
        if (null != mBottomPopupMenu) {
            mBottomPopupMenu.dismiss();
        }
    }

    /**
     * 显示底部功能--PopupWindow菜单
     */
    public void showBottomButtonPopupMenu(List<BottomButtonMenu> bottomMenuList) {
        if (null == bottomMenuList) {
            // A null list shows a menu with only the cancel button.
            bottomMenuList = new ArrayList<BottomButtonMenu>(0); // 避免空指针异常
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View contentView = mLayoutInflater.inflate(R.layout.common_button_menu_container, null);
        LinearLayout layout_menu = (LinearLayout) contentView.findViewById(R.id.layout_menu);
        layout_menu.removeAllViews();
        for (BottomButtonMenu bottomButtonMenu : bottomMenuList) {
            if (layout_menu != null) {
                View btnLayoutView = null;
                // Types other than 1 and 2 leave btnLayoutView null, so those entries are skipped.
                switch (bottomButtonMenu.getMenuType()) {
                    case 1: // 确认
                        btnLayoutView = mLayoutInflater.inflate(R.layout.common_btn_confirm, null);
                        break;
                    case 2: // 删除
                        btnLayoutView = mLayoutInflater.inflate(R.layout.common_btn_delete, null);
                        break;
                }
                if (null != btnLayoutView) {
                    Button btn_menu = (Button) btnLayoutView.findViewById(R.id.btn_menu);
                    // An entry is added only if its layout has a btn_menu button.
                    if (null != btn_menu) {
                        btn_menu.setText(bottomButtonMenu.getMenuTitle());
                        btn_menu.setOnClickListener(bottomButtonMenu.getOnClickListener());
                        layout_menu.addView(btnLayoutView);
                    }
                }
            }
        }
        Button btn_menu_cancel = (Button) contentView.findViewById(R.id.btn_menu_cancel);
        btn_menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomButtonPopupMenu();
            }
        });
        // Each call builds a new popup and stores it as the one hideBottomButtonPopupMenu
        // dismisses.
        mBottomPopupMenu = new BottomPopupWindow(this, contentView);
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // Anchored to the first child of the content root and shown at the bottom, centered
        // horizontally.
        View rootView1 = rootView.getChildAt(0);
        mBottomPopupMenu.showAtLocation(rootView1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        doHideSoftInput();
    }

    /**
     * 公共：隐藏软键盘
     */
    protected void doHideSoftInput() {
        // getCurrentFocus can return null when nothing has focus; the resulting exception is
        // caught and logged instead of thrown.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "隐藏软键盘发生错误：", e);
        }
    }

}
