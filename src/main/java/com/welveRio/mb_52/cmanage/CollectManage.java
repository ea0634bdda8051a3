/*
 * Stores, deletes and lists rows of the collects table that DBOpenHelper creates. Each method
 * opens the database through the helper and closes it in a finally block. The column names used
 * here must match that table's create statement. Exceptions thrown during the SQL work are caught
 * and not passed on, so callers get no signal that an insert or delete did not happen.
 */
package com.welveRio.mb_52.cmanage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welveRio.mb_52.bean.Collect;
import com.welveRio.mb_52.db.DBOpenHelper;

import java.util.ArrayList;

public class CollectManage implements ICollect{
	private DBOpenHelper mDBOpenHelper;
	public CollectManage(Context mContext) {
		if (mDBOpenHelper == null) {
			mDBOpenHelper = new DBOpenHelper(mContext);
		}
	}

	@Override
	public void addCollect(Collect col) {
		SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("comment_id", col.getComment_id());
			values.put("uid", col.getUid());
			values.put("state", col.getState());
			db.insert("collects", null, values);
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	@Override
	public void delCollect(String comment_id) {
		SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
		try {
			// Removes every row with this comment_id. String.valueOf turns a null id into the text
			// "null", which is then matched literally.
			db.delete("collects", "comment_id=?", new String[] { new StringBuilder(String.valueOf(comment_id))
                    .toString() });
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	@Override
	public ArrayList<Collect> queryCollect() {
		// Stays null only when no helper exists. Otherwise the caller gets a list, which is empty
		// when the table has no rows.
		ArrayList<Collect> arrayCollect = null;
		if (mDBOpenHelper != null) {
			SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();

			arrayCollect = new ArrayList<Collect>();
			try {
				String sql = "select * from collects";
				Cursor mCursor = db.rawQuery(sql, null);
				if (mCursor != null) {
					while (mCursor.moveToNext()) {
						Collect col = new Collect();
						col.setId(mCursor.getInt((mCursor
								.getColumnIndex("id"))));
						col.setComment_id(mCursor.getString(mCursor
								.getColumnIndex("comment_id")));
						col.setUid(mCursor.getString(mCursor
								.getColumnIndex("uid")));
						col.setState(mCursor.getString(mCursor
								.getColumnIndex("state")));
						arrayCollect.add(col);
					}
					mCursor.close();
				}
			} catch (Exception e) {
			} finally {
				db.close();
			}

		}
		return arrayCollect;
	}

}
