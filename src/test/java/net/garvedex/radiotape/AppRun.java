package net.garvedex.radiotape;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.support.v4.media.MediaBrowserServiceCompat;

import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.service.PlayerService;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the launcher activity from the manifest, then each activity that the
 * app starts, with the main looper run while the app's background work finishes.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the app from its launcher activity and returns the activity it settles on. */
    public static Activity startApp() throws Exception {
        started.clear();
        // A start is a new process: Glide's singleton must not hold the previous test's application.
        Glide.tearDown();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return follow(start(launcher));
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (type == MainActivity.class && started.isEmpty()) {
            // MainActivity binds and starts PlayerService.
            bindableService(PlayerService.class);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric creates no service that an activity binds or starts: as Android would, this
     * creates the service, hands its binder to bindService and runs onStartCommand for startService.
     */
    public static <S extends Service> ServiceController<S> bindableService(Class<S> type) {
        ServiceController<S> service = Robolectric.buildService(type).create();
        // The intent that MainActivity's media browser binds with.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), type), service.get().onBind(bind));
        started.add(service);
        return service;
    }

    private static final java.util.List<ServiceController<?>> started = new java.util.ArrayList<>();

    /** Destroys the services created for the app, as Android does when the app's process ends. */
    public static void stopServices() {
        for (ServiceController<?> service : started) {
            service.destroy();
        }
        started.clear();
    }

    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (ServiceController<?> service : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.get().getClass().getName())) {
                    service.withIntent(intent).startCommand(0, 1);
                }
            }
        }
    }

    /** Runs the main looper until the activity has started no other one for a while. */
    public static Activity follow(Activity activity) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 3000) {
            idle(50);
            runStartedServices();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return activity;
    }

    /** Runs the main looper for about the given time, letting background threads post to it. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            idle(20);
            if (condition.call()) return true;
        }
        return false;
    }

    /** Saves what the activity's window shows as a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
