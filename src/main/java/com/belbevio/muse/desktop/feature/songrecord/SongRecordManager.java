/*
 * Manages singing recordings made through the shared SongRecorder. While started, it saves each
 * song to a file and keeps finished files of at least minRecordSize bytes in recordList, at most
 * four. On request it moves a record to convertList for conversion and upload. Saves run one at a
 * time under currentSaveRecord, and conversions run one at a time under currentConvertRecord. Each
 * conversion that fails or finishes its upload clears currentConvertRecord and starts the next.
 * start() must be called before the save methods act.
 */
package com.belbevio.muse.desktop.feature.songrecord;

import javax.inject.Provider;

import com.belbevio.muse.desktop.feature.share.ShareManager;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;

import com.belbevio.muse.record.SongRecorder;
import com.belbevio.muse.record.callback.ConvertCallback;
import com.belbevio.muse.record.callback.SaveCallback;
import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.record.model.RecordList;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongRecordManager {

    /**
     * Finished saves waiting for an upload request, capped at four by onSaveFinished.
     */
    private RecordList recordList = new RecordList();
    /**
     * Records queued for conversion and upload. A record leaves recordList when it enters this
     * list.
     */
    private RecordList convertList = new RecordList();
    /**
     * The record being converted or uploaded now. Null means the queue may start its next task.
     */
    private QueueItem currentConvertRecord;
    /**
     * The record the recorder is saving now. A finish callback for any other record is ignored.
     */
    private QueueItem currentSaveRecord;

    /**
     * Set by SongRecordManagerInjector when the graph builds this manager. It must be set before a
     * save finishes or an upload succeeds, or get() fails.
     */
    Provider<MediaSourceController> recordStore;

    /**
     * Gates startSave, pauseSave, resumeSave, stopSave and updateRecordParams. uploadRecord does
     * not check it.
     */
    private boolean started;
    private ShareManager songRecordApi;
    private int minRecordSize;

    public SongRecordManager(ShareManager shareManager) {
        this.songRecordApi = shareManager;

        // Set to getRecordRate() * 120 and compared with the file length in bytes, so a rate of
        // 32000 gives 3,840,000.
        minRecordSize = SongRecorder.getInstance().getRecordRate() * 2 * 60;
        Timber.d("SongRecord MIN_RECORD_SIZE: %sByte", minRecordSize);
    }

    public void init() {
        Timber.d("SongRecord init");
    }

    public boolean isSaving() {
        return SongRecorder.getInstance().isSaving();
    }

    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onStart(String mediaId) {
            Timber.d("SongRecord save onStart: %s", mediaId);
        }

        @Override
        public void onFinish(QueueItem record, File f) {
            Timber.d("SongRecordS save onFinish: %s, %s, size: %sB", record.mediaId, f.getPath(), f.length());
            onSaveFinished(record, f);
        }

        @Override
        public void onError(QueueItem record, String error) {
            Timber.e("SongRecordS save onError: %s", error);
        }
    };

    /// Save
    public void start() {
        Timber.d("SongRecord start");
        started = true;
    }

    public void stop() {
        Timber.d("SongRecord stop");
        // stopSave runs while started is still true. Clearing started first would make stopSave
        // return early.
        stopSave();
        currentSaveRecord = null;
        started = false;
    }

    public void startSave(String name, String singer, long timestamp) {
        if (!started)
            return;

        // A save still in progress is stopped before the new record replaces currentSaveRecord.
        if (SongRecorder.getInstance().isSaving()) {
            stopSave();
        }

        Timber.d("SongRecord startSave: %s, %s", singer, name);
        // onSaveFinished matches the finish callback against this record with isSameTask.
        currentSaveRecord = new QueueItem(name, singer, timestamp);
        SongRecorder.getInstance().startSave(currentSaveRecord, saveCallback);
    }

    public void pauseSave() {
        if (!started)
            return;

        Timber.d("SongRecord pauseSave");
        SongRecorder.getInstance().pauseSave();
    }

    public void resumeSave() {
        if (!started)
            return;

        Timber.d("SongRecord resumeSave");
        SongRecorder.getInstance().resumeSave();
    }

    public void stopSave() {
        if (!started)
            return;

        Timber.d("SongRecord stopSave");
        SongRecorder.getInstance().stopSave();
    }

    public void updateRecordParams(QueueItem data) {
        if (!started)
            return;

        Timber.d("SongRecord updateRecordParams %s id: %s", data.name, data.mediaId);
        // Looks the record up by mediaId and time, so only saves already finished and kept in
        // recordList are found. For any other save the params are dropped.
        QueueItem r = recordList.find(data.mediaId, data.time);
        if (r != null) {
            r.recordId = data.recordId;
            r.recordInfo = data.recordInfo;
        }
    }

    public void uploadRecord(String id) {
        // Only records still in recordList can be uploaded. Once a record has moved to convertList
        // or been evicted as oldest, its id is not found.
        QueueItem record = recordList.findByRecordId(id);
        if (record == null) {
            Timber.e("SongRecord upload record not found!");
            return;
        }

        addConvertTask(record);
    }

    private void addRecordTask(QueueItem record) {
        Timber.d("SongRecord addRecordTask: %s", record.mediaId);
        recordList.add(record);
    }

    private void removeRecordTask(QueueItem record) {
        Timber.d("SongRecord removeRecordTask: %s", record.mediaId);
        recordList.remove(record);
        // Evicting also deletes the file on disk, and the result of delete is not checked.
        new File(record.recordPath).delete();
    }

    private void onSaveFinished(QueueItem record, File f) {
        // A finish that belongs to any save other than the current one is dropped; the current
        // save goes on.
        if (currentSaveRecord == null || !currentSaveRecord.isSameTask(record)) {
            Timber.e("SongRecordS onSaveSuccess task not found: %s", record.mediaId);
            return;
        }

        // A missing file, or one shorter than minRecordSize, is deleted and currentSaveRecord is
        // cleared. A kept record stays current until the next startSave or stop.
        if (isValidFile(f)) {
            if (f.length() >= minRecordSize) {
                currentSaveRecord.recordPath = f.getPath();
                List<QueueItem> toAdd = new ArrayList<>();
                toAdd.add(currentSaveRecord);
                addRecordTask(currentSaveRecord);

                List<QueueItem> toDel = new ArrayList<>();
                // Adding a fifth record evicts the oldest, so recordList holds at most four.
                if (recordList.size() > 4) {
                    QueueItem del = recordList.getOldest();
                    toDel.add(del);
                    removeRecordTask(del);
                }

                // The new record and any evicted one go to the controller in a single call.
                recordStore.get().mergeLists(toAdd, toDel);

            } else {
                Timber.e("SongRecordS invalid record file, size: %sB", f.length());
                currentSaveRecord = null;
                f.delete();
            }

        } else {
            Timber.e("SongRecordS invalid record file, size: %sB", f.length());
            currentSaveRecord = null;
            f.delete();
        }
    }

    private void addConvertTask(QueueItem record) {
        Timber.d("SongRecord addConvertTask: %s, %s", record.name, record.mediaId);

        // A recordId that is already queued is skipped, so a repeat request for it does nothing.
        if (null != convertList.findByRecordId(record.recordId) ) {
            Timber.d("SongRecord recordId: %s is Converting, abort......", record.recordId);
        } else {
            convertList.add(record);
            recordList.remove(record);
            Timber.d("SongRecord toConvertList size: %s", convertList.size());

            // Work starts only when the queue is idle. A running conversion starts the next task
            // itself when it ends.
            if (currentConvertRecord == null) {
                startNextConvert();
            }
        }
    }

    private void startNextConvert() {
        if (convertList.size() == 0) {
            Timber.d("SongRecord no more toConvertTask");
            return;
        }

        if (currentConvertRecord != null) {
            Timber.d("SongRecord converting now, abort!");
            return;
        }

        QueueItem item = convertList.getNext();
        if (item == null) {
            Timber.d("SongRecord null task, startNext...");
            startNextConvert();
            return;
        }

        File f = new File(item.getFilePath());
        // A record whose file is gone is dropped and the next one is tried, so one missing file
        // does not stall the queue.
        if (!isValidFile(f)) {
            Timber.d("SongRecord invalid task: %s, startNext...", item.mediaId);
            removeConvertTask(item);
            startNextConvert();
            return;
        }

        currentConvertRecord = item;
        Timber.d("SongRecord startConvert: %s, %s", item.name, currentConvertRecord.mediaId);
        // Conversion is keyed by mediaId, and both callbacks find the task in convertList by that
        // id.
        SongRecorder.getInstance().convert(currentConvertRecord.mediaId, f, new ConvertCallback() {
            @Override
            public void onSuccess(String id, File wav) {
                Timber.d("SongRecord convert onSuccess: %s", wav.getPath());
                onConvertFinished(id, wav);
            }

            @Override
            public void onFail(String id, String error) {
                Timber.e("SongRecord convert onFail: %s", error);
                QueueItem task = convertList.findById(id);
                if (task == null) {
                    Timber.e("SongRecord toConvertList task not found: %s", id);
                    return;
                }

                // The failed record is dropped, not retried, and by now it is in neither list.
                removeConvertTask(task);
                currentConvertRecord = null;
                startNextConvert();
            }
        });
    }

    private void onConvertFinished(String id, File wav) {
        QueueItem task = convertList.findById(id);
        if (task == null) {
            Timber.e("SongRecord onSaveSuccess task not found: %s", id);
            return;
        }

        // The record stays in convertList and currentConvertRecord stays set during the upload.
        // Only onUploadFinished frees the queue.
        task.convertedPath = wav.getPath();
        uploadSong(task);
    }

    private void removeConvertTask(QueueItem item) {
        Timber.d("SongRecord removeConvertTask: %s", item.mediaId);
        convertList.remove(item);
    }

    private void uploadSong(QueueItem id) {
        Timber.d("SongRecord upload: %s", id.mediaId);

        songRecordApi.uploadFile(id.mediaId, id.convertedPath, new ShareManager.UploadCallback() {
            @Override
            public void onSuccess(String token, String fid) {
                Timber.d("SongRecord upload success, fid: %s", fid);
                // fileId is set before requestMedia and updateSongRecord read the record.
                id.fileId = fid;
                // The media request and updateSongRecord are fired off. onUploadFinished does not
                // wait for either result.
                recordStore.get().requestMedia(id).subscribe(r -> { }, e -> Timber.e(e, "SongRecord requestMedia error"));
                songRecordApi.updateSongRecord(id.recordId, fid, new ShareManager.SongRecordCallback() {
                    @Override
                    public void onSuccess(String mediaId, String token, String coverUrl) {
                        Timber.d("SongRecord updateSongRecord success, recordId: %s", token);
                    }

                    @Override
                    public void onFailure(String mediaId, String token) {
                        Timber.e("SongRecord updateSongRecord mediaId %s fail: %s", mediaId, token);
                    }
                });
                onUploadFinished(id);
            }

            @Override
            public void onFailure(String token, String error) {
                Timber.e("SongRecord upload %s fail: %s", id.mediaId, error);
                // A failed upload also frees the queue, and the record is not retried.
                onUploadFinished(id);
            }
        });
    }

    private void onUploadFinished(QueueItem id) {
        removeConvertTask(id);
        currentConvertRecord = null;
        startNextConvert();
    }

    private boolean isValidFile(File f) {
        // Null-safe. Directories and missing paths count as invalid.
        return f != null && f.isFile() && f.exists();
    }
}
