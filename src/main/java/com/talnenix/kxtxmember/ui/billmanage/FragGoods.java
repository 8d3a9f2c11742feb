/*
 * Lets the user build the goods rows of a bill and keeps running totals of count, weight, volume
 * and declared price beside them. Rows come from three places: the add button opens an entry
 * dialog, setInput replaces the whole list with one row copied from a bill Row, and clicking a row
 * reopens the dialog to edit it. Each row is an inflated layout in viewContainer whose package and
 * goods-type views carry the chosen list index as a tag. After every add or delete, createJsonDate
 * re-reads all rows into giblists, which checkInput hands out. Totals change through showTotalInfo
 * and clear, and while the count total is positive each showTotalInfo call asks the parent
 * FragKaiDan to recalculate the waybill fee.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.billmanage.FragOrder2Waybill.Res.Dt.Row;
import com.talnenix.kxtxmember.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Must be hosted as a child of FragKaiDan, because fee recalculation casts getParentFragment() to
 * that class.
 */
public class FragGoods extends Fragment implements View.OnClickListener{

	private TextView btnAdd,totalCounts_,totalWeight_,totalVolume_,totalPrice_;
	/**
	 * Running totals, mirrored into the four total TextViews after every change; getGoodsTotalInfo
	 * reads the TextViews while getTotalFee reads totalPrice directly.
	 */
	private int totalCounts=0;
	private double totalWeight=0,totalVolume=0,totalPrice=0;
	/**
	 * vItem holds the most recently inflated row; row click handlers use the clicked view rather
	 * than this field.
	 */
	private LinearLayout viewContainer,vItem;
	/**
	 * List views over the two label arrays; spinner positions and row tags are indexes into these
	 * lists.
	 */
	private List<String> packageTypes,goodsTypes;
	private ArrayAdapter<String> adapter;

	/**
	 * Index 0 is an empty label, used as the default spinner selection and as the tag of rows
	 * copied from a bill.
	 */
	private String[] packages = new String[] {"","纸箱","木箱","桶","混包","裸装","编袋","托盘","木框架","泡沫箱","缠绕膜","盘","铁筐","布袋"};
	private String[] goods = new String[] {"","食品、饮料","机械","杂物","矿产品","木制品","鞋帽","纺织品","纸制品","化工","塑料","皮革","车辆","仪器","陶瓷、玻璃","金属","贵金属","动物","植物","油脂","艺术品","武器","危险品","非危险品农药","异型件"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Binds the add button, row container and totals views; these must exist before clear,
		// setInput or any row method runs.
		View v = inflater.inflate(R.layout.frag_goods, container,false);
		btnAdd = (TextView)v.findViewById(R.id.btnAdd);
		viewContainer = (LinearLayout)v.findViewById(R.id.addItem);
		totalCounts_ = (TextView)v.findViewById(R.id.totalCounts);
		totalWeight_ = (TextView)v.findViewById(R.id.totalWeight);
		totalVolume_ = (TextView)v.findViewById(R.id.totalVolume);
		totalPrice_ = (TextView)v.findViewById(R.id.totalPrice);
		btnAdd.setOnClickListener(this);
		packageTypes = Arrays.asList(packages);
		goodsTypes = Arrays.asList(goods);
		return v;
	}
	
