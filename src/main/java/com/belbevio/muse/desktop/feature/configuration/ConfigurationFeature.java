/*
 * Reads the JSON asset bundled with the app into a Configuration with the injected Gson. Reading
 * happens only when the returned Observable is subscribed.
 */
package com.belbevio.muse.desktop.feature.configuration;

import android.app.Application;

import com.belbevio.muse.desktop.common.configuration.Configuration;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/** Loads the configuration shipped with the app, assets/configuration.json. */
public class ConfigurationFeature {
    public static final String FILE = "configuration.json";

    private final Gson gson;

    public ConfigurationFeature(Gson gson) {
        this.gson = gson;
    }

    /** Emits the parsed configuration once, on the subscriber's thread. */
    public Observable<Configuration> load(Application app) {
        // fromCallable defers opening and parsing to subscription, so each subscription reads the
        // asset again. An IOException reaches the subscriber as onError.
        return Observable.fromCallable(() -> {
            try (Reader reader = new InputStreamReader(app.getAssets().open(FILE), StandardCharsets.UTF_8)) {
                Configuration configuration = gson.fromJson(reader, Configuration.class);
                // Gson yields null for an empty input; this turns that case into an error instead
                // of a null result.
                if (configuration == null) {
                    throw new IllegalStateException(FILE + " is empty");
                }
                return configuration;
            }
        });
    }
}
