/*
 * Wraps a local SQLite file named BBDD with two tables: Memory, whose rows carry a level or a
 * level_selected value, and Online, whose rows carry a win or a lose value. Callers construct it,
 * call open to get a writable handle, and then use insert methods that each add one new row with a
 * single column set. Readers take the MAX of a column or the newest row, and no method here
 * updates earlier rows. The nested helper creates both tables on first use and drops and rebuilds
 * them on upgrade, which loses the stored data.
 */
package com.es.chat.girls.ava.joy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase {
	public static final String Memory_level = "level";

	private static final int DATABASE_VERSION = 11;

	private static final String id = "_id";
	private static final String level = "level";
	private static final String level_selected = "level_selected";
	private static final String TABLA_LEVEL = "Memory";
	private static final String DATABASE_CREATE_MEMORYCARD = "create table IF not EXISTS Memory (_id integer primary key autoincrement, level integer,level_selected integer);";
	
	private static final String id_online = "_id";
	private static final String win = "win";
	private static final String lose = "lose";
	private static final String TABLA_ONLINE = "Online";
	private static final String DATABASE_CREATE_ONLINE = "create table IF not EXISTS Online (id_online integer primary key autoincrement, win integer,lose integer);";

	private static final String DATABASE_NAME = "BBDD";
	private static final String TAG = "DBAdapter";
	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;
	private final Context context;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Schema version 12; raising this number makes onUpgrade wipe and recreate both tables
			// the next time the file is opened.
			super(context, DATABASE_NAME, null, 12);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_MEMORYCARD);
			db.execSQL(DATABASE_CREATE_ONLINE);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Memory");	
			db.execSQL("DROP TABLE IF EXISTS Online");	
			onCreate(db);
		}
	}

	public DataBase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Must run before any insert or query, because db stays null until then; getWritableDatabase
	 * may create or upgrade the file at this point.
	 */
	public DataBase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database, so open must be called again before any further use.
	 */
	public void close() {
		DBHelper.close();
	}

	// ---create the tables if they are missing---
	public void crear() {
		db.execSQL(DATABASE_CREATE_MEMORYCARD);
		db.execSQL(DATABASE_CREATE_ONLINE);
	}

	/**
	 * Adds a new row with only level_selected set, so that row's level column stays null.
	 */
	public long insertLevelSelected(int level_) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(level_selected, level_);
		return db.insert(TABLA_LEVEL, null, initialValues);
	}

	/**
	 * Adds a new row with only level set, so that row's level_selected column stays null.
	 */
	public long insertLevel(int level_) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(level, level_);
		return db.insert(TABLA_LEVEL, null, initialValues);
	}

	public Cursor getLevel(int level) throws SQLException {
		// The number is concatenated into the WHERE text, and with distinct set to true any number
		// of matching rows comes back as a single row.
		String Where = "(level=" + level + ")";
		Cursor mCursor = db.query(true, TABLA_LEVEL, new String[] { DataBase.level },
				Where, null, null, null, null, null);
		return mCursor;
	}
	
	public Cursor getLevelSelected(int level) throws SQLException {
		String Where = "(" + level_selected + "=" + level + ")";
		Cursor mCursor = db.query(true, TABLA_LEVEL, new String[] { level_selected },
				Where, null, null, null, null, null);
		return mCursor;
	}

	/**
	 * An aggregate with no GROUP BY returns one row even on an empty table, so -1 remains only if
	 * the cursor has no row at all. MAX skips the nulls left by insertLevelSelected.
	 */
	public int getMaxLevel() {
		Cursor c = db.rawQuery("Select MAX(" + level + ") FROM " + TABLA_LEVEL,
				null);
		int result = -1;
		if (c.moveToFirst())
			result = c.getInt(0);
		c.close();

		return result;
	}

	/**
	 * Reads level_selected from the row with the highest _id, which is the newest insert of either
	 * kind. For example, with rows 1 (level_selected 3) and 2 (level 5), it reads row 2, whose
	 * level_selected is null.
	 */
	public int getMaxLevelSelected() {
		Cursor c = db.rawQuery("Select MAX(" + id+ ") FROM " + TABLA_LEVEL,
				null);
		int result = -1;
		if (c.moveToFirst()){
			int tmpId= c.getInt(0);
			String Where = "(" + id + "=" + tmpId + ")";
			Cursor mCursor = db.query(true, TABLA_LEVEL, new String[] { level_selected },
					Where, null, null, null, null, null);
			if (mCursor.moveToFirst())
				result = mCursor.getInt(0);
			mCursor.close();
		}
		c.close();

		return result;
	}
	
	/**
	 * Stores the value in Online's win column; getEULA reads it back as that column's maximum.
	 */
	public long insertEULA(int eula) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(win, eula);
		return db.insert(TABLA_ONLINE, null, initialValues);
	}
	
	/**
	 * Stores the value in Online's lose column; getRandomConversation reads it back as that
	 * column's maximum.
	 */
	public long insertRandomConversation(int msg) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(lose, msg);
		return db.insert(TABLA_ONLINE, null, initialValues);
	}
	
	/**
	 * Returns the largest win value ever stored, so storing 0 after 1 still reads back 1.
	 */
	public int getEULA() {
		Cursor c = db.rawQuery("Select MAX(" + win + ") FROM " + TABLA_ONLINE,
				null);
		int result = -1;
		if (c.moveToFirst())
			result = c.getInt(0);
		c.close();

		return result;
	}
	
	/**
	 * Uses the same MAX rule on lose: after the values 2 and 5 have been stored, it returns 5.
	 */
	public int getRandomConversation() {
		Cursor c = db.rawQuery("Select MAX(" + lose + ") FROM " + TABLA_ONLINE,
				null);
		int result = -1;
		if (c.moveToFirst())
			result = c.getInt(0);
		c.close();

		return result;
	}
	
	

}
