/*
 * Base list adapter that inflates the subclass's getLayout row once for each new view, reuses
 * recycled views and attaches an empty ViewHolder as the tag. getView binds no item data, so every
 * row shows the layout as inflated.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class FakeAdapter<T> extends ActivityWithTitleAndList.MyAdapter<T>{
    public FakeAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final int layout = getLayout();
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder((convertView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    protected abstract int getLayout();

    protected static class ViewHolder {
        public ViewHolder(View v) {
        }
    }
}
