/*
 * A full-width dialog pinned to the top of the window, offering choose photo, take photo and
 * cancel. All three constructors store the context and build the same view through createDialog.
 * Every handled click dismisses and cancels the dialog first. The two photo actions then call the
 * registered AnimationCustomDialogInterface, while the background and the cancel button only close
 * it.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class AnimationPhotoCustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for inflating the layout in createDialog, so each constructor assigns it before calling
     * createDialog.
     */
    private Context context;
    //添加一个接口来实现点击按钮操作的方法
    private AnimationCustomDialogInterface animationCustomDialogInterface;

    /**
     * May be set any time before a click; while null, the photo buttons only close the dialog.
     */
    public void setAnimationCustomDialogInterface(AnimationCustomDialogInterface animationCustomDialogInterface) {
        this.animationCustomDialogInterface = animationCustomDialogInterface;
    }

    public AnimationPhotoCustomDialog(Context context) {
        super(context);
        this.context = context;
        createDialog();
    }

    public AnimationPhotoCustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        createDialog();
    }

    protected AnimationPhotoCustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        createDialog();
    }

    /**
     * 自定义Dialog
     */
    private void createDialog() {
        Window win = getWindow();
        // Clearing the decor padding and using MATCH_PARENT width lets the content span the whole
        // screen width at the top.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        win.setAttributes(lp);
        // Inflated with no parent and set as the content view, so the findViewById calls below
        // search this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.animation_photo_dialog, null);
        setContentView(view);
        // The background container also gets the click listener, so a tap outside the buttons
        // closes the dialog.
        RelativeLayout animation_photo_ll = (RelativeLayout) findViewById(R.id.animation_photo_ll);
        animation_photo_ll.setOnClickListener(this);
        TextView animation_photo_choice = (TextView) findViewById(R.id.animation_photo_choice);
        animation_photo_choice.setOnClickListener(this);
        TextView animation_photo_tv = (TextView) findViewById(R.id.animation_photo_tv);
        animation_photo_tv.setOnClickListener(this);
        TextView animation_photo_cancel_tv = (TextView) findViewById(R.id.animation_photo_cancel_tv);
        animation_photo_cancel_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.animation_photo_ll://点击空白处响应
            case R.id.animation_photo_cancel_tv:
                // cancel also runs any OnCancelListener passed to the protected constructor.
                this.dismiss();
                this.cancel();
                break;
            case R.id.animation_photo_choice://选择照片

                this.dismiss();
                this.cancel();
                // The callback runs after the dialog is closed, so the caller may open a picker or
                // camera without the dialog on top.
                if (animationCustomDialogInterface != null) {
                    animationCustomDialogInterface.ChoicePhoto();
                }
                break;
            case R.id.animation_photo_tv://拍照

                this.dismiss();
                this.cancel();
                if (animationCustomDialogInterface != null) {
                    animationCustomDialogInterface.TakePhoto();
                }
                break;

        }
    }

    /**
     * Callbacks for the two photo actions; cancel has no callback.
     */
    public interface AnimationCustomDialogInterface {
        void ChoicePhoto();

        void TakePhoto();
    }
}
