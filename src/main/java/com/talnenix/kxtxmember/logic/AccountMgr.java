/*
 * Reads stored account and role values through the inherited getters and turns them into login,
 * permission, role and identity answers. Role checks compare an integer status stored under a key
 * with 10, using -10 when nothing is stored, and isCarOwner and isMemberPassed combine other
 * checks. The permission list is kept as a JSON array under RIGHT and parsed again on every
 * hasRight call. The identity getters prefer organization or employee values and fall back to the
 * user's own id or name, and clear wipes every stored entry.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.constant.PhoneLoginBean;
import com.talnenix.kxtxmember.constant.UniqueKey;

import java.util.List;

public class AccountMgr extends PrefMgr {
	public AccountMgr(Context ctx) {
		super(ctx);
	}

	// 获取功能
	private List<PhoneLoginBean.Right> getRight() {
		// With no default, a missing entry gives nothing to parse, and hasRight then treats the
		// list as null.
		String json = getString(UniqueKey.RIGHT, null);
		List<PhoneLoginBean.Right> arr = JSON.parseArray(json, PhoneLoginBean.Right.class);
		return arr;
	}

	// 判断是否有权限
	public boolean hasRight(String key) {
		List<PhoneLoginBean.Right> arr = getRight();
		// No stored or parsable list means no rights at all.
		if (arr == null) {
			return false;
		}
		for (PhoneLoginBean.Right item : arr) {
			// key must be non-null, or this throws; items whose functionCode is null never match.
			if (key.equals(item.functionCode)) {
				return true;
			}
		}

		return false;
	}

	// 是否已经登录
	public boolean isLogin() {
		String uid = getString(UniqueKey.APP_USER_ID);
		return !TextUtils.isEmpty(uid);
	}

	// 是否车主
	// 卡行成员也属于车主
	public boolean isCarOwner() {
		// A plain KX member counts as car owner even when its own status is not 10.
		return getInt(UniqueKey.CAROWNER_STATU, -10) == 10 || isKxMember();
	}
	
	//判断是否是司机
	public boolean isDriver(){
		return getInt(UniqueKey.DRIVER_STATU, -10) == 10;
	}
	
	//判断是否有司机角色（任意司机状态）
	public boolean isHasDriver(){
		// Unlike isDriver, any stored status counts, not just 10; only an absent entry (or a
		// stored -10) gives false.
		return getInt(UniqueKey.DRIVER_STATU, -10) != -10;
	}
	

	// 是否卡行成员
	public boolean isKxMember() {
		// Compares the stored text, so a missing type (default "") is never a member.
		return getVal(UniqueKey.USER_TYPE, "").equals("0");
	}

    // 是否加盟商成员
    public boolean isJoinPoint() {
        return getInt(UniqueKey.JOINPOINT_STATU, -10) == 10;
    }

    // 是否加盟线成员
    public boolean isJoinLine() {
        return getInt(UniqueKey.JOINLINE_STATU, -10) == 10;
    }

    // 是否是业务员
    public boolean isJoinSale() {
        return getInt(UniqueKey.JOINSALE_STATU, -10) == 10;
    }
    
    //是否是通过卡行  审核的工号
    public boolean isMemberPassed(){
    	// True when any one of the three join statuses equals 10.
    	return isJoinLine() || isJoinPoint() || isJoinSale();
    }
    
	public void clear() {
		// Removes every key held by this store, not only the account ones.
		getEditor().clear().commit();
	}

	// 取值
	public String getVal(UniqueKey key) {
		return getString(key);
	}

	// 取值
	public String getVal(UniqueKey key, String defVal) {
		return getString(key, defVal);
	}

	// 取一个用来标识自己的id
	public String getSmartId() {
		// Empty default makes a missing org id fall through to the user id, giving "" when both
		// are absent.
		String orgId = getVal(UniqueKey.ORG_ID, "");
		if (TextUtils.isEmpty(orgId)) {
			orgId = getVal(UniqueKey.APP_USER_ID, "");
		}

		return orgId;
	}

	// 取一个用来标识自己的名称
	public String getSmartName() {
		String orgName = getVal(UniqueKey.ORG_NAME, "");
		if (TextUtils.isEmpty(orgName)) {
			orgName = getVal(UniqueKey.APP_USER_NAME, "");
		}

		return orgName;
	}

	// 自己的机构ID：没有机构则用用户ID
	public String getOrgIdOrUserId() {
		// Uses the one-argument getter, so with no org id the result is whatever that getter
		// returns for the user id, not a guaranteed "".
		return TextUtils.isEmpty(getVal(UniqueKey.ORG_ID)) ? getVal(UniqueKey
				.APP_USER_ID) : getVal(UniqueKey.ORG_ID);
	}

	// 卡行工号ID：没有工号则用用户ID
	public String getEmployeeIdOrUserId() {
		return TextUtils.isEmpty(getVal(UniqueKey.ZTC_EMPLOYEE_ID)) ? getVal(UniqueKey
				.APP_USER_ID) : getVal(UniqueKey.ZTC_EMPLOYEE_ID);
	}

	// 卡行工号Name：没有工号名称则用用户名
	public String getEmployeeNameOrUserName() {
		return TextUtils.isEmpty(getVal(UniqueKey.ZTC_EMPLOYEE_NAME)) ? getVal(UniqueKey
				.APP_USER_NAME) : getVal(UniqueKey.ZTC_EMPLOYEE_NAME);
	}

	//取用户信息名称    卡行成员取机构名称，否则取用户名
	public String getMyInfoName() {
		// Both branches return three spaces instead of an empty name.
		return isKxMember() ? (TextUtils.isEmpty(getString(UniqueKey.ORG_NAME)) ? "   " : getString(UniqueKey.ORG_NAME)) 
					    	: (TextUtils.isEmpty(getString(UniqueKey.APP_USER_NAME)) ? "   " : getString(UniqueKey.APP_USER_NAME));
	}
	
	//操作人ID  ：卡行工号ID;  其他为用户ID
	public String getPayOptId() {
		// No fallback here: a KX member without an employee id gets that empty value, not the user
		// id.
		return  isKxMember() ? getVal(UniqueKey.ZTC_EMPLOYEE_ID) 
							 : getVal(UniqueKey.APP_USER_ID);
	}

	//操作人名称： 卡行工号名称;  其他为用户名称
	public String getPayOptName() {
		return  isKxMember() ? getVal(UniqueKey.ZTC_EMPLOYEE_NAME) 
							 : getVal(UniqueKey.APP_USER_NAME);
	}

	//是否店员
	public boolean isStoreEmployee() {
		// True only for stored org type 27; a missing type defaults to 0.
		return getInt(UniqueKey.ORG_TYPE, 0) == 27 ;
	}
	
	
}
