/*
 * Wraps a SQLite table of quotes: it creates the table, fills it once from the bundled
 * cx_quotes.txt asset, and hands out cursors over rows after a position kept in the "state"
 * preferences. The helper's onCreate and onUpgrade do nothing, so the schema comes only from Init.
 * Each open method builds a new SQLiteHelper, and query and quote_next_cursor reuse whichever
 * helper was last built, so one of openToRead, openToWrite or exec must run first. Position and
 * call count persist across instances through GetPosition and SavePosition.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CX_Quote {
	public static final String MYDATABASE_NAME = "quotedb11";
	public static final String MYDATABASE_TABLE = "cx_quotetb";

	public static final String KEY_ID = "_id";
	public static final String KEY_ROWID = KEY_ID;
	public static final String KEY_CONTENT = "content";

	public static final int MYDATABASE_VERSION = 3;
	/**
	 * Last quote _id reached, saved under "lastpos"; rows with a larger _id are served next.
	 */
	public Integer cx_quote_pos = 0;
	/**
	 * Calls since the last query, saved under "cx_count"; runs 0 through 10.
	 */
	private Integer cx_count = 0;
	

	private static final String CT_quotetb = "create table " + MYDATABASE_TABLE
			+ " ( _id integer primary key autoincrement, "

			+ " code  \t\ttext  \t\tnot null , " + "title  \t\ttext  \t\tnull , "
			+ "content \t\ttext \t\tnull , " + "category  \ttext  \t\tnull , "
			+ "link\t\t  \ttext  \t\tnull , "

			+ "favorite \tinteger  \tnull  )";
	
	private Context context;

	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;

	public CX_Quote(Context c) {
		context = c;
	}

	/**
	 * exec ignores SQLiteException, so running Init when the table already exists fails silently.
	 */
	public void Init() {
		exec(CT_quotetb);
	}
	
	public CX_Quote openToRead() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public CX_Quote openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	public long insert(String title, String code,
			String content, String link, String category) {

		// Every capital A, B and S in the text is replaced, in that order, so "xAyBzS" becomes
		// "x<font ...>y</font>z<br>".
		content = content.replaceAll("A", "<font color='#1D831D' >");
		content = content.replaceAll("B", "</font>");
		content = content.replaceAll("S", "<br>");
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", title);
		contentValues.put("code", code);
		contentValues.put("content", content);
		contentValues.put("link", link);
		contentValues.put("category", category);

		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}

	public int deleteAll() {
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	public Cursor queueAll() {
		String[] columns = new String[] { KEY_ID, "content", "link", "category" };
		
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null, null, null, null);
		return cursor;
	}

	public Cursor query(String sqlstring) {
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		Cursor cursor = sqLiteDatabase.rawQuery(sqlstring, null);
		
		
		return cursor;
	}

	/**
	 * Returns column 0 of the first row, or 0 when no row comes back; it opens and closes its own
	 * helper.
	 */
	public Integer queryInt(String sqlExp) {
		Cursor vcursor;

		Integer result = 0;
		openToRead();
		vcursor = query(sqlExp);
		if (vcursor != null && vcursor.moveToFirst()) {
			result = vcursor.getInt(0);
		}
		vcursor.close();
		close();
		return result;
	}

	/**
	 * Opens a fresh writable helper for one statement and closes it; SQL errors are dropped.
	 */
	public void exec(String s) {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		try {
			sqLiteDatabase.execSQL(s);
		} catch (SQLiteException e) {
		}
		close();
		return;
	}

	
	public void Populate() {
		Integer count = 0;
		String sqlcount = "select _id from " + MYDATABASE_TABLE;
		// queryInt yields the first row's _id, which is 0 when the table has no rows, so the asset
		// is loaded only into an empty table.
		count = queryInt(sqlcount);
		if (count == 0) {
			
			CX_Quote mySQLiteAdapter = new CX_Quote(context);
			

			mySQLiteAdapter = mySQLiteAdapter.openToWrite();
			mySQLiteAdapter.deleteAll();

			try {
				BufferedReader in = new BufferedReader(
						new InputStreamReader(context.getAssets().open("cx_quotes.txt")));
				
				String mCode = "";
				String mCategory = "";
				String mLink="";
				String mContent = "";
				String mTitle = "";
				String mline;

				Integer count_item = 0;
				// Record format: a line starting "---" is followed by title, first content line
				// and link; later lines up to the next "---" line are appended to the content, and
				// a "---STOP" line ends the read.
				mline = in.readLine();
				while (mline != null) {
					if (mline.startsWith("---STOP"))
						break;
					count_item = count_item + 1;
					// a "---" line starts a record: title, content and link follow
					if (mline.startsWith("---")&&!mline.startsWith("---STOP")) {
						mCode = "";
						mTitle = in.readLine();
						mContent = in.readLine();
						mCategory ="";
						mLink=in.readLine();
					}
					mline = in.readLine();

					
					while (mline != null && (!mline.startsWith("---"))
							&& !mline.startsWith("---STOP")) {
						mContent = mContent + mline;
						mline = in.readLine();
					}
					// The link is looked up as a package name, so quotes whose package is
					// installed on the device are skipped.
					if (mContent!=null&&!App_Exists(mLink)) {
						mySQLiteAdapter.insert(mTitle,	mCode, mContent, mLink, mCategory);
					}

					
				}
				in.close();
			} catch (IOException e) {

			}
			mySQLiteAdapter.close();

			
		}

	}

	/**
	 * For the first ten calls only the counter advances and null is returned. Every eleventh call
	 * resets it, saves it and queries rows after the saved position.
	 */
	public Cursor quote_next_cursor() {
		Cursor vcursor = null;
		GetPosition();
		if(cx_count<10){
			cx_count+=1;
			SavePosition();
		}else{
			cx_count=0;
			SavePosition();

			String sqlstring = "SELECT * FROM " + MYDATABASE_TABLE
					+ " where _id>"
					+ Integer.toString(cx_quote_pos);
	
			// Reuses the helper from an earlier open call; the cursor holds every row past
			// cx_quote_pos and the caller must close it.
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();
			vcursor = sqLiteDatabase.rawQuery(sqlstring, null);
			
			// With no rows past the position, it wraps to 0 and returns null, so the next query
			// starts again from the first row.
			if(vcursor.getCount()==0){
				cx_quote_pos=0;
				SavePosition();
				vcursor.close();
				vcursor=null;
			}
		
		}
		
		return vcursor;
	}

	public class SQLiteHelper extends SQLiteOpenHelper {
		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * True when PackageManager knows the package name; NameNotFoundException means it is not
	 * installed.
	 */
	private boolean App_Exists(String packagename) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			
			pm.getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	protected void GetPosition() {

		SharedPreferences settings = context.getSharedPreferences("state",
				Context.MODE_PRIVATE);
		cx_quote_pos = settings.getInt("lastpos", 0);
		cx_count = settings.getInt("cx_count", 0);
	}

	protected void SavePosition() {
		SharedPreferences settings = context.getSharedPreferences("state",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("lastpos", cx_quote_pos);
		editor.putInt("cx_count", cx_count);
		// commit writes synchronously, so a following GetPosition sees the new values.
		editor.commit();
	}	
	
}
