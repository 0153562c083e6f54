/*
 * Buffers user-operation events as text lines, appends them to a file on external storage, and
 * from time to time uploads and clears that file. recordOp formats each event as type|resKey|json
 * into an in-memory list. Every tenth line drains the list to a background looper thread, which
 * appends the batch to the file, and each flush after the tenth first uploads the file. init must
 * run first so the path, writer and worker exist, and setServices must supply a Gson or events are
 * dropped. stop writes what is still buffered straight to the file and ends the worker.
 */
package com.belbevio.muse.desktop.feature.report;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.http.request.OpReportRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class OpReporter {
   private static OpReporter instance;

   private static FileWriter fileWriter;
   /**
    * Formatted event lines not yet flushed: recordOp adds to it and drainPending empties it.
    */
   private final List<String> pending = new CopyOnWriteArrayList();
   /**
    * Shared by ReportThread's loop and writeToFile: when false, the worker stops looping and file
    * writes are skipped.
    */
   private static boolean workerRunning;
   /**
    * Counts flushes since the last upload; flush uploads once this exceeds 10, so the 11th flush
    * triggers one and upload resets it to 0.
    */
   private static int uploadCount;
   private ApiClient service;
   private File dataFile;
   private ReportThread worker;
   private Gson gson;
   private Disposable reportSubscription;
   private boolean firstClickSent = false;
   private static String dataPath;

   private OpReporter() {}

   public static OpReporter getInstance() {
      if (instance == null) {
         instance = new OpReporter();
      }

      return instance;
   }

   public void init() {
      // dataFile must be set before openFileWriter, which appends to it; readPendingFile and
      // clearFile reopen the file through this path.
      dataPath = getDataDir() + File.separator + "data.txt";
      dataFile = new File(dataPath);
      openFileWriter();
      startWorker();
      scheduleAutoReport();
   }

   private void scheduleAutoReport() {
      recordOp("auto", "app_start", (OpData)null);
      if (reportSubscription != null && !reportSubscription.isDisposed()) {
         reportSubscription.dispose();
      }

      // Any earlier timer is disposed first so a repeated init leaves one timer. With a start
      // delay of 0 the first app_running event is recorded at once and then every 10 minutes, and
      // each tick is handled on the main thread.
      reportSubscription = Observable.interval(0L, 10L, TimeUnit.MINUTES).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::reportRunningDuration);
   }

   private void reportRunningDuration(Long tick) {
      OpData opData = new OpData();
      opData.setAppStartTIme(App.startTime);
      // Milliseconds since App.startTime, e.g. 600000 after ten minutes.
      opData.setDuration(System.currentTimeMillis() - App.startTime);
      recordOp("auto", "app_running", opData);
   }

   private String getDataDir() {
      File dir = new File(Environment.getExternalStorageDirectory(), "/muse/op");
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir.getPath();
   }

   public void startWorker() {
      // Set before the thread starts, because its run loop exits at once while this is false.
      workerRunning = true;
      if (worker != null && !worker.isInterrupted()) {
         worker.quit();
      }

      worker = new ReportThread();
      worker.start();
   }

   public void stop() {
      // Buffered lines are written on the calling thread before workerRunning is cleared, because
      // writeToFile does nothing once it is false.
      flush(true);
      workerRunning = false;
      if (worker != null && !worker.isInterrupted()) {
         worker.quit();
      }

   }

   private void openFileWriter() {
      if (fileWriter != null) {
         try {
            fileWriter.flush();
            fileWriter.close();
         } catch (Exception exception) {
         }
      }

      try {
         // Append mode keeps lines from earlier sessions in the file until an upload clears them.
         fileWriter = new FileWriter(dataFile, true);
      } catch (Exception exception) {
      }

   }

   public void setServices(ApiClient service, Gson gson) {
      this.service = service;
      this.gson = gson;
   }

   public void recordOp(String type, String resKey) {
      recordOp(type, resKey, (OpData)null);
   }

   public void recordOp(String type, String resKey, OpData data) {
      if (AppConfig.opReportEnabled) { // 开关
         // Without a Gson from setServices the event is dropped without any log.
         if (gson != null) {
            if (data == null) {
               data = new OpData();
            }

            data.setTimestamp(System.currentTimeMillis());

            // Only the first click_module event per reporter instance carries the first-click
            // flag.
            if (TextUtils.equals(type, "click_module") && !firstClickSent) {
               data.setIsFirstClick(true);
               firstClickSent = true;
            }

            if (TextUtils.equals(type, "click_module") || TextUtils.equals(type, "click_button")) {
               data.setSkinType(AppConfig.skinType);
               data.setSkinName(AppConfig.skinName);
            }

            // Example: type click_button with key home gives the line click_button|home|{json of
            // data}.
            String line = type + "|" + resKey + "|" + gson.toJson(data);
            Timber.d("save data: %s", line);
            pending.add(line);
            if (pending.size() >= 10) {
               flush(false);
            }

         }
      }
   }

   private void flush(boolean save) {
      if (pending.size() != 0) {
         // The upload reads the file before the current batch is drained, so this batch reaches
         // the file afterwards and waits for the next upload.
         ++uploadCount;
         if (uploadCount > 10) {
            upload();
         }

         String cache = drainPending();
         if (save) {
            writeToFile(cache);
         } else {
            sendToWorker(cache);
         }

      }
   }

   public void upload() {
      uploadCount = 0;
      // Locks the same monitor as the static synchronized writeToFile, so reading and clearing the
      // file cannot interleave with a worker write.
      synchronized (OpReporter.class) {
         String content = readPendingFile();
         // An empty or unreadable file sends nothing; without an ApiClient the file is kept as it
         // is.
         if (!TextUtils.isEmpty(content)) {
            if (service != null) {
               OpReportRequest request = new OpReportRequest(content);
               // The request runs on the io scheduler, and the observer ignores both responses and
               // errors.
               service.reportOp(request).subscribeOn(Schedulers.io()).subscribe(new Observer() {
                  public void onSubscribe(Disposable disposable) {
                  }

                  public void handleResponse(BaseResponse response) {
                  }

                  public void onNext(Object o) {
                     BaseResponse response = (BaseResponse)o;
                     this.handleResponse(response);
                  }

                  public void onError(Throwable e) {
                  }

                  public void onComplete() {
                  }
               });
               this.clearFile();
            }
         }
      }
   }

   /**
    * Each write is flushed straight away; if a write fails, the exception is swallowed and that
    * batch is lost.
    */
   private static synchronized void writeToFile(String line) {
      if (workerRunning && fileWriter != null) {
         try {
            fileWriter.write(line);
            fileWriter.flush();
         } catch (Exception exception) {
         }
      }

   }

   private String readPendingFile() {
      StringBuilder builder = new StringBuilder();

      // A missing file is logged, and the method returns whatever was read, usually nothing.
      try (BufferedReader reader = new BufferedReader(new FileReader(new File(dataPath)))) {

         String str;
         while((str = reader.readLine()) != null) {
            // readLine strips line endings, so each line gets "\n" again.
            builder.append(str + "\n");
         }
      } catch (Exception exception) {
         Timber.e(exception, "读取打点数据文件失败");
      }

      return builder.toString();
   }

   private void clearFile() {
      try {
         // Opening without append truncates the file to zero length.
         FileWriter writer = new FileWriter(new File(dataPath), false);
         writer.write("");
         writer.close();
      } catch (Exception exception) {
         Timber.e(exception, "清空打点数据失败");
      }

   }

   private void sendToWorker(String line) {
      // If the worker or its handler isn't ready, the batch, already drained from pending, is not
      // written.
      if (workerRunning && worker != null) {
         if (worker.handler != null && !worker.isInterrupted()) {
            Message msg = Message.obtain();
            msg.obj = line;
            worker.handler.sendMessage(msg);
         }
      }
   }

   private String drainPending() {
      StringBuilder builder = new StringBuilder();

      // Each line gets its own newline, so ten events become ten lines in the file.
      for(int i = 0; i < pending.size(); ++i) {
         builder.append((String)pending.get(i));
         builder.append("\n");
      }

      pending.clear();
      return builder.toString();
   }

   /**
    * ReportHandler is created inside run, so it binds to this thread's Looper and writes batches
    * in the order they were sent.
    */
   private static class ReportThread extends Thread {
      /**
       * Volatile so that sendToWorker and quit on other threads see the handler once run has
       * created it.
       */
      volatile Handler handler;
      private volatile boolean quitting;

      public void run() {
         while(OpReporter.workerRunning && !quitting) {
            Looper.prepare();
            handler = new ReportHandler();
            // Checked again after the handler exists, so a quit that arrives during setup ends the
            // thread instead of entering the loop.
            if (quitting) {
               break;
            }
            Looper.loop();
         }

      }

      // An interrupt does not end Looper.loop(), so the looper is told to quit as well.
      void quit() {
         quitting = true;
         interrupt();
         Handler h = handler;
         if (h != null) {
            h.getLooper().quitSafely();
         }
      }
   }

   private static class ReportHandler extends Handler {
      ReportHandler() {
      }

      public void handleMessage(Message msg) {
         // Runs on ReportThread; msg.obj holds the drained batch text from sendToWorker.
         OpReporter.writeToFile((String)msg.obj);
      }
   }
}
