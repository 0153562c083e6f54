// Stand-in for skin-support's SkinLayoutInflater (skin-support is not served by a registry).
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    /** Returns the skinnable view for the tag name, or null to leave it to the next inflater. */
    View createView(Context context, String name, AttributeSet attrs);
}
