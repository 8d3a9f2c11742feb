/*
 * Builds a dialog with a title, a message and one or two buttons through chained setters. The
 * setters only store text, colours and flags. show() then reads the flags to decide what is
 * visible and which default listeners to add just before the dialog appears. The title, and the
 * left button with its divider, stay hidden unless their setters were called, while the right
 * button is always shown. A button without a custom listener dismisses the dialog when tapped.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class DialogTitleContentButton2 extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnLeft;
    private Button btnRight;
    private View vDivider;

    /**
     * These flags are only ever set to true, so once a part is requested it stays enabled for
     * later show calls on the same instance.
     */
    private boolean showTitle = false;
    private boolean showBtnLeft = false;
    /**
     * Record whether the caller supplied a listener, which stops show() from replacing it with the
     * plain dismiss listener. A custom listener must therefore dismiss the dialog itself if that
     * is wanted.
     */
    private boolean customBtnLeftLisSet = false;
    private boolean customBtnRightLisSet = false;
    private int GRAY = R.color.color2;
    private int ORANGE = R.color.color0;

    public DialogTitleContentButton2(Context context) {
        super(context, R.style.Dialog2);

        View view = getLayoutInflater().inflate(R.layout.dlg_title_content_btn2, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        vDivider = view.findViewById(R.id.v_divider);

        setContentView(view);
    }

    public DialogTitleContentButton2 _setTitle(CharSequence title) {
        showTitle = true;
        tvTitle.setText(title);
        return this;
    }

    public DialogTitleContentButton2 setContent(CharSequence content) {
        tvContent.setText(content);

        // 添加支持可点击超链接
        tvContent.setClickable(true);
        // LinkMovementMethod lets taps on URL or clickable spans in the content fire. Plain
        // strings without spans behave as ordinary text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        return this;
    }

    /**
     * @param gravity 参见Gravity的取值
     */
    public DialogTitleContentButton2 setContentGravity(int gravity) {
        tvContent.setGravity(gravity);

        return this;
    }

    public DialogTitleContentButton2 setBtnLeftText(String text) {
        showBtnLeft = true;
        btnLeft.setText(text);
        return this;
    }

    /**
     * Setting a left listener also reveals the left button, even if no text was set.
     */
    public DialogTitleContentButton2 setBtnLeftListener(View.OnClickListener l) {
        showBtnLeft = true;
        customBtnLeftLisSet = true;
        btnLeft.setOnClickListener(l);
        return this;
    }

    public DialogTitleContentButton2 setBtnRightText(String text) {
        btnRight.setText(text);
        return this;
    }

    public DialogTitleContentButton2 setBtnRightListener(View.OnClickListener l) {
        customBtnRightLisSet = true;
        btnRight.setOnClickListener(l);
        return this;
    }

    public DialogTitleContentButton2 setContentTextSize(float textSize) {
        // The size is read as scaled pixels, whereas enlargeContextTextSize uses a pixel size from
        // a dimension resource.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return this;
    }

    @Override
    public void show() {
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (showBtnLeft) {
            btnLeft.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }

        // Defaults are added here rather than in the constructor, because only at show time is it
        // known whether a custom listener was provided.
        if (!customBtnLeftLisSet) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (!customBtnRightLisSet) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        super.show();
    }

    public DialogTitleContentButton2 setBtnLeftGray() {
        btnLeft.setTextColor(getContext().getResources().getColor(GRAY));
        return this;
    }

    public DialogTitleContentButton2 setBtnLeftOrange() {
        btnLeft.setTextColor(getContext().getResources().getColor(ORANGE));
        return this;
    }

    /**
     * colorId must be a color resource id looked up through Resources.getColor, not an ARGB value.
     */
    public DialogTitleContentButton2 setBtnLeftColor(int colorId) {
        btnLeft.setTextColor(getContext().getResources().getColor(colorId));
        return this;
    }

    public DialogTitleContentButton2 setBtnRightGray() {
        btnRight.setTextColor(getContext().getResources().getColor(GRAY));
        return this;
    }

    public DialogTitleContentButton2 setBtnRightOrange() {
        btnRight.setTextColor(getContext().getResources().getColor(ORANGE));
        return this;
    }

    public DialogTitleContentButton2 setBtnRightColor(int colorId) {
        btnRight.setTextColor(getContext().getResources().getColor(colorId));
        return this;
    }

    public DialogTitleContentButton2 enlargeContextTextSize() {
        // getDimension already returns pixels for the current display, so the unit here is PX to
        // avoid scaling twice.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font01));
        return this;
    }

    public DialogTitleContentButton2 setContextTextColor(int colorId) {
        tvContent.setTextColor(getContext().getResources().getColor(colorId));

        return this;
    }
}
