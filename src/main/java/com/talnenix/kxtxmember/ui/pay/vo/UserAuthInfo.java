package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so adding or removing fields changes the
 * default id. The table's codes are carried as strings in vipStatus and validateType, while status
 * is a boolean.
 */
public class UserAuthInfo implements Serializable {
    /**
     * 	认证信息表中的值	实名认证验证的值
     ——————————————————————————————————————————
     'PER'和'2'	个人
     'ENT'和'3'	个企
     '1'和'1'	海外个人
     '5'和'4'	海外企业

     Validate_status
     0：系统校验中
     1,2：成功
     3：失败
     4：提交认证消息参数错误
     5：认证消息
     6：待人工审核
     7：黑名单
     8:其他

     易极付状态说明
     Value	Meaning	Validate_status
     -2	通讯失败	3
     -1	初始状态	0
     0	等待实名认证或者机器审核成功(可以申请借款)	1,2
     1	审核中	6
     2	审核失败	3
     3	系统错误	3
     4	请提交个人身份证照片	4
     5	请提交营业执照照片	4
     6	请提交道路运输许可证照片	4
     7	请提交身份证手持照片	4
     8	已经通过易极付的实名认证	1,2
     9	提交信息不能为空	5
     10	名称不能为空	5
     11	证件号码不能为空	5
     12	证件号码长度错误	5
     13	证件号码验证错误	5
     14	证件没有注册	5
     15	证件号码及姓名不匹配	5
     16	证件号码有非法字符	5
     17	证件名称或号码不正确	5
     18	工商注册号错误	5
     19	合作平台未开通	5
     20	用户状态不正确	5
     21	没有用户对象	5
     22	无合作平台对象	5
     23	无会员对象	5
     24	该证件编号已经存在	5
     25	用户尚未实名认证	5
     26	此用户没找到记录	5
     27	黑名单认证失败	7
     28	系统风控认证失败	7
     29	其他错误	8
     30	审核中	6
     99	凯信通信息不全	4

     */

    /**
     * 认证状态，
     */
    public boolean status;

    /**
     * 证件类型，
     * 1为身份证
     * 2为营业执照
     * 3为道路许可证
     */
    public String paperType;

    /**
     * 证件编号
     *
     */
    public String paperNo;

    /**
     * 证件姓名
     *
     */
    public String paperName;

    /*
    * 需要认证的信息存在易极付中，如果status为false，同步易极付状态与认证的状态一致
    *
    * */
    /**
     * 易极付认证状态
     * 0	等待实名认证或者机器审核成功(可以申请借款)
     * 1	审核中
     * 2	审核失败
     * 3	系统错误
     */
    public String vipStatus;
    /**
     * 认证状态描述
     */
    public String validateType;
    public String cardName;
}
