/*
 * Drives a native pinyin engine through PinyinApi and passes its results to listeners. The single
 * shared instance must have init called first. Init loads three native libraries, makes sure a
 * dictionary directory exists on external storage (unpacking a bundled zip when it does not),
 * points the engine at it and loads it. Each input call stores the caller's key as activeKey,
 * feeds letters, a candidate index or a page command to the engine, then reads back the candidate
 * page and the current pinyin. Candidates, partial pinyin and finished text all go to the one
 * listener registered under activeKey, and a finish also clears the engine data.
 */
package com.belbevio.keyboard.recognize.pinyin;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belbevio.input.pinyin.PinyinApi;
import com.belbevio.keyboard.util.FileUtils;
import com.belbevio.keyboard.util.ZipUtils;
import com.belbevio.keyboard.recognize.RecognizeConfig;
import com.belbevio.muse.desktop.input.PinyinRecogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PinyinHelper {
    /**
     * Set as soon as the libraries load, before the dictionary path is checked, so input methods
     * still run when dictionary setup returned early; while it is false every input method returns
     * without touching the engine.
     */
    private boolean initialized = false;
    /**
     * Key of the listener that receives the next notifications. Each input call overwrites it, and
     * it starts as "", so only a listener registered under "" would hear anything before the first
     * input call.
     */
    private String activeKey;
    /**
     * Holds one listener per key; registering an existing key replaces the earlier listener.
     */
    private HashMap<String,PinyinRecogListener> callbacks = new HashMap<>();
    private Context context;
    private static PinyinHelper instance;


    private PinyinHelper(Context context){
        this.context = context;
        activeKey = "";
    }

    /**
     * Creates the instance lazily; the context from the first call is kept and contexts passed
     * later are ignored.
     */
    public static PinyinHelper  getInstance(Context context){
        if(instance == null){
            instance = new PinyinHelper(context);
        }
        return instance;
    }

    /**
     * Returns at once after a completed first call; if a loadLibrary call throws, initialized
     * stays false and the next call loads again.
     */
    public void init(){
        Timber.d("PYHelper init.");
        if(initialized){
            return;
        }
        System.loadLibrary("hhcModules");
        System.loadLibrary("hhcthundersystem");
        System.loadLibrary("pinyin");
        initialized = true;

        // set dic path
        final String dicPath  = PinyinUtils.getDicDir().getAbsolutePath() + File.separator;
        Timber.d("PYHelper dicPath: %s", dicPath);
        byte[] dicPathBytes = PinyinUtils.getDicPathBytes(dicPath);
        // Null means the path could not be encoded. Init then stops before loadDic, so the engine
        // has no dictionary loaded.
        if(dicPathBytes == null||dicPathBytes.length ==0){
            Timber.e("PYHelper dic path null");
            return;
        }
        // The validity check is repeated after prepareDic so the path is handed over only once the
        // config and user phrase files exist; loadDic runs in either case.
        if(PinyinUtils.isDicValid()) {
            PinyinApi.setDicPath(dicPathBytes);
        }else {
            prepareDic();
            if(PinyinUtils.isDicValid()) {
                PinyinApi.setDicPath(dicPathBytes);
            }
        }

        // load dic
        Timber.d("PYHelper loadDic.");
        PinyinApi.loadDic(0);
        Timber.d("PYHelper init finish.");
    }

    public void registerCallback(String key,PinyinRecogListener listener){
        callbacks.put(key, listener);
    }

    public void unregisterCallback(String key){
        callbacks.remove(key);
    }


    /**
     * Letters are lowercased before querying, so "NI" is sent as "ni". queryPinyin already
     * publishes the candidates, and the partial pinyin is added only when it reports that input
     * continues.
     */
    public void addKey(String key,String letters){
        if(!initialized){
            return;
        }
        if(TextUtils.isEmpty(letters)){
            Timber.e("PYHelper addKey empty.");
            return;
        }
        letters = letters.toLowerCase();
        Timber.d("PYHelper addKey: %s", letters);
        activeKey = key;
        // The partial result is only reported when queryPinyin has not signalled the end.
        if(!queryPinyin(letters)){
            notifyInputChange(getCurrentPinyin());
        }
    }

    public void deleteKey(String key){
        if(!initialized){
            return;
        }
        activeKey = key;
        // The engine fills up to five candidate rows of 128 bytes each plus two counters, logged
        // as current page and maximum.
        byte[][] candidates = new byte[5][128];
        int[] counts = new int[2];
        int totalCandidateCount = PinyinApi.deletePinyin(candidates,counts);
        Timber.d("PYHelper deleteKey currentPage: %s, max: %s, total: %s", counts[0],counts[1],totalCandidateCount);
        String curPinyin = getCurrentPinyin();
        Timber.d("PYHelper delete current pinyin: %s",curPinyin);
        List<String> candidateList = PinyinUtils.parseCandidates(candidates,totalCandidateCount);
        // Candidates are always sent. When no Latin letter remains, the input counts as finished;
        // for example, deleting the only letter of "n" leaves "", which finishes and clears the
        // engine.
        notifyCandidateChange(candidateList);
        if(PinyinUtils.isNotLatin(curPinyin)){
            notifyInputFinish();
        }else {
            notifyInputChange(curPinyin);
        }
    }

    public void selectCandidate(String key,int index){
        if(!initialized){
            return;
        }
        Timber.d("PYHelper selectCandidate: %s", index);
        activeKey = key;
        // The index goes to the engine as its decimal text, so index 2 is sent as "2". The return
        // value is ignored; the current pinyin is read again to choose between finish and partial
        // result.
        queryPinyin(String.valueOf(index));
        String curPinyin = getCurrentPinyin();
        Timber.d("PYHelper select current pinyin: %s",curPinyin);
        if(PinyinUtils.isNotLatin(curPinyin)){
            notifyInputFinish();
        }else {
            notifyInputChange(curPinyin);
        }
    }

    public void nextPage(String key){
        if(!initialized){
            return;
        }
        Timber.d("PYHelper nextPage");
        activeKey = key;
        // nextPage and prevPage send "=" and "-" through the same query path as typed letters, so
        // the resulting page is published the same way.
        queryPinyin("=");
    }

    public void prevPage(String key){
        if(!initialized){
            return;
        }
        Timber.d("PYHelper prevPage");
        activeKey = key;
        queryPinyin("-");
    }

    public void clearData(){
        if(!initialized){
            return;
        }
        Timber.d("PYHelper clear.");
        // Called directly and also by notifyInputFinish after every finished input.
        PinyinApi.clearData();
    }

    /**
     * Copies the dictionary zip from assets to external storage and unpacks it into the dictionary
     * directory. The copy result is only logged and unzip is tried anyway; an unzip exception is
     * logged and swallowed, and init detects the failure through its second isDicValid check.
     */
    private void prepareDic(){
        File tmpFile = new File(Environment.getExternalStorageDirectory(),RecognizeConfig.DIC_ZIP_FILE);
        // Creates the zip's parent directories so the asset copy has somewhere to write.
        tmpFile.getParentFile().mkdirs();
        String dicFromAsset = RecognizeConfig.DIC_ASSET_NAME;
        String dicToFile = tmpFile.getPath();
        boolean result = FileUtils.copyAsset(context.getResources().getAssets(), dicFromAsset, dicToFile);
        Timber.d("PYHelper copyDic result: %s",result);

        File desDir = PinyinUtils.getDicDir();
        try {
            ZipUtils.unzip(dicToFile,desDir.getPath());
        } catch (Exception e) {
            Timber.e(e,"PYHelper unzip error.");
        }
    }

    // 返回是否应该结束
    private boolean queryPinyin(String key){
        // There are three outcomes. No candidates publishes an empty list and ends. A current
        // pinyin without Latin letters finishes the input and then publishes the candidates, which
        // were read into local rows before the finish cleared the engine. Otherwise, candidates
        // are published and false is returned; for example, "ni" leaves a pinyin with letters.
        Timber.d("PYHelper getPinyinData: %s",key);
        byte[] keyBytes = PinyinUtils.stringToBytes(String.valueOf(key));
        byte[][] candidates = new byte[5][128];
        int[] counts = new int[2];
        int totalCandidateCount = PinyinApi.getPinyinData(keyBytes,candidates,counts);
        Timber.d("PYHelper selectCandidate currentPage: %s, max: %s, total: %s", counts[0],counts[1],totalCandidateCount);
        String curPinyin = getCurrentPinyin();
        Timber.d("PYHelper get current pinyin: %s",curPinyin);

        if(totalCandidateCount == 0){
            notifyCandidateChange(new ArrayList<String>());
            return true;
        }

        if(PinyinUtils.isNotLatin(curPinyin)){
            Timber.d("PYHelper get final pinyin: %s",curPinyin);
            notifyInputFinish();
            List<String> candidateList = PinyinUtils.parseCandidates(candidates,totalCandidateCount);
            notifyCandidateChange(candidateList);
            return true;
        }else {
            List<String> candidateList = PinyinUtils.parseCandidates(candidates,totalCandidateCount);
            notifyCandidateChange(candidateList);
            return false;
        }
    }

    private String getCurrentPinyin(){
        // Reads the current pinyin into a 256-byte buffer. Decoding stops at the first zero byte,
        // and an empty result becomes "" so callers never get null.
        byte[] pinyinBytes = new byte[256];
        PinyinApi.getCurrentPinyin(pinyinBytes);
        String pinyin = PinyinUtils.bytesToString(pinyinBytes);
        if(TextUtils.isEmpty(pinyin)){
            pinyin = "";
        }
        return pinyin;
    }

    private String getFinishedText(){
        // Uses the same engine call as getCurrentPinyin but with a 301-byte buffer.
        byte[] pinyinBytes = new byte[301];
        PinyinApi.getCurrentPinyin(pinyinBytes);
        String pinyin = PinyinUtils.bytesToString(pinyinBytes);
        if(TextUtils.isEmpty(pinyin)){
            pinyin = "";
        }
        return pinyin;
    }

    private void notifyCandidateChange(List<String> candidates){
        Timber.d("PYHelper onCandidateChange: %s", new Gson().toJson(candidates));
        // With no listener under activeKey, the update is dropped. Listener exceptions are logged
        // and swallowed so the engine handling continues.
        PinyinRecogListener listener = callbacks.get(activeKey);
        if(listener != null){
            try {
                listener.onCandidates(candidates);
            }catch (Exception e){
                Timber.d(e);
            }
        }
    }

    private void notifyInputChange(String partialRes){
        Timber.d("PYHelper onInputChange: %s",partialRes);
        PinyinRecogListener listener = callbacks.get(activeKey);
        if(listener != null){
            try {
                listener.onPartialResult(partialRes);
            }catch (Exception e){
                Timber.d(e);
            }
        }
    }

    private void notifyInputFinish(){
        // The finished text is read before clearData runs and is then delivered through the
        // listener's onError method.
        String finishText = getFinishedText();
        Timber.d("PYHelper onInputFinish: %s",finishText);
        PinyinRecogListener listener = callbacks.get(activeKey);
        if(listener != null){
            try {
                listener.onError(finishText);
            }catch (Exception e){
                Timber.d(e);
            }
        }
        clearData();
    }
}
