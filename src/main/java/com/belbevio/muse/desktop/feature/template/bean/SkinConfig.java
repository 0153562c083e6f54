/*
 * Holds the directory layout and display settings of one skin, built through the nested Builder.
 * Callers set the names, mode and ratio, then build() derives four directory paths from the app's
 * files directory and fills a missing defaultName from a string resource before copying everything
 * into a new SkinConfig. The resulting fields are public and non-final, so they can be changed
 * after building.
 */
package com.belbevio.muse.desktop.feature.template.bean;

import android.content.Context;
import android.text.TextUtils;

import com.origjoy.local.ktv.R;

/**
 * 皮肤配置
 */
public final class SkinConfig {
    //基准目录
    public String baseName;
    //皮肤名称
    public String skinName;
    //根目录 filesDir + "/" + baseName
    public String rootDir;
    //皮肤目录 baseName + "/skin/" + skinName
    public String skinDir;
    //默认根目录 filesDir + "/" + baseName + "_default"
    public String defaultRootDir;
    //默认皮肤目录 filesDir + "/" + baseName + "_default" + "/skin/" + skinName
    public String defaultSkinDir;
    //模式
    public int mode;
    //比例
    public float ratio;
    //默认皮肤名称
    public String defaultName;

    /**
     * Private, so instances come from Builder.build(), which has already computed all paths before
     * this copy.
     */
    private SkinConfig(Builder builder) {
        baseName = builder.baseName;
        skinName = builder.skinName;
        skinDir = builder.skinDir;

        rootDir = builder.rootDir;
        defaultRootDir = builder.defaultRootDir;
        defaultSkinDir= builder.defaultSkinDir;

        mode = builder.mode;
        defaultName=builder.defaultName;
        ratio=builder.ratio;
    }

    public static final class Builder {
        /**
         * Used only inside build(), for the files directory and the default-name resource.
         */
        Context context;

        String baseName;
        String skinName;
        String defaultName;

        String skinDir;
        String rootDir;
        String defaultRootDir;
        String defaultSkinDir;
        int mode;
        float ratio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSkinName(String skinName) {
            this.skinName = skinName;
            return this;
        }

        public Builder setBaseName(String baseName) {
            this.baseName = baseName;
            return this;
        }


        public Builder setDefaultName(String defaultName) {
            this.defaultName = defaultName;
            return this;
        }

        /**
         * mode and ratio are stored as given with no range check; if never set they stay 0 and
         * 0.0f.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public SkinConfig build() {
            // skinDir is relative while the other three paths are absolute; for example, baseName
            // "theme", skinName "red" and files dir "/data/files" give skinDir "theme/skin/red",
            // rootDir "/data/files/theme", defaultRootDir "/data/files/theme_default" and
            // defaultSkinDir "/data/files/theme_default/skin/red". An unset name is joined in as
            // the text "null".
            skinDir = baseName + "/skin/" + skinName;

            rootDir = context.getFilesDir().getPath() + "/" + baseName;
            defaultRootDir = context.getFilesDir().getPath() + "/" + baseName + "_default";
            defaultSkinDir = context.getFilesDir().getPath() + "/" + baseName + "_default" + "/skin/" + skinName;
            // Only a null or empty defaultName is replaced; calling build() again recomputes every
            // path from the current setter values.
            if (TextUtils.isEmpty(defaultName)) {
                defaultName = context.getString(R.string.skin_ott_default);
            }

            return new SkinConfig(this);
        }
    }
}
