/*
 * Wallet screen variant that returns true, so both wallet pages are shown.
 */
package com.talnenix.kxtxmember.ui;

public class MyAccountClient extends MyAccount{

	@Override
	protected boolean showFragTickets() {
		return true;
	}

}
