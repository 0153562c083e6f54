/*
 * Supplies the file and encoding helpers that PinyinHelper needs around the native engine. They
 * cover where the dictionary lives on external storage and whether it is complete, and conversion
 * between Java strings and zero-terminated GBK byte buffers. They also provide the Latin-letter
 * test that decides when input is finished.
 */
package com.belbevio.keyboard.recognize.pinyin;

import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.keyboard.util.FileUtils;
import com.belbevio.keyboard.recognize.RecognizeConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

public class PinyinUtils {

    /**
     * A missing path, or one that is not a directory, is passed to FileUtils.deleteDir and
     * reported invalid. An existing directory is valid only when both the config and
     * pyusrphrase.mb files exist.
     */
    public static boolean isDicValid(){
        File dicDir = getDicDir();
        if(!dicDir.isDirectory() || !dicDir.exists()){
            FileUtils.deleteDir(dicDir);
            return false;
        }
        File configFile = new File(dicDir.getPath() + File.separator +"config");
        File usrDic = new File(dicDir.getPath() + File.separator +"pyusrphrase.mb");
        return configFile.exists() && usrDic.exists();
    }

    public static File getDicDir(){
        File dicDir = new File(Environment.getExternalStorageDirectory(),RecognizeConfig.DIC_DIR_NAME);
        return dicDir;
    }

    /**
     * Returns null for an empty path or when GBK encoding fails, so callers check for both null
     * and zero length.
     */
    public static byte[] getDicPathBytes(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }

        byte[] pathBytes = null;
        try {
            pathBytes = path.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e,"getDicPathBytes error.");
        }
        return pathBytes;
    }

    /**
     * Takes the first min(rows, totalCandidateCount) rows. With five rows and a total of 8 it
     * returns five entries, and with a total of 3 it returns three. Each entry is trimmed, and a
     * null or empty array gives an empty list.
     */
    public static List<String> parseCandidates(byte[][] candidates,int totalCandidateCount){
        List<String> candidateList = new ArrayList<>();
        if(candidates != null && candidates.length != 0) {
            for (int i = 0; i < candidates.length; i++) {
                if(i < totalCandidateCount) {
                    String can = bytesToString(candidates[i]);
                    can = can.trim();
                    candidateList.add(can);
                }
            }
        }
        return candidateList;
    }


    /**
     * Decodes only up to the first zero byte, so {0x6E, 0x69, 0, ...} becomes "ni". A decoding
     * error leaves "". When the text starts with "联想：", every occurrence of that label is removed.
     */
    public static String bytesToString(byte[] bytes) {
        if(bytes == null || bytes.length == 0){
            return "";
        }
        String result = "";
        try {

            int len = bytes.length;
            for (int i = 0;i<  bytes.length; i++) {
                if (bytes[i] == 0) {
                    len = i;
                    break;
                }
            }
            result = new String(bytes, 0, len, "GBK");
        }catch (Exception e){

        }
        if(!TextUtils.isEmpty(result) &&result.startsWith("联想：")){
            result = result.replace("联想：","");
        }
        return result;
    }

    public static byte[] stringToBytes(String  s) {
        byte[] result = null;
        try {
            result = s.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e,"PinyinHelper stringToByte error.");
        }
        return result;
    }

    /**
     * True when the string has no ASCII letter: "" and "你好" give true, and "ni" gives false.
     * PinyinHelper treats true as finished input.
     */
    public static boolean isNotLatin(String s){
        return !JAVA(s);
    }

    /**
     * The pattern must match the whole string, so the ".*" on both sides lets a letter appear
     * anywhere; it is compiled again on each call.
     */
    private static boolean JAVA(String s) {
        return Pattern.compile(".*[a-zA-Z].*").matcher(s).matches();
    }
}
