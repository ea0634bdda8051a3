/*
 * Opens the collect.db SQLite file and creates its collects table the first time it is used. The
 * table has an autoincrement id and three text columns.
 */
package com.welveRio.mb_52.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	private static int VERSION = 1;
	private static String DB_NAME = "collect.db";

	public DBOpenHelper(Context mContext) {
		super(mContext, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table collects(id integer primary key autoincrement,comment_id text,uid text,state text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when VERSION is raised above the stored version. The table and all its rows are
		// dropped, then rebuilt empty.
		String sql = "drop table if exists collects";
		db.execSQL(sql);
		this.onCreate(db);
	}
}
