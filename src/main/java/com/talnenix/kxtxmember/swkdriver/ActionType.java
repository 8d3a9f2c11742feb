package com.talnenix.kxtxmember.swkdriver;

/**
 * The steps and photo kinds of a driver's task; Execute maps each to the server's type code.
 */
public enum ActionType {
	LOAD, DEPART, UNLOAD, FINISH, PHOTO_FAULT, PHOTO_ACCIDENT, PHOTO_JAM, PHOTO_RECEIPT
}
