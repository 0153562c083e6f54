/*
 * Tells the skin library where a template's skin package lives, under the strategy type that
 * TemplateFeature passes to loadSkin.
 */
package com.belbevio.muse.desktop.feature.template;

import android.content.Context;

import java.io.File;

import skin.support.SkinCompatManager;

/** Finds a template's skin package: files/template/NAME.skin. */
public class TemplateSkinLoader implements SkinCompatManager.SkinLoaderStrategy {
    /**
     * The strategy type that links loadSkin calls to this loader.
     */
    public static final int TYPE = 100;

    public static File getSkinFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "template"), name + ".skin");
    }

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        File file = getSkinFile(context, skinName);
        // Gives the absolute path when the skin file exists, and null when it does not.
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
