// Stand-in for skin-support's SkinCompatResources (skin-support is not served by a registry): the
// resources of the loaded skin package, and the lookup of an app resource's counterpart in it.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private Resources skinResources;
    private String skinPkgName = "";
    private String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public void setupSkin(Resources resources, String pkgName, String name) {
        skinResources = resources;
        skinPkgName = pkgName;
        skinName = name;
    }

    public void reset() {
        setupSkin(null, "", "");
    }

    public boolean isDefaultSkin() {
        return skinResources == null;
    }

    public String getSkinName() {
        return skinName;
    }

    /** The id of the same-named resource in the skin, or 0 when no skin is loaded or it has none. */
    public int getTargetResId(Context context, int resId) {
        if (skinResources == null || TextUtils.isEmpty(skinPkgName)) {
            return 0;
        }
        Resources app = context.getResources();
        return skinResources.getIdentifier(app.getResourceEntryName(resId),
                app.getResourceTypeName(resId), skinPkgName);
    }

    public Resources getSkinResources() {
        return skinResources;
    }
}
