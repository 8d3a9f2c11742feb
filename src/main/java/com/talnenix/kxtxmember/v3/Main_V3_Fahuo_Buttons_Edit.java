/*
 * Lets the user edit which function buttons appear on a home page, for the set chosen by the
 * "UniqueKey" intent extra: FAHUO, JIEHUO, KXTX_MEMBR, or any other value for the car-owner set.
 * The current selection is stored in preferences as a JSON array of {func_name, id}. Func_Pages
 * parses it into localFuncs and Func_Buttons_List and lays it out six per page in a ViewPager.
 * Draw_Edit lays out the catalogue buttons not yet chosen in sections of three per row. Tapping a
 * selected button removes it from preferences after 400 ms and puts it back into its section;
 * tapping a section button appends it and a closing "plus" entry to the stored array after 300 ms.
 * Every change writes preferences first and then rebuilds the pager through init_Func_Pages, so
 * the in-memory lists are always reloaded from storage.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * All methods run on the main thread: view clicks and the Handler callbacks share the fields below
 * without any locking.
 */
public class Main_V3_Fahuo_Buttons_Edit extends RootActivity {
	/**
	 * Reacts only to the back view id by running the activity's normal back handling; clicks from
	 * any other view do nothing here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				super.onBackPressed();
				break;
		}
	}
	/**
	 * Shows err as a short toast over this activity.
	 */
	private void showErr(String err) {// 显示错误提示
		if (this != null)
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
	}

	private View v;
	private ViewPager vpager_function = null;
	/**
	 * In-memory copy of the stored selection for the current KEY, entries {func_name, id}, ending
	 * with a plus entry after any add. re_sort, Func_Pages and Remove_Current replace it with a
	 * new array, so code must not keep an older reference.
	 */
	private JSONArray localFuncs = new JSONArray();

	public List<String> _adv_imgURL = new ArrayList<String>();

	/**
	 * Self reference so anonymous listeners and runnables can pass the activity as a Context.
	 */
	private Main_V3_Fahuo_Buttons_Edit _Main_V3_Fahuo_Buttons_Edit;

	/**
	 * Selected buttons parsed from localFuncs without the plus entry and sorted by id. The pager
	 * pages, the page indicator count and the Draw_Edit filter all read it.
	 */
	private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();

	/**
	 * Full catalogue parsed from FUNC_BUTTONS_EDIT. Its ids are catalogue positions, which keeps
	 * section order stable when entries are added back.
	 */
	private List<Func_Buttons> Func_Buttons_Edit_List = new ArrayList<Func_Buttons>();
	/**
	 * Per-section lists of catalogue buttons that are not currently selected; each Draw_*_Buttons
	 * method renders one of them.
	 */
	private List<Func_Buttons> changyong_list = new ArrayList<Func_Buttons>();
	private List<Func_Buttons> fahuo_list = new ArrayList<Func_Buttons>();
	private List<Func_Buttons> jiehuo_list = new ArrayList<Func_Buttons>();
	private List<Func_Buttons> kxtx_list = new ArrayList<Func_Buttons>();

	/**
	 * Containers that receive the three-slot rows. They are assigned in Draw_Edit, so the Draw_*
	 * and refresh methods must not run before it.
	 */
	private LinearLayout changyong = null;
	private LinearLayout jiehuo = null;
	private LinearLayout fahuo = null;
	private LinearLayout kxtx = null;

	/**
	 * Outer section wrappers; Draw_Edit hides the ones that do not belong to KEY.
	 */
	private LinearLayout linear_changyong = null;
	private LinearLayout linear_jiehuo = null;
	private LinearLayout linear_fahuo = null;
	private LinearLayout linear_kxtx = null;

	/**
	 * Slots of the row currently being filled. They are shared across loop iterations because a
	 * row is started at one index and completed at the next two.
	 */
	private LinearLayout func_0 = null;
	private ImageView img_func_0 = null;
	private TextView txt_func_0 = null;

	private LinearLayout func_1 = null;
	private ImageView img_func_1 = null;
	private TextView txt_func_1 = null;

	private LinearLayout func_2 = null;
	private ImageView img_func_2 = null;
	private TextView txt_func_2 = null;

	private LinearLayout func_3 = null;
	private ImageView img_func_3 = null;
	private TextView txt_func_3 = null;

	/**
	 * Row currently being filled; it outlives the loop so a partly filled last row can still be
	 * added.
	 */
	private View line = null;

	static CustomProgressDialog wait_dlg;

	/**
	 * Selects the preference key and the visible sections; onCreate replaces this default with the
	 * intent extra.
	 */
	private String KEY = "FAHUO";

	private Runnable Dialog_runnable;

	/**
	 * Created on the thread that constructs the activity, so posted refreshes run on the UI thread
	 * while the tapped button's animation plays.
	 */
	private Handler Dialog_handler = new Handler();

	
	/**
	 * Page indicator holding one non-clickable RadioButton per pager page; init_Func_Pages
	 * rebuilds it.
	 */
	private RadioGroup gallery_btn;
	/**
	 * Preference access used for every read and write of the stored arrays.
	 */
	private AccountMgr sp;

	/**
	 * Catalogue array as parsed in Draw_Edit; localFuncsEdit is the array built and stored by
	 * init_EDIT.
	 */
	private JSONArray localFuncs_Edit;
	private JSONArray localFuncsEdit;

	/**
	 * Screen density. Exactly 3.0 or 1.5 picks a dedicated layout, any other value the default
	 * one, and it also scales the indicator size.
	 */
	private float density;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		_Main_V3_Fahuo_Buttons_Edit = this;
		// KEY must be set before init_SP and the calls below, since each of them picks its
		// preference key from it.
		KEY = getIntent().getStringExtra("UniqueKey");
		sp = new AccountMgr(this);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		density = metric.density; // 屏幕密度

		// Inflated once and kept in v so later methods can look up the pager and section
		// containers in it.
		v = getLayoutInflater().inflate(R.layout.main_page_v3_ini, null);

		linear_changyong = (LinearLayout) v.findViewById(R.id.linear_changyong);
		linear_jiehuo = (LinearLayout) v.findViewById(R.id.linear_jiehuo);
		linear_fahuo = (LinearLayout) v.findViewById(R.id.linear_fahuo);
		linear_kxtx = (LinearLayout) v.findViewById(R.id.linear_kxtxmember);
		
		setContentView(v);

