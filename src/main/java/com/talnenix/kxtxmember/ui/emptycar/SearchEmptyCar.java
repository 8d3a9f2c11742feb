/*
 * Hosts the empty-car search screen under the title "一键找车", supplying FragHostClick with one tab
 * label and one FragSearchEmptyCar_v35 fragment.
 */
package com.talnenix.kxtxmember.ui.emptycar;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;
import com.talnenix.kxtxmember.v35.FragSearchEmptyCar_v35;

/** 货主找车--空闲车辆查询 */
public class SearchEmptyCar extends FragHostClick {
	
	protected String getTitleText() {
		return "一键找车";
	}

	protected String[] getTabText() {
		return new String[] { "should not show"};
	}

	protected Fragment[] getFragments() {
		return new Fragment[] { new FragSearchEmptyCar_v35() };
	}
}
