// Stands in for the box's recording library (microphone capture and encoding), which is not in
// the first commit: a save records silence, 16-bit mono PCM at getRecordRate(), for as long as it
// runs by SystemClock (pauses left out) and hands the file over when stopped; convert writes the
// recording out as a WAV file. Callbacks come on the caller's thread.
package com.belbevio.muse.record;

import android.os.Environment;
import android.os.SystemClock;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.record.callback.ConvertCallback;
import com.belbevio.muse.record.callback.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SongRecorder {
    private static final int RATE = 16000;
    private static SongRecorder instance;
    private QueueItem item;
    private SaveCallback callback;
    private long startedAt;
    private long recordedMs;
    private boolean paused;

    public static synchronized SongRecorder getInstance() {
        if (instance == null) instance = new SongRecorder();
        return instance;
    }

    public int getRecordRate() {
        return RATE;
    }

    public boolean isSaving() {
        return item != null;
    }

    public void startSave(QueueItem record, SaveCallback cb) {
        if (record.mediaId == null) record.mediaId = "rec_" + record.time;
        item = record;
        callback = cb;
        recordedMs = 0;
        paused = false;
        startedAt = SystemClock.elapsedRealtime();
        cb.onStart(record.mediaId);
    }

    public void pauseSave() {
        if (item != null && !paused) {
            recordedMs += SystemClock.elapsedRealtime() - startedAt;
            paused = true;
        }
    }

    public void resumeSave() {
        if (item != null && paused) {
            startedAt = SystemClock.elapsedRealtime();
            paused = false;
        }
    }

    public void stopSave() {
        if (item == null) return;
        pauseSave();
        QueueItem done = item;
        SaveCallback cb = callback;
        item = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "muse/record");
        File file = new File(dir, done.mediaId + ".pcm");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[(int) (recordedMs * RATE * 2 / 1000)]);
        } catch (IOException e) {
            cb.onError(done, e.toString());
            return;
        }
        cb.onFinish(done, file);
    }

    public void convert(String mediaId, File pcm, ConvertCallback cb) {
        File wav = new File(pcm.getParent(), mediaId + ".wav");
        int len = (int) pcm.length();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(h.array());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (IOException e) {
            cb.onFail(mediaId, e.toString());
            return;
        }
        cb.onSuccess(mediaId, wav);
    }
}
