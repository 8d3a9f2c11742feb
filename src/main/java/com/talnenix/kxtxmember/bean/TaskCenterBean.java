package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.view.SlideView;

/**
 * 任务信息<p/>
 */
public class TaskCenterBean {
	public String OrderID;
	public String OrderNo;
	public String BatchNo;
	public String CustomerName;
	public String CustomerAddress;
	public String TotalGoodsName;
	public String TotalGoodsWeight;// 货物重量
	public String TotalGoodsQuantity;// 货物数量
	public String TotalGoodsVolume;// 货物体积
	public String Fee;
	/**
	 * Status and TaskType are strings, so compare them with equals against "0", "1" and so on, not
	 * as numbers.
	 */
	public String Status;// 0未执行 1已完成 2执行中
	public String TaskType;//1 发货 2 送货 3 仓库发货 4 仓库调拨
	public String InputTime;

	/**
	 * The row view each item is shown in, kept with the data.
	 */
	public SlideView slideView;// 获取对应slideView
}
