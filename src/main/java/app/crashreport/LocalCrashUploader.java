/*
 * Background thread that makes one pass over locally stored data while holding the
 * "local_crash_lock" file lock. First it loads SLA rows from t_sla, deletes those older than seven
 * days and hands the rest to UploadStore.processSla, either directly or through a task posted to
 * MainThreadPoster. Stored crash records are handled only when the remote StrategyBean exists and
 * its d flag is set. In that case stale, retried-out or already uploaded records are pruned,
 * expired ones are saved as events, and details from other processes are deleted from t_cr. At
 * most 20 of the remaining details go to CrashStore.upload, and the lock is released at the end.
 */
package app.crashreport;

import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

public final class LocalCrashUploader extends Thread
{
    public final CrashComponents crashModule;

    public LocalCrashUploader(CrashComponents module)
    {
        crashModule = module;
    }

    @Override
    public final void run()
    {
        // If the lock can't be taken, the whole pass is skipped and unlockFile is never called.
        if (!CommonUtils.lockFile(crashModule.context, "local_crash_lock"))
        {
            Logger2.log(1, "Failed to lock file for uploading local crash.");
            return;
        }
        final String[] columns = {"_id", "_tm", "_dt"};
        // A null cursor leaves slaDataList null, so the SLA step only logs "sla local data is
        // null".
        final Cursor cursor = DatabaseStore.getInstance().query("t_sla", columns, null, "_tm", "30");
        List<CrashDetailBean> detailList = null;
        List<UploadStore.SlaRecord> slaDataList = null;
        if (cursor != null)
        {
            // The try/finally below covers only the non-empty case, so an empty cursor is closed
            // here.
            if (cursor.getCount() > 0)
            {
                slaDataList = new ArrayList<>();
                // A read failure keeps the rows already added, and the finally block closes the
                // cursor either way.
                try
                {
                    while (cursor.moveToNext())
                    {
                        final UploadStore.SlaRecord record = new UploadStore.SlaRecord();
                        record.id = cursor.getString(cursor.getColumnIndex("_id"));
                        record.time = cursor.getLong(cursor.getColumnIndex("_tm"));
                        record.data = cursor.getString(cursor.getColumnIndex("_dt"));
                        Logger2.log(1, record.toString());
                        slaDataList.add(record);
                    }
                }
                catch (Throwable e)
                {
                    Logger2.logThrowable(3, e);
                }
                finally
                {
                    cursor.close();
                }
            }
            else
            {
                cursor.close();
            }
        }
        if (slaDataList != null && !slaDataList.isEmpty())
        {
            Logger2.log(1, "sla load local data list size:%s", slaDataList.size());
            final Iterator<UploadStore.SlaRecord> slaDataIterator = slaDataList.iterator();
            final List<UploadStore.SlaRecord> expiredSlaDataList = new ArrayList<>();
            while (slaDataIterator.hasNext())
            {
                final UploadStore.SlaRecord sladata = slaDataIterator.next();
                // The cutoff is 604,800,000 ms and is recomputed for each row. With now at
                // 1,000,000,000 the cutoff is 395,200,000, so a row with time 300,000,000 is
                // removed from the working list and queued for deletion.
                if (sladata.time < (CommonUtils.getNowMillis() - 7 * 24 * 60 * 60 * 1000L)) // 七天前
                {
                    Logger2.log(1, "sla local data is expired:%s", sladata.data);
                    expiredSlaDataList.add(sladata);
                    slaDataIterator.remove();
                }
            }
            // Expired rows are deleted even when no rows remain, and the survivors are still
            // processed afterwards.
            UploadStore.removeSla(expiredSlaDataList); // delete expired data
            // avoid processing on the main thread
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                // This branch runs only when run() is called directly on the main thread rather
                // than through start().
                MainThreadPoster.getInstance().post(new SlaProcessTask(slaDataList));
            }
            else
            {
                UploadStore.processSla(slaDataList);
            }
        }
        else
        {
            Logger2.log(1, "sla local data is null");
        }
        final int reportType = CrashStore.sequence;
        final StrategyBean remoteStrategyBean = CrashModule.getInstance().getStrategyBean();
        // A missing strategy and a closed one both leave detailList null, so no crash upload
        // happens on this pass.
        if (remoteStrategyBean == null)
        {
            Logger2.log(2, "have not synced remote!");
        }
        else if (!remoteStrategyBean.d)
        {
            Logger2.log(2, "Crashreport remote closed, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
            Logger2.log(5, "[init] WARNING! Crashreport closed by server, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
        }
        else
        {
            // Two clocks are used: now drives the one-day checks and nowTimeStamp drives the
            // seven-day check.
            final long now = System.currentTimeMillis();
            final long nowTimeStamp = CommonUtils.getNowMillis();
            final List<CrashRecord> crashList = CrashStore.loadRecords();
            Logger2.log(1, "Size of crash list loaded from DB: %s", crashList.size());
            if (crashList.size() > 0)
            {
                final List<CrashRecord> orphanList = new ArrayList<>();
                final List<CrashRecord> legacyList = new ArrayList<>();
                // Records picked by selectRecords leave the upload list and are deleted together
                // with the other orphans below.
                orphanList.addAll(CrashStore.selectRecords(crashList));
                crashList.removeAll(orphanList); // orphan list -ref> crash list
                final Iterator<CrashRecord> iterator = crashList.iterator();
                // Records older than seven days are deleted and noted for expiry events.
                // Unuploaded records stay unless they have 3 or more retries and are older than a
                // day. Uploaded records older than a day are deleted unless discarded, and
                // discarded ones stay in the list. Uploaded records within a day leave the list
                // but stay stored. For example, an unuploaded record with retryCount 3 and 30
                // hours old is deleted.
                while (iterator.hasNext())
                {
                    final CrashRecord record = iterator.next();
                    if (record.timestamp < (nowTimeStamp - 7 * 24 * 60 * 60 * 1000L)) // 七天前
                    {
                        legacyList.add(record);
                        iterator.remove();
                        orphanList.add(record);
                    }
                    else if (!record.uploaded)
                    {
                        // Keeps the record for upload while it has fewer than 3 retries or is
                        // still younger than 86,400,000 ms.
                        if (record.retryCount < 3L || record.timestamp >= (now - 24 * 60 * 60 * 1000L))
                        {
                            continue;
                        }
                        iterator.remove();
                        orphanList.add(record);
                    }
                    else if (record.timestamp < (now - 24 * 60 * 60 * 1000L))
                    {
                        if (!record.discarded)
                        {
                            iterator.remove();
                            orphanList.add(record);
                        }
                    }
                    else
                    {
                        // Recently uploaded, so it is not sent again but its row is kept.
                        iterator.remove();
                    }
                }
                // Only the seven-day-expired records produce events. Details whose c value has no
                // entry in eventTypes are skipped.
                final List<CrashDetailBean> exceptDetails = CrashStore.queryDetails(legacyList);
                if (exceptDetails != null && !exceptDetails.isEmpty())
                {
                    final List<UploadStore.CrashEventRecord> crashEventList = new ArrayList<>();
                    for (final CrashDetailBean detail : exceptDetails)
                    {
                        final String eventType = CrashStore.eventTypes.get(detail.c);
                        if (!TextUtils.isEmpty(eventType))
                        {
                            Logger2.log(1, "find expired data,crashId:%s eventType:%s", detail.d, eventType);
                            crashEventList.add(new UploadStore.CrashEventRecord(detail.d, eventType, detail.t, false, 0L, "expired", null));
                        }
                    }
                    // saveEvents is reached even if every detail was skipped and the list is
                    // empty.
                    UploadStore.Holder.instance.saveEvents(crashEventList);
                }
                if (orphanList.size() > 0)
                {
                    CrashStore.deleteRecords(orphanList);
                }
                // delete the data which inconsistent with current processName
                final List<CrashDetailBean> orphanDetails = new ArrayList<>();
                // detailList now holds details only for records that survived pruning, and it is
                // what gets uploaded.
                detailList = CrashStore.queryDetails(crashList);
                if (detailList != null && detailList.size() > 0)
                {
                    // Details whose h differs from this process name are dropped from the upload
                    // list and their rows are deleted from t_cr.
                    final String currentProcessTag = AppInfoManager.getInstance().processName;
                    final Iterator<CrashDetailBean> detailIterator = detailList.iterator();
                    while (detailIterator.hasNext())
                    {
                        final CrashDetailBean bean = detailIterator.next();
                        if (!currentProcessTag.equals(bean.h))
                        {
                            detailIterator.remove();
                            orphanDetails.add(bean);
                        }
                    }
                }
                if (!orphanDetails.isEmpty())
                {
                    try
                    {
                        if (orphanDetails.size() != 0)
                        {
                            final StringBuilder conditionBuilder = new StringBuilder();
                            for (final CrashDetailBean bean : orphanDetails)
                            {
                                // With ids 5 and 9 this builds " or _id = 5 or _id = 9", and
                                // substring(4) strips the leading " or " to give "_id = 5 or _id =
                                // 9".
                                conditionBuilder.append(" or _id = ").append(bean.b);
                            }
                            String condition = conditionBuilder.toString();
                            if (condition.length() > 0)
                            {
                                condition = condition.substring(4);
                            }
                            conditionBuilder.setLength(0);
                            final int deletedRows = DatabaseStore.getInstance().delete("t_cr", condition);
                            Logger2.log(1, "deleted %s data %d", "t_cr", deletedRows);
                        }
                    }
                    catch (Throwable e)
                    {
                        // The stack trace is printed only when the logger reports that it did not
                        // handle the throwable.
                        if (!Logger2.logThrowable(2, e))
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (detailList == null || detailList.isEmpty())
        {
            Logger2.log(1, "no crash need to be uploaded at this start");
        }
        else
        {
            Logger2.log(1, "Size of crash list: %s", detailList.size());
            // Above 20 entries the list is sorted by CrashDetailBean's natural order and the last
            // 20 are kept, highest first. With 25 entries, indices 24 down to 5 are kept.
            if (detailList.size() > 20L) // max: 20
            {
                final List<CrashDetailBean> newList = new ArrayList<>();
                Collections.sort(detailList);
                for (int i = 0; i < 20L; i++)
                {
                    newList.add(detailList.get(detailList.size() - 1 - i));
                }
                detailList.clear();
                detailList.addAll(newList);
            }
            crashModule.crashDb.upload(detailList, 0L, false, false, false);
        }
        // The lock is released on every path that reaches here, including passes with nothing to
        // upload.
        CommonUtils.unlockFile(crashModule.context, "local_crash_lock");
    }
}
