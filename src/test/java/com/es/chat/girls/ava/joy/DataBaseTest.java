/*
 * Exercises DataBase on Robolectric's SQLite. It covers stored levels and selected levels, the
 * EULA and random-conversation values, and opening over an older schema. Every test opens its own
 * DataBase and expects the tables empty at first, as the first reads in each test show.
 */
package com.es.chat.girls.ava.joy;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {
	private static DataBase open() {
		// open() returns the DataBase, which allows the chained call.
		return new DataBase(RuntimeEnvironment.getApplication()).open();
	}

	/** The values in the cursor's first column; closes it. */
	private static String values(Cursor c) {
		// Joins the ints of column 0 with spaces, so an empty cursor gives "" and rows 2, 3 give
		// "2 3".
		StringBuilder s = new StringBuilder();
		while (c.moveToNext())
			s.append(c.getInt(0)).append(' ');
		c.close();
		return s.toString().trim();
	}

	@Test
	public void maxLevelIsTheLargestStoredLevelAndZeroOnAnEmptyTable() {
		DataBase db = open();
		assertEquals(0, db.getMaxLevel()); // MAX gives NULL, read as 0
		db.insertLevel(3);
		db.insertLevel(7);
		db.insertLevel(5);
		// A selected-level row of 12 does not raise the maximum, which stays 7.
		db.insertLevelSelected(12);
		assertEquals(7, db.getMaxLevel());
		db.close();
	}

	@Test
	public void maxLevelSelectedReadsTheNewestRow() {
		DataBase db = open();
		// -1 means the table has no row at all. This differs from the 0 returned further down when
		// the newest row has no selected level.
		assertEquals(-1, db.getMaxLevelSelected());
		db.insertLevel(3);
		db.insertLevelSelected(5);
		assertEquals(5, db.getMaxLevelSelected());
		db.insertLevelSelected(2);
		assertEquals(2, db.getMaxLevelSelected()); // newest, not largest
		db.insertLevel(9);
		assertEquals(0, db.getMaxLevelSelected()); // its level_selected is NULL
		db.close();
	}

	@Test
	public void eulaAndRandomConversationIgnoreEachOthersRows() {
		DataBase db = open();
		assertEquals(0, db.getEULA());
		assertEquals(0, db.getRandomConversation());
		db.insertEULA(1);
		assertEquals(1, db.getEULA());
		assertEquals(0, db.getRandomConversation());
		db.insertRandomConversation(4);
		// getRandomConversation still reports 4 after 2 is inserted, so it reads the first stored
		// value, not the newest; the EULA value is unaffected.
		db.insertRandomConversation(2);
		assertEquals(1, db.getEULA());
		assertEquals(4, db.getRandomConversation());
		db.close();
	}

	@Test
	public void levelQueriesReturnDistinctMatchingRows() {
		DataBase db = open();
		// Level 2 is stored twice yet comes back once. Level 5 exists only as a selected level, so
		// getLevel(5) finds nothing.
		db.insertLevel(2);
		db.insertLevel(2);
		db.insertLevel(3);
		db.insertLevelSelected(2);
		db.insertLevelSelected(2);
		db.insertLevelSelected(5);
		assertEquals("2", values(db.getLevel(2)));
		assertEquals("3", values(db.getLevel(3)));
		assertEquals("", values(db.getLevel(5)));
		assertEquals("2", values(db.getLevelSelected(2)));
		assertEquals("5", values(db.getLevelSelected(5)));
		assertEquals("", values(db.getLevelSelected(3)));
		db.close();
	}

	@Test
	public void openUpgradesAnOlderDatabaseAndDropsItsData() {
		// A helper on the same database file "BBDD" at version 11 creates the old Memory and
		// Online tables with one row each.
		SQLiteOpenHelper old = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "BBDD", null, 11) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table Memory (_id integer primary key autoincrement, level integer, level_selected integer)");
				db.execSQL("create table Online (id_online integer primary key autoincrement, win integer, lose integer)");
				db.execSQL("insert into Memory (level, level_selected) values (9, 4)");
				db.execSQL("insert into Online (win, lose) values (1, 6)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		assertEquals(11, old.getWritableDatabase().getVersion());
		old.close();

		// Every reader now reports its empty default, so opening at DataBase's version discarded
		// the old rows.
		DataBase db = open();
		assertEquals(0, db.getMaxLevel());
		assertEquals(-1, db.getMaxLevelSelected());
		assertEquals(0, db.getEULA());
		assertEquals(0, db.getRandomConversation());
		db.close();
	}
}
