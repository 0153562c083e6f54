/*
 * Builds a PlayCtrl holding 4, 6 or 8 numbered light classes. Each of the three public factories
 * passes its count to create, which assembles a JSON tree that Gson then binds to PlayCtrl.
 */
package com.belbevio.muse.desktop.common.light;

import android.content.Context;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.origjoy.local.ktv.R;

/** The atmosphere light settings with 4, 6 or 8 light classes, named "class 1" ... "class n". */
public final class LightPresets {
    private LightPresets() {
    }

    public static PlayCtrl createType4(Context context) {
        return create(context, 4);
    }

    public static PlayCtrl createType6(Context context) {
        return create(context, 6);
    }

    public static PlayCtrl createType8(Context context) {
        return create(context, 8);
    }

    private static PlayCtrl create(Context context, int count) {
        JsonArray items = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject item = new JsonObject();
            // Ids run from 1 to count, e.g. count 6 gives ids 1 through 6. Each item gets its
            // label formatted from the same number and an empty tags array.
            item.addProperty("id", i);
            item.addProperty("name", context.getString(R.string.atmosphere_light_class, i));
            item.add("tags", new JsonArray());
            items.add(item);
        }
        JsonObject ctrl = new JsonObject();
        ctrl.add("items", items);
        return new Gson().fromJson(ctrl, PlayCtrl.class);
    }
}
