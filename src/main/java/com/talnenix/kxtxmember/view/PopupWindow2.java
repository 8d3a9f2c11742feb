/*
 * Shows a list of strings as a dropdown under an anchor view, with the current choice checked. The
 * constructor inflates one row per item into ll_stub, in array order. show relies on that order to
 * find row i by child index and check the row whose text equals the selection. Tapping a row
 * passes its text to the Listener and dismisses the window. Tapping anywhere else in the full-size
 * content also dismisses it, and every dismissal calls Listener.onDismiss. A listener must
 * therefore be set before the window can be tapped or dismissed.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class PopupWindow2 {
    private Context ctx;
    private View anchor;
    private PopupWindow popupWindow;
    private String[] items;
    private PopupWindow2.Listener lis;
    private String selection;

    public PopupWindow2(Context ctx, View anchor, String[] items){
        this.ctx = ctx;
        this.anchor = anchor;
        this.items = items;
        final LinearLayout contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.popup_window,null);
        ScrollView svStatus = (ScrollView) contentView.findViewById(R.id.sv_status);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_stub);
        for (int i = 0; i < items.length; i++) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.dlg_item, null);
            CheckedTextView tv=(CheckedTextView)view.findViewById(R.id.tv_content);
            tv.setText(items[i]);
            // The last row hides its divider, so no line is drawn under the final entry.
            if(i==items.length-1){
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }

            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The text is read back from the tapped view, so two items with the same text
                    // report the same string.
                    lis.onSelect(((TextView)v).getText().toString());
                    popupWindow.dismiss();
                }
            });
            // Adding at index i keeps child i matched to items[i], which show depends on.
            ll.addView(view, i);
        }

        WindowManager wm = (WindowManager)ctx.getSystemService(ctx.WINDOW_SERVICE);
        int heightst = wm.getDefaultDisplay().getHeight();
        // With more than five items the scroll area is capped at half the screen height, for
        // example 960px on a 1920px screen. Five or fewer items keep the layout's height.
        if(items.length>5){
            ViewGroup.LayoutParams laayoutParams = svStatus.getLayoutParams();
            laayoutParams.height=heightst/2;
            svStatus.setLayoutParams(laayoutParams);
            svStatus.requestLayout();
        }

        // The window fills the screen, so taps outside the list land on contentView and dismiss
        // the window through its click listener.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is not focusable, so key and text input stay with the window underneath.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lis.onDismiss();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
    }

    public void setListener(Listener lis){
        this.lis=lis;
    }

    public void show(String selection) {
        this.selection=selection;
        LinearLayout ll= (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_stub);
        for (int i = 0; i < items.length; i++) {
            View view= ll.getChildAt(i);
            CheckedTextView tv=(CheckedTextView)view.findViewById(R.id.tv_content);
            // selection must not be null. If no item matches, every row is unchecked. Duplicate
            // texts are all checked.
            if(selection.equals(items[i])){
                tv.setChecked(true);
            }else{
                tv.setChecked(false);
            }
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public interface Listener {
        void onSelect(String item);
        void onDismiss();
    }
}
