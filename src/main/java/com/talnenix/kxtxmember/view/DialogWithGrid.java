/*
 * A bottom-anchored, full-width dialog showing a title and a grid of string options, with the
 * option equal to the current value marked selected. showDialog stores the data, builds a fresh
 * content view, wires the handlers and shows the dialog. Picking an option calls the listener and
 * then dismisses; the option "其他" goes to onOtherClick instead of onItemClick.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class DialogWithGrid extends Dialog {

    /**
     * The adapter reads data and currentValue whenever it builds cells, and showDialog assigns
     * both before attaching it.
     */
    private String[] data;
    private String currentValue;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public String getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled cell is reused, so the selected state must be set on both branches
                // below.
                convertView = getLayoutInflater().inflate(R.layout.dialog_with_grid_item, null);
            }
            String content = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.content_tv);
            textView.setText(content);
            // A null currentValue marks no cell.
            if (content.equals(currentValue)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            return convertView;
        }
    };


    public DialogWithGrid(@NonNull Context context) {
        // Uses the DatePickerDialog style by default.
        this(context, R.style.DatePickerDialog);
    }

    public DialogWithGrid(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }


    public void showDialog(String title, String[] data, String value, final DialogWithGrid.OnClickListener listener) {
        this.data = data;
        this.currentValue = value;
        // Each showDialog call inflates a new content view, so repeat calls rebuild the grid with
        // the new data.
        View view = getLayoutInflater().inflate(R.layout.dialog_with_grid, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Matched by exact text, so only an entry spelled "其他" triggers onOtherClick.
                    if ("其他".equals(parent.getItemAtPosition(position))) {
                        listener.onOtherClick();
                    } else {
                        listener.onItemClick((String) parent.getItemAtPosition(position));
                    }
                }
                // The dialog closes after any pick, even when no listener is given.
                dismiss();
            }
        });

        gridView.setAdapter(adapter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width at the bottom of the window.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        show();
    }


    /**
     * An abstract class rather than an interface, so callers must implement onItemClick while
     * onOtherClick defaults to doing nothing.
     */
    public static abstract class OnClickListener {

        public void onOtherClick() {

        }

        public abstract void onItemClick(String item);
    }
}
