package com.talnenix.kxtxmember.http;

public class RequestResult
{
	public String Data; // Data数据
	/**
	 * 0 means success; RequestExecute sets -1 on any failure.
	 */
	public int Result; // Result状态值
	public String ErrorMsg; // ErrorMsg错误信息
	public String Cookie; // Cookie值
	public String ErrorCode; // ErrorCode错误代码
}
