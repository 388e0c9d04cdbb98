/*
 * Reads, writes, backs up and restores the device's APN entries through two content provider URIs
 * from Constant: APN_URI for the entry table and PREFERAPN_URI for the preferred entry. The query
 * methods copy each cursor row into an APNInfo. bakAllAPN serializes every entry with Gson into a
 * backup file and marks the preferred one by copying its name into current. repairAllAPN reads
 * that file back, wipes both URIs, re-inserts each entry and makes the marked one preferred again.
 * Subclasses such as MobileAPN reuse queryAPN for their checks.
 */
package com.alvavia.android.apn;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;

import java.util.ArrayList;
import java.util.List;

public class BaseAPN{

	/**
	 * Returns the named column of the current row, or "" when the lookup or read throws, for
	 * instance when the column is absent and getColumnIndex gives -1; a column that exists but
	 * holds SQL NULL can still come back as null.
	 */
	private String safeGetString(Cursor c,String colname){
		String tempStr = "";
		try{
	   		 tempStr = c.getString(c.getColumnIndex(colname));
	   	}
	   	catch(Exception exp){
	   		
	   	}
	   	return tempStr;
	}
	/*
	name:接入点的名称，也就是命令主要的目的
    apn:接入点的具体信息，如果向哪里接入
    numeric://MCC + MNC
    mcc://移动国家代码(中国的为460)
    mnc://移动网络号码(中国移动为00或02，中国联通为01，中国电信为03)
     */
    public List<APNInfo> queryAPN(Context context, String selection, String[] selectionArgs){

    	ContentResolver resolver = context.getContentResolver();//内容提供者
    	// Stays null when the provider returns no cursor, so callers must tell a null result (no
    	// cursor) from an empty list (no matching rows).
    	List<APNInfo> alApnInfo = null;
    	// The selection uses ? placeholders filled from selectionArgs; MobileAPN passes "numeric
    	// in (?, ?, ?)" with three codes.
    	Cursor c_apn = resolver.query(Constant.APN_URI, null, selection, selectionArgs, null);
    	if(c_apn!=null){
	        APNInfo apnInfo;
	        alApnInfo = new ArrayList<APNInfo>();
	        // moveToFirst is false on an empty cursor, so the loop never runs and an empty list is
	        // returned.
	        boolean bNext = c_apn.moveToFirst();
	        while(bNext){
	        	apnInfo = new APNInfo();
	        	apnInfo.setId(safeGetString(c_apn, APNCol._ID));
	        	apnInfo.setName(safeGetString(c_apn, APNCol.NAME));
	        	apnInfo.setApn(safeGetString(c_apn, APNCol.APN));
	        	apnInfo.setProxy(safeGetString(c_apn, APNCol.PROXY));
	        	apnInfo.setPort(safeGetString(c_apn, APNCol.PORT));
	        	apnInfo.setMmsproxy(safeGetString(c_apn, APNCol.MMSPROXY));
	        	apnInfo.setMmsport(safeGetString(c_apn, APNCol.MMSPORT));
	        	apnInfo.setServer(safeGetString(c_apn, APNCol.SERVER));
	        	apnInfo.setUser(safeGetString(c_apn, APNCol.USER));
	        	apnInfo.setPassword(safeGetString(c_apn, APNCol.PASSWORD));
	        	apnInfo.setMmsc(safeGetString(c_apn, APNCol.MMSC));
	        	apnInfo.setMcc(safeGetString(c_apn, APNCol.MCC));
	        	//		mcc://移动国家代码(中国的为460)
	        	apnInfo.setMnc(safeGetString(c_apn, APNCol.MNC));
	        	//		mnc://移动网络号码(中国移动为00或02，中国联通为01，中国电信为03)
	        	apnInfo.setNumeric(safeGetString(c_apn, APNCol.NUMERIC));
	        	apnInfo.setAuthtype(safeGetString(c_apn, APNCol.AUTH_TYPE));
	        	apnInfo.setType(safeGetString(c_apn, APNCol.TYPE));
	        	// Protocol and roaming protocol are not read here, unlike in queryAllAPN.
	        	apnInfo.setCurrent(safeGetString(c_apn, APNCol.CURRENT));
	        	
	        	// Advancing before the add is harmless because the row has already been fully
	        	// copied into apnInfo.
	        	bNext = c_apn.moveToNext();
	        	alApnInfo.add(apnInfo);
	        }
	        c_apn.close();
		}
   		return alApnInfo;
    }

