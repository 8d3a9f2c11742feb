/*
 * Base list adapter that keeps the full result list and a separate filtered list that the view
 * displays. setOriginalData replaces both lists, and searchByKeyword rebuilds the displayed list
 * from the full one. Subclasses decide what matches a keyword.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends BaseAdapter{

    protected List<T> originalData;
    protected List<T> data = new ArrayList<>();
    protected T currentItem;

    public BaseSearchAdapter(T currentItem) {
        this.currentItem = currentItem;
    }

    public void setOriginalData(List<T> origin) {
        // Keeps the caller's list itself, while data gets its own copy of the elements; origin
        // must be non-null because addAll would fail on null.
        originalData = origin;
        data.clear();
        data.addAll(origin);
        notifyDataSetChanged();
    }

    public void searchByKeyword(String keyword) {
        // Before any data is set, or when it is empty, a search leaves data untouched.
        if (originalData == null || originalData.size() == 0) {
            return;
        }
        data.clear();
        if (TextUtils.isEmpty(keyword)) {
            data.addAll(originalData);
        } else {
            filterByKeyword(keyword);
        }
        notifyDataSetChanged();
    }

    /**
     * Contract: append the matching items from originalData to data, which is empty when this is
     * called.
     */
    protected abstract void filterByKeyword(String keyword);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
