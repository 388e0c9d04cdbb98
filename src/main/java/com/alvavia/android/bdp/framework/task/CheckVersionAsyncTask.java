/*
 * Fetches the server's version string off the UI thread through BdpService, then on the UI thread
 * compares it with the installed package's versionName. If the two differ, it shows an upgrade
 * prompt. The version field carries the result from doInBackground to onPostExecute. The upgrade
 * button hands off to the activity only when the activity implements IAppUpdate.
 */
package com.alvavia.android.bdp.framework.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.alvavia.android.bdp.R;
import com.alvavia.android.bdp.framework.IAppUpdate;
import com.alvavia.android.bdp.service.BdpService;

public class CheckVersionAsyncTask extends AsyncTask<Void, Void, Void>{
	  private Activity activity;
	  /**
	   * Written in doInBackground and read in onPostExecute; getVersion yields null when the
	   * lookup fails, and then no dialog appears.
	   */
	  String version="";
	  
	  public CheckVersionAsyncTask(Activity activity) {
		  this.activity=activity;
	   }
	@Override
	protected Void doInBackground(Void... params) {
		version=BdpService.getInstance().getVersion();
		return null;
	}
	 //执行完DoInBackground方法后，会调用该方法，该方法参数的类型由第三个参数确定。  
    @Override  
    protected void onPostExecute(Void result) {  
      super.onPostExecute(result);  
        // A null or empty server version skips the check entirely.
        if(version!=null && !version.equalsIgnoreCase("")){
        	String currentVersion=getCurrentVersion();
        	// The comparison is exact and case-sensitive string equality, so any difference
        	// prompts, not only a newer server version: "1.2" against "1.3" and "1.3" against
        	// "1.2" both show the dialog.
        	if(currentVersion!=null && !currentVersion.equalsIgnoreCase("")&&!currentVersion.equals(version)){
        		showUpdateDialog();
        	}
        }
    }
    
    public void showUpdateDialog(){
    	new AlertDialog.Builder(this.activity)  
        .setTitle("发现新版本")  
        .setIcon(R.drawable.bdp_update_icon)  
        .setMessage("是否要对软件进行升级?")  
        .setPositiveButton("升级", new DialogInterface.OnClickListener() {  
            @Override
            public void onClick(DialogInterface dialog, int which) {  
            	dialog.dismiss(); 
            	// For any other activity the button only closes the dialog.
            	if(CheckVersionAsyncTask.this.activity instanceof IAppUpdate){
            		IAppUpdate activity = (IAppUpdate)(CheckVersionAsyncTask.this.activity);
            		activity.downloadAPK();
            	}
            }  
        })  
        .setNegativeButton("不升级",  new DialogInterface.OnClickListener() {  
		    @Override
		    public void onClick(DialogInterface dialog, int which) {  
		    	dialog.cancel();  
		    }  
		})  
        .show(); 
    }
    
    /**
     * Returns null when the package lookup throws NameNotFoundException, which onPostExecute
     * treats as "do not prompt".
     */
    private String getCurrentVersion(){
		PackageManager manager = activity.getPackageManager();
		PackageInfo info;
		String versionName = null;
		try {  
			info = manager.getPackageInfo(activity.getPackageName(), 0);  
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {  
		    
		} 
		return versionName;
    }
    
    
}