    /**
     * Unlike queryAPN, this never returns null: a missing cursor yields an empty list.
     */
    public List<APNInfo> queryAllAPN(Context context){
    	List<APNInfo> alApnInfo = new ArrayList<APNInfo>();
    	ContentResolver resolver = context.getContentResolver();//内容提供者
        Cursor c_apn = resolver.query(Constant.APN_URI, null, null, null, null);
        APNInfo apnInfo;
        // The null check is folded into the loop flag, so a null cursor skips both the loop and
        // the close below.
        boolean bNext = c_apn != null && c_apn.moveToFirst();
        while(bNext){
        	apnInfo = new APNInfo();
        	// If a row's copy throws, the partly filled APNInfo is still added and the loop moves
        	// on to the next row.
        	try{
    	    	apnInfo.setId(safeGetString(c_apn, APNCol._ID));
    	    	apnInfo.setName(safeGetString(c_apn, APNCol.NAME));
    	    	apnInfo.setName_ASC(safeGetString(c_apn, APNCol.NAME));
    	    	apnInfo.setApn(safeGetString(c_apn, APNCol.APN));
    	    	apnInfo.setProxy(safeGetString(c_apn, APNCol.PROXY));
    	    	apnInfo.setPort(safeGetString(c_apn, APNCol.PORT));
    	    	apnInfo.setMmsproxy(safeGetString(c_apn, APNCol.MMSPROXY));
    	    	apnInfo.setMmsport(safeGetString(c_apn, APNCol.MMSPORT));
    	    	apnInfo.setServer(safeGetString(c_apn, APNCol.SERVER));
    	    	apnInfo.setUser(safeGetString(c_apn, APNCol.USER));
    	    	apnInfo.setPassword(safeGetString(c_apn, APNCol.PASSWORD));
    	    	apnInfo.setMmsc(safeGetString(c_apn, APNCol.MMSC));
    	    	apnInfo.setMcc(safeGetString(c_apn, APNCol.MCC));
    	//		mcc://移动国家代码(中国的为460)
    	    	apnInfo.setMnc(safeGetString(c_apn, APNCol.MNC));
    	//		mnc://移动网络号码(中国移动为00或02，中国联通为01，中国电信为03)
    	    	apnInfo.setNumeric(safeGetString(c_apn, APNCol.NUMERIC));
    	    	apnInfo.setAuthtype(safeGetString(c_apn, APNCol.AUTH_TYPE));
    	    	apnInfo.setType(safeGetString(c_apn, APNCol.TYPE));
    	    	apnInfo.setProtocol(safeGetString(c_apn, APNCol.PROTOCOL));
    	    	apnInfo.setRoaming_protocol(safeGetString(c_apn, APNCol.ROAMING_PROTOCOL));
    	    	apnInfo.setCurrent(safeGetString(c_apn, APNCol.CURRENT));
        	}
        	catch(Exception ex){
        		ex.printStackTrace();
        	}
        	bNext = c_apn.moveToNext();
        	alApnInfo.add(apnInfo);
        }
        if(c_apn!=null){
        	c_apn.close();
        }
   		return alApnInfo;
    }
        /**
	     * 切换要使用的接入点
	     * @param context
	     * @param id 接入点的标识
	     */
	    public void switchAPN(Context context, int id){

	    	ContentResolver resolver = context.getContentResolver();//内容提供者
	    	ContentValues cv = new ContentValues();
	    	// Writes the given _id as apn_id to the preferred-APN URI with no selection;
	    	// repairAllAPN passes 0 here when no restored entry was marked current.
	    	cv.put("apn_id", id);
	    	resolver.update(Constant.PREFERAPN_URI, cv, null, null);
	    }
	    /**
	     * 删除接入点
	     * @param context
	     * @param id 接入点的标识
	     */
	    public void deleteAPN(Context context, String id){

	    	ContentResolver resolver = context.getContentResolver();//内容提供者
	    	resolver.delete(Constant.APN_URI, "_id=?",new String[]{id});
	    	// Also removes preferred-APN rows that point at this id, so the preference does not
	    	// refer to a deleted entry.
	    	resolver.delete(Constant.PREFERAPN_URI, "apn_id=?",new String[]{id});
	    }
	    public void deleteAllAPN(Context context){

	    	ContentResolver resolver = context.getContentResolver();//内容提供者
	    	// A null selection deletes every row on both URIs; repairAllAPN calls this before
	    	// re-inserting the backup.
	    	resolver.delete(Constant.APN_URI, null,null);
	    	resolver.delete(Constant.PREFERAPN_URI, null,null);
	    }
	    public String getCurrentAPNName(Context context){

	    	ContentResolver resolver = context.getContentResolver();//内容提供者
	    	// Reads the name column of the first row of the preferred-APN query; returns "" when
	    	// there is no cursor or no row.
	    	Cursor c = resolver.query(Constant.PREFERAPN_URI, null, null, null, null);
	    	String strName = "";
	    	if(c!=null){
		    	if(c.moveToFirst()){
		    		strName = c.getString(c.getColumnIndex(APNCol.NAME));
		    	}
		    	c.close();
	    	}
	    	return strName;
	    }
	    public int insertAPN(Context context, APNInfo apnInfo){

    		ContentResolver resolver = context.getContentResolver();//内容提供者
    		ContentValues cv = new ContentValues();
    		// Only these fourteen fields are written; id, current, authtype, protocol and roaming
    		// protocol are left out, so the provider assigns a fresh _id.
    		cv.put(APNCol.TYPE, apnInfo.getType());
    		cv.put(APNCol.MMSPORT, apnInfo.getMmsport());
    		cv.put(APNCol.MMSPROXY, apnInfo.getMmsproxy());
    		cv.put(APNCol.NUMERIC, apnInfo.getNumeric());
    		cv.put(APNCol.MNC, apnInfo.getMnc());
    		cv.put(APNCol.MCC, apnInfo.getMcc());
    		cv.put(APNCol.MMSC, apnInfo.getMmsc());
    		cv.put(APNCol.PASSWORD, apnInfo.getPassword());
    		cv.put(APNCol.SERVER, apnInfo.getServer());
    		cv.put(APNCol.USER, apnInfo.getUser());
    		cv.put(APNCol.PORT, apnInfo.getPort());
    		cv.put(APNCol.PROXY, apnInfo.getProxy());
    		cv.put(APNCol.APN, apnInfo.getApn());
    		cv.put(APNCol.NAME, apnInfo.getName());
	    	// The insert returns the new row's URI, and querying it back yields the assigned _id;
	    	// the result is 0 when the insert or the query returns null.
	    	Uri uri_apn = resolver.insert(Constant.APN_URI, cv);
	    	int apn_id = 0;
	    	if(uri_apn!=null){
		    	Cursor cAPN = resolver.query(uri_apn, null, null, null, null);
		    	if(cAPN!=null){
		    		int columnindex = cAPN.getColumnIndex("_id");
		    		cAPN.moveToFirst();
		    		apn_id = cAPN.getInt(columnindex);
		    		
		        	cAPN.close();
		    	}
	    	}
	    	return apn_id;
	    }

