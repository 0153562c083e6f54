package com.belbevio.muse.desktop.ui.tradition.home;

import android.os.Bundle;

/** The home pager of the KTV edition's traditional layout (the main screen picks it there). */
public class KtvTraditionHomePagerFragment extends TraditionHomePagerFragment {

    public static KtvTraditionHomePagerFragment newInstance() {
        KtvTraditionHomePagerFragment fragment = new KtvTraditionHomePagerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
