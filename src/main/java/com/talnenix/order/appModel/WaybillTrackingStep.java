/*
 * One serializable tracking entry: a node, its accept time and a remark.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;

public class WaybillTrackingStep implements Serializable {

	public String node;

	public String acceptTime;

	public String remark;
}
