/*
 * Wallet screen variant that returns false, leaving only the tickets page.
 */
package com.talnenix.kxtxmember.ui;

public class MyAccountDriver extends MyAccount{

	@Override
	protected boolean showFragTickets() {
		return false;
	}

}
