/*
 * Shows a running total of the numbers typed into a set of registered TextViews. addEditv attaches
 * a TextWatcher to each view and keeps the view in a shared list. After any watched text changes,
 * the watcher sums every visible, non-blank field in that list as a BigDecimal. It formats the sum
 * to two decimals into finFeeFormat and passes it to DateUtils.setFeeDetail along with this view.
 */
package com.talnenix.kxtxmember.view.wheel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.DateUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 车费合计
 *
 */
public class HYQTotalFee extends TextView {
	/**
	 * The pattern prints at least one integer digit and exactly two decimals, e.g. fields "12.5"
	 * and "3" total "15.50".
	 */
	private DecimalFormat df = new DecimalFormat("#0.00"); 
	private ArrayList<TextView> HQUEtvs = new ArrayList<TextView>();
	private String finFeeFormat;
	private Context context;
	
	public HYQTotalFee(Context context) {
		super(context);
		this.context = context;
	}

	public HYQTotalFee(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HYQTotalFee(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public HYQTotalFee(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}
	

	/**
	 * This is null until the first text change in any registered field.
	 */
	public String getFinFeeFormat() {
		return finFeeFormat;
	}

	private void addTextChanged(final TextView editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(HQUEtvs != null && HQUEtvs.size()  >0){
					BigDecimal bdori = new BigDecimal("0");
					for(int i = 0;i<HQUEtvs.size();i++){
						// Hidden, null and blank fields are skipped, as is text that does not
						// parse as a BigDecimal.
						if(HQUEtvs.get(i) != null && HQUEtvs.get(i).getVisibility() == View.VISIBLE &&  ! TextUtils.isEmpty(HQUEtvs.get(i).getEditableText().toString().trim()) ){
							try {
								bdori = bdori.add(new BigDecimal(HQUEtvs.get(i).getEditableText().toString()));
							} catch (NumberFormatException e) {
								// partial input such as "." or "-" adds nothing
							}
						}
					}
					finFeeFormat = df.format(bdori);
					DateUtils.setFeeDetail(context, "车费合计: ¥", finFeeFormat, HYQTotalFee.this, R.color.color0, true);
				}
			}
		});
		// A view added twice gets a second watcher but only one list entry, so it is still counted
		// once in the total.
		if(! HQUEtvs.contains(editText) ){
			HQUEtvs.add(editText);
		}
		
	}
	
	public void addEditv(TextView editText){
		addTextChanged(editText);
	}

}
