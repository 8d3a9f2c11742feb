/*
 * Holds one loading-list entry as public string fields and derives display text from them: status
 * codes become labels, waybill counts become a summary line, and totalFee becomes a yuan amount
 * with two decimals. getFee and getFeeStr format the amount the same way, and getFee also enlarges
 * the integer digits with a span.
 */
package com.talnenix.vehicle.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.talnenix.kxtxmember.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 装载列表的bean类
 * 
 */
public class LoadCarryBean implements Serializable {

	/**
	 * 装卸车单号
	 */
	public String loadingNo;

	/**
	 * 发车点名称
	 */
	public String departurePointName;

	/**
	 * 车主姓名
	 */
	public String carOwnerName;

	/**
	 * 车牌号码
	 */
	public String vehicleNo;

	/**
	 * 运单张数
	 */
	public String waybillNumber;

	/**
	 * 重量
	 */
	public String totalWeight;

	/**
	 * 体积
	 */
	public String totalVolume;

	/**
	 * 返还费用
	 */
	public String returnFee;

	/**
	 * 总金额
	 */
	public String totalFee;

	/**
	 * 创建时间
	 */
	public String createTime;

	/**
	 * 状态
	 */
	public String status;

	/**
	 * 收支类型
	 */
	public int accountType;

	/**
	 * 车主电话
	 */
	public String carOwnerPhone;

	/**
	 * 司机电话
	 */
	public String driverPhone;

	/**
	 * 装卸单Id
	 */
	public String loadingId;

	public String currentFee;

	public String arriveFee;

	public String totalNumber;

	public String driverName;

	public String departureCityName;

	public String arrivePointName;

	public String arriveCityName;
	
	public String getVehicleOrderNo(){
		return loadingNo;
	}

	/**
	 * Any status other than 11 or 12, null included, ends with the default 已发车, so the 13 and 14
	 * branches give the same result as the default.
	 */
	public String getVehicleOrderStatu(){
		String statu = "已发车";
		 if("11".equals(status)){
			 statu = "已装车";
		}else if("12".equals(status)){
			 statu = "已装车";
		}else if("13".equals(status)){
			 statu = "已发车";
		}else if("14".equals(status)){
			 statu = "已发车";
		}
		return statu;
	}
	
	public String getCompanyName(){//发车点名称
		return departurePointName;
	}

	public String getDateTime(){
		return DateUtils.getYYMMDDHHMM(createTime);
	}
	
	public String getInfos(){
		String infos;
		// Only the exact text "0" gives the empty-state message; any other value, null included,
		// is joined as is, e.g. 3, 120 and 1.5 give 3票,120千克,1.5方.
		if("0".equals(waybillNumber)){
			infos = "还没有添加运单，暂无运单信息";
		}else{
			 infos = waybillNumber+"票,"+totalWeight+"千克,"+totalVolume+"方";
		}
		return infos;
	}
	
	public String getVehicleLicense(){//车牌号
		return vehicleNo;
	}
	
	public String getDriver(){//司机
		return driverName;
	}
	
	public String getCarOwnerTel(){//车主电话
		return carOwnerPhone;
	}
	
	public String getDriverTel(){//司机电话
		return driverPhone;
	}
	
	public SpannableString getFee(){
		String fee = totalFee;
		if (TextUtils.isEmpty(fee)) {
			fee = "0.00";
		}
		// Double.parseDouble throws NumberFormatException on a non-numeric fee; the pattern pads
		// to two decimals, e.g. 1234.5 becomes ￥1234.50.
		fee = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(fee));
		SpannableString sps = new SpannableString(fee);
		// The span starts at index 1 to skip the ￥ sign and ends before the last three characters,
		// the point and two decimals, so for ￥1234.50 it enlarges 1234.
		sps.setSpan(new RelativeSizeSpan(1.4f), 1, fee.length() - 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 放大金额整数部分
		return sps;
	}
	
	public String getFeeStr(){
		String fee = totalFee;
		if (TextUtils.isEmpty(fee)) {
			fee = "0.00";
		}
		fee = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(fee));
		return fee;
	}

	public String getBtnStr() {
		String str;
		// Only statuses 13 and 14 map to button labels; every other value, null included, returns
		// the text 不显示 rather than null.
		if("13".equals(status)){
			str = "签到";
		}else if("14".equals(status)){
			str = "卸车";
		}else{
			str = "不显示";
		}
		return str;
	}
	
	public String getId(){
		return loadingId;
	}
}
