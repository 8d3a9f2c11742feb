// Stand-in for PassGuard's secure password field: a plain EditText whose licence check always refuses, so it yields no digest.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class PassGuardEdit extends EditText {
    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The licence is never accepted. */
    public static void setLicense(String license) {
    }

    public static void setNO_OFF(boolean value) {
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setWatchOutside(boolean watchOutside) {
    }

    public void needScrollView(boolean need) {
    }

    public void setScrollView(View scrollView) {
    }

    /** Without a valid licence the secure keyboard is not set up; the field keeps the normal one. */
    public void initPassGuardKeyBoard() {
    }

    /** Without a valid licence no digest is made: the answer is empty. */
    public String getMD5() {
        return "";
    }
}
