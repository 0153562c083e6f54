// Stand-in for skin-support-constraint-layout's view inflater (skin-support is not served by a
// registry); like the appcompat one, it leaves every tag to the platform inflater.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
