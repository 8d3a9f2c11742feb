package com.talnenix.kxtxmember.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnenix.kxtxmember.constant.UniqueKey;

/**
 * SharedPreferences wrapper: UniqueKey values are stored under their name (toString()), so
 * getEditor().putXxx(key.toString(), ...) and putXxx(key, ...) write the same entry. Subclasses
 * pick another file in init.
 */
public class PrefMgr {
	protected SharedPreferences pref;
	private final Context appContext;

	public PrefMgr(Context ctx) {
		appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		init(ctx);
	}

	/** The application context the preferences were opened with. */
	public Context getContext() {
		return appContext;
	}

	/** The account's own file; cleared on logout. */
	protected void init(Context ctx) {
		pref = ctx.getSharedPreferences("kxtx_account", Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		return pref.edit();
	}

	public void clear() {
		getEditor().clear().commit();
	}

	/** null when nothing is stored. */
	public String getString(UniqueKey key) {
		return getString(key.toString(), null);
	}

	public String getString(UniqueKey key, String defVal) {
		return getString(key.toString(), defVal);
	}

	public String getString(String key, String defVal) {
		return pref.getString(key, defVal);
	}

	public void putString(UniqueKey key, String val) {
		putString(key.toString(), val);
	}

	public void putString(String key, String val) {
		getEditor().putString(key, val).commit();
	}

	public int getInt(UniqueKey key, int defVal) {
		return pref.getInt(key.toString(), defVal);
	}

	public void putInt(UniqueKey key, int val) {
		getEditor().putInt(key.toString(), val).commit();
	}

	public long getLong(UniqueKey key, long defVal) {
		return pref.getLong(key.toString(), defVal);
	}

	public void putLong(UniqueKey key, long val) {
		getEditor().putLong(key.toString(), val).commit();
	}

	public boolean getBool(UniqueKey key, boolean defVal) {
		return getBool(key.toString(), defVal);
	}

	public boolean getBool(String key, boolean defVal) {
		return pref.getBoolean(key, defVal);
	}

	public void putBool(UniqueKey key, boolean val) {
		putBool(key.toString(), val);
	}

	public void putBool(String key, boolean val) {
		getEditor().putBoolean(key, val).commit();
	}
}
