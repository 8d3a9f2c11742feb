/*
 * Shows a search screen whose list offers earlier search words, kept in default shared preferences
 * as one "@"-joined string with the newest first. initPages loads that string into data; when the
 * input box gains focus it shows the list with a footer that can clear the history, and tapping an
 * entry copies it into the box and passes it to putWordInSet. Pressing the loc button saves the
 * trimmed query through putWordInSet, returns it to the caller with RESULT_OK, and finishes.
 * MyAdapter and ViewHolder draw each word as one row.
 */
package com.talnenix.kxtxmember.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ContentView(R.layout.search_loc)
public class SearchLocActivity extends BaseActivity{
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.search)
	private EditText etSearch;
	@ViewInject(R.id.loc)
	private Button loc;
	@ViewInject(R.id.search_lv)
	private ListView lv;
	
	/**
	 * Holds the split history, so its size is the stored word count; the whole list is replaced,
	 * not edited, each time the history is reread.
	 */
	List<String> data=new ArrayList<String>();

	@Override
	public void initPages() {
		title.setText("搜索");
		
		//取出存储的搜索记录
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
		// The key is the decimal string of the loc resource id; putWordInSet and the clear footer
		// use the same key, so all three must stay in step.
		String st=pref.getString(String.valueOf(R.id.loc), "");
		// TextUtils.split on an empty string yields an empty array, so no history gives an empty
		// list rather than one blank entry.
		String[] words=TextUtils.split(st,"@");
		//把数组换成list
		data=Arrays.asList(words);
		
		etSearch.setOnFocusChangeListener(new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					lv.setVisibility(View.VISIBLE);
					
					// The footer is added only once; without this check every focus gain would
					// stack another footer, and its label reflects data at the first focus.
					if(lv.getFooterViewsCount()<=0){
						final TextView tv=new TextView(SearchLocActivity.this);
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(0, Utils.dip2px(SearchLocActivity.this, 10), 0, Utils.dip2px(SearchLocActivity.this, 10));
						tv.setTextSize(18);
						if(data.size()>0){
							tv.setText("清空搜索记录");
						}else{
							tv.setText("没有搜索记录");
						}
						
						lv.addFooterView(tv);
						tv.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View arg0) {
								SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(SearchLocActivity.this);
								// Clearing writes an empty string and rereads it, so data becomes
								// empty and a fresh adapter on that empty list drops the shown
								// rows.
								pref.edit().putString(String.valueOf(R.id.loc), "").commit();
								String st=PreferenceManager.getDefaultSharedPreferences(SearchLocActivity.this).getString(String.valueOf(R.id.loc), "");
								String[] words=TextUtils.split(st,"@");
								data=Arrays.asList(words);
								if(data.size()==0){
									tv.setText("没有搜索记录");
									adapter=new MyAdapter(SearchLocActivity.this,data);
									lv.setAdapter(adapter);
								}else{
									tv.setText("清空搜索记录");
								}
								
							}});
						
					}
					// The adapter is created on first focus; later focus gains only refresh it.
					if(adapter==null){
						adapter=new MyAdapter(SearchLocActivity.this,data);
						lv.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					
				}else{
					lv.setVisibility(View.GONE);
					
				}
				
			}});
		lv.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				String s=data.get(position);
				// Blank entries are ignored, so they neither fill the box nor reach the history.
				if(!StringUtils.IsEmptyOrNullString(s)){
					etSearch.setText(s);
					
					putWordInSet(s);
					
				}
			}});
	}
	
	/**
	 * Prepends word to the stored history when it is not already there, keeping at most five
	 * words; the set only tests membership, while order comes from the string.
	 */
	private void putWordInSet(String word){
		//取出存储的搜索记录
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
    	String st=pref.getString(String.valueOf(R.id.loc), "");
    	String[] words=TextUtils.split(st,"@");
    	//将数组内容转过来
    	Set<String> set=new HashSet<String>();
    	for (String string : words) {
			set.add(string);
		}
    	//判断之前是否已经搜索过这条了
    	boolean exist=set.contains(word);
    	if(!exist){
    		//如果搜索数过4,舍弃最后一个
    		if(words.length>4){
				// Five stored words "a@b@c@d@e" with word "f": cutting at the last "@" gives
				// "a@b@c@d", so the result is "f@a@b@c@d"; with "a@b" it becomes "f@a@b", and with
				// no history it is just "f".
				int a=st.lastIndexOf('@');
				String remove=st.substring(0, a);
				st=word+'@'+remove;
			}else if(words.length>0){
				st=word+'@'+st;
			}else{
				st=word;
			}
			
			pref.edit().putString(String.valueOf(R.id.loc), st).commit();
    	}
	}

	@Override
	@OnClick({R.id.back,R.id.loc})
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.loc:
			// A blank query does nothing: no save, no result, and the screen stays open.
			if(etSearch.getText().toString().trim().length()!=0){
				putWordInSet(etSearch.getText().toString().trim());
				
				// This footer is set up like the focus path, but its click only relabels it when
				// data is empty and does not clear the stored history.
				if(lv.getFooterViewsCount()<=0){
					final TextView tv=new TextView(SearchLocActivity.this);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(0, Utils.dip2px(SearchLocActivity.this, 10), 0, Utils.dip2px(SearchLocActivity.this, 10));
					tv.setTextSize(18);
					tv.setText("清空搜索记录");
					lv.addFooterView(tv);
					tv.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View arg0) {
							if(data.size()==0){
								tv.setText("没有搜索记录");
							}
							
						}});
					
				}
				if(adapter==null){
					adapter=new MyAdapter(SearchLocActivity.this,data);
					lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// The trimmed query is handed back under the "search" extra before the screen
				// closes.
				Intent searchIntent=new Intent();
				searchIntent.putExtra("search", etSearch.getText().toString().trim());
				setResult(Activity.RESULT_OK, searchIntent);
				finish();
			}
			break;
			
			default:
				break;
		}
		
	}
	MyAdapter adapter=null;
	/**
	 * Shows the list reference given to its constructor; reassigning the activity's data field
	 * changes the rows only once a new adapter is set.
	 */
	class MyAdapter extends BaseAdapter{
		private Context context;
		private List<String> data;
		public MyAdapter(Context context,List<String> data) {
			super();
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return data==null?0:data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their holder in the tag, so the lookups run once per inflated
			// row.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.search_lv_item, null);
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}

			String s=data.get(position);
			holder.tv.setText(s);
			
			return convertView;
		}
		
		
	}

	/**
	 * Caches the icon and text views of one search_lv_item row; the text view is found by the loc
	 * id inside that row layout.
	 */
	static class ViewHolder{
		public ImageView iv;
		public TextView tv;
		public ViewHolder(View view) {
			iv=(ImageView) view.findViewById(R.id.iv);
			tv=(TextView) view.findViewById(R.id.loc);
		}
		
	}
}
