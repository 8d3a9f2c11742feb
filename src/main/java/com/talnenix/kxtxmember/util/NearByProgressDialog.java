/*
 * Shows a centred dialog tied to a map marker: the marker animates while the dialog has window
 * focus and goes back to a single icon when the dialog is dismissed. createDialog puts the context
 * (held weakly), the marker and the newest dialog into statics shared by every instance. dismiss
 * clears the static dialog slot only when that slot holds the dialog being dismissed, and onStart
 * refills the slot when such a dialog is shown again.
 */
package com.talnenix.kxtxmember.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.talnenix.kxtxmember.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NearByProgressDialog extends Dialog {
    /**
     * Holds only the latest instance from createDialog, from its creation or show until its
     * dismiss. setTitile and setMessage act on it, not on this.
     */
    public static NearByProgressDialog customProgressDialog = null;
    private static WeakReference<Context> weakReferenceActivity;
    private  static Marker locationMarker;
    /**
     * Set only by createDialog, so onStart can tell those dialogs from ones built with a
     * constructor directly.
     */
    private boolean fromCreateDialog;

    public NearByProgressDialog(Context context) {
        super(context);
        weakReferenceActivity = new WeakReference<Context>(context);
    }

    public NearByProgressDialog(Context context, int theme,Marker marker) {
        super(context, theme);
    }

    public static NearByProgressDialog createDialog(Context context,Marker marker) {
        weakReferenceActivity = new WeakReference<Context>(context);
        customProgressDialog = new NearByProgressDialog(weakReferenceActivity.get(),R.style.amp_dialog,marker);
        locationMarker = marker;
        customProgressDialog.fromCreateDialog = true;
        customProgressDialog.setContentView(R.layout.info_windownull);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    @Override
    public void dismiss() {
        // Runs before the slot check and relies on locationMarker having been set by createDialog.
        // The marker gets one fixed icon, which ends the two-frame cycle.
        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_bigarrows));
        if (customProgressDialog == this) {
            customProgressDialog = null;
        }
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Puts the dialog back in the slot after a dismiss followed by a re-show, but never
        // replaces a different dialog already held there.
        if (fromCreateDialog && customProgressDialog == null) {
            customProgressDialog = this;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Does nothing unless a dialog from createDialog is held (none after a dismiss).
        if (null == customProgressDialog) {
            return;
        }

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.location_arrows));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.location_bigarrows));
        // Makes the marker alternate between the two arrow drawables with period 10, replacing the
        // icon it had before.
        locationMarker.setIcons(giflist);
        locationMarker.setPeriod(10);
    }

    public  NearByProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     *
     * [Summary]
     *       setMessage 提示内容
     * @param strMessage
     * @return
     *
     */
    public  NearByProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.loadingTextView);

        // If the layout has no loadingTextView, the message is dropped without notice and the held
        // dialog is still returned.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }
}
