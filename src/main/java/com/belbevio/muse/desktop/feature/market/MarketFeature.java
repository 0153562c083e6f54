/*
 * Opens the device's market app through a selector intent. It also holds a LiveData flag, starting
 * false, for whether the market tab is offered.
 */
package com.belbevio.muse.desktop.feature.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** The box's app market: opening it, and whether its tab is offered. */
public class MarketFeature {
    private final Context context;
    private final MutableLiveData<Boolean> marketVisible = new MutableLiveData<>(false);

    public MarketFeature(Context context) {
        // The application context is kept, which is why the intent below needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /** Starts the market app of the box; false when it has none. */
    public boolean openMarket() {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.w("no market app");
            return false;
        }
    }

    public LiveData<Boolean> getMarketVisible() {
        return marketVisible;
    }

    public boolean isMarketVisible() {
        // Also returns false while the value is null.
        return Boolean.TRUE.equals(marketVisible.getValue());
    }

    public void setMarketVisible(boolean visible) {
        // postValue delivers the update on the main thread later, so calling isMarketVisible right
        // afterwards may still return the old value.
        marketVisible.postValue(visible);
    }
}
