/*
 * Subclass of NewOrder that only passes onCreate through and adds no behavior of its own.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;

public class OrderDetail extends NewOrder {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
