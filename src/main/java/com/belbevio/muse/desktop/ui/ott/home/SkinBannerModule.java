/*
 * Builds and maintains an auto-playing image carousel inside a home-screen tile, mixing banner
 * images cached on disk with image resources that come with the module description. At
 * construction the carousel is built from the cached files that pass their MD5 check, or from the
 * module's own images when none do. A fetch of the current cloud banner list then starts in the
 * background. That list is compared with the cached entries gathered in allBanners: stale files
 * are deleted, missing ones are downloaded, and the carousel is rebuilt afterwards. Clicks become
 * module actions posted on the default EventBus, or open a QR-code tip or an info popup.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbevio.muse.common.utils.FileUtils;
import com.belbevio.muse.common.utils.Md5Utils;
import com.belbevio.muse.common.utils.ViewUtils;
import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.component.UrlProvider;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.event.EventModuleClick;
import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.ModuleActionFactory;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.feature.template.bean.BannerImageBean;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.network.download.DownloadCallback;
import com.belbevio.muse.desktop.network.download.FileDownloader;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.InfoPopupManager;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.TipPopup;
import com.origjoy.local.ktv.R;
import com.youth.banner.Banner;
import com.youth.banner.transformer.StackTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import skin.support.widget.SkinCompatFrameLayout;

public class SkinBannerModule {
    private final Context context;
    private final BannerRepository bannerRepository;
    private final UrlProvider urlProvider;
    /**
     * Always ends with a slash, so file names are appended directly. Every read, write and delete
     * of a banner file goes through this directory.
     */
    private final String bannerCacheDir;
    private final TemplateLoader imageLoader;
    private final SkinCompatFrameLayout skinLayout;
    private final HomeModuleBean module;
    /**
     * Holds each repository entry whose image name resolves inside the cache dir, added by
     * loadCachedBanners whether or not its file exists or verifies. syncBanners compares the cloud
     * list against it.
     */
    private final List<SkinBanner> allBanners = new ArrayList<>();
    /**
     * The carousel currently added to the tile. Each rebuild removes it and puts a new instance in
     * its place, so startAutoPlay and stopAutoPlay reach only the latest one.
     */
    private Banner banner;
    private TipPopup tipPopup;
    private InfoPopupManager infoPopup;
    /**
     * Created by the first download that actually needs a request, then reused.
     */
    private FileDownloader fileDownloader;
    /**
     * Records what applySelected last drew, so repeated calls with the same value do nothing.
     */
    private boolean selected = false;

    public SkinBannerModule(Context context,
                            BannerRepository bannerRepository,
                            FrameLayout itemLayout,
                            UrlProvider urlProvider,
                            TemplateLoader imageLoader,
                            HomeModuleBean module) {
        this.context = context;
        this.bannerRepository = bannerRepository;
        // The layout must actually be a SkinCompatFrameLayout, or this cast throws ClassCastException before any
        // banner is built.
        skinLayout = (SkinCompatFrameLayout) itemLayout;
        this.urlProvider = urlProvider;
        this.imageLoader = imageLoader;
        bannerCacheDir = context.getFilesDir() + "/banner/";
        this.module = module;

        // This call passes true, which is the only way a cloud fetch starts; every later rebuild
        // passes false.
        initBanner(itemLayout, module, true);
    }

    public void refresh() {
        // Rebuilds from the files already on disk without asking the cloud again.
        initBanner(skinLayout, module, false);
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void applySelected(boolean select) {
        if (skinLayout == null) {
            return;
        }
        if (select && !selected) {
            skinLayout.setBackgroundResource(R.drawable.ott_bg_tpl_item_selected);
            ViewUtils.showFocus(skinLayout);
            selected = true;
        }
        if (!select && selected) {
            // Resource id 0 clears the selected background set above.
            skinLayout.setBackgroundResource(0);
            ViewUtils.hideFocus(skinLayout);
            selected = false;
        }
    }

    private void initBanner(FrameLayout itemLayout, HomeModuleBean module, boolean shouldUpdateSkinBanners) {
        List<SkinBanner> validSkinBanners = loadCachedBanners();
        // One verified cached file is enough to take the cloud path. With none, only the module's
        // own images are shown.
        if (validSkinBanners.size() > 0) {
            Timber.d("initBannerModule cloud");
            // When set, the module's own images are left out of the carousel entirely.
            boolean cloudOnly = FeatureFlags.isCloudBannerOnly();
            initCloudBanners(itemLayout, module, validSkinBanners, cloudOnly);
        } else {
            Timber.d("initBannerModule local");
            initLocalBanners(itemLayout, module);
        }
        if (shouldUpdateSkinBanners) {
            fetchCloudBanners(module);
        }
    }

    private void initCloudBanners(FrameLayout itemLayout, HomeModuleBean module, List<SkinBanner> skinBanners, boolean cloudOnly) {
        List<Object> images = new ArrayList<>();
        List<String> imgs = new ArrayList<>();

        // In cloud-only mode the key list stays empty, so the repository is handed an empty list
        // of local keys.
        if (!cloudOnly) {
            for (BannerImageBean bean : module.getBannerImages()) {
                imgs.add(bean.getAction().getTarget().getKey());
            }
        }

        bannerRepository.setLocalBannerKeys(imgs);
        // Keys of the local images that are still to be shown; only these are appended after the
        // cloud banners.
        List<String> imgSelected = bannerRepository.getVisibleLocalBannerKeys();
        final List<Object> selectedObjects = new ArrayList<>();

        // selectedObjects and images are parallel lists: index i of one describes index i of the
        // other, with cloud banners first and visible local images after. With two cached cloud
        // banners and one visible local image, position 2 maps to that BannerImageBean and its
        // image resource.
        for (SkinBanner skinBanner : skinBanners) {
            selectedObjects.add(skinBanner);
            images.add(bannerCacheDir + skinBanner.image);
        }

        //local banners
        if (!cloudOnly) {
            for (BannerImageBean item : module.getBannerImages()) {
                if (imgSelected.contains(item.getAction().getTarget().getKey())) {
                    selectedObjects.add(item);
                    images.add(item.getImageRes());
                }
            }
        }

        // Removing the previous carousel keeps at most one banner view in the tile across
        // rebuilds.
        if (banner != null) {
            itemLayout.removeView(banner);
        }
        banner = new Banner(context);

        banner.setImages(images)
                .setImageLoader(imageLoader)
                .setDelayTime(module.getDelayTime())
                .setViewPagerIsScroll(true)
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setBannerAnimation(FeatureFlags.isWatchDevice() ? OttBannerTransformer.class : StackTransformer.class)
                .setOnBannerListener(position -> postCloudClick(itemLayout, selectedObjects, images, position))
                .start();

        itemLayout.setFocusable(true);
        itemLayout.setOnFocusChangeListener((view, hasFocus) -> applyFocusChange(view, hasFocus));
        // With several images, the carousel's children can take focus and handle clicks per page.
        // With one image, the tile itself keeps focus and gets the click, which always resolves to
        // index 0.
        if (images.size() > 1) {
            itemLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // selectedObjects is not empty here, because this path runs only when at least one
            // cached cloud banner verified.
            ViewUtils.bindClick(itemLayout, () -> handleCloudClick(selectedObjects, images));
        }
        itemLayout.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void postCloudClick(FrameLayout itemLayout, List<Object> selectedObjects, List<Object> images, int position) {
        // The action runs 150 ms after the click, posted on the tile.
        ViewUtils.postDelayed(itemLayout, 150, new ViewUtils.DelayedAction() {
            @Override
            public void run() {
                Object obj = selectedObjects.get(position);

                // A cloud banner acts by its kind. A link becomes an action built from href that
                // carries the cached image path; a QR code shows the tip popup; a web entry opens
                // the info popup. A banner of none of these kinds does nothing.
                if (obj instanceof SkinBanner) {
                    SkinBanner skinBanner = (SkinBanner) obj;
                    if (skinBanner.isLink()) {
                        ModuleAction action = ModuleActionFactory.fromHref(skinBanner.href);
                        // For a cloud banner the parallel images entry is a String path, so this
                        // cast holds.
                        action.setImagePath((String) images.get(position));
                        dispatchAction(action);
                    } else if (skinBanner.isQrcode()) {
                        showTipPopup(skinBanner.qrcode, skinBanner.desc);
                    } else if (skinBanner.isWeb()) {
                        showInfoPopup(skinBanner._id, skinBanner.href);
                    }
                } else if (obj instanceof BannerImageBean) {
                    ModuleAction action = ((BannerImageBean) obj).getAction();
                    dispatchAction(action);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Shows or hides the focus highlight as the tile gains or loses focus.
     */
    private static void applyFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewUtils.showFocus(view);
        } else {
            ViewUtils.hideFocus(view);
        }
    }

    /**
     * Same dispatch as the delayed click, but always for the first entry; it is used when the tile
     * shows a single image.
     */
    private void handleCloudClick(List<Object> selectedObjects, List<Object> images) {
        Object obj = selectedObjects.get(0);

        if (obj instanceof SkinBanner) {
            SkinBanner skinBanner = (SkinBanner) obj;
            if (skinBanner.isLink()) {
                ModuleAction action = ModuleActionFactory.fromHref(skinBanner.href);
                action.setImagePath((String) images.get(0));
                dispatchAction(action);
            } else if (skinBanner.isQrcode()) {
                showTipPopup(skinBanner.qrcode, skinBanner.desc);
            } else if (skinBanner.isWeb()) {
                showInfoPopup(skinBanner._id, skinBanner.href);
            }
        } else if (obj instanceof BannerImageBean) {
            ModuleAction action = ((BannerImageBean) obj).getAction();
            dispatchAction(action);
        }
    }

    /**
     * Used when no cached cloud file is valid. Only the module images whose keys the repository
     * reports as visible are shown.
     */
    private void initLocalBanners(FrameLayout itemLayout, HomeModuleBean module) {
        List<Object> images = new ArrayList<>();

        List<String> imgs = new ArrayList<>();
        for (BannerImageBean bean : module.getBannerImages()) {
            imgs.add(bean.getAction().getTarget().getKey());
        }

        bannerRepository.setLocalBannerKeys(imgs);
        List<String> imgSelected = bannerRepository.getVisibleLocalBannerKeys();

        // assets and images stay parallel, so a carousel position indexes both.
        final List<BannerImageBean> assets = new ArrayList<>();
        for (BannerImageBean item : module.getBannerImages()) {
            if (imgSelected.contains(item.getAction().getTarget().getKey())) {
                assets.add(item);
                images.add(item.getImageRes());
            }
        }

        if (banner != null) {
            itemLayout.removeView(banner);
        }
        banner = new Banner(context);
        banner.setImages(images)
                .setImageLoader(imageLoader)
                .setDelayTime(module.getDelayTime())
                .setViewPagerIsScroll(true)
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setBannerAnimation(FeatureFlags.isWatchDevice() ? OttBannerTransformer.class : StackTransformer.class)
                .setOnBannerListener(position -> postLocalClick(itemLayout, assets, position))
                .start();

        itemLayout.setFocusable(true);
        itemLayout.setOnFocusChangeListener((view, hasFocus) -> applyLocalFocusChange(view, hasFocus));
        // If every local image is hidden, images is empty and the tile falls into the single-image
        // branch, where handleFirstClick guards against the empty list.
        if (images.size() > 1) {
            itemLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtils.bindClick(itemLayout, () -> handleFirstClick(assets));
        }
        itemLayout.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Same 150 ms delay as the cloud click. Here the carousel position indexes assets.
     */
    private void postLocalClick(FrameLayout itemLayout, List<BannerImageBean> assets, int position) {
        ViewUtils.postDelayed(itemLayout, 150, new ViewUtils.DelayedAction() {
            @Override
            public void run() {
                ModuleAction action = assets.get(position).getAction();
                dispatchAction(action);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Identical to the handler used on the cloud path.
     */
    private static void applyLocalFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewUtils.showFocus(view);
        } else {
            ViewUtils.hideFocus(view);
        }
    }

    private void handleFirstClick(List<BannerImageBean> assets) {
        // every local banner may be hidden in the settings: then a click has nothing to open
        if (assets.isEmpty()) {
            return;
        }
        ModuleAction action = assets.get(0).getAction();
        dispatchAction(action);
    }

    /**
     * The popup is created once and reused. It is shown before its content is set.
     */
    private void showTipPopup(String url, String title) {
        if (tipPopup == null) {
            tipPopup = new TipPopup(context);
        }
        tipPopup.show();
        tipPopup.setContent(url, title);
    }

    /**
     * Created by the first web banner click and reused for later ones.
     */
    private void showInfoPopup(String id, String url) {
        if (infoPopup == null) {
            infoPopup = new InfoPopupManager(context, bannerRepository);
        }
        infoPopup.open(id, url);
    }

    /**
     * A null action is dropped without posting anything. Otherwise one EventModuleClick is posted,
     * with its flag set to true.
     */
    private void dispatchAction(ModuleAction action) {
        if (action != null) {
            EventBus.getDefault().post(new EventModuleClick(action, true));
        }
    }

    /**
     * Keeps only entries whose file is present and matches its MD5. A file that fails the check is
     * deleted, so a later sync sees it as missing and downloads it again if the cloud still lists
     * it.
     */
    private List<SkinBanner> loadCachedBanners() {
        List<SkinBanner> validBanners = new ArrayList<>();

        // A null list from the repository is treated as empty.
        if (bannerRepository.getSkinBanners() != null) {
            for (SkinBanner skinBanner : bannerRepository.getSkinBanners()) {
                // Names that would resolve outside the cache dir are skipped before any file
                // access.
                if (!isInBannerDir(skinBanner.image)) {
                    continue;
                }
                allBanners.add(skinBanner);
                String filePath = bannerCacheDir + skinBanner.image;
                boolean fileExists = FileUtils.exists(filePath);
                if (fileExists) {
                    boolean md5Matched = Md5Utils.verify(filePath, skinBanner.md5);
                    if (md5Matched) {
                        validBanners.add(skinBanner);
                    } else {
                        Timber.i("skinBanner md5 error, delete file");
                        FileUtils.deleteFile(filePath);
                    }
                }
            }
        }

        return validBanners;
    }

    /**
     * Resolves both paths canonically, so '..' segments and symbolic links are followed before the
     * comparison. For example 'a.png' resolves under the banner dir and passes, while '../x.png'
     * resolves to the dir's parent and fails. The separator suffix also rejects a name that
     * resolves to the directory itself. Null names and I/O failures count as outside.
     */
    private boolean isInBannerDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            String base = new File(bannerCacheDir).getCanonicalPath();
            String path = new File(bannerCacheDir, fileName).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the repository request on the IO scheduler and handles the result on the main thread,
     * where it may delete files and rebuild the view. An error is only logged, and the carousel
     * stays as it was.
     */
    private void fetchCloudBanners(HomeModuleBean module) {
        this.bannerRepository.fetchSkinBanners(module.getSkinBannerGroup(), module.getSkinBannerTag()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onCloudBanners(List<SkinBanner> skinBanners) {
                syncBanners(skinBanners, module);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                // The raw Observer receives Object, so each value is cast to the list of
                // SkinBanner the repository emits.
                onCloudBanners((List<SkinBanner>) s);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "updateSkinBannersFromCloud error");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Diffs the cloud list against allBanners in two passes, then rebuilds. Example: cached a.png
     * and b.png, with b.png on disk, and a cloud list of b.png and c.png. c.png is queued for
     * download and a.png is deleted.
     */
    private void syncBanners(List<SkinBanner> skinBanners, HomeModuleBean module) {
        List<String> needDowns = new ArrayList<>();
        List<String> needDeletes = new ArrayList<>();

        // cloud banners without a cached file still have to be downloaded
        for (SkinBanner skinBanner : skinBanners) {
            // index reaches allBanners.size() only when no cached entry has the same name with its
            // file on disk.
            int index = 0;

            for (SkinBanner item : allBanners) {
                String filePath = bannerCacheDir + skinBanner.image;

                if (TextUtils.equals(skinBanner.image, item.image) && FileUtils.exists(filePath)) {
                    break;
                }
                index++;
            }

            if (index == allBanners.size() && isInBannerDir(skinBanner.image)) {
                needDowns.add(skinBanner.image);
            }
        }

        // cached banners missing from the cloud list are deleted
        for (SkinBanner skinBanner : allBanners) {
            int index = 0;

            // An empty cloud list leaves index at 0, which equals its size, so every cached banner
            // is deleted.
            if (skinBanners.size() > 0) {
                for (SkinBanner item : skinBanners) {
                    if (TextUtils.equals(skinBanner.image, item.image)) {
                        break;
                    }
                    index++;
                }
            }

            String filePath = bannerCacheDir + skinBanner.image;

            if (index == skinBanners.size()) {
                needDeletes.add(filePath);

                boolean exist = isInBannerDir(skinBanner.image) && FileUtils.exists(filePath);

                if (exist) {
                    FileUtils.deleteFile(filePath);
                }
            }
        }

        // Nothing changed, so the carousel built earlier stays as it is.
        if (needDeletes.size() == 0 && needDowns.size() == 0) {
            Timber.i("skinBanners no update");
            return;
        }

        // When downloads are needed, deletions show up only through the refresh that follows a
        // download. Otherwise the tile is rebuilt at once.
        if (needDowns.size() > 0) {
            Timber.i("skinBanners add %s", needDowns.size());

            // flatMap subscribes to every download without waiting for the previous one, so
            // downloads can overlap and finish in any order. Each emitted value schedules its own
            // refresh, including the empty string for a rejected name or a failed download.
            Observable.fromIterable(needDowns).flatMap(this::downloadBannerObservable)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void onDownloaded(String fileName) {
                            Timber.i("skinBanners download success");
                            scheduleRefresh();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object s) {
                            onDownloaded((String) s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "downloadSkinBanners error");
                        }

                        @Override
                        public void onComplete() {
                            Timber.i("skinBanners download onComplete");
                        }
                    });
        } else {
            Timber.i("skinBanners remove %s", needDeletes.size());
            initBanner(skinLayout, module, false);
        }
    }

    /**
     * Wraps the callback-based download in an Observable that emits one value and completes.
     * Rejected names and failed downloads come out as an empty string rather than an error.
     */
    private Observable<String> downloadBannerObservable(String imgFileName) {
        return Observable.create((ObservableOnSubscribe<String>) data -> downloadBanner(imgFileName, data))
                .doOnError(SkinBannerModule::logDownloadError);
    }

    private void downloadBanner(String fileName, ObservableEmitter<String> subscriber) {
        final String cloudImagePrefix = urlProvider.getCloudImagePrefix();
        final String imageUrl = cloudImagePrefix + fileName;
        final String saveFilePath = bannerCacheDir + fileName;

        // Emitting an empty string instead of an error keeps the other downloads in the merged
        // stream running, since an error would terminate it.
        if (!isInBannerDir(fileName)) {
            subscriber.onNext("");
            subscriber.onComplete();
            return;
        }

        // A file already on disk counts as downloaded, and its path is emitted without a request.
        if (FileUtils.exists(saveFilePath)) {
            subscriber.onNext(saveFilePath);
            subscriber.onComplete();
            return;
        }

        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }

        // The image URL is the cloud prefix plus the bare file name, and the file is saved under
        // the same name in the cache dir.
        fileDownloader.download(imageUrl, new File(bannerCacheDir), fileName, new DownloadCallback() {
            @Override
            public void onProgress(long total, long totalWrite, String url) {
                Timber.d("downloadSkinBanner onProgress %s / %s", total, totalWrite);
            }

            @Override
            public void onStart(long total, long totalWrite) {
                Timber.d("downloadSkinBanner start %s", totalWrite);
            }

            @Override
            public void onCancel() {
                Timber.d("downloadSkinBanner onCancel");
            }

            @Override
            public void onCompleted(String filePath) {
                Timber.i("downloadSkinBanner onCompleted %s", filePath);
                subscriber.onNext(filePath);
                subscriber.onComplete();
            }

            @Override
            public void onError(String url) {
                Timber.e("downloadSkinBanner onError %s", url);
                // The partial file is removed, so existence alone never marks a failed download as
                // cached.
                FileUtils.deleteFile(saveFilePath);
                subscriber.onNext("");
                subscriber.onComplete();
            }
        });
    }

    private static void logDownloadError(Throwable e) {
        Timber.e(e, "downloadSkinBanner error");
    }

    /**
     * Rebuilds from disk 3 seconds later, on the main thread.
     */
    private void scheduleRefresh() {
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
    }

    /**
     * Passes false so the rebuild does not start another cloud fetch, which would otherwise repeat
     * the sync after every download.
     */
    private void onRefreshTick(Long item) {
        initBanner(skinLayout, module, false);
    }
}
