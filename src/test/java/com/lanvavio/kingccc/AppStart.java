/*
 * Drives the whole app in Robolectric against a BackendStub by polling the main looper. Every
 * started activity or service intent is turned into a real Robolectric instance, so each screen's
 * own start requests cascade until nothing new happens for 200 polls in a row.
 */
package com.lanvavio.kingccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanvavio.kingccc.ui.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in and runs the app as
 * Android would, the manifest's Application and then InitActivity, until it settles. It prints each screen,
 * service and outside intent started and the texts of each dialog, and answers each dialog's first button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @SuppressWarnings("unchecked")
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend listens on the port of the configured auth server URL, so the app's requests
        // reach it unchanged.
        BackendStub backend = new BackendStub(Uri.parse(app.getString(R.string.config_auth_server_url)).getPort(),
                BackendStub.DEFAULT_DATA);
        // Storage is reported mounted so code that checks for external storage goes on rather than
        // taking its unmounted path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("screen: InitActivity");
        Robolectric.buildActivity(InitActivity.class).setup();
        AlertDialog shown = null;
        // quiet counts polls with nothing new; a new dialog, service or screen resets it to 0. So
        // the run ends after 200 quiet polls, about 2 s of real time and 6 s of looper time.
        for (int quiet = 0; quiet < 200; quiet++) {
            // The real sleep gives background threads time to finish; idleFor then advances the
            // looper clock 30 ms and runs what is due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Comparing with shown keeps the same latest dialog from being answered on each poll.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                System.out.println("  pressed: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                quiet = 0;
            }
            List<Intent> started = new ArrayList<Intent>();
            // Inserting each at index 0 reverses the order in which they are taken out, giving
            // them in start order.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, intent);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("service: " + intent.getComponent().getShortClassName());
                Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                        .create().startCommand(0, 1);
                quiet = 0;
            }
            for (Intent intent : started) {
                quiet = 0;
                // An implicit intent names no class to build, so it is only printed.
                if (intent.getComponent() == null) {
                    System.out.println("outside intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
                    continue;
                }
                System.out.println("screen: " + intent.getComponent().getShortClassName());
                // setup() takes the activity through create, start and resume, so its start-up
                // work runs and may start further screens.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                        .setup();
            }
        }
        backend.stop();
        System.out.println("settled");
    }
}
