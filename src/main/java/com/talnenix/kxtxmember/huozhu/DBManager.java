package com.talnenix.kxtxmember.huozhu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The address search history of the map search screens, kept in a local SQLite table.
 * querySearchHistory returns the oldest entry first; a text searched again moves to the end.
 */
public class DBManager {

	private static final String DB_NAME = "search_history.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "search_history";

	private final SQLiteDatabase db;

	public DBManager(Context context) {
		db = new Helper(context.getApplicationContext()).getWritableDatabase();
	}

	/** Stores one searched text with its city; an entry with the same text is replaced. */
	public void addSearchResult(SearchHistoryVo vo) {
		if (vo == null || vo.getContent() == null || vo.getContent().length() == 0) {
			return;
		}
		db.beginTransaction();
		try {
			db.delete(TABLE, "content = ?", new String[]{vo.getContent()});
			ContentValues values = new ContentValues();
			values.put("content", vo.getContent());
			values.put("searchadd", vo.getSearchadd());
			db.insert(TABLE, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<SearchHistoryVo> querySearchHistory() {
		List<SearchHistoryVo> list = new ArrayList<SearchHistoryVo>();
		Cursor c = db.query(TABLE, new String[]{"content", "searchadd"}, null, null, null, null, "_id ASC");
		try {
			while (c.moveToNext()) {
				list.add(new SearchHistoryVo(c.getString(0), c.getString(1)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Deletes the entries whose text is args[0]. */
	public void deletecome(String[] args) {
		db.delete(TABLE, "content = ?", args);
	}

	public void deleteSearchHistory() {
		db.delete(TABLE, null, null);
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, searchadd TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
