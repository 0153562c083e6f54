/*
 * Every method has an empty default body, so a listener overrides only the events it cares about,
 * and adding an event here breaks no existing listener. Events are either bare signals, a few
 * simple values, or a request object from the httpserver.request package that carries the event's
 * data. Some states arrive as separate on and off methods instead of a flag.
 */
package com.belbevio.muse.desktop.network.httpserver;

import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbUpgradeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DiskSearchUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.MarqueeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.NotifyUsbMoviesRequest;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskDisableProgressRequest;

/**
 * What the app's screens and features hear of the HTTP server (HttpServerManager.addListener).
 * A listener overrides the events it handles; the others do nothing.
 */
public interface HttpEventListener {
    default void onMlsReady() {}
    /**
     * orderId is handed on as received.
     */
    default void onOpenRoom(String orderId) {}
    default void onCloseRoom() {}
    default void onCleanRoom() {}
    /**
     * Power off and reboot are separate events with no arguments.
     */
    default void onPowerOff() {}
    default void onReboot() {}
    /**
     * url is passed through as a string, unparsed.
     */
    default void onUpdateQrcode(String url) {}
    default void onMarqueeUpdate(MarqueeUpdateRequest request) {}
    default void onCallService(String type) {}
    /**
     * Calling and cancelling service both name their type, so a listener can pair them.
     */
    default void onCancelService(String type) {}
    default void onErpQrcodeUpdate(String qrcode) {}
    default void onSongDownloadUpdate(SongDownloadUpdateRequest request) {}
    default void onNotifyUsbMovies(NotifyUsbMoviesRequest request) {}
    /**
     * state and time are passed through as plain ints.
     */
    default void onRemind(int state, int time) {}
    default void onPubPlayUpdate(PubPlayUpdateRequest request) {}
    default void onDbSyncUpdate(DbSyncUpdateRequest request) {}
    default void onDiskSearchUpdate(DiskSearchUpdateRequest request) {}
    default void onMainDiskReport(String path) {}
    default void onDbUpgradeUpdate(DbUpgradeUpdateRequest request) {}
    /**
     * Fire alarm on and off are two calls, so a listener must track the current state itself.
     */
    default void onFireAlarmOn() {}
    default void onFireAlarmOff() {}
    default void onSongRefresh() {}
    /**
     * code and arg are passed through as received.
     */
    default void onCodeReport(int code, String arg) {}
    /**
     * The song's id comes with the URL obtained for it.
     */
    default void onSongUrlGot(String songId, String songUrl) {}
    default void onSongAutoDelete(AutoDeleteSongRequest request) {}
    default void onUdiskAddSong(UdiskAddSongRequest request) {}
    default void onUdiskDisableProgress(UdiskDisableProgressRequest request) {}
    /**
     * Room-close control on and off are also two calls, not one flag.
     */
    default void onCloseRoomCtrlOn() {}
    default void onCloseRoomCtrlOff() {}
}
