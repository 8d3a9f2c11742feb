/*
 * Describes a task row for the list adapter: display fields as strings, a status code drawn from
 * the constants below, and the open or closed state of the row's action bar.
 */
package com.talnenix.kxtxmember.ui.carload.task;

public interface ITask {

	// 整车任务状态
	int ERR = -1; // 异常状态，无法明确的状态
	int JIE_REJECT = 0; // 拒绝
	int DAI_TI_HUO = 1; // 待提货
	int QIANG = 2; // 抢单
	int WAIT_CONFIRM_QIANG = 3; // 待确认抢
	int QIANG_SUCCESS = 4; // 抢单成功
	int QIANG_FAIL = 5; // 抢单失败
	int HUOZHU_CANCELED = 6; // 货主取消
	int DEPART_ASSIGN = 7; // 发车与调车
	int SIGN = 8; // 签收
	int WAIT_CONFIRM_ACCEPTED = 9; // 待确认接
	int FINISH = 10; // 结束

	String _getId();

	String _getNo();

	String _getIsUnusual();

	boolean _isIntentOrder();

	int _getFlag();

	String _getFrom();

	String _getTo();

	String _getDepartTime();

	String _getSignTime();

	String _getGoodsInfo();

	String _getGoodsType();

	String _getGoodsName();

	String _getGoodsCount();

	String _getGoodsWeight();

	String _getGoodsVolume();

	String _getNote();

	String _getDaofu();

	String _getDaishou();

	String _getYunfei();

	String _getYufu();

	String _getReceiverTel();

	String _getHuozhuTel();

	/**
	 * The adapter reads this when binding a row and changes it through _closeActions and
	 * _toggleActions.
	 */
	boolean _isActionsOpen();

	boolean _getActionStatus();

	boolean _closeActions();

	void _toggleActions(boolean preOpenStatus);

}
