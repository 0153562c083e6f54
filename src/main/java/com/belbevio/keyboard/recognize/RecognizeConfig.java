package com.belbevio.keyboard.recognize;

/**
 * Where the pinyin dictionary lives: the zipped asset, the copy of it on external storage and the
 * directory it is unzipped into (all relative to external storage, except the asset name).
 */
public class RecognizeConfig {
    public static final String DIC_DIR_NAME = "keyboard/pinyin";
    public static final String DIC_ZIP_FILE = "keyboard/pinyin.zip";
    public static final String DIC_ASSET_NAME = "pinyin.zip";
}
