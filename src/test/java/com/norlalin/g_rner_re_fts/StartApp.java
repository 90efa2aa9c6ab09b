package com.norlalin.g_rner_re_fts;

import static com.unity3d.mediation.MediationTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalin.g_rner_re_fts.modserver.ModServer;
import com.unity3d.mediation.MediationTestSupport;
import com.unity3d.mediation.backend.MediationBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;

/**
 * Starts the app (mvn -q test -Dtest=StartApp): the launcher activity under Robolectric with the mediation
 * backend and the mod server up; the splash runs into the list, and what the list shows is printed. Not a
 * test: its name keeps it out of the normal run. The app's tests start the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The system's and the run's part, then the launcher activity. */
    static ActivityController<? extends Activity> launch(MediationBackend backend, ModServer mods) throws Exception {
        MediationTestSupport.startSdk(backend);
        // Every request made through this client goes to the mod server's list.json, whatever URL
        // the app asked for.
        com.androidnetworking.internal.InternalNetworking.setClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(mods.baseUrl() + "/list.json").build())).build());
        Application app = RuntimeEnvironment.getApplication();
        // Starts whichever activity the manifest declares as the launcher.
        return controller(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The splash's time passes; the list it opens, once its rows and their images show. */
    static inoListModsnad list(MediationBackend backend, ModServer mods) throws Exception {
        launch(backend, mods);
        // Time the splash needs before it opens the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2569));
        inoListModsnad list = (inoListModsnad) build(started());
        // Exactly three rows, each with its image already set.
        await(() -> list.recyclerView.getChildCount() == 3 && image(list.recyclerView.getChildAt(0)) != null
                && image(list.recyclerView.getChildAt(1)) != null && image(list.recyclerView.getChildAt(2)) != null);
        return list;
    }

    static Activity build(Intent intent) throws Exception {
        return controller(intent).get();
    }

    static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so the intent must be explicit.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The next activity the app has started, leaving out the system's permission requests; null for none. */
    static Intent next() {
        // Each call takes intents off the queue; the ones without a component, the permission
        // requests, are dropped.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Runs the main looper until the app starts an activity. */
    static Intent started() throws InterruptedException {
        // One-element array so the condition lambda can keep the intent it took off the queue.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = next()) != null);
        return intent[0];
    }

    static Drawable image(View view) {
        return ((ImageView) view.findViewById(R.id.loImages)).getDrawable();
    }

    @Test
    public void start() throws Exception {
        // Both servers close when the run ends, even if it fails.
        try (MediationBackend backend = new MediationBackend().start(); ModServer mods = new ModServer().start()) {
            inoListModsnad list = list(backend, mods);
            for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
                View row = list.recyclerView.getChildAt(i);
                System.out.println(((TextView) row.findViewById(R.id.xnameItems)).getText() + " | image " + image(row).getIntrinsicWidth() + "x" + image(row).getIntrinsicHeight());
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast().replace('\n', ' '));
        }
    }
}
