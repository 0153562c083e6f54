/*
 * Reads and changes the device's default input method by running shell commands, logging each step
 * with Timber. getSystemInputMid returns the first output line of the settings query, or "" on
 * blank output or any exception; setSystemInput passes an id to ime set and logs what the command
 * prints. The two share no state, so an id read by the first can later be handed to the second.
 */
package com.belbevio.muse.desktop.feature.input;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * ottInput切换工具类
 */
public class OttInputManager {

    public static String getSystemInputMid() {
        timber.log.Timber.i("OttInputManager getSystemInputMid");
        try {
            // Only the first output line is read; the reader is closed and the process destroyed
            // before the check, so a null or empty line ends in the fallback "".
            Process p = java.lang.Runtime.getRuntime().exec("settings get secure default_input_method");

            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String result = reader.readLine();
            reader.close();
            p.destroy();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "OttInputManager getSystemInputMid error.");
        }
        return "";
    }

    public static void setSystemInput(String mid) {
        timber.log.Timber.i("OttInputManager setSystemInput: %s", mid);
        // A null or empty id is logged as an error and no command is run.
        if (TextUtils.isEmpty(mid)) {
            timber.log.Timber.e("OttInputManager setSystemInput empty mid");
            return;
        }
        // Passed as separate arguments so the id cannot add further arguments
        String[] cmd = {"ime", "set", mid};
        // Any exception is logged and swallowed, so callers get no signal that switching failed.
        try {
            Process p = java.lang.Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Reading stops at end of output (null) and also at the first empty line, so output
            // after a blank line is never logged.
            while (true) {
                String result = reader.readLine();
                if (TextUtils.isEmpty(result)) {
                    break;
                }
                timber.log.Timber.i("OttInputUtil setSystemInput result: %s", result);
            }
            p.destroy();
        } catch (Exception e) {
            timber.log.Timber.e(e, "OttInputManager setSystemInput error.");
        }
    }
}
