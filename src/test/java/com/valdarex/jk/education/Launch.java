package com.valdarex.jk.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a person would: the manifest's launcher activity (with an optional launch URI),
 * then each screen it starts, resolved through the manifest as Android does. Dialogs stay up until
 * the caller clicks them.
 */
public final class Launch {

    /** What the run went through, a line a screen or dialog. */
    public final List<String> trail = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private Dialog lastDialog;

    /** Starts the launcher activity; permissions that the app asks for count as granted. */
    public static Launch start(Uri data) throws Exception {
        Launch launch = new Launch();
        Application app = launch.app;
        // Grants every permission the manifest requests, so no permission prompt stops the run.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first launcher the manifest declares; with none, get(0) throws.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        launch.open(Class.forName(launchers.get(0).activityInfo.name), intent.setData(data));
        return launch;
    }

    /** Opens the screen of a route (jkeducation://<host>), as the app's router does. */
    public static Launch route(String uri, Intent extras) throws Exception {
        Launch launch = new Launch();
        // Bound to this package so only the app's own activities can match the route.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(launch.app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Resolved through the manifest's intent filters; a route no activity matches gives null.
        ResolveInfo info = launch.app.getPackageManager().resolveActivity(intent, 0);
        launch.open(Class.forName(info.activityInfo.name), intent);
        return launch;
    }

    /** Opens the login screen by its route, types the account and taps login. */
    public static Launch login(String name, String password) throws Exception {
        Launch launch = route("jkeducation://welcome_login", null);
        ((TextView) launch.current().findViewById(R.id.et_username)).setText(name);
        ((TextView) launch.current().findViewById(R.id.et_password)).setText(password);
        tap(launch.current().findViewById(R.id.tv_login));
        return launch;
    }

    /** Taps a view as a person would: not within the app's 500 ms repeat-tap guard (ClickUtil). */
    public static void tap(View view) {
        // Moves the main looper's clock 600 ms, past the 500 ms guard, so taps in a row are not
        // dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Lets the app run (its timers, its server calls) until done holds or the time is up. */
    public Launch runUntil(BooleanSupplier done, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Each pass follows at most one started activity, then records a new dialog; done sees
            // the newest screen.
            followStartedActivity();
            noteDialog();
            // The timeout is wall-clock time, while each pass moves the looper clock 200 ms.
            if (done.getAsBoolean() || System.currentTimeMillis() >= end) {
                return this;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A real sleep so background threads, such as server calls, can finish before the next
            // pass.
            Thread.sleep(20);
        }
    }

    /** The screen in front. */
    public Activity current() {
        return current;
    }

    /** The dialog in front, or null. */
    public Dialog dialog() {
        // Only the latest dialog counts; an older one still showing under it is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The last screen the app asked for that the build has no class for, or null. */
    public String missingScreen;

    private void followStartedActivity() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        if (info == null) {
            // The route's URI when there is one, otherwise the component that was asked for.
            missingScreen = String.valueOf(next.getData() != null ? next.getData() : next.getComponent());
            trail.add("screen " + missingScreen + ": not built yet");
            return;
        }
        open(Class.forName(info.activityInfo.name), next);
    }

    @SuppressWarnings("unchecked")
    private void open(Class<?> screen, Intent intent) {
        trail.add("screen " + screen.getSimpleName());
        // setup() creates, starts and resumes the new screen; the previous one is neither paused
        // nor destroyed.
        current = Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
    }

    private void noteDialog() {
        Dialog dialog = dialog();
        // Compared by identity, so each dialog goes into the trail once.
        if (dialog != null && dialog != lastDialog) {
            lastDialog = dialog;
            trail.add("dialog " + dialog.getClass().getSimpleName());
        }
    }

    /** Writes a PNG of the screen in front, with its dialog over it. */
    public void screenshot(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        // At least 1×1, since createBitmap rejects a zero width or height, as a window not laid
        // out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // About 60% black (0x99 of 0xFF) over the screen, as behind a dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 1080 px screen and a 900 px dialog give a shift of 90 px.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f,
                    (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
