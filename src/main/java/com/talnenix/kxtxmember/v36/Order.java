/*
 * Serializable order grouping sender, receiver, goods, cost and code, all created at construction;
 * note, tihuoDate and tihuoTime start null.
 */
package com.talnenix.kxtxmember.v36;

import java.io.Serializable;

public class Order implements Serializable{
	
	public People from = new People();
	public People to = new People();
	public Goods goods = new Goods();
	public String note;
	public Cost cost = new Cost();
	public Code code = new Code();
	public String tihuoDate;
	public String tihuoTime;

}
