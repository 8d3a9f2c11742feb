/*
 * Serializable fee values held as strings, plus the chezhu flag; FillCost reads and returns it as
 * an Intent extra.
 */
package com.talnenix.kxtxmember.v36;

import java.io.Serializable;

public class Cost implements Serializable{
	
	public String yunfei;
	public String daishou;
	public String daofu;
	public String huifu;
	public String yufu;
	public boolean chezhu;

}
