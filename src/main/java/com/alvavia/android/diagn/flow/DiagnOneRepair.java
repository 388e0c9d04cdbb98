/*
 * Runs every auto-fixable repair in a list of diagnosis items on a background AsyncTask and
 * reports to a Handler. doOneRepair starts the task, or posts the completion message at once when
 * the list is null or empty. The task shows a progress dialog, visits the items in order and picks
 * an action from the runtime type of each item's repairer. It then marks auto-repair items as
 * repaired and posts each as an update message. A completion message follows when the task ends or
 * is cancelled; doCancel requests the cancel.
 */
package com.alvavia.android.diagn.flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.so.software.RuningProcess;

import java.util.List;

/**
 * 诊断一键修复处理，一键修复所有可以自动修复的项。
 * 
 */
public class DiagnOneRepair
{
    /**
     * Held by reference from the caller and iterated on the background thread while a run is in
     * progress.
     */
    private List<DiagnItem> diagnItemList = null;

    private Context context = null;

    /**
     * May be null; every send is then skipped, so the repairs still run but nothing is reported.
     */
    private Handler handler = null;

    /**
     * Created in onPreExecute and dismissed in onPostExecute or onCancelled, all on the main
     * thread.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Built once in the constructor. An AsyncTask can be executed only once, so each instance
     * supports one doOneRepair run; a second execute throws IllegalStateException.
     */
    private OneRepairTask oneRepairTask = null;

    /**
     * 构造，一键修复所有可以自动修复的诊断条目
     * 
     * @param context
     *        上下文
     * @param handler
     *        消息处理句柄
     * @param diagnItemList
     *        诊断项
     */
    public DiagnOneRepair(Context context, Handler handler, List<DiagnItem> diagnItemList)
    {
        this.diagnItemList = diagnItemList;
        this.context = context;
        this.handler = handler;
        oneRepairTask = new OneRepairTask();
    }

    // 调用一键修复诊断
    public void doOneRepair()
    {
        // A null or empty list skips the task and its dialog and posts only the completion
        // message.
        if (diagnItemList != null && diagnItemList.size() > 0)
        {
            oneRepairTask.execute();
        }
        else
        {
            sendMessageComplete();
        }
    }

    private void sendMessageComplete()
    {
        if (handler != null)
        {
            handler.sendEmptyMessage(Constant.EXAM_DIAGN_ONE_REPAIR_COMPLETE);
        }
    }

    private void sendMessage(int what, DiagnItem diagnItem)
    {
        if (handler != null)
        {
            // Message.obtain sets the target, what and obj fields. The Handler delivers the
            // message on its own looper's thread, so this can be called from doInBackground.
            handler.sendMessage(Message.obtain(handler, what, diagnItem));
        }
    }

    // 异步任务，用于一键修复
    class OneRepairTask extends AsyncTask<Void, String, Boolean>
    {
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // A cancelled run gets no onPostExecute, so the dialog is closed and the end sent here.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            sendMessageComplete();
        }

        // onPreExecute 初始化proess
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(context, null, "处理中，请稍后...");

        }

        // 接收到通知消息
        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            // Only the first string of each publishProgress call is shown.
            String strText = values[0];
            progressDialog.setMessage(strText);
        }

        /**
         * doInBackground 后台逐项执行可自动修复的诊断项
         */
        @Override
        protected Boolean doInBackground(Void... arg0)
        {
            for (DiagnItem diagnItem : diagnItemList)
            {
                // Checked once per item, before any work on it.
                if (isCancelled())
                {
                    break;
                }
                IDiagnRepair diagnRepair = diagnItem.getDiagnRepair();
                // Memory and CPU items share one action that does not call their repairer's
                // diagnRepair; running processes are cleared instead. A list holding both kinds
                // clears processes twice. Items with any other repairer type match no branch and
                // get no progress text and no message.
                if (diagnRepair instanceof DiagnHelper.CheckMemRepair
                        || diagnRepair instanceof DiagnHelper.CheckCpuRepair)
                {
                    this.publishProgress("正在清理系统进程...");
                    clearSystemProcess();
                    sendAutoRepairDiagnItem(diagnItem, Constant.EXAM_DIAGN_ONE_REPAIR_UPDATE_ITEM);
                }
                else if (diagnRepair instanceof DiagnHelper.CheckApnRepair)
                {
                    this.publishProgress("正在修复APN设置...");
                    // The item's two params go to its own repairer, and the return value is
                    // ignored.
                    diagnRepair.diagnRepair(diagnItem.getParam1(), diagnItem.getParam2());
                    sendAutoRepairDiagnItem(diagnItem, Constant.EXAM_DIAGN_ONE_REPAIR_UPDATE_ITEM);
                }
                else if (diagnRepair instanceof DiagnHelper.CheckPhoneModeRepair)
                {
                    this.publishProgress("正在修复手机模式...");
                    diagnRepair.diagnRepair(diagnItem.getParam1(), diagnItem.getParam2());
                    sendAutoRepairDiagnItem(diagnItem, Constant.EXAM_DIAGN_ONE_REPAIR_UPDATE_ITEM);
                }

            }
            return null;

        }

        /**
         * 清理系统进程，将手机内存/CPU清理为更有利于上网的环境
         */
        private void clearSystemProcess()
        {
            List<RuningProcess.ProcessInfo> pinfo = RuningProcess.getAllRuningAPP(context);
            try
            {
                // Looks up this app's own package by a fixed name so its process is kept. If the
                // lookup throws NameNotFoundException, the exclusion is skipped and every listed
                // process is cleared.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.alvavia.android",
                        PackageManager.GET_ACTIVITIES);
                // 不清理本应用自身的进程
                for (int j = pinfo.size() - 1; j >= 0; j--)
                {
                    // The loop runs from the end, so removing index j does not shift entries still
                    // to be visited. For [A, self, B]: j=2 keeps B, j=1 removes self, j=0 keeps A.
                    // Every entry with a matching name is removed.
                    RuningProcess.ProcessInfo proInfo = pinfo.get(j);
                    if (info.packageName.equals(proInfo.getName()))
                    {

                        pinfo.remove(j);
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            // Each remaining process is passed to deleteProcess by name and pid.
            for (RuningProcess.ProcessInfo processInfo : pinfo)
            {
                // 清理进程
                RuningProcess.deleteProcess(context, processInfo.getName(), processInfo.getPid());
            }
        }

        /**
         * onPostExecute 最后处理
         */
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            // This is not called after a cancel; onCancelled then sends what 4.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            sendMessageComplete();
        }

        /**
         * sendAutoRepairDiagnItem 对自动修复类型的诊断项标记为已修复并发送消息
         * 
         * @param diagnItem
         *        诊断项
         * @param messageType
         *        消息类型
         */
        private void sendAutoRepairDiagnItem(DiagnItem diagnItem, int messageType)
        {
            // Only auto-repair items are marked "已修复" and reported. Other items are still repaired
            // but send no message.
            if (diagnItem.getbRepairType() == Constant.DIAGN_ITEM_AUTO_REPAIR)
            {
                diagnItem.setDesc("已修复");
                sendMessage(messageType, diagnItem);
            }
        }

    }

    // 取消进程
    public void doCancel()
    {
        if (oneRepairTask != null)
        {
            // Passing true lets the running doInBackground be interrupted. An item already in
            // progress may still finish; the items after it are skipped.
            oneRepairTask.cancel(true);
        }
    }
}
