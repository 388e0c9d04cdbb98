/*
 * Periodically moves pending records from the local database to a server. A background thread
 * waits an initial delay, then loops: it counts pending rows, reads them, serializes the list to
 * JSON with GsonHelper, uploads it, and deletes those rows only when the upload reports success.
 * start() creates a new thread on each call; stop() only sets a flag that the loop checks between
 * passes.
 */
package com.alvavia.android.upload;

import android.content.Context;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.service.MobileService;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.List;

public class UploadManage {
    /**
     * Volatile because the loop compares itself with this field, so calling start() again makes
     * any older thread exit after its current pass.
     */
    private volatile TaskThread taskThread = null;
    private volatile boolean bStop = false;

    private String TAG = "UploadMangae";
    private Context context = null;

    public UploadManage(Context context) {
        this.context = context;

    }

    public void start() {
        bStop = false;
        taskThread = new TaskThread();
        taskThread.start();
    }

    /**
     * Does not interrupt the thread; it ends only after its current sleep finishes.
     */
    public void stop() {
        bStop = true;
    }

    /**
     * Interrupts during either sleep are only printed, so an interrupt alone never ends the loop.
     */
    private void doUploadJob() {
        try {
            Thread.sleep(Constant.UPLOAD_START_SLEEP);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Runs until stop() here or MainActivity.bStop is set, or start() has begun a newer thread.
        // These are read only between passes, so the thread can sleep up to ten minutes before it
        // exits.
        while (!bStop && !MainActivity.bStop && taskThread == Thread.currentThread()) {
            int nCount = queryUploadCount();
            // The count is checked first, so the full read is skipped when nothing is pending.
            if (nCount > 0) {
                List<BaseVO> baseVOList = queryUploadInfo();
                if (null != baseVOList && baseVOList.size() > 0) {
                    String content = GsonHelper.object2Gson(baseVOList);
                    boolean bSuccess = uploadToServer(content);
                    if (bSuccess) {
                        // On failure the rows stay stored and are sent again on the next pass.
                        deleteUploadInfo(baseVOList);
                    }
                }
            }
            try {
                Thread.sleep(Constant.UPLOAD_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private int queryUploadCount() {
        return DBOperation.getInstance(context).queryUploadCount();
    }

    private List<BaseVO> queryUploadInfo() {
        return DBOperation.getInstance(context).queryUploadInfo();
    }

    private boolean uploadToServer(String content) {
        return MobileService.getInstance().uploadReport(content);
    }

    private void deleteUploadInfo(List<BaseVO> list) {
        DBOperation.getInstance(context).deleteUpload(list);
    }

    class TaskThread extends Thread {
        public void run() {
            doUploadJob();
        }
    }





}
