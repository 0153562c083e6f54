/*
 * Holds the state of the U-disk add-song page and starts adds on the music server. getDevices
 * lists the external mounts the user can pick from. addSongs sends the chosen paths as JSON in a
 * POST to the music server's address, which it reads from LocalConfig on each call. Progress
 * arrives later through listeners that are registered with the shared HttpServerManager. The
 * adding and finished flags, and the busy LiveData that mirrors adding, are set by callers around
 * the add; nothing in this class sets them itself.
 */
package com.belbevio.muse.desktop.component;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The U-disk add-song page's state: the mounted devices, whether an add is running (busy) or has
 * ended, the request that starts it on the music server (MLS), and the progress the MLS reports
 * through the box's HTTP server.
 */
public class UdiskAddSongViewModel extends ViewModel {
    /**
     * This path is joined directly onto the address that LocalConfig.getMlsUrl returns.
     */
    static final String ADD_SONG_PATH = "/api/v1/udisk/add-song";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpServerManager httpServer;
    private final StorageDeviceManager storage;
    private final LocalConfig localConfig;
    private final OkHttpClient client = new OkHttpClient();
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Starts false, and only setAdding changes it, so observers see the same value as adding.
     */
    private final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
    /**
     * Both flags are volatile because setAdding can run off the main thread while isProcessing and
     * isFinished are read from another thread.
     */
    private volatile boolean adding;
    private volatile boolean finished;

    public UdiskAddSongViewModel(HttpServerManager httpServer, StorageDeviceManager storage, LocalConfig localConfig) {
        this.httpServer = httpServer;
        this.storage = storage;
        this.localConfig = localConfig;
    }

    public void addListener(HttpEventListener listener) {
        httpServer.addListener(listener);
    }

    public void removeListener(HttpEventListener listener) {
        httpServer.removeListener(listener);
    }

    public void setAdding(boolean adding) {
        this.adding = adding;
        // LiveData.setValue may only be called on the main thread, so other threads use postValue.
        // With postValue the adding field changes at once, but observers see the new value only
        // when the main looper runs the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            busy.setValue(adding);
        } else {
            busy.postValue(adding);
        }
    }

    /** An add is running: a second one is refused. */
    public boolean isProcessing() {
        return adding;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public LiveData<Boolean> getBusyState() {
        return busy;
    }

    /** The external devices mounted now (U-disks and hard disks). */
    public List<MountedDevice> getDevices() {
        List<MountedDevice> devices = storage.getExternalMountedDevices();
        // A null from the storage manager is turned into an empty list, so callers can iterate
        // without a check.
        return devices == null ? Collections.emptyList() : devices;
    }

    /** Asks the music server to add the songs found on these device paths (io thread). */
    public Observable<BaseResponse> addSongs(List<String> paths) {
        // fromCallable waits for a subscriber before sending the request, and each new
        // subscription sends it again. Results and errors come on an io thread unless the caller
        // adds observeOn.
        return Observable.fromCallable(() -> post(paths)).subscribeOn(Schedulers.io());
    }

    private BaseResponse post(List<String> paths) throws IOException {
        String base = localConfig.getMlsUrl();
        // There is no address until LocalConfig.createMlsHttpClient has run. Throwing here ends
        // the Observable with onError instead of requesting a bad URL.
        if (base == null) {
            throw new IOException("the music server has no address yet");
        }
        // For example, the paths ["/mnt/usb1"] give the body {"paths":["/mnt/usb1"]}.
        String body = mapper.writeValueAsString(Collections.singletonMap("paths", paths));
        Request request = new Request.Builder().url(base + ADD_SONG_PATH).post(RequestBody.create(JSON, body)).build();
        // try-with-resources closes the response, and so frees its connection, both after the body
        // is read and when this method throws.
        try (Response response = client.newCall(request).execute()) {
            // Any non-2xx status becomes an IOException that carries the code, for example "music
            // server answered 500".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("music server answered " + response.code());
            }
            // The body can be read only once. Jackson's parse errors are IOExceptions too, so they
            // also reach the subscriber as onError.
            return mapper.readValue(response.body().string(), BaseResponse.class);
        }
    }
}
