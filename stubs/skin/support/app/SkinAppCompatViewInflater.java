// Stand-in for skin-support-appcompat's view inflater (skin-support is not served by a registry).
// The skinnable widget classes are not part of the stand-in, so it leaves every tag to the
// platform inflater.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