	/**
	 * Opens a full-width dialog for one goods row: type 1 edits the row shown by tholder and laid
	 * out as vItem, pre-filling the fields, and any other type adds a new row. On save the input
	 * is checked, rounded and written to the totals and the row list; each failed check shows a
	 * toast and leaves the dialog open.
	 */
	private void showSaveView(final TextViewHolder tholder,final int type,final LinearLayout vItem){
		final EditViewHolder eholder = new EditViewHolder();
		final Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.goods_save_view);
		WindowManager.LayoutParams lp;
		lp = new WindowManager.LayoutParams();
		// Copy the current window attributes so that only the width changes and the dialog spans
		// the screen.
		lp.copyFrom(dlg.getWindow().getAttributes());
		lp.width =  WindowManager.LayoutParams.FILL_PARENT;
		dlg.getWindow().setAttributes(lp);
		dlg.show();
		final LinearLayout save = (LinearLayout)window.findViewById(R.id.btnSave);
		eholder.goodsName = (EditText)window.findViewById(R.id.sgoodsName);
		eholder.goodsPackage = (Spinner)window.findViewById(R.id.spackageType);
		eholder.goodsCount = (EditText)window.findViewById(R.id.sgoodsCount);
		eholder.goodsWeight = (EditText)window.findViewById(R.id.sgoodsWeight);
		eholder.goodsVolume = (EditText)window.findViewById(R.id.sgoodsVolume);
		eholder.goodsPrice = (EditText)window.findViewById(R.id.sgoodsPrice);
		eholder.goodsType = (Spinner)window.findViewById(R.id.sgoodsType);
		// initSpinner's listener stores each selected position as the spinner's tag, and saving
		// reads that tag back as the list index.
		initSpinner(eholder.goodsPackage, packageTypes);
		initSpinner(eholder.goodsType, goodsTypes);
		eholder.goodsPackage.setSelection(0);
		eholder.goodsType.setSelection(0);
		if(tholder!=null&&type==1){
			eholder.goodsName.setText(tholder.goodsName.getText());
			eholder.goodsCount.setText(tholder.goodsCount.getText());
			eholder.goodsWeight.setText(tholder.goodsWeight.getText());
			eholder.goodsVolume.setText(tholder.goodsVolume.getText());
			eholder.goodsPrice.setText(tholder.goodsPrice.getText());
			// Row tags may be an Integer or a String, so toString then parseInt recovers the index
			// in both cases; a row tagged "3" selects entry 3.
			eholder.goodsPackage.setSelection(Integer.parseInt(tholder.goodsPackage.getTag().toString()));
			eholder.goodsType.setSelection(Integer.parseInt(tholder.goodsType.getTag().toString()));
		}
		
