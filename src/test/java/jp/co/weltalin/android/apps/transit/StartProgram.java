package jp.co.weltalin.android.apps.transit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import apiserver.TransitApiServer;
import jp.co.weltalin.cybevio.stub.LoginServerStandIn;
import congestionserver.CongestionServer;
import skinserver.SkinServer;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (see README): Robolectric starts the manifest's Application, then the activity that
 * the intent names (Transit by default), after the manifest's content providers (which the system
 * creates at a process start and Robolectric leaves out), lets the main looper run, and writes what
 * the screen shows to a PNG under target/. The app's API clients go to -Dtransit.api.server, else to the stand-in
 * apiserver.TransitApiServer, started here on localhost with congestionserver.CongestionServer's paths beside it; the login SDK's to
 * -Dcybevio.server, else to its stand-in LoginServerStandIn. It is no test of its own: its name keeps it out of the plain test run.
 *
 * <pre>mvn -o test -Dtest=StartProgram [-Dstart.uri=URI] [-Dstart.action=ACTION] [-Dstart.activity=CLASS]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Without a given transit.api.server, the app's API clients go to the stand-in server on localhost,
        // under Android's VM name, on which Retrofit hands its answers to the main thread (as LocalApiServer does).
        TransitApiServer api = null;
        if (System.getProperty("transit.api.server") == null) {
            api = new TransitApiServer(0);
            new CongestionServer(api.server);
            SkinServer skins = new SkinServer(api.server);
            api.start();
            System.setProperty("transit.api.server", api.baseUrl());
            System.setProperty("transit.skin.server", skins.baseUrl());
            System.setProperty("java.vm.name", "Dalvik");
        }
        // Without a given cybevio.server, the login SDK signs in at its stand-in on localhost.
        LoginServerStandIn login = null;
        if (System.getProperty("cybevio.server") == null) {
            login = new LoginServerStandIn();
            System.setProperty("cybevio.server", login.url());
        }
        Context context = RuntimeEnvironment.getApplication();
        installProviders(context);
        Intent intent = intent(context);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File(System.getProperty("start.png",
                "target/start/" + activity.getClass().getSimpleName() + ".png"));
        writePng(activity.getWindow().getDecorView(), png);
        System.out.println("Started " + context.getClass().getName() + " and "
                + activity.getClass().getName() + "; the screen is in " + png.getAbsolutePath());
        if (api != null) {
            api.stop();
        }
        if (login != null) {
            login.stop();
        }
    }

    /**
     * Creates each content provider that the manifest declares, under its authority, as a process start does.
     * The app's event bus starts empty too: the test sandbox keeps it, with the subscribers of an earlier test's
     * activities, from one test to the next, and its main-thread poster idle: a test that ends with an event queued
     * there leaves the poster waiting on a message that the looper's reset dropped, and no later event would reach
     * the main thread.
     */
    public static void installProviders(Context context) throws Exception {
        EventBus bus = EventBus.getDefault();
        for (String field : new String[] {"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            ((Map<?, ?>) ReflectionHelpers.getField(bus, field)).clear();
        }
        Object mainThreadPoster = ReflectionHelpers.getField(bus, "mainThreadPoster");
        ReflectionHelpers.setField(mainThreadPoster, "handlerActive", false);
        ReflectionHelpers.setField(ReflectionHelpers.getField(mainThreadPoster, "queue"), "head", null);
        ReflectionHelpers.setField(ReflectionHelpers.getField(mainThreadPoster, "queue"), "tail", null);
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The intent given on the command line; without an activity, the one the manifest resolves it to. */
    static Intent intent(Context context) {
        String uri = System.getProperty("start.uri");
        String action = System.getProperty("start.action");
        String activity = System.getProperty("start.activity");
        Intent intent = new Intent(action != null ? action : uri != null ? Intent.ACTION_VIEW : Intent.ACTION_MAIN);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        if (activity == null && (uri != null || action != null)) {
            ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
            if (resolved != null) {
                activity = resolved.activityInfo.name;
            }
        }
        if (activity == null) {
            activity = context.getPackageName() + ".Transit";
        }
        return intent.setComponent(new ComponentName(context.getPackageName(), activity));
    }

    /** Lays the view out at the display's size and draws it into a PNG file. */
    static void writePng(View view, File png) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
