/*
 * Robolectric tests of the app's more screen, run once through MoreActivity on its own and once
 * through NewMainActivity, which the tests drive with the same view ids. Each test puts a version
 * entity into AuthConstant through its static setter, builds the activity, clicks views with
 * click, and then checks what was started, toasted or shown in the latest alert dialog. Started
 * activities and services are read through Robolectric's shadow queues, which hand out each intent
 * once and in order, so the assertions follow the click order. The version cases use strings whose
 * digits, compared as one run, would give the opposite answer.
 */
package com.lanvavio.kingccc.ui;

import static com.lanvavio.kingccc.TestSupport.entity;
import static com.lanvavio.kingccc.TestSupport.idle;
import static com.lanvavio.kingccc.TestSupport.idleUntil;
import static com.lanvavio.kingccc.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvavio.common.net.sender.NetMsgSenderProxy;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.entity.AuthEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MoreActivity, and the main screen with MoreFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes the oldest started service not yet read from the shadow queue; getShortClassName drops
     * the app's package prefix, so the update service reads as .service.UpdateService.
     */
    private static String startedService(Activity activity) {
        return shadowOf(activity).getNextStartedService().getComponent().getShortClassName();
    }

    /**
     * The most recently shown AlertDialog, so press and the dialog assertions act on whatever the
     * last click opened.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a standard button such as DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE on the
     * latest alert dialog, then idles as click does, so the listener's effect, such as a started
     * service or finish, can be asserted right after.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void moreActivityOpensPagesDialsAndIntroduces() {
        AuthConstant.setEntity(entity("1.0.0"));
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The label is expected to end with the version from the entity set just above.
        assertEquals("当前版本：1.0.0", ((TextView) activity.findViewById(R.id.more_version_no)).getText().toString());

        click(activity, R.id.more_about);
        // getNextStartedActivity removes the intent it returns, so the read after the feedback
        // click sees only that click's intent.
        assertEquals("https://web.example/about", shadowOf(activity).getNextStartedActivity().getStringExtra(AuthConstant.URL_ADDRESS));
        click(activity, R.id.more_feedback);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenWebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://web.example/feedback", feedback.getStringExtra(AuthConstant.URL_ADDRESS));

        click(activity, R.id.more_service);
        // The service entry is expected to open the dialer with a tel: URI rather than start a
        // screen.
        assertEquals("tel:4008008000", shadowOf(activity).getNextStartedActivity().getData().toString());
        click(activity, R.id.more_introduce);
        assertEquals(Collections.singletonList(".ui.FirstOpenActivity"), started(activity));

        // The entity still says 1.0.0, the same version the test treats as installed, so the check
        // must report that there is no update.
        click(activity, R.id.more_update);
        assertEquals("暂无更新！", shadowOf(dialog()).getMessage().toString());
        AuthConstant.setEntity(entity("0.9.10")); // older than 1.0.0, though "0910" > "100"
        // The entity is replaced after the activity exists, so this check passes only if the
        // update click reads AuthConstant again; compared part by part, 0.9.10 against 1.0.0 is
        // decided at the first part, 0 < 1.
        click(activity, R.id.more_update);
        assertEquals("暂无更新！", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void moreActivityWithoutAddressShowsMessage() {
        AuthEntity entity = entity("1.0.0");
        // With webCount at zero there is no page address, so the about click must show a toast and
        // start nothing.
        entity.setWebCount(0);
        AuthConstant.setEntity(entity);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(activity, R.id.more_about);
        assertEquals("暂无该页面地址", ShadowToast.getTextOfLatestToast());
        assertTrue(started(activity).isEmpty());
    }

    @Test
    public void moreActivityUpdateStartsDownload() {
        AuthConstant.setEntity(entity("1.2.0"));
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(activity, R.id.more_update);
        // 1.2.0 is newer than 1.0.0 at the second part (2 > 0), so the prompt appears and its
        // title carries the new version.
        assertEquals("发现新版本1.2.0，是否更新？", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(".service.UpdateService", startedService(activity));
    }

    @Test
    public void mainScreenFragmentOpensScreens() {
        // These clicks go to the main screen's views, which share MoreActivity's ids; the expected
        // list keeps the click order and names the dial intent by its action.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        click(activity, R.id.more_about);
        click(activity, R.id.more_feedback);
        click(activity, R.id.more_introduce);
        click(activity, R.id.more_service);
        assertEquals(Arrays.asList(".ui.AboutActivity", ".ui.FeedbackActivity", ".ui.FirstOpenActivity", Intent.ACTION_DIAL),
                started(activity));

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // FeedbackActivity is built on its own to check that its web view loads a page whose URL
        // ends in /feedBack.html.
        assertTrue(shadowOf((WebView) feedback.findViewById(R.id.feed_web)).getLastLoadedUrl().endsWith("/feedBack.html"));
    }

    /**
     * Clicks update, polls with idleUntil until the latest alert dialog contains a dialog_ok view,
     * then returns that dialog's message view for the caller to read.
     */
    private static TextView awaitClspDialog(Activity activity) throws Exception {
        click(activity, R.id.more_update);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog().findViewById(R.id.dialog_ok) != null;
            }
        });
        return (TextView) dialog().findViewById(R.id.dialog_message);
    }

    @Test
    public void mainScreenUpdatePromptsOnlyWhenNewer() throws Exception {
        AuthConstant.setEntity(entity("1.0.0"));
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        activity.findViewById(R.id.more_update).performClick(); // a second check while the first one's spinner shows
        assertEquals("软件已是最新版本", awaitClspDialog(activity).getText().toString());
        // Every dialog shown so far is checked: none may still be showing the wait message, so
        // each spinner from the repeated checks must have been dismissed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) shown.findViewById(R.id.dialog_message);
            assertFalse(shown.isShowing() && "检查更新,请稍后...".equals(text.getText().toString()));
        }

        AuthConstant.setEntity(entity("1.1")); // newer than 1.0.0, though "11" < "100"
        // Compared part by part, 1.1 beats 1.0.0 at the second part (1 > 0), so the newer-version
        // message is expected, again read from AuthConstant at click time.
        assertEquals("检测到新版本1.1,是否升级", awaitClspDialog(activity).getText().toString());
        // Accepting the prompt must start the update service.
        dialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(".service.UpdateService", startedService(activity));
    }

    @Test
    public void mainScreenBackAsksThenShutsSenderDown() throws Exception {
        // A fresh executor is put into the proxy singleton's private executor field by reflection,
        // before the activity exists, so the test holds a reference it can check for shutdown.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Field field = NetMsgSenderProxy.class.getDeclaredField("executor");
        field.setAccessible(true);
        field.set(NetMsgSenderProxy.getInstance(), executor);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();

        activity.onBackPressed();
        assertEquals("确定要退出吗？", shadowOf(dialog()).getMessage().toString());
        // Declining keeps the activity running; only the positive button finishes it and shuts the
        // sender's executor down.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(executor.isShutdown());
    }
}
