/*
 * Lets the user pick a vehicle model and then one of its lengths, and hands both the display text
 * and the matching codes back to the caller. onCreate parses a JSON list into three structures:
 * the model array for the left list, mapForUI for the right list, and mapForCode for the code
 * lookup. Clicking a model rebuilds the length list through resetListLen. Clicking a length looks
 * up the combined key, puts three extras into a result Intent and finishes with RESULT_OK. Both
 * adapters share ViewHolder and highlight the row whose position equals currentChoose.
 */
package com.talnenix.kxtxmember.ui.searchcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.util.FileUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseModelLen extends RootActivity {

	@ViewInject(R.id.title)
	TextView tvTitle;
	
	/**
	 * Joins model and length into one key, and model code and length code into one value; the
	 * split in the length click handler gives exactly two parts only while neither code contains
	 * this character.
	 */
	private static final String SPLIT = "#";
	
	@ViewInject(R.id.lvModel)
	ListView lvModel;

	@ViewInject(R.id.lvLen)
	ListView lvLen;
	
	// key: model
	// value: length[]
	Map<String, String[]> mapForUI = new HashMap<String, String[]>();
	
	// key: model#length
	// value: model code#length code
	Map<String, String> mapForCode = new HashMap<String, String>();
	
	// all models.
	// for UI.
	String[] model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_model_len);
		ViewUtils.inject(this);
		
		tvTitle.setText("车型车长");
		
		// fastjson fills each Item1 and its nested Item2 entries from the JSON keys that match
		// their public fields.
		String json = FileUtils.readTestJson(this, "model_len_new.txt");
		List<Item1> obj = JSON.parseArray(json, Item1.class);
		model = new String[obj.size()];
		
		// Each model's lengths are copied in order into arr, and every pair is indexed: model "A"
		// with code "1" and length "4.2" with code "9" gives mapForCode entry "A#4.2" -> "1#9". If
		// a model name repeats, the later length array replaces the earlier one in mapForUI, while
		// both names stay in the model list.
		for(int i=0; i<obj.size(); i++) {
			Item1 item1 = obj.get(i);
			String[] arr = new String[item1.Array.size()];
			for(int j=0; j<item1.Array.size(); j++) {
				Item1.Item2 item2 = item1.Array.get(j);
				arr[j] = item2.Length;
				
				// 车型#车长 -> 车型代号#车长代号
				mapForCode.put(item1.Model + SPLIT + item2.Length, 
						item1.Code + SPLIT + item2.Code); 
			}
			model[i] = item1.Model;
			mapForUI.put(item1.Model, arr);
		}
		
		final MyAdapter adapter = new MyAdapter(Arrays.asList(model), this);
		// Row 1 is highlighted, and the call after this listener shows its lengths, so the JSON
		// must hold at least two models; only the adapter's highlight is set, not the ListView's
		// own checked item.
		adapter.setChoose(1);
		lvModel.setSelector(R.color.white);
		lvModel.setDivider(null);
		lvModel.setAdapter(adapter);
		lvModel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setChoose(position);
				adapter.notifyDataSetChanged();
				
				String model = (String)parent.getItemAtPosition(position);
				resetListLen(model);
			}
		});
		
		// 为车形选择第二个item
		resetListLen(model[1]);
	}
	
	/**
	 * Builds a fresh adapter and click listener for the given model each time, so any previous
	 * length highlight is dropped; the model always comes from the model list, so the lookup finds
	 * its array.
	 */
	private void resetListLen(final String model) {
		final String[] lens = mapForUI.get(model);
		lvLen.setSelector(R.color.white);
		lvLen.setDivider(null);
		final MyAdapter_Length lengthAdapter = new MyAdapter_Length(Arrays.asList(lens), this);
		lengthAdapter.setChoose(-1); // 为车长取消默认选择
		lvLen.setAdapter(lengthAdapter);
		lvLen.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvLen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				lengthAdapter.setChoose(position);
				lengthAdapter.notifyDataSetChanged();
				
				String len = (String)parent.getItemAtPosition(position);
				// Rebuilds the key used in onCreate: "A" and "4.2" give "A#4.2", and splitting the
				// stored "1#9" yields model code "1" and length code "9".
				String code = mapForCode.get(model + SPLIT + len);
				String[] arr = code.split(SPLIT);
				
				Intent i = new Intent();
				// SearchCar reads these three extras back; the display text joins model and length
				// with a space, e.g. "A 4.2".
				i.putExtra(ExtraKeys.MODEL_LEN.toString(), model + " " + len);
				i.putExtra(ExtraKeys.MODEL_CODE.toString(), arr[0]);
				i.putExtra(ExtraKeys.LEN_CODE.toString(), arr[1]);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}
	
	@OnClick({R.id.back, R.id.btn_right})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds a row's only TextView so recycled rows skip findViewById; both adapters store it as
	 * the row's tag.
	 */
	public class ViewHolder {
		public TextView tv;
	}
	
	public class MyAdapter extends BaseAdapter {
		public List<String> data;
		public Context context;
		
		public MyAdapter(List<String> data, Context context) {
			this.data = data;
			this.context = context;
		}
		
		int currentChoose = 0;
		public void setChoose(int position) {
			currentChoose = position;
		}

		@Override
		public int getCount() {
			return data.size() <= 0 ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			// On an empty list this returns the Integer 0 rather than a String, but getCount is
			// then 0, so no row exists to request it.
			return data.size() <= 0 ? 0 : data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View _view = null;
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				_view = LayoutInflater.from(context).inflate(R.layout.choosemodel, null);
				holder.tv = (TextView) _view.findViewById(R.id.model);
				_view.setTag(holder);
			}
			else {
				_view = convertView;
				holder = (ViewHolder) _view.getTag();
			}
			
			// Recycled views keep their old background, so both branches must set it; otherwise a
			// reused row would keep a previous highlight.
			if(currentChoose == position) {
				holder.tv.setBackgroundResource(R.color.white);
			}
			else {
				holder.tv.setBackgroundResource(R.color.color8);
			}
			holder.tv.setText(data.get(position));
			
			return _view;
		}
	}
	
	/**
	 * Mirrors MyAdapter with the length row layout and a gray2 highlight on white; resetListLen
	 * sets currentChoose to -1, which matches no position, so nothing is highlighted until a
	 * click.
	 */
	public class MyAdapter_Length extends BaseAdapter {
		public List<String> data;
		public Context context;
		
		public MyAdapter_Length(List<String> data, Context context) {
			this.data = data;
			this.context = context;
		}
		
		int currentChoose = 0; // -1表示没有任何选择
		public void setChoose(int position) {
			currentChoose = position;
		}

		@Override
		public int getCount() {
			return data.size() <= 0 ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.size() <= 0 ? 0 : data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View _view = null;
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				_view = LayoutInflater.from(context).inflate(R.layout.chooselength, null);
				holder.tv = (TextView) _view.findViewById(R.id.length);
				_view.setTag(holder);
			}
			else {
				_view = convertView;
				holder = (ViewHolder) _view.getTag();
			}
			
			if(currentChoose == position) {
				holder.tv.setBackgroundResource(R.color.gray2);
			}
			else {
				holder.tv.setBackgroundResource(R.color.white);
			}
			holder.tv.setText(data.get(position));
			
			return _view;
		}
	}
	
	@Keep
	public static class Item1 {
		public String Model;
		public String Code;
		public List<Item2> Array;
		
		@Keep
		public static class Item2 {
			public String Length;
			public String Code;
		}
	}
}
