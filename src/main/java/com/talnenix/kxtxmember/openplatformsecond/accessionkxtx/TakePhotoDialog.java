/*
 * A dialog that offers three choices: take a photo with the camera, pick one from the album, or
 * cancel. Every constructor calls initView. It inflates take_photo_dialog, attaches the click
 * listeners and makes the window full width and content height, pinned to the bottom. The camera
 * and album choices go to the PhotoCallBack set through setPhotoCallBack. The dialog dismisses
 * after each of the three choices. With no callback set, those two choices only dismiss.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnenix.kxtxmember.R;

public class TakePhotoDialog extends Dialog implements View.OnClickListener{

    private Context context;

    /**
     * Optional. It stays null until setPhotoCallBack is called, and onClick checks for null before
     * using it.
     */
    private PhotoCallBack photoCallBack;

    private Window window;

    public void setPhotoCallBack(PhotoCallBack photoCallBack) {
        this.photoCallBack = photoCallBack;
    }

    public TakePhotoDialog(Context context) {
        super(context);
        initView(context);
    }

    public TakePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected TakePhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }



    /**
     * Runs inside every constructor, after super(). By then getLayoutInflater and getWindow can be
     * used.
     */
    private void initView(Context context) {
        this.context = context;
        View inflate = getLayoutInflater().inflate(R.layout.take_photo_dialog, null);
        window = getWindow();
        inflate.findViewById(R.id.take_carmer_tv).setOnClickListener(this);
        inflate.findViewById(R.id.take_photo_tv).setOnClickListener(this);
        inflate.findViewById(R.id.photo_cancle).setOnClickListener(this);

        // The content is set first, then the window attributes are changed, so the size and
        // gravity apply to the inflated layout.
        window.setContentView(inflate);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.take_carmer_tv: // 拍照
                if(photoCallBack!=null){
                    photoCallBack.takeCamera();
                }
                // The dismiss runs whether or not a callback was set.
                dismiss();
                break;
            case R.id.take_photo_tv: // 从相册获取
                if(photoCallBack!=null){
                    photoCallBack.takePicture();
                }
                dismiss();
                break;
            case R.id.photo_cancle: // 取消
                dismiss();
                break;
        }
    }

    /**
     * takeCamera answers the take_carmer_tv choice and takePicture answers the take_photo_tv album
     * choice.
     */
    public interface PhotoCallBack{
        void takePicture();
        void takeCamera();
    }
}
