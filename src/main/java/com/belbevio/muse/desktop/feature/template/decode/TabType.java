package com.belbevio.muse.desktop.feature.template.decode;

/** The kinds of main-screen tabs, by the key a TabBean carries. */
public enum TabType {
    HOME("home"), SEARCH("search"), RANK("rank"), PLAYLIST("playlist"), DRAMA("drama"),
    AI_HELP("ai_help"), LANGUAGE("language"), MARKET("market"), SETTING("setting");

    private final String id;

    TabType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
