/*
 * Lets the user build a list of goods rows for a bill and keeps running totals of count, weight,
 * volume and price. Package and goods type pick lists come from JSON base data in shared
 * preferences, and the tag on each row's type view and on each dialog spinner holds the chosen
 * list index as a string. Rows are added or edited through a dialog and removed with a delete
 * control. Each change adjusts the totals through showTotalInfo, then createJsonDate rebuilds
 * giblists from the rows on screen. Callers read the result through getJsonStr, getGibs and
 * checkInput.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BaseDateBean;
import com.talnenix.kxtxmember.bean.CreateBillBean;
import com.talnenix.kxtxmember.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GoodsInfoFragment extends Fragment implements OnClickListener{
	private LinearLayout btnAdd;
	private ImageView up_img;
	private LinearLayout viewContainer;
	private LinearLayout up;
	private RelativeLayout vItem;
	private SharedPreferences sp;
	private TextView totalCounts_,totalWeight_,totalVolume_,totalPrice_;
	/**
	 * Running totals, changed only by showTotalInfo adding or subtracting one row's values; they
	 * are never recomputed from the rows.
	 */
	private double totalCounts = 0;
	private double totalWeight = 0;
	private double totalVolume = 0;
	private double totalPrice = 0;
	/**
	 * Count of rows ever added; since viewLists never shrinks, it equals viewLists.size() before
	 * each add.
	 */
	private int index = 0;
	private BaseDateBean bdb;
	private ArrayAdapter<String> adapter;
	/**
	 * Every inflated row, including deleted ones; removing a row from the screen does not remove
	 * it here.
	 */
	private List<RelativeLayout> viewLists = new ArrayList<RelativeLayout>();
	/**
	 * True while the row container is visible; the header click passes it to showOrhide to toggle.
	 */
	private boolean show = true;
	private CreateBillBean bean = null;
	private ArrayList<String> packageTypes = new ArrayList<String>();
	private ArrayList<String> goodsTypes = new ArrayList<String>();
	/**
	 * Beans for the rows on screen, rebuilt in full by createJsonDate after each add, edit or
	 * delete.
	 */
	private ArrayList<GoodsInfoBean> giblists = new ArrayList<GoodsInfoFragment.GoodsInfoBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initBaseDate runs before the first row is built so the type lists are already filled for
		// its index lookups.
		sp = getActivity().getSharedPreferences("versionData", Context.MODE_PRIVATE);
		initBaseDate(sp.getString("baseData", ""));
		View v = inflater.inflate(R.layout.goods_info_view, container, false);
		
		btnAdd = (LinearLayout) v.findViewById(R.id.btnAdd);
		up_img = (ImageView) v.findViewById(R.id.up_img);
		viewContainer = (LinearLayout) v.findViewById(R.id.addItem);
		up = (LinearLayout) v.findViewById(R.id.up);
		totalCounts_ = (TextView) v.findViewById(R.id.totalCounts);
		totalWeight_ = (TextView) v.findViewById(R.id.totalWeight);
		totalVolume_ = (TextView) v.findViewById(R.id.totalVolume);
		totalPrice_ = (TextView) v.findViewById(R.id.totalPrice);
		
		up.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		// Arguments must hold a "bean" entry; the first row is built from it.
		bean=(CreateBillBean) getArguments().getSerializable("bean");
		addViewItem(bean,null);
		return v;
	}
	
	/**
	 * Parses the stored base data with fastjson and copies the Name of each PackType and GoodsType
	 * entry in order, so a list position matches both the spinner position and the index stored in
	 * tags.
	 */
	private void initBaseDate(String baseData) {
		bdb = JSON.parseObject(baseData, BaseDateBean.class);
		for(int i =0;i<bdb.PackType.size();i++){
			packageTypes.add(bdb.PackType.get(i).Name);
		}
		for(int i = 0;i<bdb.GoodsType.size();i++){
			goodsTypes.add(bdb.GoodsType.get(i).Name);
		}
	}
	
	/**
	 * @param tholder
	 * @param type
	 */
	private void showSaveView(final TextViewHolder tholder, final int type){
		// Opens the goods dialog; type 0 adds a new row through addViewItem, type 1 edits the row
		// behind tholder in place. The dialog's inputs live in a fresh EditViewHolder that the
		// save listener reads.
		final EditViewHolder eholder = new EditViewHolder();
		final Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.goods_save_view);
		
		dlg.show();
		final LinearLayout save = (LinearLayout) window.findViewById(R.id.btnSave);
		eholder.goodsName = (EditText) window.findViewById(R.id.sgoodsName);
		eholder.goodsPackage = (Spinner) window.findViewById(R.id.spackageType);
		eholder.goodsCount = (EditText) window.findViewById(R.id.sgoodsCount);
		eholder.goodsWeight = (EditText) window.findViewById(R.id.sgoodsWeight);
		eholder.goodsVolume = (EditText) window.findViewById(R.id.sgoodsVolume);
		eholder.goodsPrice = (EditText) window.findViewById(R.id.sgoodsPrice);
		eholder.goodsType = (Spinner) window.findViewById(R.id.sgoodsType);
		
		initSpinner(eholder.goodsPackage,packageTypes);
		initSpinner(eholder.goodsType,goodsTypes);
		// Position 0 is the default; the spinner listener stores the position as the spinner's
		// tag, which save later reads as the index into packageTypes or goodsTypes.
		eholder.goodsPackage.setSelection(0);
		eholder.goodsType.setSelection(0);
		
		//被修改时
		if(tholder!=null){
			if(type == 1){
				eholder.goodsName.setText(tholder.goodsName.getText());
				eholder.goodsCount.setText(tholder.goodsCount.getText());
				eholder.goodsWeight.setText( tholder.goodsWeight.getText());
				eholder.goodsVolume.setText(tholder.goodsVolume.getText());
				eholder.goodsPrice.setText( tholder.goodsPrice.getText());
				// The row's tag holds an index string such as "2", so the dialog opens on the
				// row's current package and goods type.
				eholder.goodsPackage.setSelection(Integer.parseInt(tholder.goodsPackage.getTag().toString()));
				eholder.goodsType.setSelection(Integer.parseInt(tholder.goodsType.getTag().toString()));
			}
		}
		
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//修改
				if(type == 1){
					// Editing checks count, weight, volume and price but not the name.
					if(StringUtils.IsEmptyOrNullString(eholder.goodsCount.getText().toString())
							|| StringUtils.IsEmptyOrNullString(eholder.goodsWeight.getText().toString())
							|| StringUtils.IsEmptyOrNullString(eholder.goodsVolume.getText().toString())
							|| StringUtils.IsEmptyOrNullString(eholder.goodsPrice.getText().toString())){
						Toast.makeText(getActivity(),"请填写完整货物信息！", Toast.LENGTH_SHORT).show();
						return;
					}
					// Totals move by subtracting the row's old values before they are overwritten,
					// then adding the new ones: a row count of 3 in a total of 10, edited to 5,
					// gives 10-3=7, then 7+5=12.
					showTotalInfo(tholder.goodsCount.getText().toString(),
							tholder.goodsWeight.getText().toString(),
							tholder.goodsVolume.getText().toString(),
							tholder.goodsPrice.getText().toString(), 1);
					tholder.goodsName.setText(eholder.goodsName.getText());
					tholder.goodsCount.setText( eholder.goodsCount.getText());
					tholder.goodsWeight.setText( eholder.goodsWeight.getText());
					tholder.goodsVolume.setText(eholder.goodsVolume.getText());
					tholder.goodsPrice.setText( eholder.goodsPrice.getText());
					tholder.goodsPackage.setText(packageTypes.get(Integer.parseInt(eholder.goodsPackage.getTag().toString())));
					tholder.goodsPackage.setTag(eholder.goodsPackage.getTag());
					tholder.goodsType.setText( goodsTypes.get(Integer.parseInt(eholder.goodsType.getTag().toString())));
					tholder.goodsType.setTag(eholder.goodsType.getTag());
					showTotalInfo(tholder.goodsCount.getText().toString(),
							tholder.goodsWeight.getText().toString(),
							tholder.goodsVolume.getText().toString(),
							tholder.goodsPrice.getText().toString(), 0);
					// The row's views changed, so the bean list is rebuilt from them.
					createJsonDate(viewContainer);
				}
				//添加
				else{
					// Each empty field turns its hint red, and all five are checked before
					// returning so every missing field is marked at once.
					boolean check = true;
					if(StringUtils.IsEmptyOrNullString(eholder.goodsName.getText().toString())){
						check = false;
						eholder.goodsName.setHintTextColor(getResources().getColor(R.color.red));
					}
					if(StringUtils.IsEmptyOrNullString(eholder.goodsCount.getText().toString())){
						check = false;
						eholder.goodsCount.setHintTextColor(getResources().getColor(R.color.red));
					}
					if(StringUtils.IsEmptyOrNullString(eholder.goodsWeight.getText().toString())){
						check = false;
						eholder.goodsWeight.setHintTextColor(getResources().getColor(R.color.red));
					}
					if(StringUtils.IsEmptyOrNullString(eholder.goodsPrice.getText().toString())){
						check = false;
						eholder.goodsPrice.setHintTextColor(getResources().getColor(R.color.red));
					}
					if(StringUtils.IsEmptyOrNullString(eholder.goodsVolume.getText().toString())){
						check = false;
						eholder.goodsVolume.setHintTextColor(getResources().getColor(R.color.red));
					}
					
					if(!check){
						Toast.makeText(getActivity(),"请填写完整货物信息！", Toast.LENGTH_SHORT).show();
						return;
					}
					
					addViewItem(null,eholder);
				}
				
				// Reached only after validation passes; a failed check returns early and leaves
				// the dialog open.
				dlg.dismiss();
			}
		});

		dlg.setCancelable(true);
	}
	
	/**
	 * Binds the list to the spinner and records each selection as its tag, a decimal string of the
	 * position. The adapter field is replaced on each call, so it holds only the last spinner's
	 * adapter.
	 */
	private void initSpinner(final Spinner spinner,ArrayList<String> lists){
		adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,lists);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				spinner.setTag(""+position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * 动态加载条目
	 */
	private void addViewItem(CreateBillBean billbean,EditViewHolder editbean){
		// Inflates one row and fills it from either a bill bean or a filled dialog, adding its
		// values to the totals. Clicking the row opens the edit dialog on it, and its delete
		// control removes it.
		final TextViewHolder holder = new TextViewHolder();
		vItem = (RelativeLayout) getLayoutInflater(getArguments()).inflate(R.layout.goods_info_item, null);
		holder.goodsName = (TextView) vItem.findViewById(R.id.name_tv);
		holder.goodsPackage = (TextView) vItem.findViewById(R.id.package_tv);
		holder.goodsCount = (TextView) vItem.findViewById(R.id.count_tv);
		holder.goodsWeight = (TextView) vItem.findViewById(R.id.weight_tv);
		holder.goodsVolume = (TextView) vItem.findViewById(R.id.volume_tv);
		holder.goodsPrice = (TextView) vItem.findViewById(R.id.price_tv);
		holder.goodsType = (TextView) vItem.findViewById(R.id.goodstype_tv);
		holder.delete = (TextView) vItem.findViewById(R.id.delete);
		
		//bean传递
		if(billbean!=null){
			holder.goodsName.setText(billbean.TotalGoodsName);
			holder.goodsCount.setText( billbean.TotalGoodsQuantity);
			holder.goodsWeight.setText( billbean.TotalGoodsWeight);
			holder.goodsVolume.setText(billbean.TotalGoodsVolume);
			// Shows the running total price at call time; for a new fragment's call from
			// onCreateView that is 0.0, as no row has been added yet.
			holder.goodsPrice.setText( ""+totalPrice);
			// TotalPackingType and TotalGoodsType must be decimal index strings within the
			// base-data lists, or parseInt or get throws.
			holder.goodsPackage.setText( packageTypes.get(Integer.parseInt(billbean.TotalPackingType)));
			holder.goodsPackage.setTag(billbean.TotalPackingType);
			holder.goodsType.setText( goodsTypes.get(Integer.parseInt(billbean.TotalGoodsType)));
			holder.goodsType.setTag(billbean.TotalGoodsType);
			showTotalInfo(billbean.TotalGoodsQuantity,billbean.TotalGoodsWeight,billbean.TotalGoodsVolume, ""+totalPrice, 0);
		}
		
		//单独添加
		if(editbean != null){
			holder.goodsName.setText(editbean.goodsName.getText());
			holder.goodsCount.setText( editbean.goodsCount.getText());
			holder.goodsWeight.setText( editbean.goodsWeight.getText());
			holder.goodsVolume.setText(editbean.goodsVolume.getText());
			holder.goodsPrice.setText( editbean.goodsPrice.getText());
			// The spinner tag, set by the selection listener, is copied to the row so
			// createJsonDate and a later edit read the same index.
			holder.goodsPackage.setText( packageTypes.get(Integer.parseInt(editbean.goodsPackage.getTag().toString())));
			holder.goodsPackage.setTag(editbean.goodsPackage.getTag());
			holder.goodsType.setText( goodsTypes.get(Integer.parseInt(editbean.goodsType.getTag().toString())));
			holder.goodsType.setTag(editbean.goodsType.getTag());
			showTotalInfo(editbean.goodsCount.getText().toString(),
							editbean.goodsWeight.getText().toString(),
							editbean.goodsVolume.getText().toString(),
							editbean.goodsPrice.getText().toString(), 0);
		}
		
		vItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSaveView(holder, 1);
			}
		});
		
		holder.delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Subtracts the row's values before removing it so the totals drop by exactly what
				// the row added.
				showTotalInfo(holder.goodsCount.getText().toString(),
						holder.goodsWeight.getText().toString(),
						holder.goodsVolume.getText().toString(),
						holder.goodsPrice.getText().toString(), 1);
				// v is the delete view, so its parent is taken as the row; delete must be a direct
				// child of the row layout.
				viewContainer.removeView((RelativeLayout) v.getParent());
				// The header with the toggle is hidden once no rows remain.
				if(viewContainer.getChildCount()<=0){
					up.setVisibility(View.GONE);
				}
				createJsonDate(viewContainer);
			}
		});
		
		viewLists.add(vItem);
		// After the add above, index is viewLists.size() - 1, so this adds the newly inflated row.
		viewContainer.addView(viewLists.get(index));
		createJsonDate(viewContainer);
		if(viewContainer.getChildCount() > 0){
			up.setVisibility(View.VISIBLE);
		}else{
			up.setVisibility(View.GONE);
		}
		index++;
	}
	
	
	/**
	 * Builds {"Goods": [...]} with org.json from the beans last rebuilt by createJsonDate; returns
	 * null if building fails.
	 */
	public JSONObject getJsonStr(){
		return changeArrayDateToJson(giblists);
	}
	
	/**
	 * Serializes the same beans with fastjson, using the public field names as keys.
	 */
	public String getGibs(){
		return JSON.toJSONString(giblists);
	}
	
	/**
	 * Row text views; the package and type views also carry the chosen list index as their tag.
	 */
	class TextViewHolder{
		public TextView goodsName;
		public TextView goodsPackage;
		public TextView goodsCount;
		public TextView goodsWeight;
		public TextView goodsVolume;
		public TextView goodsPrice;
		public TextView goodsType;
		public TextView delete;
	}
	
	/**
	 * Dialog inputs; the two spinners carry the selected position as their tag.
	 */
	class EditViewHolder{
		public EditText goodsName;
		public Spinner goodsPackage;
		public EditText goodsCount;
		public EditText goodsWeight;
		public EditText goodsVolume;
		public EditText goodsPrice;
		public Spinner goodsType;
	}
	
	/**
	 * @return
	 */
	public ArrayList<String> getPackageTypes(){
		// Returns the live list, not a copy, so changes by the caller also affect the spinners and
		// row lookups.
		return packageTypes;
	}
	/**
	 * @return
	 */
	public ArrayList<String> getGoodsTypes(){
		return goodsTypes;
	}
	
	/**
	 * Clears giblists and walks the container's rows in screen order, making one bean per row from
	 * its texts and the index tags of its package and type views. With no rows it only empties the
	 * list.
	 */
	private void createJsonDate(LinearLayout container){
		if(container.getChildCount()> 0){
			if(giblists.size() > 0){
				giblists.clear();
			}
			for(int i = 0;i<container.getChildCount();i++){
				RelativeLayout vitem = (RelativeLayout) container.getChildAt(i);
				TextViewHolder holder = new TextViewHolder();
				GoodsInfoBean bean = new GoodsInfoBean();
				holder.goodsName = (TextView) vitem.findViewById(R.id.name_tv);
				holder.goodsPackage = (TextView) vitem.findViewById(R.id.package_tv);
				holder.goodsCount = (TextView) vitem.findViewById(R.id.count_tv);
				holder.goodsWeight = (TextView) vitem.findViewById(R.id.weight_tv);
				holder.goodsVolume = (TextView) vitem.findViewById(R.id.volume_tv);
				holder.goodsPrice = (TextView) vitem.findViewById(R.id.price_tv);
				holder.goodsType = (TextView) vitem.findViewById(R.id.goodstype_tv);
				
				bean.GoodsName = holder.goodsName.getText().toString();
				// Every row reaching here needs its package and type tags set, since getTag() is
				// dereferenced.
				bean.PackingType = holder.goodsPackage.getTag().toString();
				bean.GoodsType = holder.goodsType.getTag().toString();
				bean.Quantity = holder.goodsCount.getText().toString();
				bean.Volume = holder.goodsVolume.getText().toString();
				bean.Weight = holder.goodsWeight.getText().toString();
				bean.Price = holder.goodsPrice.getText().toString();
				giblists .add(bean);
				
			}
		}else{
			giblists.clear();
		}
		
	}
	@Keep
	public static class GoodsInfoBean{
		public String Weight,Volume,Quantity,Price,GoodsName,PackingType,GoodsType;
	}
	
	/**
	 * 更新货物信息
	 */
	private void showTotalInfo(String count,String weed,String volume,String money,int type){
		// type 0 adds the given strings to the totals and any other value subtracts them; each
		// string must parse as a double or parseDouble throws. Labels show the double's string
		// form, so a count of 3 appears as "3.0".
		if(type == 0){
			totalCounts+= Double.parseDouble(count);
			totalWeight += Double.parseDouble(weed);
			totalVolume += Double.parseDouble(volume);
			totalPrice += Double.parseDouble(money);
		}else{
			totalCounts-= Double.parseDouble(count);
			totalWeight -= Double.parseDouble(weed);
			totalVolume -= Double.parseDouble(volume);
			totalPrice -= Double.parseDouble(money);
		}
		
		totalCounts_.setText(""+totalCounts);
		totalWeight_.setText(""+totalWeight);
		totalVolume_.setText(""+totalVolume);
		totalPrice_.setText(""+totalPrice);
	}
	
	/**
	 * 切换
	 * @param hide
	 */
	private void showOrhide(boolean hide){
		// hide true collapses the rows and turns the arrow; show records the new state so the next
		// header click reverses it.
		if(hide){
			viewContainer.setVisibility(View.GONE);
			rotateImg(hide);
			show = false;
		}else{
			viewContainer.setVisibility(View.VISIBLE);
			rotateImg(hide);
			show = true;
		}
	}
	
	/**
	 * 旋转图片
	 */
	private void rotateImg(boolean rotate){
		// Decodes the arrow on each call and, when rotate is true, shows a copy turned 180
		// degrees; otherwise shows it unturned.
		Bitmap img = BitmapFactory.decodeResource(getResources(),R.drawable.icon_up);
		if(rotate){
			Matrix matrix = new Matrix();
			matrix.postRotate(180);
			int width = img.getWidth();
			int height = img.getHeight();
			Bitmap dest = Bitmap.createBitmap(img, 0, 0, width,height, matrix, true);
			up_img.setImageBitmap(dest);
		}else{
			up_img.setImageBitmap(img);
		}
	}

	@Override
	public void onClick(View v) {
		// The header toggles the rows; the add button opens an empty dialog in add mode.
		switch (v.getId()) {
		case R.id.up:
			showOrhide(show);
			break;
		case R.id.btnAdd:
			showSaveView(null, 0);
			break;
		}
	}
	
	/**
	 * Copies each bean's seven fields into one JSON object, in list order, under the "Goods"
	 * array; an empty list gives {"Goods":[]}.
	 */
	public JSONObject changeArrayDateToJson(ArrayList<GoodsInfoBean> stoneList){
		JSONObject object;
		try {
			JSONArray array = new JSONArray();
			object = new JSONObject();
			for(int i=0,length = stoneList.size();i<length;i++){
				GoodsInfoBean bean = stoneList.get(i);
				
				JSONObject jo = new JSONObject();
				jo.put("GoodsName", bean.GoodsName);
				jo.put("GoodsType", bean.GoodsType);
				jo.put("PackingType", bean.PackingType);
				jo.put("Quantity", bean.Quantity);
				jo.put("Weight", bean.Weight);
				jo.put("Volume", bean.Volume);
				jo.put("Price", bean.Price);
				
				array.put(jo);
			}
			object.put("Goods", array);
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public GoodsInfo checkInput(){
		boolean completed= true;
		GoodsInfo info = new GoodsInfo();
		// Reads the totals as shown in the labels, so they carry the double formatting, e.g.
		// "12.5", or the layout's own text if showTotalInfo has not run.
		info.totalCount = totalCounts_.getText().toString();
		info.totalWeight = totalWeight_.getText().toString();
		info.totalVolume= totalVolume_.getText().toString();
		info.totalPrice= totalPrice_.getText().toString();
		if(!completed){
			info = null;
		}
		return info;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Carries the four totals as strings; being Serializable, it can be put in a Bundle or Intent.
	 */
	public static class GoodsInfo implements Serializable{
	private static final long serialVersionUID = 2L;
		public String  totalCount ,totalPrice ,totalWeight ,
						totalVolume;
	}
}
