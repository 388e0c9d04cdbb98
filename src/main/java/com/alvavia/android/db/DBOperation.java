/*
 * Keeps one shared DBOperation over DBHelper and manages a queue of pending uploads. The generic
 * insert, update and delete methods pass raw SQL to executeSQL, and query passes it to rawQuery.
 * insertUpload adds pending rows, and queryUploadInfo reads them oldest first into BaseVO objects
 * whose serialno carries the row id. updateUpload then marks those rows as sent, or deleteUpload
 * removes them by that id, and deleteUploadByMonth prunes old rows.
 */
package com.alvavia.android.db;

import android.content.Context;
import android.database.Cursor;

import com.alvavia.android.common.Constant;
import com.alvavia.android.serverinterface.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class DBOperation {
	private static DBOperation dbOperation = null;
	private DBHelper dbHelper = null;
	
	public static DBOperation getInstance(Context context)
	{
		if(null == dbOperation)
		{
			dbOperation = new DBOperation(context);
		}
		return dbOperation;
	}
	
	public DBOperation(Context context)
	{
		// DBHelper.getInstance runs only here, once, so later DBOperation.getInstance calls do not
		// reopen a database closed by closeDB.
		dbHelper = DBHelper.getInstance(context);
	}
	
	public void insert(String sql)
	{
		dbHelper.executeSQL(sql);
	} 
	
	public Cursor query(String sql)
	{
		return dbHelper.rawQuery(sql, null);
	}
	public Cursor query(String sql, String[] selectionArgs)
	{
		return dbHelper.rawQuery(sql, selectionArgs);
	}
	public void update(String sql)
	{
		dbHelper.executeSQL(sql);
	} 
	public void delete(String sql)
	{
		dbHelper.executeSQL(sql);
	}
	
	//******************业务逻辑定义*****************************
	//上传队列插入
	public void insertUpload(String id, String content)
	{
		// Values are formatted into quoted literals; String.format turns a null argument into the
		// text null in quotes, not SQL NULL.
		String sql = "insert into upload_info(type, jsondata) values('%s', '%s');";
		//转义单引号，防止内容破坏SQL语句
		String safeId = id == null ? null : id.replace("'", "''");
		// For example, it's becomes it''s, which SQLite stores as it's.
		String safeContent = content == null ? null : content.replace("'", "''");
		insert(String.format(sql, safeId, safeContent));
	}
	
	//查询上传表记录数
	public int queryUploadCount()
	{
		// Counts only rows still marked 'N', i.e. not yet uploaded.
		String sql = "select count(*) from upload_info where isupload='N'";
		Cursor cursor = this.query(sql);
		int nCount = 0;
		if(null != cursor)
		{
			if(cursor.moveToFirst())
			{
				nCount = cursor.getInt(0);
				cursor.close();
			}
		}
		return nCount;
	}
	
	//查询上传
	public List<BaseVO> queryUploadInfo()
	{
		String sql = "select * from upload_info where isupload='N' order by entrytime";
		Cursor cursor = this.query(sql);
		List<BaseVO> baseVOList = new ArrayList<BaseVO>();
		if(null != cursor)
		{
			if(cursor.moveToFirst())
			{
				//id, type, jsondata, entrytime, isupload, uploadtime
				do{
					int id = cursor.getInt(0);
					String type = cursor.getString(1);
					String jsondata = cursor.getString(2);
					
					BaseVO baseVO = new BaseVO();
					// The row id goes into serialno so updateUpload and deleteUpload can target
					// exactly these rows later.
					baseVO.setSerialno(id);
					baseVO.setMessageID(type);
					baseVO.setContent(jsondata);
					baseVOList.add(baseVO);
				}while(cursor.moveToNext());
			}
			// Closed whether or not any row was read.
			cursor.close();
		}
		return baseVOList;
	}
	
	public void updateUpload(List<BaseVO> baseVOList)
	{
		// A null or empty list does nothing, which avoids building an empty in () clause.
		if(null != baseVOList && baseVOList.size() > 0)
		{
			String sql = "update upload_info set isupload='Y', uploadtime=datetime('now','localtime') where id in (%s)";
			StringBuilder strId = new StringBuilder();
			// Joins serialnos with commas, e.g. 3, 7 and 9 give where id in (3,7,9).
			for(int i = 0; i < baseVOList.size(); ++i)
			{
				if(0 == i)
				{
					strId.append(baseVOList.get(i).getSerialno());
				}
				else
				{
					strId.append(",").append(baseVOList.get(i).getSerialno());
				}
			}
			this.update(String.format(sql, strId.toString()));
		}
	}
	
	public void deleteUpload(List<BaseVO> baseVOList)
	{
		if(null != baseVOList && baseVOList.size() > 0)
		{
			String sql = "delete from upload_info where id in (%s)";
			StringBuilder strId = new StringBuilder();
			for(int i = 0; i < baseVOList.size(); ++i)
			{
				if(0 == i)
				{
					strId.append(baseVOList.get(i).getSerialno());
				}
				else
				{
					strId.append(",").append(baseVOList.get(i).getSerialno());
				}
			}
			this.delete(String.format(sql, strId.toString()));
		}
	}
	
	public void deleteUploadByMonth()
	{
		// Removes rows whose entrytime is over 30 days old, whether uploaded or not, except rows
		// whose type equals Constant.SERVICE_ID_INSTALL.
		String sql = "delete from upload_info where entrytime < datetime('now','localtime','-%d day') and type <> '%s'";
		this.delete(String.format(sql, 30, Constant.SERVICE_ID_INSTALL));
	}
}