		gallery_btn = (RadioGroup) v.findViewById(R.id.gallery_btn);
		// Order matters: init_SP makes sure a stored array exists, init_Func_Pages parses it into
		// Func_Buttons_List, and only then can Draw_Edit leave the already selected buttons out of
		// the sections.
		init_SP();
		init_Func_Pages();
		
		// The catalogue must be stored before Draw_Edit reads it back.
		init_EDIT();
		
		Draw_Edit();

	}
	
	/**
	 * Builds the fixed catalogue of fifteen function names, each with an id equal to its position
	 * (tx is 0, wyjq is 14), and overwrites FUNC_BUTTONS_EDIT with it on every start. Any
	 * exception is swallowed, which leaves the catalogue stored earlier in place.
	 */
	private void init_EDIT(){
		try {
			String edits = sp.getString(UniqueKey.FUNC_BUTTONS_EDIT, "");
			List<String> funcs = new ArrayList<String>();
			funcs.add("tx");
			funcs.add("wdqb");
			funcs.add("wdhy");
			funcs.add("yfjs");
			funcs.add("ydcx");
			funcs.add("wddd");
			funcs.add("tchy");
			funcs.add("wdsc");
			funcs.add("dlth");
			funcs.add("lsrw");
			funcs.add("clgl");
			funcs.add("wyjh");
			funcs.add("jmkx");
			funcs.add("yfzc");
			funcs.add("wyjq");
			localFuncsEdit = new JSONArray();
			for (int i = 0; i < funcs.size(); i++) {
				JSONObject js = new JSONObject();
				js.put("func_name",funcs.get(i));
				js.put("id", i);
				localFuncsEdit.put(i, js);
			}	
			SharedPreferences.Editor e = sp.getEditor();
			e.putString(UniqueKey.FUNC_BUTTONS_EDIT.toString(), localFuncsEdit.toString());
			e.commit();
			
			
			
		} catch (Exception e2) {
		}
	}
	
	/**
	 * Puts a button just removed from the pager back into the common section. Every catalogue
	 * entry with the same func_name is appended, the list is sorted by catalogue id, and the rows
	 * are redrawn from scratch. This runs at once on the tap, before the delayed Remove_Current.
	 */
	private void Draw_Edit_ChangYong_Refresh(Func_Buttons idx){
		for(int i=0;i<Func_Buttons_Edit_List.size();i++){
			if(Func_Buttons_Edit_List.get(i).func_name.equals(idx.func_name)){
				changyong_list.add(Func_Buttons_Edit_List.get(i));
			}
		}
		// Sorting by id restores catalogue order; for example, adding ydcx (id 4) back to a list
		// holding tx (0) and wddd (5) places it between them.
		Local_Comparator t = new Local_Comparator();
		Collections.sort(changyong_list, t);
		// Draw_Changyong_Buttons only appends rows, so the old ones must be cleared first or every
		// row would appear twice.
		changyong.removeAllViews();
		Draw_Changyong_Buttons();
	}
	
	/**
	 * Same steps as Draw_Edit_ChangYong_Refresh, for jiehuo_list and the jiehuo container.
	 */
	private void Draw_Edit_Jiehuo_Refresh(Func_Buttons idx){
		for(int i=0;i<Func_Buttons_Edit_List.size();i++){
			if(Func_Buttons_Edit_List.get(i).func_name.equals(idx.func_name)){
				jiehuo_list.add(Func_Buttons_Edit_List.get(i));
			}
		}
		Local_Comparator t = new Local_Comparator();
		Collections.sort(jiehuo_list, t);
		jiehuo.removeAllViews();
		Draw_Jiehuo_Buttons();
	}
	
	/**
	 * Moves a tapped common-section button into the selection. It drops the button from
	 * changyong_list, rebuilds localFuncs from Func_Buttons_List with re_sort, and appends the
	 * button and a closing plus entry. It then stores the array under KEY's preference key and
	 * rebuilds the pager and the section. An exception stops the sequence silently, possibly after
	 * preferences were already written.
	 */
	private void Remove_Changyong_Refresh(Func_Buttons idx){
		try {
			for(int i=0;i<changyong_list.size();i++){
				if(changyong_list.get(i).func_name.equals(idx.func_name)){
					changyong_list.remove(i);
				}
			}
			Local_Comparator t = new Local_Comparator();
			Collections.sort(changyong_list, t);
			
			// re_sort yields a fresh array without any plus entry, because Func_Buttons_List never
			// holds one; the new button and plus are appended after it.
			re_sort();
			
			JSONObject j = new JSONObject();
			j.put("func_name", idx.func_name);
			// The id is the next index: with three selected buttons, the new one gets id 3 and
			// sits at index 3.
			j.put("id", localFuncs.length());
			localFuncs.put(localFuncs.length(), j);
	
			SharedPreferences.Editor e = sp.getEditor();
			
			String k = "";
			if (KEY.equals("FAHUO")) {
				k = UniqueKey.FUNC_BUTTONS.toString();
			} else if (KEY.equals("JIEHUO")) {
				k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
			} else if(KEY.equals("KXTX_MEMBR")){
				k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
			}else {
				k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
			}
			
			JSONArray	localFuncs_new = new JSONArray();
			// localFuncs_new refers to the same array as localFuncs, so the plus entry is added to
			// localFuncs itself; in the example above, plus gets id 4 at index 4.
			localFuncs_new = localFuncs;
			
			JSONObject Jplus = new JSONObject();
			Jplus.put("func_name", "plus");
			Jplus.put("id", localFuncs.length());
			localFuncs_new.put(localFuncs_new.length(), Jplus);	
	
			e.putString(k, localFuncs_new.toString());
			e.commit();
			
			// Reloads from preferences, which reparses localFuncs (now including plus) and
			// rebuilds Func_Buttons_List, the pages and the indicator.
			init_Func_Pages();
			// With more than six entries, plus included, the second page is shown, otherwise the
			// first; for example, 7 buttons plus plus is 8 entries and selects page index 1.
			if (localFuncs.length() > 6)
				vpager_function.setCurrentItem(1);
			else
				vpager_function.setCurrentItem(0);
			
			// Rebuilds the section rows from the shortened list.
			changyong.removeAllViews();
			Draw_Changyong_Buttons();
			
		} catch (Exception e2) {
		}
	}
	/**
	 * Same sequence as Remove_Changyong_Refresh for the fahuo section: remove the button from
	 * fahuo_list, rebuild and extend localFuncs, store it, reload the pager and redraw fahuo.
	 */
	private void Remove_Fahuo_Refresh(Func_Buttons idx){
		try {
			for(int i=0;i<fahuo_list.size();i++){
				if(fahuo_list.get(i).func_name.equals(idx.func_name)){
					fahuo_list.remove(i);
				}
			}
			Local_Comparator t = new Local_Comparator();
			Collections.sort(fahuo_list, t);
			
			re_sort();
			
			JSONObject j = new JSONObject();
			j.put("func_name", idx.func_name);
			j.put("id", localFuncs.length());
			localFuncs.put(localFuncs.length(), j);
	
			SharedPreferences.Editor e = sp.getEditor();
			
			String k = "";
			if (KEY.equals("FAHUO")) {
				k = UniqueKey.FUNC_BUTTONS.toString();
			} else if (KEY.equals("JIEHUO")) {
				k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
			} else if(KEY.equals("KXTX_MEMBR")){
				k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
			}else {
				k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
			}
			
			JSONArray	localFuncs_new = new JSONArray();
			localFuncs_new = localFuncs;
			
			JSONObject Jplus = new JSONObject();
			Jplus.put("func_name", "plus");
			Jplus.put("id", localFuncs.length());
			localFuncs_new.put(localFuncs_new.length(), Jplus);	
	
			e.putString(k, localFuncs_new.toString());
			e.commit();
			
			init_Func_Pages();
			if (localFuncs.length() > 6)
				vpager_function.setCurrentItem(1);
			else
				vpager_function.setCurrentItem(0);
			
			fahuo.removeAllViews();
			Draw_Fahuo_Buttons();
			
		} catch (Exception e2) {
		}
	}
	/**
	 * Same sequence as Remove_Changyong_Refresh for the jiehuo section, ending with a redraw of
	 * jiehuo.
	 */
	private void Remove_Jiehuo_Refresh(Func_Buttons idx){
		try {
			for(int i=0;i<jiehuo_list.size();i++){
				if(jiehuo_list.get(i).func_name.equals(idx.func_name)){
					jiehuo_list.remove(i);
				}
			}
			Local_Comparator t = new Local_Comparator();
			Collections.sort(jiehuo_list, t);
			
			re_sort();
			
			JSONObject j = new JSONObject();
			j.put("func_name", idx.func_name);
			j.put("id", localFuncs.length());
			localFuncs.put(localFuncs.length(), j);
	
			SharedPreferences.Editor e = sp.getEditor();
			
			String k = "";
			if (KEY.equals("FAHUO")) {
				k = UniqueKey.FUNC_BUTTONS.toString();
			} else if (KEY.equals("JIEHUO")) {
				k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
			} else if(KEY.equals("KXTX_MEMBR")){
				k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
			}else {
				k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
			}
			
			JSONArray	localFuncs_new = new JSONArray();
			localFuncs_new = localFuncs;
			
			JSONObject Jplus = new JSONObject();
			Jplus.put("func_name", "plus");
			Jplus.put("id", localFuncs.length());
			localFuncs_new.put(localFuncs_new.length(), Jplus);	
	
			e.putString(k, localFuncs_new.toString());
			e.commit();
			
			init_Func_Pages();
			if (localFuncs.length() > 6)
				vpager_function.setCurrentItem(1);
			else
				vpager_function.setCurrentItem(0);
			
			jiehuo.removeAllViews();
			Draw_Jiehuo_Buttons();
			
		} catch (Exception e2) {
		}
	}
	/**
	 * Sorts Func_Buttons_List by id and replaces localFuncs with a fresh array in that order,
	 * renumbering each id to its position. For example, entries with ids 5, 2 and bbx 10 are
	 * sorted to 2, 5, 10 and stored as ids 0, 1, 10. On an error, localFuncs keeps only the
	 * entries added before it.
	 */
	private void re_sort(){
		try {
		Local_Comparator t = new Local_Comparator();
		Collections.sort(Func_Buttons_List, t);
		localFuncs = new JSONArray();
		for (int i = 0; i < Func_Buttons_List.size(); i++) {
			int id = i;
			// bbx and plus get the fixed ids 10 and 11 instead of their position, so a later sort
			// by id places them after any lower-numbered entries.
			if (Func_Buttons_List.get(i).func_name.equals("bbx")) {
				id = 10;
			} else if (Func_Buttons_List.get(i).func_name.equals("plus")) {
				id = 11;
			}

			JSONObject j = new JSONObject();
			j.put("func_name", Func_Buttons_List.get(i).func_name);
			j.put("id", id);
			localFuncs.put(i, j);
		}
		
		} catch (Exception e) {}
	}
	/**
	 * Same sequence as Remove_Changyong_Refresh for the kxtx section, ending with a redraw of
	 * kxtx.
	 */
	private void Remove_Kxtx_Refresh(Func_Buttons idx){
		try {
			for(int i=0;i<kxtx_list.size();i++){
				if(kxtx_list.get(i).func_name.equals(idx.func_name)){
					kxtx_list.remove(i);
				}
			}
			Local_Comparator t = new Local_Comparator();
			Collections.sort(kxtx_list, t);
			
			re_sort();
			
			JSONObject j = new JSONObject();
			j.put("func_name", idx.func_name);
			j.put("id", localFuncs.length());
			localFuncs.put(localFuncs.length(), j);
	
			SharedPreferences.Editor e = sp.getEditor();
			
			String k = "";
			if (KEY.equals("FAHUO")) {
				k = UniqueKey.FUNC_BUTTONS.toString();
			} else if (KEY.equals("JIEHUO")) {
				k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
			} else if(KEY.equals("KXTX_MEMBR")){
				k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
			}else {
				k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
			}
			
			JSONArray	localFuncs_new = new JSONArray();
			localFuncs_new = localFuncs;
			
			JSONObject Jplus = new JSONObject();
			Jplus.put("func_name", "plus");
			Jplus.put("id", localFuncs.length());
			localFuncs_new.put(localFuncs_new.length(), Jplus);	
	
			e.putString(k, localFuncs_new.toString());
			e.commit();
			
			init_Func_Pages();
			if (localFuncs.length() > 6)
				vpager_function.setCurrentItem(1);
			else
				vpager_function.setCurrentItem(0);
			
			kxtx.removeAllViews();
			Draw_Kxtx_Buttons();
			
		} catch (Exception e2) {
		}
	}
	/**
	 * Same steps as Draw_Edit_ChangYong_Refresh, for fahuo_list and the fahuo container.
	 */
	private void Draw_Edit_Fahuo_Refresh(Func_Buttons idx){
		for(int i=0;i<Func_Buttons_Edit_List.size();i++){
			if(Func_Buttons_Edit_List.get(i).func_name.equals(idx.func_name)){
				fahuo_list.add(Func_Buttons_Edit_List.get(i));
			}
		}
		Local_Comparator t = new Local_Comparator();
		Collections.sort(fahuo_list, t);
		fahuo.removeAllViews();
		Draw_Fahuo_Buttons();
	}
	/**
	 * Same steps as Draw_Edit_ChangYong_Refresh, for kxtx_list and the kxtx container.
	 */
	private void Draw_Edit_Kxtx_Refresh(Func_Buttons idx){
		for(int i=0;i<Func_Buttons_Edit_List.size();i++){
			if(Func_Buttons_Edit_List.get(i).func_name.equals(idx.func_name)){
				kxtx_list.add(Func_Buttons_Edit_List.get(i));
			}
		}
		Local_Comparator t = new Local_Comparator();
		Collections.sort(kxtx_list, t);
		kxtx.removeAllViews();
		Draw_Kxtx_Buttons();
	}
	
	/**
	 * Fills the section lists from the stored catalogue and draws the sections that belong to KEY.
	 * Each entry takes group_name and sub_group_name from Main_V3_Fahuo_Buttons.getItem and is
	 * skipped if its func_name is already selected. Otherwise it goes to the list named by its
	 * group, and entries of any other group are dropped. Any exception, such as an unparsable
	 * catalogue, ends the method silently with the sections empty or partly drawn.
	 */
	private void Draw_Edit(){

		try {
			String funcs = sp.getString(UniqueKey.FUNC_BUTTONS_EDIT, "");
			localFuncs_Edit = new JSONArray(funcs);
			for (int i = 0; i < localFuncs_Edit.length(); i++) {
				Func_Buttons r = JSON.parseObject(
						localFuncs_Edit.getString(i),
						Func_Buttons.class);
				// Entries that parse to null are skipped.
				if (r != null)
					Func_Buttons_Edit_List.add(r);
			}
			
			// The section containers are looked up here, so Draw_* and the refresh methods depend
			// on this method having run first.
			changyong = (LinearLayout) v.findViewById(R.id.changyong);
			jiehuo = (LinearLayout) v.findViewById(R.id.jiehuo);
			fahuo = (LinearLayout) v.findViewById(R.id.fahuo);
			kxtx = (LinearLayout) v.findViewById(R.id.kxtx);
			for (int i = 0; i < Func_Buttons_Edit_List.size(); i++) {
				Func_Buttons_Edit_List.get(i).sub_group_name = Main_V3_Fahuo_Buttons
						.getItem(this, Func_Buttons_Edit_List.get(i).func_name,
								KEY).sub_group_name;

				Func_Buttons_Edit_List.get(i).group_name = Main_V3_Fahuo_Buttons
						.getItem(this, Func_Buttons_Edit_List.get(i).func_name,
								KEY).group_name;

				Func_Buttons r = Func_Buttons_Edit_List.get(i);
				// save_flg stays true only if no selected button has the same func_name, so a
				// chosen button is never offered in a section as well.
				boolean save_flg = true;
				for (int j = 0; j < Func_Buttons_List.size(); j++) {
					if (r.func_name.equals(Func_Buttons_List.get(j).func_name))
						save_flg = false;
				}

				if (save_flg) {
					if (r.group_name.equals("changyong")) {
						changyong_list.add(r);
					} else if (r.group_name.equals("jiehuo")) {
						// For JIEHUO, only buttons of the driver sub-group are listed in jiehuo;
						// for every other KEY, only the non-driver ones.
						if (KEY.equals("JIEHUO")) {
							if (r.sub_group_name.equals("driver"))
								jiehuo_list.add(r);
						} else {
							if (!r.sub_group_name.equals("driver"))
								jiehuo_list.add(r);
						}
					} else if (r.group_name.equals("fahuo")) {
						fahuo_list.add(r);
					} else if(r.group_name.equals("kxtx")){
						kxtx_list.add(r);
					}
				}
			}
			// Each KEY shows the common section plus its own; the final else covers the car-owner
			// set, which reuses the jiehuo section.
			if (KEY.equals("FAHUO")) {
				Draw_Changyong_Buttons();
				Draw_Fahuo_Buttons();
				linear_jiehuo.setVisibility(View.GONE);
				linear_kxtx.setVisibility(View.GONE);
			} else if (KEY.equals("JIEHUO")) {
				Draw_Changyong_Buttons();
				Draw_Jiehuo_Buttons();
				linear_fahuo.setVisibility(View.GONE);
				linear_kxtx.setVisibility(View.GONE);
			} else if (KEY.equals("KXTX_MEMBR")){
				Draw_Changyong_Buttons();
				Draw_Kxtx_Buttons();
				linear_fahuo.setVisibility(View.GONE);
				linear_jiehuo.setVisibility(View.GONE);
			}else{
				Draw_Changyong_Buttons();
				Draw_Jiehuo_Buttons();
				linear_fahuo.setVisibility(View.GONE);
				linear_kxtx.setVisibility(View.GONE);
			}
	     }
		 catch (Exception e) {
		}
	}
	
	/**
	 * Orders Func_Buttons by ascending id. Equal ids compare as 0, and Collections.sort is stable,
	 * so ties keep their existing order.
	 */
	private class Local_Comparator implements Comparator {

		public int compare(Object ar0, Object ar1) {
			Func_Buttons r0 = (Func_Buttons) ar0;
			Func_Buttons r1 = (Func_Buttons) ar1;
			return r0.id > r1.id ? 1 : (r0.id < r1.id ? -1 : 0);
		}
	}

	/**
	 * Makes sure KEY's preference key holds a JSON array. When nothing is stored, it writes
	 * localFuncs serialized as an array under that key, so Func_Pages finds a non-empty value and
	 * builds the first page. An existing value is left unchanged.
	 */
	private void init_SP() {
		try {

			String funcs = "";
			if (KEY.equals("FAHUO")) {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS, "");
			} else if (KEY.equals("JIEHUO")) {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_JEHUO,
						"");
			} else if(KEY.equals("KXTX_MEMBR")){
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
			}else {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "");
			}

			if (funcs.equals("")) {
				List<String> list = new ArrayList<String>();

				localFuncs = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					JSONObject js = new JSONObject();
					js.put("func_name", list.get(i));
					js.put("id", 11);
					localFuncs.put(i, js);
				}

				SharedPreferences.Editor e = sp.getEditor();
				String k = "";
				if (KEY.equals("FAHUO")) {
					k = UniqueKey.FUNC_BUTTONS.toString();
				} else if (KEY.equals("JIEHUO")) {
					k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
				} else if(KEY.equals("KXTX_MEMBR")){
					k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
				}else {
					k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
				}
				e.putString(k, localFuncs.toString());
				e.commit();
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Appends the common-section buttons to changyong as rows of three, with item i going to slot
	 * i % 3 of the current row. Each slot shows the item's image and name from
	 * Main_V3_Fahuo_Buttons.getItem and carries the Func_Buttons as its tag. It is disabled with a
	 * faded image when getItem reports it disabled. The container is not cleared here.
	 */
	private void Draw_Changyong_Buttons() {
		// Tap handler: while localFuncs has fewer than 12 entries, plus included, it disables the
		// tapped slot against repeated taps, plays button_out and moves the button after 300 ms;
		// otherwise it shows a short toast saying the buttons are full.
		View.OnClickListener e = new View.OnClickListener() {
			public void onClick(View arg0) {
				if (localFuncs.length() < 12) {
					arg0.setEnabled(false);
					final Func_Buttons idx = (Func_Buttons) arg0.getTag();
					Animation anim = AnimationUtils.loadAnimation(
							_Main_V3_Fahuo_Buttons_Edit, R.anim.button_out);
					arg0.startAnimation(anim);
					Dialog_runnable = new Runnable() {
						@Override
						public void run() {
						    Remove_Changyong_Refresh(idx);
						}
					};
					// The 300 ms delay lets the animation play before the section is redrawn and
					// the tapped view discarded.
					Dialog_handler.postDelayed(Dialog_runnable, 300);
				} else {
					Toast.makeText(_Main_V3_Fahuo_Buttons_Edit, "功能按钮已满",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		boolean add_flg = false;

		for (int i = 0; i < changyong_list.size(); i++) {

			// Every index divisible by three starts a new row, chosen by density. Slots 1 and 2
			// are blanked first so a row with only one or two items shows empty slots.
			if (i % 3 == 0) {
				if (density == 3.0) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_30, null);
				} else if (density == 1.5) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_15, null);
				} else {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line, null);
				}
				func_0 = (LinearLayout) line.findViewById(R.id.func_0);
				func_0.setOnClickListener(e);
				img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
				txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);

				func_1 = (LinearLayout) line.findViewById(R.id.func_1);
				img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
				txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);

				func_2 = (LinearLayout) line.findViewById(R.id.func_2);
				img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
				txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);

				img_func_1.setImageBitmap(null);
				txt_func_1.setText("");
				func_1.setTag(null);

				img_func_2.setImageBitmap(null);
				txt_func_2.setText("");
				func_2.setTag(null);

				Func_Buttons r = changyong_list.get(i);
				img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				// Alpha 70 out of 255 fades the image of a button that getItem reports as
				// disabled.
				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_0.setAlpha(70);

				txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_0.setTag(r);
				func_0.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 1) {
				Func_Buttons r = changyong_list.get(i);
				img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_1.setAlpha(70);

				txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_1.setTag(r);
				func_1.setOnClickListener(e);
				func_1.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 2) {
				Func_Buttons r = changyong_list.get(i);
				img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_2.setAlpha(70);

				txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_2.setTag(r);
				func_2.setOnClickListener(e);
				func_2.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				// A row is added to the container once its third slot is filled.
				changyong.addView(line);
				add_flg = true;
			}

		}

		// Adds a final row holding one or two items. For example, 4 items add the first row at
		// index 2 and the second row, with one item, here. With 3 items add_flg is true and
		// nothing more is added.
		if (!add_flg && changyong_list.size() > 0)
			changyong.addView(line);
	}

	/**
	 * Same row layout and tap handling as Draw_Changyong_Buttons, from jiehuo_list into jiehuo,
	 * with taps moving the button through Remove_Jiehuo_Refresh.
	 */
	private void Draw_Jiehuo_Buttons() {
		View.OnClickListener e = new View.OnClickListener() {
			public void onClick(View arg0) {
				if (localFuncs.length() < 12) {
					arg0.setEnabled(false);
					final Func_Buttons idx = (Func_Buttons) arg0.getTag();
					Animation anim = AnimationUtils.loadAnimation(
							_Main_V3_Fahuo_Buttons_Edit, R.anim.button_out);
					arg0.startAnimation(anim);
					Runnable Dialog_runnable = new Runnable() {
						@Override
						public void run() {
							Remove_Jiehuo_Refresh(idx);		
						}
					};
					Dialog_handler.postDelayed(Dialog_runnable, 300);
				} else {
					Toast.makeText(_Main_V3_Fahuo_Buttons_Edit, "功能按钮已满",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		boolean add_flg = false;

		for (int i = 0; i < jiehuo_list.size(); i++) {

			if (i % 3 == 0) {
				if (density == 3.0) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_30, null);
				} else if (density == 1.5) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_15, null);
				} else {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line, null);
				}

				func_0 = (LinearLayout) line.findViewById(R.id.func_0);
				func_0.setOnClickListener(e);
				img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
				txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);

				func_1 = (LinearLayout) line.findViewById(R.id.func_1);
				img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
				txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);

				func_2 = (LinearLayout) line.findViewById(R.id.func_2);
				img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
				txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);

				img_func_1.setImageBitmap(null);
				txt_func_1.setText("");
				func_1.setTag(null);

				img_func_2.setImageBitmap(null);
				txt_func_2.setText("");
				func_2.setTag(null);

				Func_Buttons r = jiehuo_list.get(i);
				img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_0.setAlpha(70);

				txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_0.setTag(r);
				func_0.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 1) {
				Func_Buttons r = jiehuo_list.get(i);
				img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_1.setAlpha(70);

				txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_1.setTag(r);
				func_1.setOnClickListener(e);
				func_1.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 2) {
				Func_Buttons r = jiehuo_list.get(i);
				img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_2.setAlpha(70);

				txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_2.setTag(r);
				func_2.setOnClickListener(e);
				func_2.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				jiehuo.addView(line);
				add_flg = true;
			}

		}

		if (!add_flg && jiehuo_list.size() > 0)
			jiehuo.addView(line);
	}

	/**
	 * Same row layout and tap handling as Draw_Changyong_Buttons, from fahuo_list into fahuo, with
	 * taps moving the button through Remove_Fahuo_Refresh.
	 */
	private void Draw_Fahuo_Buttons() {
		View.OnClickListener e = new View.OnClickListener() {
			public void onClick(View arg0) {
				if (localFuncs.length() < 12) {
					arg0.setEnabled(false);
					final Func_Buttons idx = (Func_Buttons) arg0.getTag();
					Animation anim = AnimationUtils.loadAnimation(
							_Main_V3_Fahuo_Buttons_Edit, R.anim.button_out);
					arg0.startAnimation(anim);
					Runnable Dialog_runnable = new Runnable() {
						@Override
						public void run() {
							Remove_Fahuo_Refresh(idx);							
						}
					};
					Dialog_handler.postDelayed(Dialog_runnable, 300);
				} else {
					Toast.makeText(_Main_V3_Fahuo_Buttons_Edit, "功能按钮已满",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		boolean add_flg = false;

		for (int i = 0; i < fahuo_list.size(); i++) {

			if (i % 3 == 0) {
				if (density == 3.0) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_30, null);
				} else if (density == 1.5) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_15, null);
				} else {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line, null);
				}
				func_0 = (LinearLayout) line.findViewById(R.id.func_0);
				func_0.setOnClickListener(e);
				img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
				txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);

				func_1 = (LinearLayout) line.findViewById(R.id.func_1);
				img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
				txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);

				func_2 = (LinearLayout) line.findViewById(R.id.func_2);
				img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
				txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);

				img_func_1.setImageBitmap(null);
				txt_func_1.setText("");
				func_1.setTag(null);

				img_func_2.setImageBitmap(null);
				txt_func_2.setText("");
				func_2.setTag(null);

				Func_Buttons r = fahuo_list.get(i);
				img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_0.setAlpha(70);

				txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_0.setTag(r);
				func_0.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 1) {
				Func_Buttons r = fahuo_list.get(i);
				img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_1.setAlpha(70);

				txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_1.setTag(r);
				func_1.setOnClickListener(e);
				func_1.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 2) {
				Func_Buttons r = fahuo_list.get(i);
				img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_2.setAlpha(70);

				txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_2.setTag(r);
				func_2.setOnClickListener(e);
				func_2.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				fahuo.addView(line);
				add_flg = true;
			}

		}

		if (!add_flg && fahuo_list.size() > 0)
			fahuo.addView(line);
	}
	
	/**
	 * Same row layout and tap handling as Draw_Changyong_Buttons, from kxtx_list into kxtx, with
	 * taps moving the button through Remove_Kxtx_Refresh.
	 */
	private void Draw_Kxtx_Buttons() {
		View.OnClickListener e = new View.OnClickListener() {

			public void onClick(View arg0) {
				if (localFuncs.length() < 12) {
					arg0.setEnabled(false);
					final Func_Buttons idx = (Func_Buttons) arg0.getTag();
					Animation anim = AnimationUtils.loadAnimation(
							_Main_V3_Fahuo_Buttons_Edit, R.anim.button_out);
					arg0.startAnimation(anim);
					Runnable Dialog_runnable = new Runnable() {
						@Override
						public void run() {
							Remove_Kxtx_Refresh(idx);
						}
					};
					Dialog_handler.postDelayed(Dialog_runnable, 300);
				} else {
					Toast.makeText(_Main_V3_Fahuo_Buttons_Edit, "功能按钮已满",
							Toast.LENGTH_SHORT).show();
				}

			}
		};

		boolean add_flg = false;

		for (int i = 0; i < kxtx_list.size(); i++) {

			if (i % 3 == 0) {
				if (density == 3.0) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_30, null);
				} else if (density == 1.5) {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line_15, null);
				} else {
					line = getLayoutInflater().inflate(
							R.layout.main_page_v3_line, null);
				}
				func_0 = (LinearLayout) line.findViewById(R.id.func_0);
				func_0.setOnClickListener(e);
				img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
				txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);

				func_1 = (LinearLayout) line.findViewById(R.id.func_1);
				img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
				txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);

				func_2 = (LinearLayout) line.findViewById(R.id.func_2);
				img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
				txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);

				img_func_1.setImageBitmap(null);
				txt_func_1.setText("");
				func_1.setTag(null);

				img_func_2.setImageBitmap(null);
				txt_func_2.setText("");
				func_2.setTag(null);

				Func_Buttons r = kxtx_list.get(i);
				img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_0.setAlpha(70);

				txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_0.setTag(r);
				func_0.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 1) {
				Func_Buttons r = kxtx_list.get(i);
				img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_1.setAlpha(70);

				txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_1.setTag(r);
				func_1.setOnClickListener(e);
				func_1.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				add_flg = false;
			}

			else if (i % 3 == 2) {
				Func_Buttons r = kxtx_list.get(i);
				img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).img);

				if (!Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).enabled)
					img_func_2.setAlpha(70);

				txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).name);
				func_2.setTag(r);
				func_2.setOnClickListener(e);
				func_2.setEnabled(Main_V3_Fahuo_Buttons.getItem(this,
						r.func_name, KEY).enabled);
				kxtx.addView(line);
				add_flg = true;
			}

		}

		if (!add_flg && kxtx_list.size() > 0)
			kxtx.addView(line);
	}


	/**
	 * Rebuilds the pager and its indicator from preferences. Func_Pages reparses the stored array,
	 * so localFuncs and Func_Buttons_List are refreshed as a side effect. This is why every change
	 * stores its result first and calls this method afterwards.
	 */
	public void init_Func_Pages() {
		// A new adapter is set on every call, replacing all pages with freshly inflated ones.
		vpager_function = (ViewPager) v.findViewById(R.id.vpager_function);
		vpager_function.setAdapter(new MyViewPagerAdapter(this,
				Func_Pages()));
		// Indicator buttons are 20 by 20 dp with an 8 dp left margin, converted to pixels by
		// density: at density 3.0, that is 60 px and 24 px.
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				(int) (20 * density), (int) (20 * density));

		int margin = (int) (8 * density);

		params_rb.setMargins(margin, 0, 0, 0);
		// Old indicators are removed so a rebuild does not add to them.
		gallery_btn.removeAllViews();
		// home is the number of selected buttons, counted as 1 when there are none, and the loop
		// adds ceil(home / 6) indicators. For 6, that is 6/6 - 1 = 0, giving one button; for 7,
		// 7/6 + 0 = 1, giving two buttons.
		int home = 0;
		if (Func_Buttons_List.size() == 0)
			home = 1;
		else
			home = Func_Buttons_List.size();
		int home_2 = 0;
		if (home % 6 == 0)
			home_2 = -1;
		else
			home_2 = 0;

		for (int i = 0; i <= home / 6 + home_2; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setId(i);
			rb.setButtonDrawable(R.drawable.gallery_btn_selector);
			// Not clickable, so the indicators only reflect the pager position.
			rb.setClickable(false);
			gallery_btn.addView(rb, params_rb);
		}
		gallery_btn.clearCheck();
		// Marks the first page as current; at least one indicator exists because home is at least
		// 1.
		gallery_btn.check(gallery_btn.getChildAt(0).getId());
		vpager_function.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {

				// 设置引导按钮的状态
				gallery_btn.clearCheck();
				// The child index equals the page index because one indicator is added per page,
				// in order.
				gallery_btn.check(gallery_btn.getChildAt(arg0).getId());
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Pager adapter over a fixed list of pre-built page views. A page is its own view: it is added
	 * to the container when shown and removed when destroyed, so isViewFromObject compares by
	 * identity.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		private List<View> viewList = new ArrayList<View>();
		private Context context;

		MyViewPagerAdapter(Context context, List<View> vlist) {
			this.context = context;
			viewList = vlist;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}

		public int getCount() {
			return viewList.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View v = viewList.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Rebuilds Func_Buttons_List from localFuncs, leaving out plus entries and sorting by id. When
	 * localFuncs is empty, the list is not touched and keeps its previous content; exceptions are
	 * only printed.
	 */
	private void Set_func_data() {
		try {
			if (localFuncs.length() > 0) {
				Func_Buttons_List = new ArrayList<Func_Buttons>();
				for (int i = 0; i < localFuncs.length(); i++) {
					Func_Buttons r = JSON.parseObject(
							localFuncs.getString(i),
							Func_Buttons.class);
					// Leaving plus out keeps it off the pager pages, out of the page count and out
					// of the Draw_Edit filter.
					if (r != null && !r.func_name.equals("plus"))
						Func_Buttons_List.add(r);
				}
				Local_Comparator t = new Local_Comparator();
				Collections.sort(Func_Buttons_List, t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the selection without every entry whose func_name equals r's, renumbering the rest by
	 * position while bbx keeps 10 and plus 11. For example, [a 0, b 1, plus 11] minus a is stored
	 * as [b 0, plus 11]. localFuncs itself changes only when the result is empty; callers reload
	 * it with init_Func_Pages. A null r does nothing.
	 */
	private void Remove_Current(Func_Buttons r) {
		try {
			if (r != null) {
				int j = 0;
				JSONArray new_localFuncs = new JSONArray();
				for (int i = 0; i < localFuncs.length(); i++) {
					Func_Buttons t = JSON.parseObject(
							localFuncs.getString(i),
							Func_Buttons.class);

					if (!t.func_name.equals(r.func_name)) {
						JSONObject js = new JSONObject();

						int id = j;
						if (t.func_name.equals("bbx")) {
							id = 10;
						} else if (t.func_name.equals("plus")) {
							id = 11;
						}

						js.put("func_name", t.func_name);
						js.put("id", id);
						new_localFuncs.put(j, js);
						j++;
					}

				}

				// An empty result is stored as an empty string and localFuncs is reset, so
				// Func_Pages then builds no pages.
				if (new_localFuncs.length() > 0) {

					SharedPreferences.Editor e = sp.getEditor();
					String k = "";
					if (KEY.equals("FAHUO")) {
						k = UniqueKey.FUNC_BUTTONS.toString();
					} else if (KEY.equals("JIEHUO")) {
						k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
					} else if(KEY.equals("KXTX_MEMBR")){
						k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
					}else {
						k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
					}
					e.putString(k, new_localFuncs.toString());
					e.commit();
				} else {
					SharedPreferences.Editor e = sp.getEditor();

					String k = "";
					if (KEY.equals("FAHUO")) {
						k = UniqueKey.FUNC_BUTTONS.toString();
					} else if (KEY.equals("JIEHUO")) {
						k = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
					} else if(KEY.equals("KXTX_MEMBR")){
						k = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
					}else {
						k = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();
					}
					e.putString(k, "");
					e.commit();
					localFuncs = new JSONArray();
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Fills pager page x with selected buttons (page - 1) * 6 to page * 6 - 1, with index i going
	 * to slot i % 6, and blanks slots past the end of Func_Buttons_List. For example, page 2 with
	 * 8 buttons fills slots 0 and 1 from indices 6 and 7 and clears slots 2 to 5. All six slots
	 * share one tap listener that reads the button from the slot's tag.
	 */
	public void Func_Page_ini(View x, int page) {

		try {
			 final ImageView img_func_0 = (ImageView) x.findViewById(R.id.img_func_0);
			 final ImageView img_func_1 = (ImageView) x.findViewById(R.id.img_func_1);
			 final ImageView img_func_2 = (ImageView) x.findViewById(R.id.img_func_2);

			 final ImageView img_func_3 = (ImageView) x.findViewById(R.id.img_func_3);
			 final ImageView img_func_4 = (ImageView) x.findViewById(R.id.img_func_4);
			 final ImageView img_func_5 = (ImageView) x.findViewById(R.id.img_func_5);

			 final TextView txt_func_0 = (TextView) x.findViewById(R.id.txt_func_0);
			 final TextView txt_func_1 = (TextView) x.findViewById(R.id.txt_func_1);
			 final TextView txt_func_2 = (TextView) x.findViewById(R.id.txt_func_2);

			 final TextView txt_func_3 = (TextView) x.findViewById(R.id.txt_func_3);
			 final TextView txt_func_4 = (TextView) x.findViewById(R.id.txt_func_4);
			 final TextView txt_func_5 = (TextView) x.findViewById(R.id.txt_func_5);

			 final LinearLayout func_0 = (LinearLayout) x.findViewById(R.id.func_0);
			 final LinearLayout func_1 = (LinearLayout) x.findViewById(R.id.func_1);
			 final LinearLayout func_2 = (LinearLayout) x.findViewById(R.id.func_2);

			 final LinearLayout func_3 = (LinearLayout) x.findViewById(R.id.func_3);
			 final LinearLayout func_4 = (LinearLayout) x.findViewById(R.id.func_4);
			 final LinearLayout func_5 = (LinearLayout) x.findViewById(R.id.func_5);

			View.OnClickListener e = new View.OnClickListener() {
				public void onClick(View arg0) {
					// Blank slots have a null tag and ignore taps.
					if (arg0.getTag() != null) {

						// The slot is disabled before the bbx and plus check, so tapping either of
						// those disables the slot without removing anything.
						arg0.setEnabled(false);
						
						// The page is read now, before the delayed rebuild replaces the pager
						// adapter.
						final int current_page = vpager_function.getCurrentItem();
												
						final Func_Buttons idx = (Func_Buttons) arg0.getTag();
						if (!idx.func_name.equals("bbx")
								&& !idx.func_name.equals("plus")) {
							Animation anim = AnimationUtils.loadAnimation(
									_Main_V3_Fahuo_Buttons_Edit,
									R.anim.button_out);
							arg0.startAnimation(anim);
							Runnable Dialog_runnable = new Runnable() {
								@Override
								public void run() {
									// The removal is stored first and the pager then reloaded from
									// preferences. The second page stays shown only when the tap
									// came from a page other than the first and more than six
									// entries remain.
									Remove_Current(idx);

									init_Func_Pages();
									if (localFuncs.length() > 6 && current_page != 0)
										
										vpager_function.setCurrentItem(1);
									else
										vpager_function.setCurrentItem(0);
								}
							};
							// While the 400 ms delay runs, the button is put back into its section
							// at once, chosen by the group_name set when this page was filled.
							Dialog_handler.postDelayed(Dialog_runnable, 400);
								if(idx.group_name.equals("changyong")){
									Draw_Edit_ChangYong_Refresh(idx);
								}else if(idx.group_name.equals("fahuo")){
									Draw_Edit_Fahuo_Refresh(idx);
								}else if(idx.group_name.equals("jiehuo")){
										Draw_Edit_Jiehuo_Refresh(idx);
								}else if(idx.group_name.equals("kxtx")){
										Draw_Edit_Kxtx_Refresh(idx);
								}
							}
					}
				}
			};
			func_0.setOnClickListener(e);
			func_1.setOnClickListener(e);
			func_2.setOnClickListener(e);
			func_3.setOnClickListener(e);
			func_4.setOnClickListener(e);
			func_5.setOnClickListener(e);

			for (int i = (page - 1) * 6; i < page * 6; i++) {
				if (i < Func_Buttons_List.size()) {
					Func_Buttons r = Func_Buttons_List.get(i);

					// group_name is copied from the catalogue lookup so the tap handler can route
					// the button back to its section.
					Func_Buttons_List.get(i).group_name = Main_V3_Fahuo_Buttons
							.getItem(this, r.func_name, KEY).group_name;

					String img_name = "";
					// bbx is drawn with the image that getItem returns for bbx_disable; every
					// other button uses the image looked up by its own func_name.
					if (r.func_name.equals("bbx"))
						img_name = "bbx_disable";
					else
						img_name = r.func_name;

					switch (i % 6) {
					case 0:
						img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_0.setTag(r);
						func_0.setEnabled(true);
						break;
					case 1:
						img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_1.setTag(r);
						func_1.setEnabled(true);
						break;
					case 2:
						img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_2.setTag(r);
						func_2.setEnabled(true);
						break;
					case 3:
						img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_3.setTag(r);
						func_3.setEnabled(true);
						break;
					case 4:
						img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_4.setTag(r);
						func_4.setEnabled(true);
						break;
					case 5:
						img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons
								.getItem(this, img_name, KEY).img);
						txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(this,
								r.func_name, KEY).name);
						func_5.setTag(r);
						func_5.setEnabled(true);
						break;
					}
				} else {
					switch (i % 6) {
					case 0:
						img_func_0.setImageBitmap(null);
						txt_func_0.setText("");
						func_0.setTag(null);
						break;
					case 1:
						img_func_1.setImageBitmap(null);
						func_1.setTag(null);
						txt_func_1.setText("");
						break;
					case 2:
						img_func_2.setImageBitmap(null);
						txt_func_2.setText("");
						func_2.setTag(null);
						break;
					case 3:
						img_func_3.setImageBitmap(null);
						txt_func_3.setText("");
						func_3.setTag(null);
						break;
					case 4:
						img_func_4.setImageBitmap(null);
						txt_func_4.setText("");
						func_4.setTag(null);
						break;
					case 5:
						img_func_5.setImageBitmap(null);
						txt_func_5.setText("");
						func_5.setTag(null);
						break;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds up to two pager pages from KEY's preference value, picking the layout by density. A
	 * non-empty value is parsed into localFuncs and Func_Buttons_List before the pages are filled.
	 * An empty value gives an empty list, and any exception, such as unparsable JSON, gives null.
	 */
	public List<View> Func_Pages() {
		View x0 = null;
		View x1 = null;
		List<View> list = null;

		try {

			if (density == 3.0) {
				x0 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_30, null);
				x1 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_30, null);
			} else if (density == 1.5) {
				x0 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_15, null);
				x1 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_15, null);
			} else {
				x0 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3, null);
				x1 = getLayoutInflater().inflate(R.layout.main_func_sub_page_v3, null);
			}

			String funcs = "";
			if (KEY.equals("FAHUO")) {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS, "");
			} else if (KEY.equals("JIEHUO")) {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_JEHUO, "");
			} else if(KEY.equals("KXTX_MEMBR")){
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
			}else {
				funcs = sp.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "");
			}
			list = new ArrayList<View>();

			if (!funcs.equals("")) {
				localFuncs = new JSONArray(funcs);
				Set_func_data();
				Func_Page_ini(x0, 1);
				list.add(x0);
				// A second page, covering indices 6 to 11, is added only when more than six
				// buttons are selected.
				if (Func_Buttons_List.size() > 6) {
					Func_Page_ini(x1, 2);
					list.add(x1);
				}

			}

			return list;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Plain result holder whose string fields start as empty strings rather than null.
	 */
	static class AppResult {
		public boolean success;
		public String msgcode = "";
		public String msg = "";

		public String paymentOrderNo = "";
	}

}
