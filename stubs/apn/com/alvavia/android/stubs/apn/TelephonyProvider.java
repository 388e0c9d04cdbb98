// Stand-in of the phone's APN table (content://telephony/carriers and .../carriers/preferapn), which the device provides and Robolectric does not.
package com.alvavia.android.stubs.apn;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * APN表的替身：carriers表存放APN，preferapn表只存一个apn_id，指向首选的carriers行。
 * 数据库在内存中，不用Context，所以注册时不调用onCreate也能用。
 * 注册：Robolectric.setupContentProvider(TelephonyProvider.class, "telephony")。
 */
public class TelephonyProvider extends ContentProvider {

	private static final int CARRIERS = 1;
	private static final int CARRIER_ID = 2;
	private static final int PREFERAPN = 3;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("telephony", "carriers", CARRIERS);
		MATCHER.addURI("telephony", "carriers/preferapn", PREFERAPN);
		MATCHER.addURI("telephony", "carriers/#", CARRIER_ID);
	}

	/**
	 * A null name gives an in-memory database. Its carriers and preferred APN last only as long as
	 * this provider and start empty each time, unlike the device's table, which is kept on disk.
	 */
	private final SQLiteOpenHelper helper = new SQLiteOpenHelper(null, null, null, 1) {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE carriers (_id INTEGER PRIMARY KEY, name TEXT, apn TEXT,"
					+ " proxy TEXT, port TEXT, mmsproxy TEXT, mmsport TEXT, server TEXT, user TEXT,"
					+ " password TEXT, mmsc TEXT, mcc TEXT, mnc TEXT, numeric TEXT, authtype TEXT,"
					+ " type TEXT, current TEXT, protocol TEXT, roaming_protocol TEXT)");
			db.execSQL("CREATE TABLE preferapn (apn_id INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (MATCHER.match(uri)) {
		case CARRIERS:
			return db.query("carriers", projection, selection, selectionArgs, null, null, sortOrder);
		case CARRIER_ID:
			return db.query("carriers", projection, "_id=?",
					new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
		case PREFERAPN:
			return db.rawQuery("SELECT carriers.* FROM carriers, preferapn"
					+ " WHERE carriers._id = preferapn.apn_id", null);
		}
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) == CARRIERS) {
			long id = helper.getWritableDatabase().insert("carriers", null, values);
			return id < 0 ? null : ContentUris.withAppendedId(uri, id);
		}
		return null;
	}

	/** 首选APN只有一个：先清空，再记下values中的apn_id */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (MATCHER.match(uri) == PREFERAPN) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete("preferapn", null, null);
			db.insert("preferapn", null, values);
			return 1;
		}
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (MATCHER.match(uri)) {
		case CARRIERS:
			return helper.getWritableDatabase().delete("carriers", selection, selectionArgs);
		case PREFERAPN:
			return helper.getWritableDatabase().delete("preferapn", selection, selectionArgs);
		}
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI has a null type in this stub, whereas the device's provider returns the
		// telephony-carrier MIME types.
		return null;
	}
}
