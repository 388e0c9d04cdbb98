/*
 * Wraps one SQLite database behind a lazily created shared helper. getInstance builds the instance
 * once and opens or reopens the writable database through the inner SQLiteOpenHelper subclass,
 * which creates or upgrades the upload_info and config_info tables. Every query and update method
 * runs against the same sqLiteDatabase field, so closeDB affects all callers until the next
 * getInstance reopens it. rawQuery and executeSQL do nothing when no database was ever opened,
 * while queryCountByCondition and updateByCondition assume it is open.
 */
package com.alvavia.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;

import java.util.Date;

public class DBHelper {
	/**
	 * Set on the first getInstance and never cleared, so closeDB leaves this instance in place.
	 */
	private static DBHelper dbHelper = null;
	private Context context = null;
	private DBControl dbControl = null;
	/**
	 * closeDB closes this handle but keeps the reference, which is why openDB checks isOpen as
	 * well as null.
	 */
	private SQLiteDatabase sqLiteDatabase = null;
	
	
	/**
	 * Creates one shared helper on first call. Every call opens the database again if closeDB
	 * closed it. Later calls ignore the context passed in.
	 */
	public static DBHelper getInstance(Context context)
	{
		if(null == dbHelper)
		{
			dbHelper = new DBHelper(context);
		}
		dbHelper.openDB();
		return dbHelper;
	}
	
	public DBHelper(Context context)
	{
		this.context = context;
	}
	
	//打开数据库
	private void openDB()
	{
		if(null == sqLiteDatabase)
		{
			// SQLiteOpenHelper compares version 8 with the version stored in alvavia.db. Raising it
			// runs onUpgrade on existing installs.
			dbControl = new DBControl(this.context, Constant.DB_NAME, null, Constant.DB_VERSION);
			sqLiteDatabase = dbControl.getWritableDatabase();
		}
		else
		{
			// A closed handle is not reopened; a fresh open helper is built and asked for a new
			// writable database.
			if(!sqLiteDatabase.isOpen())
			{
				dbControl = new DBControl(this.context, Constant.DB_NAME, null, Constant.DB_VERSION);
				sqLiteDatabase = dbControl.getWritableDatabase();
			}
		}
	}
	//关闭数据库
	public void closeDB()
	{
		if(this.sqLiteDatabase != null)
		{
			this.sqLiteDatabase.close();
		}
	}
	
	//创建数据库帮助类
	private class DBControl extends SQLiteOpenHelper {
		/**
		 * entrytime defaults to local time at insert and isupload defaults to 'N', the pending
		 * marker that DBOperation queries on.
		 */
		private static final String CREATE_TBL_UPLOAD_INFO = "create table upload_info(id integer primary key autoincrement, type TEXT, jsondata TEXT, entrytime datetime default (datetime('now','localtime')), isupload TEXT default ('N'), uploadtime datetime);";
		private static final String CREATE_TBL_CONFIG_INFO = "create table config_info(installtime datetime default (datetime('now','localtime')), updateversiontime dattime);";
		private static final String INSERT_TBL_INSTALL_CONFIG_INFO = "insert into config_info(installtime) values('%s');";
		private static final String UPDATE_TBL_UPDATE_VERSION_CONFIG_INFO = "update config_info set updateversiontime='%s';";
		
		public DBControl(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TBL_UPLOAD_INFO);
			db.execSQL(CREATE_TBL_CONFIG_INFO);
			// The install row is stamped with the current time formatted by Util when the database
			// is first created.
			db.execSQL(String.format(INSERT_TBL_INSTALL_CONFIG_INFO, Util.formatDateTime(new Date())));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//表可能已存在，忽略建表失败
			try{
				db.execSQL(CREATE_TBL_UPLOAD_INFO);
			}
			catch(Exception e)
			{
				
			}
			
			// The install insert shares a try with its create, so when config_info already exists
			// the failed create skips the insert and no second install row is added.
			try{
				db.execSQL(CREATE_TBL_CONFIG_INFO);
				db.execSQL(String.format(INSERT_TBL_INSTALL_CONFIG_INFO, Util.formatDateTime(new Date())));
			}
			catch(Exception e)
			{
				
			}
			
			try{
				// Stamps updateversiontime on every row of config_info, and runs on each upgrade
				// whatever the earlier blocks did.
				db.execSQL(String.format(UPDATE_TBL_UPDATE_VERSION_CONFIG_INFO, Util.formatDateTime(new Date())));
			}
			catch(Exception e)
			{
				
			}
		}
		
	}
	
	//查询
	public Cursor rawQuery(String strSQL, String[] whereValue)
	{
		// Stays null when no database is open, so callers must check before reading.
		Cursor cursor = null;
		if(this.sqLiteDatabase != null)
		{
			cursor = this.sqLiteDatabase.rawQuery(strSQL, whereValue);
		}
		return cursor;
	} 
	
	public void executeSQL(String strSQL)
	{
		if(this.sqLiteDatabase != null)
		{
			this.sqLiteDatabase.execSQL(strSQL);
		}
	}
	
	public int queryCountByCondition(String strSQL, String[] whereValue)
	{
		Cursor cursor = sqLiteDatabase.rawQuery(strSQL, whereValue);
		int nCount = 0;
		if(null != cursor)
		{
			if(cursor.moveToFirst())
			{
				// Reads the first column of the first row, e.g. 5 for a select count(*) over five
				// rows; stays 0 when no row comes back.
				nCount = cursor.getInt(0);
				cursor.close();
			}
		}
		return nCount;
	}
	 
	public int updateByCondition(String table, ContentValues contentValues, String whereClause, String[] whereArgs)
	{
		// The count returned is the number of rows the update changed.
		int nCount = sqLiteDatabase.update(table, contentValues, whereClause, whereArgs);
		return nCount;
	}
	
	 
}
