/*
 * Declares an empty login screen that takes all its behavior from RootActivity.
 */
package com.talnenix.kxtxmember.ui;

import com.talnenix.kxtxmember.base.RootActivity;

public class LoginActivity_V4 extends RootActivity {}
