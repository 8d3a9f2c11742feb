/*
 * Lists hot-city names as clickable items in a FlowLayout and reports the tapped name to an
 * EventListener. The FlowLayout is looked up in onFinishInflate, so setCity works only after the
 * view has been inflated. Each setCity call replaces all existing items.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

/**
 * 热门城市View
 */

public class HotCityView extends LinearLayout implements View.OnClickListener {

    private FlowLayout flowLayout;
    private EventListener listener;

    public HotCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.hot_city_view, this);
        setBackgroundColor(context.getResources().getColor(R.color.color8));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
    }


    public void setCity(String[] list) {
        flowLayout.removeAllViews();
        for (String city : list) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with flowLayout as parent but not attached gives the item layout params
            // from flowLayout. Adding it at the current child count then appends it, which keeps
            // the array order.
            TextView child = (TextView) inflater.inflate(
                    R.layout.hot_city_item, flowLayout, false);
            child.setText(city);
            child.setOnClickListener(this);
            int count = flowLayout.getChildCount();
            flowLayout.addView(child, count);
        }
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        // Expects setEventListener to have been called first; the reported city is the item's
        // current text.
        listener.onItemClick(tv.getText().toString());
    }

    public void setEventListener(EventListener l) {
        this.listener = l;
    }

    public interface EventListener {
        void onItemClick(String city);
    }
}
