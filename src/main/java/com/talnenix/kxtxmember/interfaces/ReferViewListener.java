package com.talnenix.kxtxmember.interfaces;

import android.view.View;
import android.widget.AdapterView;

/**
 * List callbacks for the unload count, the check state and item clicks.
 */
public interface ReferViewListener {
	public void refreshUnloadNumber(int unloadNumber);
	public void refreshCheckView(boolean isChecked);
	public void onItemBackClick(AdapterView<?> parent, View view, int position, long id);
}
