/*
 * Serializable goods details, each value held as a string.
 */
package com.talnenix.kxtxmember.v36;

import java.io.Serializable;

public class Goods implements Serializable{
	
	public String name;
	public String count;
	public String weight;
	public String volume;
	public String value;
	public String baojiafei;

}
