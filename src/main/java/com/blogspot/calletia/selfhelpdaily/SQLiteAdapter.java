package com.blogspot.calletia.selfhelpdaily;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * This wraps the quote table. It shares the database file of CX_Quote. Callers open it with
 * openToRead or openToWrite before query, then call close; insert and exec open it themselves.
 */
public class SQLiteAdapter {
	/**
	 * Shares CX_Quote's file name and version, so both classes work on one database file.
	 */
	public static final String MYDATABASE_TABLE = "quotetb";

	/**
	 * The columns are read by index in Quote.quote_display: content is 3, author 5, favorite 6.
	 * The table is made on every open, so it exists whichever class opened the file first.
	 */
	private static final String CT_quotetb = "create table if not exists " + MYDATABASE_TABLE
			+ " ( _id integer primary key autoincrement, "
			+ " code  \t\ttext  \t\tnot null , " + "title  \t\ttext  \t\tnull , "
			+ "content \t\ttext \t\tnull , " + "category  \ttext  \t\tnull , "
			+ "author  \ttext  \t\tnull , "
			+ "favorite \tinteger  \tnull  )";

	private Context context;

	private SQLiteDatabase sqLiteDatabase;
	private CX_Quote.SQLiteHelper sqLiteHelper;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	public SQLiteAdapter openToRead() throws SQLException {
		// Each open makes a new helper, so close acts only on the helper from the latest open.
		sqLiteHelper = new CX_Quote(context).new SQLiteHelper(context, CX_Quote.MYDATABASE_NAME,
				null, CX_Quote.MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		// Runs on every open; "if not exists" makes it do nothing once the table is there.
		sqLiteDatabase.execSQL(CT_quotetb);
		return this;
	}

	public SQLiteAdapter openToWrite() throws SQLException {
		sqLiteHelper = new CX_Quote(context).new SQLiteHelper(context, CX_Quote.MYDATABASE_NAME,
				null, CX_Quote.MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		sqLiteDatabase.execSQL(CT_quotetb);
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * With skipStored, a quote whose code is already in the table is not added again.
	 */
	public long insert(String title, String code, String content, String author,
			String category, boolean skipStored) {
		// A caller that never opened the adapter gets a writable one here; DataTest inserts this
		// way.
		if (sqLiteDatabase == null)
			openToWrite();
		// The code is a bound argument, so quotes in it need no escaping. The -1 matches what
		// SQLiteDatabase.insert returns on failure.
		if (skipStored && DatabaseUtils.queryNumEntries(sqLiteDatabase, MYDATABASE_TABLE,
				"code=?", new String[] { code }) > 0)
			return -1;

		// favorite is not put, so new rows hold null there rather than 0.
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", title);
		contentValues.put("code", code);
		contentValues.put("content", content);
		contentValues.put("author", author);
		contentValues.put("category", category);

		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}

	public Cursor query(String sqlstring) {
		// The SQL runs as given, with no bound arguments.
		return sqLiteDatabase.rawQuery(sqlstring, null);
	}

	public Cursor quote_edit_cursor(int rowid) {
		// An id that matches no row gives an empty cursor.
		return sqLiteDatabase.query(MYDATABASE_TABLE, null, "_id=?",
				new String[] { Integer.toString(rowid) }, null, null, null);
	}

	public void exec(String s) {
		// Opens for write on every call, so exec needs no earlier open.
		openToWrite();
		sqLiteDatabase.execSQL(s);
	}

	/**
	 * Sets up the cross-promotion table once the quotes are loaded.
	 */
	public void sys_init(Context c) {
		CX_Quote cx_quote = new CX_Quote(c);
		cx_quote.Init();
		cx_quote.Populate();
	}
}
