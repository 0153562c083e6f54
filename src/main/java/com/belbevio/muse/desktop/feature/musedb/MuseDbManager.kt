/*
 * Keeps the local song database in step with a version number stored as text in an
 * external-storage file. The static checkMlsDb runs at startup. It sorts the state into cases by
 * whether muse.db, a one-time cleaned flag and the version file exist, then writes that file (0,
 * -1, THRESHOLD_VERSION or the preloaded version) or releases a preloaded database. The instance
 * method checkMlsDbUpdate later compares the stored number with a remotely configured one and
 * treats -1 as unknown, to be resolved from backup and system database files. When local is older,
 * it deletes the databases, stores the remote number and registers a restart action.
 */
package com.belbevio.muse.desktop.feature.musedb

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.belbevio.muse.common.utils.DeviceInfo
import com.belbevio.muse.common.utils.FileUtils
import com.belbevio.muse.desktop.common.FeatureFlags
import com.belbevio.muse.desktop.feature.playback.PlaybackPrefs
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager
import com.belbevio.muse.desktop.network.ApiClient
import com.belbevio.muse.desktop.network.http.request.CheckMlsDbUpdateRequest
import com.belbevio.muse.desktop.network.http.response.CheckMlsDbUpdateResponse
import com.belbevio.muse.desktop.device.DeviceRepository
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel
import com.belbevio.muse.desktop.ui.ott.dialog.listener.DialogAction
import com.belbevio.muse.localserver.LocalServer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import kotlin.math.max

