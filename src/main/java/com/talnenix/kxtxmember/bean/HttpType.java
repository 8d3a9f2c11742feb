package com.talnenix.kxtxmember.bean;

/**
 * 用来控制HTTP链接所对应的域名（IP）,便于调试
 * 
 * HttpType.DEV: 脚本开发
 * HttpType.UAT: 验收测试
 * HttpType.RLS: 正式环境
 * HttpType.PFM: 性能测试
 */
public enum HttpType {
	/**
	 * Declaration order fixes ordinal(): DEV is 0 and PFM is 3.
	 */
	DEV, UAT, RLS, PFM
}
