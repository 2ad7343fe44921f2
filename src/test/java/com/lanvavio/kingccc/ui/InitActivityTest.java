/*
 * Runs InitActivity against a BackendStub that reads its replies from a properties file in a
 * temporary folder. Each test sets the server's answers by key through setData before starting.
 * Tests wait with idleUntil and answer dialogs through their buttons. They check the dialogs,
 * started screens and service, the stored server row and AuthEntity, and UpdateService's result:
 * an installer intent or a failure notification.
 */
package com.lanvavio.kingccc.ui;

import static com.lanvavio.kingccc.TestSupport.idle;
import static com.lanvavio.kingccc.TestSupport.idleUntil;
import static com.lanvavio.kingccc.TestSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanvavio.common.net.serverinfo.ServerInfoSQLiteHelper;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The app's start against the backend stand-in: authentication, the update check, the download.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copy of the backend data in memory; setData changes one key and rewrites the whole file.
     */
    private final Properties data = new Properties();
    private File dataFile;
    private BackendStub backend;
    private Application app;
    private int port;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Read and written as UTF-8 so values outside ISO-8859-1 survive; Properties' byte-stream
        // methods would use ISO-8859-1.
        Reader in = new InputStreamReader(new FileInputStream(BackendStub.DEFAULT_DATA), "UTF-8");
        data.load(in);
        in.close();
        dataFile = folder.newFile("backend.properties");
        // The download test compares the installed file byte for byte with this copy beside
        // dataFile.
        Files.copy(new File(BackendStub.DEFAULT_DATA.getParentFile(), "update.apk").toPath(), folder.getRoot().toPath().resolve("update.apk"));
        // Newer than the app's 1.0.0, so the update dialog appears unless a test changes it.
        setData("newVersionCode", "1.0.1");
        port = Uri.parse(app.getString(R.string.config_auth_server_url)).getPort();
        backend = new BackendStub(port, dataFile);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void setData(String key, String value) throws Exception {
        data.setProperty(key, value);
        Writer out = new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8");
        data.store(out, null);
        out.close();
    }

    /**
     * Waits, up to idleUntil's 500 polls, until any AlertDialog has been shown, then returns the
     * latest.
     */
    private static AlertDialog awaitDialog() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs what the listener posted, such as starting screens or
        // finishing.
        idle();
    }

    @Test
    public void newerVersionOffersUpdateThenOpensMain() throws Exception {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("发现新版本1.0.1，是否更新？", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Accepting starts UpdateService and still goes on to the main and intro screens, then
        // finishes InitActivity.
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Arrays.asList(".ui.NewMainActivity", ".ui.FirstOpenActivity"), started(activity));
        assertTrue(activity.isFinishing());

        // A successful authentication stores exactly one server row, whose column 4 is the
        // configured auth server URL.
        Cursor rows = new ServerInfoSQLiteHelper(app).getReadableDatabase()
                .rawQuery(ServerInfoSQLiteHelper.SQL_SELECT_ALL, null);
        assertTrue(rows.moveToFirst());
        assertEquals(1, rows.getCount());
        assertEquals(1, rows.getInt(1));
        assertEquals(app.getString(R.string.config_auth_server_url), rows.getString(4));
        rows.close();

        AuthConstant.setEntity(null); // as after a restart: read back from the preference
        AuthEntity entity = AuthConstant.getEntity();
        // These values come from the backend data, not from TestSupport.entity.
        assertEquals("4001234567", entity.getServicePhone());
        assertArrayEquals(new String[]{"2", "3", "5"}, entity.getWebType());
    }

    @Test
    public void sameVersionOpensMainDirectly() throws Exception {
        setData("newVersionCode", "1.0.0");
        final InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // No dialog at all when the server reports the app's own version.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(".ui.NewMainActivity", ".ui.FirstOpenActivity"), started(activity));
    }

    @Test
    public void refusedShowsServerMessageAndRetrySendsAgain() throws Exception {
        // With appType 9 the backend refuses, and the dialog shows its message.
        setData("appType", "9");
        Robolectric.buildActivity(InitActivity.class).setup();
        AlertDialog dialog = awaitDialog();
        assertEquals("应用认证失败：appKey 或 appType 无效", shadowOf(dialog).getMessage().toString());
        setData("appType", "3");
        // About 3.1 s pass, both in real time and on the main looper in 100 ms steps, before retry
        // is pressed.
        long late = System.currentTimeMillis() + 3100;
        while (System.currentTimeMillis() < late) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog turning into the 1.0.1 update dialog shows the retry reached
                // the corrected data.
                return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("1.0.1");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)); // past one more pass of the bar
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // the refusal and one update dialog
    }

    @Test
    public void noServerOffersRetryAndCloseFinishes() throws Exception {
        // With no backend, the connection fails and the dialog shows net_status entry 3.
        backend.stop();
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals(app.getResources().getStringArray(R.array.net_status)[3], shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // A new backend is started so stopBackend has one to stop.
        backend = new BackendStub(port, dataFile);
    }

    @Test
    public void forcedUpdateCancelFinishes() throws Exception {
        // With isForced set to 1, cancelling the update finishes InitActivity without starting any
        // screen.
        setData("isForced", "1");
        setData("newVersionCode", "1.1"); // newer than 1.0.0, though "11" < "100"
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        click(awaitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(started(activity).isEmpty());
    }

    /**
     * Points the AuthEntity's download URL at the backend's /download/ path for the given file,
     * then starts UpdateService; the download runs in the background, so callers wait with
     * idleUntil.
     */
    private UpdateService download(String file) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AuthEntity entity = new AuthEntity();
        entity.setAppDownloadUrl("http://127.0.0.1:" + port + "/download/" + file);
        AuthConstant.setEntity(entity);
        Intent intent = new Intent(app, UpdateService.class);
        return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void updateServiceDownloadsAndStartsInstaller() throws Exception {
        download("update.apk");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity below still gets it.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // Only the last directory and the file name are compared, not the full storage path.
        assertEquals("com.kingchain.kingccc/KingCCC.apk", apk.getParentFile().getName() + "/" + apk.getName());
        assertArrayEquals(Files.readAllBytes(folder.getRoot().toPath().resolve("update.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void missingUpdateFileShowsFailure() throws Exception {
        download("missing.apk");
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing file fails the download, and notification 0 then shows the failure
                // text.
                return "下载失败，网络异常".equals(String.valueOf(
                        shadowOf(manager).getNotification(0).extras.getCharSequence("android.text")));
            }
        });
        // No installer is started after a failure.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
