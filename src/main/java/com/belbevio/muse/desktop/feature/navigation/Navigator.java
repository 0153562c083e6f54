package com.belbevio.muse.desktop.feature.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.origjoy.local.ktv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Screen navigation object of the object graph, handed to the stream source. It opens the main
 * screen's pages over its home pager (each page goes on the main screen's back stack, so a back
 * press returns), brings the home page back, and knows the skins the box holds.
 */
public class Navigator {
    private final TemplateFeature templateFeature;
    private final MutableLiveData<List<SkinPackage>> skinList = new MutableLiveData<>();
    private WeakReference<OttMainFragment> host = new WeakReference<>(null);

    public Navigator(TemplateFeature templateFeature) {
        this.templateFeature = templateFeature;
    }

    /** The main screen whose pages this opens. */
    public void setHost(OttMainFragment mainScreen) {
        host = new WeakReference<>(mainScreen);
    }

    /** Closes the pages over the home pager and shows its page at that index. */
    public void showHome(TraditionHomePagerFragment home, int mode) {
        if (home == null || !home.isAdded()) {
            return;
        }
        home.getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        home.showPage(mode);
    }

    /** The activity of the main screen; null before the screen is shown. */
    public Activity getActivity() {
        OttMainFragment main = host.get();
        return main == null ? null : main.getActivity();
    }

    /** The main screen's home page, at that index, with the pages over it closed. */
    public void showHome(int mode) {
        OttMainFragment main = host.get();
        if (main != null && main.getHomePagerFragment() instanceof TraditionHomePagerFragment) {
            showHome((TraditionHomePagerFragment) main.getHomePagerFragment(), mode);
        }
    }

    /** The quick search page listing one singer's songs. */
    public void openSinger(String singer) {
        OttMainFragment main = host.get();
        if (main != null) {
            TraditionQuickSearchFragment page = TraditionQuickSearchFragment.newInstance();
            page.requireArguments().putString("singer_id", singer);
            start(main.getHomePagerFragment(), page);
        }
    }

    /** Opens the page of a home module or tab key (a TabType id). */
    public void openPage(Fragment from, String key) {
        start(from, TraditionHomePagerFragment.createPage(key));
    }

    public void openQuickSearch(Fragment from) {
        openPage(from, TabType.SEARCH.getId());
    }

    public void openSettingsPage(Fragment from) {
        start(from, TraditionSettingsFragment.newInstance(SettingPage.PAGE_SETTING));
    }

    public void openNetworkPage(Fragment from, boolean fromStatus) {
        start(from, TraditionSettingsFragment.newInstance(SettingPage.PAGE_NETWORK));
    }

    /** The logo leads to the device page (the box's own information). */
    public void openLogoPage(Fragment from) {
        OttMainFragment main = from instanceof OttMainFragment ? (OttMainFragment) from : host.get();
        if (main != null) {
            start(main.getHomePagerFragment(), TraditionSettingsFragment.newInstance(SettingPage.PAGE_DEVICE));
        }
    }

    /** The recommended songs: the hot list. */
    public void openRecommend(ArrayList<?> songs) {
        OttMainFragment main = host.get();
        if (main != null) {
            TraditionPlayListFragment page = TraditionPlayListFragment.newInstance();
            page.requireArguments().putBoolean("playlist_hot", true);
            page.setTitleRes(R.string.page_recommend);
            start(main.getHomePagerFragment(), page);
        }
    }

    public void openSystemWifi(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.w("no wifi settings");
        }
    }

    /** The skins the box holds, read anew on each call. */
    public LiveData<List<SkinPackage>> getSkinList() {
        skinList.setValue(templateFeature.getSkinPackages());
        return skinList;
    }

    private static void start(Fragment from, ISupportFragment page) {
        if (from instanceof SupportFragment && page != null && from.isAdded()) {
            ((SupportFragment) from).start(page);
        }
    }
}
