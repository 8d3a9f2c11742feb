/*
 * Serializable group of three boolean flags, each false until set.
 */
package com.talnenix.kxtxmember.v36;

import java.io.Serializable;

public class Code implements Serializable{
	
	public boolean tihuoma;
	public boolean qianshouma;
	public boolean huidanjihui;

}