		public void bakAllAPN(Context context) {
			ContentResolver resolver = context.getContentResolver();//内容提供者
	        Cursor c_apn = resolver.query(Constant.APN_URI, null, null, null, null);
	        if(c_apn!=null){
		        ArrayList<APNInfo> alApnInfo = new ArrayList<APNInfo>();
		        APNInfo apnInfo;
		        // Fetched once before the loop. Any row whose name equals it gets that name copied
		        // into current, which repairAllAPN later uses to pick the entry to make preferred;
		        // if several entries share the name, all are marked.
		        String currentAPNName = getCurrentAPNName(context);
				for (boolean flag = c_apn.moveToFirst(); flag; flag = c_apn.moveToNext()) {
					apnInfo = new APNInfo();
					// Columns are read with getString directly rather than safeGetString. No id is
					// stored, so the backup carries no row ids.
					apnInfo.setType(c_apn.getString(c_apn.getColumnIndex(APNCol.TYPE)));
					apnInfo.setMmsport(c_apn.getString(c_apn.getColumnIndex(APNCol.MMSPORT)));
					apnInfo.setMmsproxy(c_apn.getString(c_apn.getColumnIndex(APNCol.MMSPROXY)));
					apnInfo.setNumeric(c_apn.getString(c_apn.getColumnIndex(APNCol.NUMERIC)));
					apnInfo.setMnc(c_apn.getString(c_apn.getColumnIndex(APNCol.MNC)));
					apnInfo.setMcc(c_apn.getString(c_apn.getColumnIndex(APNCol.MCC)));
					apnInfo.setMmsc(c_apn.getString(c_apn.getColumnIndex(APNCol.MMSC)));
					apnInfo.setPassword(c_apn.getString(c_apn.getColumnIndex(APNCol.PASSWORD)));
					apnInfo.setServer(c_apn.getString(c_apn.getColumnIndex(APNCol.SERVER)));
					apnInfo.setUser(c_apn.getString(c_apn.getColumnIndex(APNCol.USER)));
					apnInfo.setPort(c_apn.getString(c_apn.getColumnIndex(APNCol.PORT)));
					apnInfo.setProxy(c_apn.getString(c_apn.getColumnIndex(APNCol.PROXY)));
					apnInfo.setName(c_apn.getString(c_apn.getColumnIndex(APNCol.NAME)));
					apnInfo.setApn(c_apn.getString(c_apn.getColumnIndex(APNCol.APN)));
					if(apnInfo.getName().equals(currentAPNName)){
						apnInfo.setCurrent(apnInfo.getName());
					}
					alApnInfo.add(apnInfo);
				}
				c_apn.close();
				// The old backup is deleted and rewritten only when at least one entry was read,
				// so an empty table never overwrites an existing backup.
				if (alApnInfo.size() > 0) {
					Util.deleteFile(Constant.APN_BAK_FILE);
					String json = GsonHelper.Object2Gson(alApnInfo);
					Util.writeFile(Constant.APN_BAK_FILE, json);
				}
	        }
		}
		public void repairAllAPN(Context context) {
			String json = Util.readFile(Constant.APN_BAK_FILE);
			// When the read gives an empty string, the APN table is left untouched.
			if(!json.equals("")){
				List<APNInfo> listApnInfo = GsonHelper.Gson2Object(json);
				// The table is wiped only after a non-empty list has been parsed from the backup.
				if(listApnInfo!=null&&listApnInfo.size()>0){
					deleteAllAPN(context);
					APNInfo apnInfo;
					// Stays 0 if no entry's name equals its current value, and 0 is then still
					// passed to switchAPN.
					int nCurrentID = 0;//表示当前的apnID
					int tempID;
					for (int i = 0; i < listApnInfo.size(); i++) {
						apnInfo = listApnInfo.get(i);
						// Each insert gets a new id, so the preferred entry is tracked by the id
						// returned here; if several entries are marked, the last one inserted
						// wins.
						tempID = insertAPN(context, listApnInfo.get(i));
						if(apnInfo.getName().equals(apnInfo.getCurrent())){
							nCurrentID = tempID;
						}
					}
					// Runs only after all inserts, so the chosen id already exists in the table.
					switchAPN(context, nCurrentID);
				}
			}
		}

}