class MuseDbManager(
    private val museHttp: ApiClient,
    private val storageDeviceManager: StorageDeviceManager,
    private val deviceRepository: DeviceRepository,
    private val globalViewManager: MainPanel
) {

    companion object {

        /**
         * Written to the version file in case 1. System database files count only when their
         * version is strictly above it.
         */
        private const val THRESHOLD_VERSION = 231215



        /**
         * With muse.db present, the cleaned flag wins: its version is set and the flag deleted, so
         * the next start falls into case 2. With no muse.db, the preloaded database is released
         * only when auto-play is blocked. Every exception is logged and swallowed. For example, a
         * non-numeric version file makes readMlsDbVc throw, which skips the remaining steps,
         * including the backup load.
         */
        @JvmStatic
        fun checkMlsDb(context: Context, listener: DbLoader.DbLoadListener) {
            try {
                val databaseFile = getMuseDbPath() //muse db路径
                val dbCleanedFlagPath = getDbCleanedFlagPath() //清除过muse.db的标记一次性
                val mlsDbVcfile = getMlsDbVcPath() //mls db版本号
                if (FileUtils.isFileExists(databaseFile)) {
                    if (FileUtils.isFileExists(dbCleanedFlagPath)) {
                        //情景1：有muse.db，有.dbCleaned。升级过231215版本，升级上来首次启动。
                        saveMlsDbVc(THRESHOLD_VERSION)

                        //清除dbCleaned标记
                        FileUtils.deleteFile(dbCleanedFlagPath)
                        Timber.i("MuseDbManager 情景1：有muse.db，有.dbCleaned。升级过${THRESHOLD_VERSION}版本，升级上来首次启动。")
                    } else if (FileUtils.isFileExists(mlsDbVcfile)) {
                        //情景2：有muse.db，无.dbCleaned，有.mls_db_vc。正常启动。
                        Timber.i(
                            "MuseDbManager 情景2：有muse.db，无.dbCleaned，有.mls_db_vc " +
                                    "${readMlsDbVc()}。正常启动。"
                        )
                    } else {
                        //情景3：有muse.db，无.dbCleaned，无.mls_db_vc。未升级过231215版本，升级上来首次启动。
                        saveMlsDbVc(0)
                        Timber.i("MuseDbManager 情景3：有muse.db，无.dbCleaned，无.mls_db_vc。未升级过${THRESHOLD_VERSION}版本，升级上来首次启动。")
                    }
                } else {
                    // getPreloadedDbVersion is read before the branch because both release paths
                    // store it as the new version.
                    if (FeatureFlags.isAutoPlayBlocked()) {
                        val apkDbVersion = getPreloadedDbVersion(context)
                        if (FileUtils.isFileExists(mlsDbVcfile)) {
                            val mlsDbVc = readMlsDbVc()
                            // Preloaded 300 against stored 200 releases the database and stores
                            // 300. Against stored 400, nothing is written.
                            if (apkDbVersion >= mlsDbVc) {
                                loadPreloadedDb(context, listener)
                                saveMlsDbVc(apkDbVersion)
                                Timber.i("MuseDbManager 情景4：无muse.db，自带数据库 $apkDbVersion，版本不低于云端配置 $mlsDbVc，释放预制数据库。")
                            } else {
                                Timber.i("MuseDbManager 情景5：无muse.db，自带数据库 $apkDbVersion，版本低于云端配置 $mlsDbVc，不释放数据库。")
                            }
                        } else {
                            loadPreloadedDb(context, listener)
                            saveMlsDbVc(apkDbVersion)
                            Timber.i("MuseDbManager 情景6：自带数据库 $apkDbVersion，首次启动。")
                        }
                    } else {
                        if (FileUtils.isFileExists(mlsDbVcfile)) {
                            //情景7：无muse.db，不带数据库，有mls_db_vc
                            Timber.i("MuseDbManager 情景7：无muse.db，不带数据库，有mls_db_vc，强制升级。")
                        } else {
                            //情景8：无muse.db，不带数据库，无mls_db_vc，首次启动
                            saveMlsDbVc(-1)
                            Timber.i("MuseDbManager 情景8：无muse.db，不带数据库，无mls_db_vc，首次启动。")
                        }
                    }
                }
                // Runs after whichever case above applied, whether or not muse.db existed.
                if (FeatureFlags.isLimitedDevice() && FeatureFlags.isAutoPlayBlocked()) {
                    loadBackupDb(context, listener)
                }
            } catch (e: Exception) {
                Timber.e(e, "MuseDbManager checkMlsDb 异常")
            }
        }

        /**
         * Returns the path unchanged if any file whose name starts with "muse" has a second
         * dot-separated segment at least the stored version and above THRESHOLD_VERSION. Otherwise
         * it returns "". For example, muse.300000.db with stored 250000 qualifies. A non-numeric
         * segment throws, and the result then depends only on files checked before it.
         */
        @JvmStatic
        fun filterInSystemDbPath(path: String): String {
            var isSystemAcceptable = false
            try {
                if (!TextUtils.isEmpty(path)) {
                    val files = File(path).listFiles()
                    for (file in files) {
                        if (file.name.startsWith("muse")) {
                            Timber.i("MuseDbManager filterInSystemDbPath " + file.path)
                            val parts = file.name.split("\\.".toRegex())
                            if (parts.size > 1) {
                                val version = parts[1].toInt()
                                val mlsDbVc = readMlsDbVc()
                                if (version >= mlsDbVc && version > THRESHOLD_VERSION) {
                                    Timber.i("MuseDbManager filterInSystemDbPath ${file.path} 版本合规，vc=$mlsDbVc,version=$version")
                                    isSystemAcceptable = true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "MuseDbManager filterInSystemDbPath error")
            }
            return if (isSystemAcceptable) path else ""
        }

        private fun getDownloadPath(): String {
            return LocalServer.getRootPath() + "/__common/db/download"
        }

        private fun getMuseDbPath(): String {
            return LocalServer.getRootPath() + "/__common/db/muse.db"
        }

        private fun getDbCleanedFlagPath(): String {
            return Environment.getExternalStorageDirectory().path + "/muse/device/.dbCleaned.txt"
        }

        private fun getMlsDbVcPath(): String {
            return Environment.getExternalStorageDirectory().path + "/muse/device/.mls_db_vc.txt"
        }

        /**
         * Stored as decimal text. readMlsDbVc parses it with toInt, which throws
         * NumberFormatException when the content is not an integer.
         */
        private fun saveMlsDbVc(vc: Int) {
            Timber.i("MuseDbManager saveMlsDbVc: vc = $vc")
            FileUtils.writeFileContent(getMlsDbVcPath(), vc.toString())
        }

        private fun readMlsDbVc(): Int {
            val vcString = FileUtils.readFileContent(getMlsDbVcPath())
            return vcString.toInt()
        }

        /**
         * Each of these three helpers forwards to DbLoader unchanged.
         */
        private fun loadPreloadedDb(context: Context, listener: DbLoader.DbLoadListener) {
            DbLoader.loadPreloadedDb(context, listener)
        }

        private fun loadBackupDb(context: Context, listener: DbLoader.DbLoadListener) {
            DbLoader.loadBackupDb(context, listener)
        }

        private fun getPreloadedDbVersion(context: Context): Int {
            return DbLoader.getPreloadedDbVersion(context)
        }

    }


    /**
     * Sends fixed "common" and "ott" values with the device number. The response handling,
     * including file reads and deletions, runs on the io scheduler, and the resulting boolean
     * arrives on the main thread. Exceptions thrown inside map, such as an unreadable version
     * file, reach onError and are only logged. The subscription's Disposable is not kept.
     */
    fun checkMlsDbUpdate(context: Context) {
        museHttp.checkMlsDbUpdate(
            CheckMlsDbUpdateRequest(
                "common",
                "ott", deviceRepository.getDeviceNo()
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response: CheckMlsDbUpdateResponse ->
                var updated = false
                // A response that is not OK yields false and touches no files.
                if (response.isOK) {
                    val configVc = response.vc
                    val mlsDbVc = readMlsDbVc()
                    Timber.i("MuseDbManager checkMlsDbUpdate 云端配置数据库版本vc $configVc，本地数据库版本mlsDbVc $mlsDbVc")
                    // Example: backup 300 and system 0 give local 300. A remote version of 350
                    // forces an update, 250 stores 300, and local 0 simply stores the remote
                    // value.
                    if (mlsDbVc == -1) { //重设数据库版本
                        val backupDbVersion =
                            findBackupDbVersion() //获取备份数据库的版本，无备份数据库，返回0
                        val systemDbVersion =
                            findSystemDbVersion() //获取系统预制数据库的版本，无预制数据库，返回0
                        Timber.i("MuseDbManager checkMlsDbUpdate 备份数据库版本为 $backupDbVersion，系统预制数据库版本为 $systemDbVersion")
                        val localDbVersion = max(backupDbVersion, systemDbVersion)
                        if (localDbVersion == 0) { //无备份数据库，无预制数据库。更新mlsDbVc为云端配置vc。
                            Timber.i("MuseDbManager checkMlsDbUpdate 无备份数据库，无预制数据库，更新mlsDbVc为vc= $configVc")
                            saveMlsDbVc(configVc)
                        } else if (localDbVersion < configVc) { //本地备份数据库或预制数据库都低于云端配置，强制更新
                            Timber.i("MuseDbManager checkMlsDbUpdate 本地数据库版本低于云端，强制更新")
                            updated = true
                        } else { //本地备份数据库或预制数据库版本不低于云端，更新mlsDbVc为localDbVersion。
                            Timber.i("MuseDbManager checkMlsDbUpdate 更新mlsDbVc为version= $localDbVersion" + "，本地数据库版本不低于云端配置，无需更新")
                            saveMlsDbVc(localDbVersion)
                        }
                    } else if (mlsDbVc < configVc) { //非第一次
                        Timber.i("MuseDbManager checkMlsDbUpdate 本地数据库低于云端配置，强制更新")
                        updated = true
                    } else {
                        Timber.i("MuseDbManager checkMlsDbUpdate 本地数据库不低于云端配置，不更新")
                    }
                    // Files are deleted before the remote version is saved. The next checkMlsDb
                    // run then finds no muse.db but a version file holding the remote number.
                    if (updated) { //确定强制升级，强制升级
                        Timber.i("MuseDbManager checkMlsDbUpdate 删除muse.db、备份数据库")
                        deleteMuseDbFiles()
                        Timber.i("MuseDbManager checkMlsDbUpdate 更新mlsDbVc为vc= $configVc")
                        saveMlsDbVc(configVc)
                    }
                }
                updated
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                // Only true, meaning files were deleted and the version was replaced, registers
                // the restart action.
                override fun onNext(forceUpdate: Boolean) {
                    Timber.i("MuseDbManager checkMlsDbUpdate forceUpdate $forceUpdate")
                    if (forceUpdate) { //强制升级
                        displayUpdateDialog(context)
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e, "checkMlsDbUpdate onError")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Scans __common/backup/sqlite on each mounted external device. For names starting with
     * "muse." it takes the highest numeric second segment, and returns 0 when none is found.
     */
    private fun findBackupDbVersion(): Int {
        var maxVersion = 0
        val cachedDevices = storageDeviceManager.externalMountedDevices
        for (device in cachedDevices) {
            val file = File(device.getPath() + "/__common/backup/sqlite")
            if (file.exists()) {
                val files = file.listFiles()
                for (backupFile in files) {
                    if (backupFile.name.startsWith("muse.")) {
                        val parts = backupFile.name.split("\\.".toRegex())
                        if (parts.size > 1) {
                            val version = parts[1].toInt()
                            if (version > maxVersion) {
                                maxVersion = version
                            }
                        }
                    }
                }
            }
        }
        return maxVersion
    }

    /**
     * The directory is /system/etc/ when auto mode is allowed, otherwise the device-specific
     * directory. Versions at or below THRESHOLD_VERSION are ignored, so the result is either 0 or
     * above the threshold.
     */
    private fun findSystemDbVersion(): Int {
        var maxVersion = 0
        val inSystemDbPath =
            if (FeatureFlags.isAutoModeAllowed()) "/system/etc/" else DeviceInfo.getSystemDbDir()
        if (!TextUtils.isEmpty(inSystemDbPath)) {
            // listFiles returns null for a missing directory: no system database then.
            val files = File(inSystemDbPath).listFiles() ?: emptyArray()
            for (file in files) {
                if (file.name.startsWith("muse")) {
                    val parts = file.name.split("\\.".toRegex())
                    if (parts.size > 1) {
                        val version = parts[1].toInt()
                        if (version > maxVersion && version > THRESHOLD_VERSION) {
                            maxVersion = version
                        }
                    }
                }
            }
        }
        return maxVersion
    }

    /**
     * Removes the download path, muse.db and the backup sqlite path on every mounted external
     * device, so that findBackupDbVersion finds nothing there afterwards.
     */
    private fun deleteMuseDbFiles() {
        FileUtils.deleteFile(getDownloadPath())
        FileUtils.deleteFile(getMuseDbPath())
        val cachedDevices = storageDeviceManager.externalMountedDevices
        for (device in cachedDevices) {
            val backupDbPath = device.getPath() + "/__common/backup/sqlite"
            Timber.i("MuseDbManager deleteMuseBackupDb path = $backupDbPath")
            FileUtils.deleteFile(backupDbPath)
        }
    }

    private fun displayUpdateDialog(context: Context) {
        // Only registers the action; PlaybackPrefs.restart runs when the dialog action fires.
        globalViewManager.setOttListener(DialogAction {
            PlaybackPrefs.restart(context, true)
        })
    }


}
