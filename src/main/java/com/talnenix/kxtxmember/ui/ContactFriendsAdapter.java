package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import com.talnenix.kxtxmember.R;

/**
 * 好友列表: friends grouped under the first letter of their name (A-Z, others under "#"), every
 * group expanded.
 */
public class ContactFriendsAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final ExpandableListView listView;
	private final List<String> groups = new ArrayList<String>();
	private final List<List<ContactItem>> children = new ArrayList<List<ContactItem>>();

	public ContactFriendsAdapter(Context context, ExpandableListView listView, ArrayList<ContactItem> list) {
		this.context = context;
		this.listView = listView;
		group(list);
	}

	/** Regroups the given friends and shows them. */
	public void mNotifyDataSetChanged(ArrayList<ContactItem> list) {
		group(list);
		notifyDataSetChanged();
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	private void group(List<ContactItem> list) {
		TreeMap<String, List<ContactItem>> byLetter = new TreeMap<String, List<ContactItem>>();
		for (ContactItem item : list) {
			String letter = letterOf(item.name);
			List<ContactItem> members = byLetter.get(letter);
			if (members == null) {
				members = new ArrayList<ContactItem>();
				byLetter.put(letter, members);
			}
			members.add(item);
		}
		groups.clear();
		children.clear();
		List<ContactItem> others = byLetter.remove("#");
		groups.addAll(byLetter.keySet());
		children.addAll(byLetter.values());
		if (others != null) {
			groups.add("#");
			children.add(others);
		}
	}

	private static String letterOf(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		String first = name.substring(0, 1);
		try {
			// Chinese names are indexed by the pinyin of their first character.
			first = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
		} catch (Throwable e) {
			// Without transliteration only Latin initials get a letter.
		}
		char c = first.length() == 0 ? '#' : first.toUpperCase(Locale.US).charAt(0);
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_friends_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.groupName)).setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_friends_item, parent, false);
		}
		ContactItem item = children.get(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.nickName)).setText(item.nickName);
		((TextView) convertView.findViewById(R.id.mobile)).setText(item.mobile);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