        // The count field accepts digits only, so it can hold no sign or decimal point;
        // TYPE_CLASS_PHONE asks for the phone-style keypad.
        eholder.goodsCount.setKeyListener(new NumberKeyListener() { 
        	 
            @Override 
            public int getInputType() { 
                return android.text.InputType.TYPE_CLASS_PHONE; 
            } 

            @Override 
            protected char[] getAcceptedChars() { 
        	char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' }; 
                return numberChars; 
            } 
        }); 
		
		
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Every empty field among count, weight, volume and price is filled
			// with zero.
			if(StringUtils.IsEmptyOrNullString(eholder.goodsCount.getText().toString().trim())){
				eholder.goodsCount.setText(String.valueOf(0));
			} if(StringUtils.IsEmptyOrNullString(eholder.goodsWeight.getText().toString().trim())){
				eholder.goodsWeight.setText(String.valueOf(0));
			} if(StringUtils.IsEmptyOrNullString(eholder.goodsVolume.getText().toString().trim())){
					eholder.goodsVolume.setText(String.valueOf(0));
			} if(StringUtils.IsEmptyOrNullString(eholder.goodsPrice.getText().toString().trim())){
				eholder.goodsPrice.setText(String.valueOf(0.0));
			}
			// Checks stop at the first failure: name present, count above zero, then weight or
			// volume above zero. After the zero fill, weight 0 with volume 0 is refused, while
			// weight 0 with volume 1.5 passes.
			if(StringUtils.IsEmptyOrNullString(eholder.goodsName.getText().toString().trim())){
					Toast.makeText(getActivity(), "货物名称不能为空", Toast.LENGTH_LONG).show();
			}else if (Double.valueOf(eholder.goodsCount.getText().toString().trim()) <=0.0) {
				    Toast.makeText(getActivity(), "件数一定要大于0", Toast.LENGTH_LONG).show();
			}else if((Double.valueOf(eholder.goodsVolume.getText().toString().trim()) <=0.0)&(Double.valueOf(eholder.goodsWeight.getText().toString().trim()) <=0.0)){
					Toast.makeText(getActivity(), "重量或体积大于0", Toast.LENGTH_LONG).show();
			}else {
				// Weight allows at most 8 digits before the point; three or more decimals are
				// rounded to two in the field, so "12.3456" becomes "12.35". Splitting with limit
				// -1 keeps a trailing empty piece, so "12." still has index 1.
				if(eholder.goodsWeight.getText().toString().trim().contains(".")){
					String[] goodsWeight=eholder.goodsWeight.getText().toString().trim().split("\\.", -1);
					Log.d("shanghai", "goodsWeight0:"+goodsWeight[0]);
					Log.d("shanghai", "goodsWeight1:"+goodsWeight[1]);
					if(goodsWeight[0].length()>8){
						Toast.makeText(getActivity(), "重量不能大于8位", Toast.LENGTH_LONG).show();
						return;
					}
					else if(goodsWeight[1].length()>=3){
						DecimalFormat df=new DecimalFormat("0.00");
						eholder.goodsWeight.setText(df.format(Double.valueOf(eholder.goodsWeight.getText().toString().trim())));
					}
				}
				else if(!eholder.goodsWeight.getText().toString().trim().contains(".")){
					
					 // Without a point the whole string is the integer part, so a nine-digit
					 // weight such as "123456789" is refused.
					 if(eholder.goodsWeight.getText().toString().trim().length()>8){
						 Toast.makeText(getActivity(), "重量不能大于8位", Toast.LENGTH_LONG).show();
						 return;
					}
					
				}
				// Volume follows the same 8-digit limit and two-decimal rounding as weight.
				if(eholder.goodsVolume.getText().toString().trim().contains(".")){
					String[] goodsVolume=eholder.goodsVolume.getText().toString().trim().split("\\.", -1);
					Log.d("shanghai", "goodsVolume0:"+goodsVolume[0]);
					Log.d("shanghai", "goodsVolume1:"+goodsVolume[1]);
					if(goodsVolume[0].length()>8){
						Toast.makeText(getActivity(), "体积不能大于8位", Toast.LENGTH_LONG).show();
						return;
					}
					else if(goodsVolume[1].length()>=3){
						DecimalFormat df=new DecimalFormat("0.00");
						eholder.goodsVolume.setText(df.format(Double.valueOf(eholder.goodsVolume.getText().toString().trim())));
					}
				}else if(!eholder.goodsVolume.getText().toString().trim().contains(".")){
					Log.d("shanghai", "goodsVolume:"+eholder.goodsVolume.getText().toString().trim());
					if(eholder.goodsVolume.getText().toString().trim().length()>8){
						Toast.makeText(getActivity(), "体积不能大于8位", Toast.LENGTH_LONG).show();
						return;
					}
				}
					// Price must be at least 1; everything that saves the row sits inside the else
					// below, so a lower price only shows the toast.
					if (Double.valueOf(eholder.goodsPrice.getText().toString().trim()) < 1.00) {
						Toast.makeText(getActivity(), "声明价格一定要不小于1元", Toast.LENGTH_LONG).show();
					} else {
						if(Double.valueOf(eholder.goodsPrice.getText().toString().trim())>=1.00){
						if(eholder.goodsPrice.getText().toString().trim().contains(".")){
							String[] goodsPrice= eholder.goodsPrice.getText().toString().trim().split("\\.", -1);
							String goodsPriceStr=eholder.goodsPrice.getText().toString().trim();
								// Three or more decimals are rounded to two places, so "9.999" is
								// written back as "10.00".
								if(goodsPrice[1].length()>=3){
								DecimalFormat df=new DecimalFormat("0.00");
								Log.d("shanghai", "eholder.goodsPrice.getText().toString().trim():"+eholder.goodsPrice.getText().toString().trim()+"...");
								Log.d("shanghai", "goodsPrice[1]:"+goodsPrice[1]+"...");
								Log.d("shanghai", "goodsPrice[0]:"+goodsPrice[0]+"...");
								String goodsPricedf=df.format(Double.valueOf(goodsPriceStr.toString()));
								Log.d("shanghai", goodsPricedf+"...");
								eholder.goodsPrice.setText(goodsPricedf);
							}
						}
					}

					if(type==1){//修改，删除原来的数据，添加新的数据
						
						showTotalInfo(tholder.goodsCount.getText().toString().trim(),tholder.goodsWeight.getText().toString().trim(),tholder.goodsVolume.getText().toString().trim(),tholder.goodsPrice.getText().toString().trim(),1);
						if(vItem!=null){
							viewContainer.removeView(vItem);
							GoodsInfoBean1 bean = new GoodsInfoBean1();
							bean.GoodsName = eholder.goodsName.getText().toString();
							bean.Quantity = eholder.goodsCount.getText().toString();
							bean.Weight = eholder.goodsWeight.getText().toString();
							bean.Volume = eholder.goodsVolume.getText().toString();
							bean.TotalPrice = eholder.goodsPrice.getText().toString();
							// Labels and index tags both come from the spinner tags, so the
							// rebuilt row matches what the dialog showed.
							bean.GoodsTypeName=goodsTypes.get(Integer.parseInt(eholder.goodsType.getTag().toString()));
							bean.PackingTypeName=packageTypes.get(Integer.parseInt(eholder.goodsPackage.getTag().toString()));
							bean.GoodsType = eholder.goodsType.getTag().toString();
							bean.PackingType = eholder.goodsPackage.getTag().toString();
							addViewItem(null,null,bean);
						}
						showTotalInfo(eholder.goodsCount.getText().toString().trim(),eholder.goodsWeight.getText().toString().trim(),eholder.goodsVolume.getText().toString().trim(),eholder.goodsPrice.getText().toString().trim(),0);
					}else{

						// Marks the hint of each empty field red and refuses to save if any is
						// empty.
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
							Toast.makeText(getActivity(), "请填写完整货物信息！", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// addViewItem adds the new row's values to the totals itself.
						addViewItem(null,eholder,null);
					}
					// The dialog closes only after a successful save.
					dlg.dismiss();
						Toast.makeText(getActivity(), "保存成功！", 1500).show();
					}
				}
				
			}
		});
		
		// The back key dismisses the dialog without saving.
		dlg.setCancelable(true);
	}
	
	/**
	 * Inflates one row and fills it from whichever source is non-null (callers pass one). Bill and
	 * dialog sources also add their values to the totals, and a GoodsInfoBean1 does not. The row
	 * is then appended and giblists rebuilt.
	 */
	private void addViewItem(Row billbean,EditViewHolder editbean,GoodsInfoBean1 gibean){
		final TextViewHolder holder = new TextViewHolder();
		vItem  = (LinearLayout)getLayoutInflater(getArguments()).inflate(R.layout.goods_info_item, null);
		holder.goodsName = (TextView)vItem.findViewById(R.id.name_tv);
		holder.goodsPackage = (TextView)vItem.findViewById(R.id.package_tv);
		holder.goodsCount = (TextView)vItem.findViewById(R.id.count_tv);
		holder.goodsWeight = (TextView)vItem.findViewById(R.id.weight_tv);
		holder.goodsVolume = (TextView)vItem.findViewById(R.id.volume_tv);
		holder.goodsPrice = (TextView)vItem.findViewById(R.id.price_tv);
		holder.goodsType = (TextView)vItem.findViewById(R.id.goodstype_tv);
		holder.delete = (TextView)vItem.findViewById(R.id.delete);
		
		if(billbean!=null){//从运单添加
			holder.goodsName.setText(billbean.CargoName);
			
			 // Bill values with three or more decimals are rounded to two, and the bean field
			 // itself is overwritten so the totals below add the rounded value; "3.14159" is shown
			 // and summed as "3.14".
			 if(billbean.TotalGoodsQuantity.contains(".")){
					String[] goodsNumber=billbean.TotalGoodsQuantity.split("\\.");
					if(goodsNumber[1].length()>=3){
					DecimalFormat df=new DecimalFormat("0.00");
					billbean.TotalGoodsQuantity=df.format(Double.valueOf(billbean.TotalGoodsQuantity));
					}
				}
			 holder.goodsCount.setText(billbean.TotalGoodsQuantity);
			
			if(billbean.TotalGoodsWeight.contains(".")){
				String[] goodsWeight=billbean.TotalGoodsWeight.split("\\.");
					if(goodsWeight[1].length()>=3){
					DecimalFormat df=new DecimalFormat("0.00");
					billbean.TotalGoodsWeight=df.format(Double.valueOf(billbean.TotalGoodsWeight));
				}
			}
			holder.goodsWeight.setText(billbean.TotalGoodsWeight);
			if(billbean.TotalGoodsVolume.contains(".")){
				String[] goodsVolume=billbean.TotalGoodsVolume.split("\\.");
					if(goodsVolume[1].length()>=3){
					DecimalFormat df=new DecimalFormat("0.00");
					billbean.TotalGoodsVolume=df.format(Double.valueOf(billbean.TotalGoodsVolume));
				}
			}
			holder.goodsVolume.setText(billbean.TotalGoodsVolume);
			
			
			if(billbean.TotalGoodsPrice.contains(".")){
				String[] goodsPrice=billbean.TotalGoodsPrice.split("\\.");
					if(goodsPrice[1].length()>=3){
					DecimalFormat df=new DecimalFormat("0.00");
					billbean.TotalGoodsPrice=df.format(Double.valueOf(billbean.TotalGoodsPrice));
				}
			}
			holder.goodsPrice.setText(billbean.TotalGoodsPrice);
			
			// A bill row carries no package or goods type, so both show the blank label with tag
			// 0, pointing at the empty first entry.
			holder.goodsPackage.setText("");
			holder.goodsPackage.setTag(0);
			holder.goodsType.setText("");
			holder.goodsType.setTag(0);
			showTotalInfo(billbean.TotalGoodsQuantity,billbean.TotalGoodsWeight,billbean.TotalGoodsVolume,billbean.TotalGoodsPrice,0);
		}
		
		if(editbean!=null){//从货物添加
			holder.goodsName.setText(editbean.goodsName.getText());
			holder.goodsCount.setText(editbean.goodsCount.getText());
			holder.goodsWeight.setText(editbean.goodsWeight.getText());
			holder.goodsVolume.setText(editbean.goodsVolume.getText());
			holder.goodsPrice.setText(editbean.goodsPrice.getText());
			
			// The row shows the label but keeps the spinner's index tag so a later edit or
			// createJsonDate can recover the index.
			holder.goodsPackage.setText(packageTypes.get(Integer.parseInt(editbean.goodsPackage.getTag().toString())));
			holder.goodsPackage.setTag(editbean.goodsPackage.getTag());
			holder.goodsType.setText(goodsTypes.get(Integer.parseInt(editbean.goodsType.getTag().toString())));
			holder.goodsType.setTag(editbean.goodsType.getTag());
			showTotalInfo(editbean.goodsCount.getText().toString(),editbean.goodsWeight.getText().toString(),editbean.goodsVolume.getText().toString(),editbean.goodsPrice.getText().toString(),0);
		}
		
		if(gibean!=null){
			holder.goodsName.setText(gibean.GoodsName);
			holder.goodsCount.setText(gibean.Quantity);
			holder.goodsWeight.setText(gibean.Weight);
			holder.goodsVolume.setText(gibean.Volume);
			holder.goodsPrice.setText(gibean.TotalPrice);
			
			holder.goodsPackage.setText(gibean.PackingTypeName);
			holder.goodsPackage.setTag(gibean.PackingType);
			holder.goodsType.setText(gibean.GoodsTypeName);
			holder.goodsType.setTag(gibean.GoodsType);
		}
		
		// Clicking a row reopens the dialog in edit mode with this row's holder and the row view
		// itself.
		vItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout item = (LinearLayout)v;
				item.setTag(item);
				showSaveView(holder,1,item);
			}
		});
		

		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Totals are reduced from the row's displayed values before the row is removed.
				// The delete view is expected to sit two levels inside the row layout, and
				// giblists is rebuilt afterwards.
				showTotalInfo(holder.goodsCount.getText().toString(),holder.goodsWeight.getText().toString(),holder.goodsVolume.getText().toString(),holder.goodsPrice.getText().toString(),1);
				viewContainer.removeView((LinearLayout)v.getParent().getParent());
				createJsonDate(viewContainer);
			}
		});
		viewContainer.addView(vItem);
		// Rebuilding after every add keeps giblists in step with the rows on screen.
		createJsonDate(viewContainer);
		
	}
	
	/**
	 * Rebuilds giblists from the rows in container order, taking each row's text and its package
	 * and type tags as strings; every row must carry both tags, or toString fails. With no rows
	 * the list is emptied.
	 */
	private void createJsonDate(LinearLayout container){
		if(container.getChildCount()>0){
			if(giblists.size()>0){
				giblists.clear();
			}
			for (int i = 0; i < container.getChildCount(); i++) {
				LinearLayout vitem = (LinearLayout)container.getChildAt(i);
				TextViewHolder holder = new TextViewHolder();
				GoodsInfoBean bean = new GoodsInfoBean();
				holder.goodsName = (TextView)vitem.findViewById(R.id.name_tv);
				holder.goodsPackage = (TextView)vitem.findViewById(R.id.package_tv);
				holder.goodsCount = (TextView)vitem.findViewById(R.id.count_tv);
				holder.goodsWeight = (TextView)vitem.findViewById(R.id.weight_tv);
				holder.goodsVolume = (TextView)vitem.findViewById(R.id.volume_tv);
				holder.goodsPrice = (TextView)vitem.findViewById(R.id.price_tv);
				holder.goodsType = (TextView)vitem.findViewById(R.id.goodstype_tv);
				bean.GoodsName = holder.goodsName.getText().toString();
				bean.PackingType = holder.goodsPackage.getTag().toString();
				bean.GoodsType = holder.goodsType.getTag().toString();
				bean.Quantity = holder.goodsCount.getText().toString();
				bean.Volume = holder.goodsVolume.getText().toString();
				bean.Weight = holder.goodsWeight.getText().toString();
				bean.TotalPrice = holder.goodsPrice.getText().toString();
				giblists.add(bean);
			}
		}else {
			giblists.clear();
		}
		
	}


	/**
	 * Keeps the running totals in step with the rows on screen: type 0 adds one row's values and
	 * any other type subtracts them. The count total stays a whole number: a count with a decimal
	 * part, as a bill row may have, counts by its whole part, while weight, volume and price keep their
	 * decimals.
	 */
	private void showTotalInfo(String count,String weight,String volume,String price,int type){
		if(type==0){
			totalCounts+=(int)Double.parseDouble(count);
			totalWeight+=Double.parseDouble(weight);
			totalVolume+=Double.parseDouble(volume);
			totalPrice+=Double.parseDouble(price);
		}else{
			totalCounts-=(int)Double.parseDouble(count);
			totalWeight-=Double.parseDouble(weight);
			totalVolume-=Double.parseDouble(volume);
			totalPrice-=Double.parseDouble(price);
		}
		// Each total is rounded to two decimals after every change so float drift never reaches
		// the display; 0.1 plus 0.2 gives 0.30000000000000004, which is stored as 0.3.
		totalWeight=Math.round(totalWeight*100)/100.0;
		totalVolume=Math.round(totalVolume*100)/100.0;
		totalPrice=Math.round(totalPrice*100)/100.0;
		
		totalCounts_.setText(""+totalCounts);
		totalWeight_.setText(""+totalWeight);
		totalVolume_.setText(""+totalVolume);
		totalPrice_.setText(""+totalPrice);
		// Fee recalculation is requested only while the count total is positive.
		if(totalCounts>0){//计算费用
			calculateFee(""+totalPrice);
		}
	}
	
	private void calculateFee(String price){
		// The cast throws if this fragment is not a child of FragKaiDan.
		FragKaiDan parent = ((FragKaiDan)getParentFragment());
		parent.waybillFeeCalculate();
	}
	
	/**
	 * 初始化下拉框
	 */
	private void initSpinner(final Spinner spinner,List<String> lists) {
		// Each call replaces the shared adapter field; the spinner keeps the adapter it was given.
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, lists);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored as a string tag and parsed back with Integer.parseInt
				// wherever the index is needed.
				spinner.setTag(position + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			// The add button opens the dialog in add mode with no row to edit.
			showSaveView(null,0,null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Display views of one row, built per row and captured by that row's click and delete
	 * listeners.
	 */
	class TextViewHolder{
		public TextView goodsName,goodsType,goodsPackage,goodsCount,goodsWeight,goodsVolume,goodsPrice,delete;
	}
	
	/**
	 * Input views of one dialog; the two spinners carry the selected index as their tag.
	 */
	class EditViewHolder {
		public EditText goodsName, goodsCount, goodsWeight,goodsVolume, goodsPrice;
		public Spinner goodsType,goodsPackage;
	}

	/**
	 * One row as handed out by checkInput: GoodsType and PackingType hold list index strings, not
	 * labels.
	 */
	public static class GoodsInfoBean{
		public String GoodsName;
		public String GoodsType,PackingType;
		public String Quantity,Weight,Volume,TotalPrice;
	}
	
	/**
	 * Holds both labels and indexes, so an edited row can be rebuilt without looking the labels up
	 * again.
	 */
	public static class GoodsInfoBean1{
		public String GoodsName;
		public String GoodsType;
		public String GoodsTypeName;
		public String PackingType;
		public String PackingTypeName;
		public String Quantity;
		public String Weight;
		public String Volume;
		public String TotalPrice;
	}
	
	
	/**
	 * Reused list, cleared and refilled by createJsonDate rather than replaced.
	 */
	private ArrayList<GoodsInfoBean> giblists = new ArrayList<FragGoods.GoodsInfoBean>();
	
	/**
	 * Returns the live list itself, or null when it holds no rows, so callers must handle null.
	 */
	public ArrayList<GoodsInfoBean> checkInput(){
			if(giblists.size()>0){
			return giblists;
		}else {
			return null;
		}
	}
	
	/**
	 * Builds the totals from the displayed text, so weight, volume and price carry the rounded
	 * values; name and type fields stay null.
	 */
	public GoodsInfoBean getGoodsTotalInfo(){
		GoodsInfoBean bean = new GoodsInfoBean();
		bean.Quantity = totalCounts_.getText().toString();
		bean.Weight = totalWeight_.getText().toString();
		bean.Volume = totalVolume_.getText().toString();
		bean.TotalPrice = totalPrice_.getText().toString();
		
		return bean;
	}

	/**
	 * Replaces all rows with one row built from a bill; a null Row leaves the current rows and
	 * totals as they are.
	 */
	public void setInput(Row obj) {
		if(obj!=null){
			clear();
			addViewItem(obj, null,null);
		}
	}
	
	/**
	 * Removes every row and resets the totals, which then display "0" for the count and "0.0" for
	 * weight, volume and price.
	 */
	public void clear(){
		viewContainer.removeAllViews();
		totalCounts=0;
		totalWeight=0;
		totalVolume=0;
		totalPrice=0;
		totalCounts_.setText(""+totalCounts);
		totalWeight_.setText(""+totalWeight);
		totalVolume_.setText(""+totalVolume);
		totalPrice_.setText(""+totalPrice);
		
	}

	public String getTotalFee() {
		// Returns the rounded declared-price total as text, such as "12.5".
		return ""+totalPrice;
	}
	
}
