/*
 * Drives the app's screens end to end under Robolectric: the splash, the mod list, the detail
 * screen with its download, and the final screen. Each test starts a fresh mediation backend and
 * mod server and resets AdManager's statics. It then reaches a screen through StartApp, which
 * launches the app and builds each activity the app starts. Assertions follow the events the
 * backend receives, the intents the app starts, toasts, dialogs and view text. await runs the main
 * looper until a condition holds or 20 seconds pass.
 */
package com.norlalin.g_rner_re_fts;

import static com.unity3d.mediation.MediationTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.coolerfall.download.DownloadState;
import com.norlalin.g_rner_re_fts.modserver.ModServer;
import com.unity3d.mediation.AdState;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.backend.MediationBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's jobs, each from the launcher, against the mediation backend and the mod server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * The permission the detail screen requests, and the package whose files and launcher activity
     * the last two tests look for.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE", GAME = "com.TwentySeven.MelonPlayground";
    private final Application app = RuntimeEnvironment.getApplication();
    private MediationBackend backend;
    private ModServer mods;

    @Before
    public void start() throws IOException {
        // Both servers are fresh for each test; stop closes them even when a test fails.
        backend = new MediationBackend().start();
        mods = new ModServer().start();
        // AdManager keeps its ads, tap counter and photo URL in statics, so without this reset a
        // test would see the previous test's interstitial and count.
        Appodeal.setLoaded(0);
        AdManager.adCounter = 0;
        AdManager.interstitialAd = null;
        AdManager.rewardedAd = null;
        AdManager.photoUrl = null;
    }

    @After
    public void stop() {
        backend.close();
        mods.close();
    }

    private static boolean loaded() {
        // True only once both the interstitial and the rewarded ad exist and report LOADED.
        return AdManager.interstitialAd != null && AdManager.interstitialAd.getAdState() == AdState.LOADED
                && AdManager.rewardedAd != null && AdManager.rewardedAd.getAdState() == AdState.LOADED;
    }

    /** Taps the view, then the last view of the dialog it opens whose text holds label: its button. */
    private static void tap(View view, String label) {
        view.performClick();
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so
        // several views may match; if none match, the get below throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
    }

    private static void opens(Class<?> screen) throws InterruptedException {
        // StartApp.started runs the main looper until some activity is started; this then checks
        // that it is the expected class.
        assertEquals(screen.getName(), StartApp.started().getComponent().getClassName());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Shows of an ad unit that passed the SDK's checks, as the backend has them. */
    private long impressions() {
        // Counts every trackImpression event the backend has received so far, across all ad units.
        return backend.trackingEvents().stream().filter(event -> event.getName().equals("trackImpression")).count();
    }

    private inoGetingItemnad detail(int row) throws Exception {
        inoListModsnad list = StartApp.list(backend, mods);
        // With adCounter reset to 0, the first tap opens the details straight away, as the tap
        // test below shows, so started returns them.
        await(AppScreensTest::loaded);
        list.recyclerView.getChildAt(row).performClick();
        return (inoGetingItemnad) StartApp.build(StartApp.started());
    }

    /** Download, the dialog's Download, the rewarded ad, then the whole file: the button reads LAUNCH. */
    private static void download(inoGetingItemnad detail) throws InterruptedException {
        tap(detail.downloadButton, "Download");
        await(() -> text(detail.downloadButton).equals("LAUNCH"));
    }

    @Test
    public void splashStartsMediationLoadsBothAdsThenOpensTheList() throws Exception {
        Activity splash = StartApp.launch(backend, mods).get();
        await(AppScreensTest::loaded);
        // The ads are loaded but the splash delay has not run out, so nothing has been started
        // yet.
        assertNull(StartApp.next());
        // Advances 2569 ms of main-looper time, which is enough for the splash to open the list in
        // this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2569));
        opens(inoListModsnad.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithinItsDelayOpensNothingUntilResumedThenTheListOnce() throws Exception {
        ActivityController<? extends Activity> splash = StartApp.launch(backend, mods);
        await(AppScreensTest::loaded);
        // Paused before the delay ends, so the delayed start must not open the list while the
        // splash is away.
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2569));
        assertNull(StartApp.next());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2569));
        opens(inoListModsnad.class);
        // Resuming opens the list exactly once, and no second start is queued.
        assertNull(StartApp.next());
    }

    @Test
    public void listShowsEachModsTitleAndImageAndABadEntryToasts() throws Exception {
        inoListModsnad list = StartApp.list(backend, mods);
        for (int i = 0; i < 3; i++) {
            View row = list.recyclerView.getChildAt(i);
            assertEquals(ModServer.TITLES[i], text(row.findViewById(R.id.xnameItems)));
            assertNotNull(StartApp.image(row));
        }
        // Three good rows show and this toast appears too, because the mod server's list holds an
        // entry the app cannot use.
        assertEquals("Error while fetching list\nTry again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A reply without the list's structure: the same toast, and the loading dialog closes.
        com.androidnetworking.internal.InternalNetworking.setClient(new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{}", MediaType.get("application/json"))).build()).build());
        ShadowToast.reset();
        // A second list screen is built directly and fetches through a client that answers every
        // request with an empty JSON object.
        StartApp.build(new Intent(app, inoListModsnad.class));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error while fetching list\nTry again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everySecondTapShowsAnInterstitialFirstThenTheModsDetails() throws Exception {
        inoListModsnad list = StartApp.list(backend, mods);
        await(AppScreensTest::loaded);
        InterstitialAd ad = AdManager.interstitialAd;
        // With adCounter at 0, the first tap opens the details at once, carrying the tapped row's
        // title.
        list.recyclerView.getChildAt(0).performClick();
        assertEquals(ModServer.TITLES[0], StartApp.next().getStringExtra("ItemInName"));
        list.recyclerView.getChildAt(1).performClick();
        // The second tap starts nothing at once, because the interstitial is shown first; started
        // below waits for the details that open afterwards.
        assertNull(StartApp.next());
        inoGetingItemnad detail = (inoGetingItemnad) StartApp.build(StartApp.started());
        // The shown interstitial reaches the backend as exactly one impression.
        await(() -> impressions() == 1);
        // After showing, AdManager holds a newly loaded interstitial in place of the shown one.
        assertNotSame(ad, AdManager.interstitialAd);
        assertEquals(ModServer.TITLES[1], text(detail.findViewById(R.id.itemTitre)));
        assertEquals("A made-up mod. Added 2024-02-01", text(detail.findViewById(R.id.modItemnam)));
        await(() -> ((ImageView) detail.findViewById(R.id.imgOfItems)).getDrawable() != null);
        // The third tap opens its details directly; started consumes that intent so next stays
        // clear for the fourth tap.
        list.recyclerView.getChildAt(2).performClick();
        StartApp.started();
        // With Appodeal's interstitial marked loaded, the fourth tap starts nothing at once, then
        // opens row 0, and Appodeal no longer reports an interstitial loaded.
        Appodeal.setLoaded(Appodeal.INTERSTITIAL);
        list.recyclerView.getChildAt(0).performClick();
        assertNull(StartApp.next());
        assertEquals(ModServer.TITLES[0], StartApp.started().getStringExtra("ItemInName"));
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
    }

    @Test
    public void downloadAsksForStorageShowsProgressCancelsOnASecondTapAndLaunchesWhenDone() throws Exception {
        inoGetingItemnad detail = detail(0);
        // Opening the details asks for storage permission at once.
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[] {STORAGE}, asked.requestedPermissions);
        tap(detail.downloadButton, "Download"); // refused: after the ad it asks again and downloads nothing
        // A new request object shows that the app asked again after the ad.
        await(() -> shadowOf(detail).getLastRequestedPermission() != asked);
        await(() -> impressions() == 1);
        // Nothing was downloaded, so the button still reads Download.
        assertEquals("Download", text(detail.downloadButton));
        shadowOf(app).grantPermissions(STORAGE);
        tap(detail.downloadButton, "Download");
        // The download is running: the status text and the progress bar update while the mod
        // server streams the file.
        await(() -> text(detail.statusText).startsWith("Downloading…"));
        assertTrue(detail.progressBar.getProgress() > 0);
        // The queue id of the running download, used to watch it leave the queue once canceled.
        int id = detail.taskIds.get(0);
        tap(detail.downloadButton, "Download"); // again while it runs: canceled, no file
        await(() -> detail.downloader.downloadRequestQueue.query(id) == DownloadState.INVALID);
        await(() -> detail.downloadButton.getVisibility() == View.VISIBLE); // a stopped download says why and can be started again
        assertEquals(View.GONE, detail.progressBar.getVisibility());
        assertEquals("download canceled\nTry again", text(detail.statusText));
        assertEquals("Download", text(detail.downloadButton));
        // The path the first mod's file is saved to, inside the game's Mods folder on external
        // storage.
        File mod = new File(Environment.getExternalStorageDirectory(), "Android/data/" + GAME + "/files/Mods/0.melmod");
        assertFalse(mod.exists());
        download(detail);
        // This time the run completes, and the saved file is as long as the one the mod server
        // serves.
        assertEquals(ModServer.FILE_SIZE, mod.length());
        assertEquals("Completed !.\n launch the Mod now", text(detail.statusText));
        // With the download done, the same button opens the final screen and finishes the details.
        detail.downloadButton.performClick();
        opens(inoStageFinalnad.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void finalScreenOpensTheInstalledGameAfterARewardedAdOtherwiseGoesBackToTheList() throws Exception {
        inoGetingItemnad detail = detail(1);
        shadowOf(app).grantPermissions(STORAGE);
        download(detail);
        detail.downloadButton.performClick();
        Intent toFinal = StartApp.started();
        inoStageFinalnad screen = (inoStageFinalnad) StartApp.build(toFinal);
        await(() -> ((ImageView) screen.findViewById(R.id.imgFinal)).getDrawable() != null);
        // Without the game installed, tapping shows a toast, returns to the list and finishes the
        // screen.
        screen.findViewById(R.id.openning).performClick();
        assertEquals("No MelonPlayground Game funded !", ShadowToast.getTextOfLatestToast());
        opens(inoListModsnad.class);
        assertTrue(screen.isFinishing());

        ComponentName game = new ComponentName(GAME, GAME + ".Main"); // installed, with a launcher activity
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        // A rewarded video is marked loaded, so Open starts nothing at once; the game's launcher
        // activity opens afterwards and the loaded flag is spent.
        Appodeal.setLoaded(Appodeal.REWARDED_VIDEO);
        // The same intent builds a fresh final screen for the second half of the test.
        inoStageFinalnad again = (inoStageFinalnad) StartApp.build(toFinal);
        tap(again.findViewById(R.id.openning), "Open");
        assertNull(StartApp.next());
        assertEquals(game, StartApp.started().getComponent());
        assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        again.findViewById(R.id.showList).performClick();
        opens(inoListModsnad.class);
        assertTrue(again.isFinishing());
    }
}
