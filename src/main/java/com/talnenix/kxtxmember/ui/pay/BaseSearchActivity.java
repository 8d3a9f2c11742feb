package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

import java.io.Serializable;

/**
 * A list to pick one item from, narrowed as the user types. Subclasses give the item marked as
 * current and the adapter, and fill it with setOriginalData; a pick is returned as RESULT_OK
 * with the item under "currentItem".
 */
public abstract class BaseSearchActivity<T extends Serializable> extends RootActivity implements View.OnClickListener {

	protected EditText searchEdt;
	protected BaseSearchAdapter<T> adapter;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_search);
		titleTv = (TextView) findViewById(R.id.title_tv);
		findViewById(R.id.back_iv).setOnClickListener(this);
		searchEdt = (EditText) findViewById(R.id.search_edt);
		adapter = getAdapter(getCurrentItem());
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				T item = (T) adapter.getItem(position);
				Intent data = new Intent();
				data.putExtra("currentItem", item);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		searchEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				adapter.searchByKeyword(s.toString().trim());
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}

	protected abstract T getCurrentItem();

	protected abstract BaseSearchAdapter<T> getAdapter(T currentItem);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv) {
			onBackPressed();
		}
	}
}
