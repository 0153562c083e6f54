/*
 * Sends room and playback commands to an IMax box over HTTP. The URL is built from a stored or
 * given IP, and an empty URL turns every public command into a no-op. Room, pause and resume
 * events send a bare command. Media plays send the command with the song's first tag, a light code
 * and class name from the play-control table, a serial number and an audio flag. Each report
 * replaces the last subscription, and results are only logged.
 */
package com.belbevio.muse.desktop.feature.imax.command;

import android.app.Application;
import android.text.TextUtils;

import com.belbevio.base.light.LightCodes;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.playctrl.PlayCtrlLoader;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class ImaxCommander {
    private final PlayCtrl playCtrl;
    private final ApiClient apiClient;
    private final CacheDatabase cacheDb;
    /**
     * Starts non-empty, so the isServerEmpty guard does not block commands before init or
     * setServerIp runs.
     */
    private String serverUrl = "c";
    /**
     * Set by onPause and cleared by onResumePlay and onMediaPlay; it decides whether a resume
     * actually sends RESUMEVIDEO.
     */
    private boolean paused = false;

    private Disposable disposable;

    public ImaxCommander(Application app,CacheDatabase cacheDb,ApiClient apiClient){
        this.cacheDb = cacheDb;
        this.apiClient = apiClient;
        this.playCtrl = PlayCtrlLoader.load(app);
    }

    public void init(){
        Timber.i("IMax init");
        // Uses the IP stored in the cache database, so init needs the database ready.
        setServerIp(cacheDb.getImaxServerIp());
    }

    public void setServerIp(String ip){
        Timber.i("IMax setServerIP: %s",ip);
        // A null or empty IP clears the URL, which disables every later command until a non-empty
        // IP is set.
        if(TextUtils.isEmpty(ip)){
            serverUrl = "";
        }else{
            this.serverUrl = "http://" + ip + ":7050/hhc/command";
            Timber.i("IMax serverUrl: %s",this.serverUrl);
        }
    }

    /**
     * 开房
     */
    public void onOpenRoom(){
        if(isServerEmpty()){
            return;
        }
        Timber.i("IMax onOpenRoom");
        sendCommand("OPENROOM");
    }

    /**
     * 关房
     */
    public void onCloseRoom(){
        if(isServerEmpty()){
            return;
        }
        Timber.i("IMax onCloseRoom");
        sendCommand("CLOSEROOM");
    }

    /**
     * 暂停播放
     */
    public void onPause(){
        if(isServerEmpty()){
            return;
        }
        Timber.i("IMax onPause");
        paused = true;
        sendCommand("PAUSESVIDEO");
    }

    /**
     * 恢复播放
     */
    public void onResumePlay(){
        if(isServerEmpty()){
            return;
        }

        // Only a resume after a recorded pause is sent, so repeated resumes or a resume after a
        // new play send nothing.
        if(paused){
            Timber.i("IMax onResumePlay");
            paused = false;
            sendCommand("RESUMEVIDEO");
        }
    }

    /**
     * 播放
     */
    public void onMediaPlay(Media media){
        if(isServerEmpty()){
            return;
        }

        // A new play ends any pause, so a later resume without a new pause sends nothing.
        paused = false;

        if(media.isUserOrdered()){
            onUserSongPlay(media);
        }else{
            onPubPlay(media);
        }
    }

    /**
     * 用户点歌
     */
    private void onUserSongPlay(Media media){
        Timber.i("IMax onUserSongPlay id: %s",media.getMediaId());
        playMedia("PLAYUSERSONG",media);
    }

    /**
     * 公用音频
     */
    private void onPubPlay(Media media){
        Timber.i("IMax onPubPlay id: %s",media.getMediaId());
        playMedia("PLAYRANDOMSONG",media);
    }

    private void playMedia(String command,Media media){
        Timber.i("IMax onPlayMedia command: %s, %s",command,media.getMediaName());
        // Every Media reaching here is cast to Song; any other type throws ClassCastException.
        Song song = (Song) media;

        // Only the first tag is reported, and null or empty tags give an empty string.
        String tag = song.tags != null && song.tags.size() > 0 ? song.tags.get(0) : "";

        String uid = "";
        String name = "";
        // Matching uses the whole tag list; with no match, lightcode and classname stay empty
        // strings.
        PlayCtrlItem playCtrlItem = playCtrl.getPlayCtrlItemByTags(song.tags);
        if(playCtrlItem!=null){
            uid = String.valueOf(LightCodes.toLightCode(playCtrlItem.getId()));
            name = playCtrlItem.getName();
        }

        Timber.i("IMax onPlayMedia tag: %s, lightCode: %s",tag,uid);

        HashMap<String, Object> params = new HashMap<>();
        params.put("command",command);
        params.put("lightcode", uid);
        params.put("classname", name);
        params.put("serialNO", media.tid);
        params.put("tag", tag);
        // isLsy is sent as a boolean taken from the file extension of the media path.
        params.put("isLsy", isAudioPath(media.getPath()));

        report(params);
    }

    private void sendCommand(String command){
        HashMap<String, Object> params = new HashMap<>();
        params.put("command",command);
        report(params);
    }

    private boolean isServerEmpty(){
        return TextUtils.isEmpty(serverUrl);
    }

    private void report(HashMap<String, Object> params){
        // Disposing drops the previous request's subscription, so when commands come in quick
        // succession only the newest one's response or error is logged; cache() keeps the
        // request itself going, so every command still reaches the box.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = apiClient.sendCommand(serverUrl,params)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImaxCommander::onReportResponse,ImaxCommander::onReportError);
    }

    /**
     * Reading the body can fail, for example on an I/O error; that failure is caught and logged,
     * so it never reaches the subscriber.
     */
    private static void onReportResponse(ResponseBody rb){
        try{
            Timber.i("IMax reportCommand res: %s",rb.string());
        }catch (Exception e){
            Timber.e(e,"IMax reportCommand response error");
        }
    }

    private static void onReportError(Throwable t){
        Timber.e("IMax reportCommand error： %s",t.getLocalizedMessage());
    }

    private boolean isAudioPath(String path){
        // The extension check is case-sensitive, so ".MP3" does not count as audio, and an empty
        // or null path gives false.
        return !TextUtils.isEmpty(path)
                &&(path.endsWith(".ls") ||
                path.endsWith(".mp3") ||
                path.endsWith(".aac") ||
                path.endsWith(".flac"));
    }
}
