/*
 * A search EditText with a search icon on the left and a right icon that switches between scan and
 * clear-text. The scan icon shows when the trimmed text is empty or the field has no focus;
 * otherwise the clear icon shows. The text watcher and the focus handler both re-apply this rule.
 * onTouch treats an ACTION_UP inside the right icon's width as an icon tap: with text and focus it
 * empties the field and consumes the event, otherwise it notifies the scan callbacks. The view is
 * its own touch and focus listener, so callers attach theirs through setT, setF and
 * setSearchOnTouch.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talnenix.kxtxmember.R;

public class SearchBar_V4 extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {

    private Context context;

    public SearchBar_V4(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchBar_V4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchBar_V4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    Drawable leftDrawable;
    Drawable rightDrawableDel;
    Drawable rightDrawableScan;

    Drawable[] drawables = null;


    /**
     * Reads the compound drawables set in XML and fills a missing left or right drawable from the
     * defaults below.
     */
    private void init() {

        // The array is kept so every icon swap keeps the original top (index 1) and bottom (index
        // 3) drawables.
        drawables = getCompoundDrawables();
        leftDrawable = drawables[0];
        rightDrawableDel = drawables[2];
        rightDrawableScan = drawables[2];
        if (leftDrawable == null) {
            leftDrawable = getResources().getDrawable(getLeftDrawable());
        }
        if (rightDrawableDel == null) {
            rightDrawableDel = getResources().getDrawable(getRightDrawable());
        }
        if (rightDrawableScan == null) {
            rightDrawableScan = getResources().getDrawable(getRightScanDrawable());
        }
        // setCompoundDrawables draws each drawable with its own bounds, so these are set to the
        // intrinsic size. Empty bounds would draw nothing.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        rightDrawableDel.setBounds(0, 0, rightDrawableDel.getIntrinsicWidth(), rightDrawableDel.getIntrinsicHeight());
        rightDrawableScan.setBounds(0, 0, rightDrawableScan.getIntrinsicWidth(), rightDrawableScan.getIntrinsicHeight());

        setClearIconOrScanVisbility(rightDrawableScan);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hasFocus field is checked as well, so typing into an unfocused field still
                // shows the scan icon.
                if (TextUtils.isEmpty(s.toString().trim()) || !hasFocus) {
                    setClearIconOrScanVisbility(rightDrawableScan);
                } else {
                    setClearIconOrScanVisbility(rightDrawableDel);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
    }

    private int getRightScanDrawable() {
        return R.drawable.scanv4;
    }

    private void setClearIconOrScanVisbility(Drawable rightDrawable) {
        setCompoundDrawables(leftDrawable, drawables[1], rightDrawable, drawables[3]);
    }

    private int getRightDrawable() {
        return R.drawable.edittext_clear;
    }

    private int getLeftDrawable() {
        return R.drawable.searchv4;
    }

    /**
     * Mirrors the last onFocusChange and stays false until the first focus event.
     */
    boolean hasFocus;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (TextUtils.isEmpty(getText().toString().trim()) || !hasFocus) {//text为空或者没有获取焦点
            // The hit area runs from the right icon's left edge to the view's right edge. For a
            // width of 600, right padding of 20 and an icon 48 wide, a tap counts when x >= 532.
            if (event.getX() >= (getWidth() - getPaddingRight() - ((getCompoundDrawables())[2].getIntrinsicWidth()))) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the scan icon goes to both touchListener and searchOnTouch (scan =
                    // true) when touchListener is set, as below. Returning false lets the EditText
                    // still handle the touch.
                    if (touchListener != null) {
                        touchListener.onTouch(v, event);
                        searchOnTouch.onTouch(v,event,true);
                    }
                    // false lets the EditText go on handling the touch.
                    return false;
                }
            }
        } else {//text不为空且获取焦点
            if (event.getX() >= (getWidth() - getPaddingRight() - ((getCompoundDrawables())[2].getIntrinsicWidth()))) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Emptying the text triggers the watcher, which switches back to the scan
                    // icon. Returning true keeps the EditText from handling the tap.
                    this.setText("");
                    return true;
                }
            }
        }

        // All other touches go to touchListener. searchOnTouch is called only on ACTION_UP, with
        // scan set to false, and only when touchListener is set.
        if (touchListener != null) {
            touchListener.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchOnTouch.onTouch(v,event,false);
            }
        }
        return false;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The state is stored before the icon is chosen, so later text changes see the current
        // focus.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            if (TextUtils.isEmpty(getText().toString().trim())) {
                setClearIconOrScanVisbility(rightDrawableScan);
            } else {
                setClearIconOrScanVisbility(rightDrawableDel);
            }
        } else {
            setClearIconOrScanVisbility(rightDrawableScan);
        }

        // After the icon update, the caller's focus listener receives the same event.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    OnTouchListener touchListener;

    OnFocusChangeListener focusChangeListener;


    /**
     * Use this to add a touch listener. setOnTouchListener would replace this view's own icon
     * handling.
     */
    public void setT(OnTouchListener t) {
        this.touchListener = t;
    }

    public void setF(OnFocusChangeListener f) {
        this.focusChangeListener = f;
    }

    /**
     * The callback reports each icon tap or release with scan saying which case applied. It is
     * only called when touchListener is also set.
     */
    SearchBarOnTouch searchOnTouch;
    public void setSearchOnTouch(SearchBarOnTouch sou) {
        this.searchOnTouch = sou;
    }


    /**
     * scan is true for a tap on the scan icon and false for any other release in the field.
     */
    public interface SearchBarOnTouch {
        void onTouch(View v, MotionEvent event, boolean scan);
    }
}
