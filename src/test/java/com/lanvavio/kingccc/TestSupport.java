package com.lanvavio.kingccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvavio.kingccc.entity.AuthEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the tests.
 */
public class TestSupport {

    /** Lets background work and the main looper run, 30 ms of the clock at a time, until done. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The simple names of the activities started since the last call, in the order started. */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<String>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName());
        }
        return names;
    }

    /** An authentication reply as the server gives it. */
    public static AuthEntity entity(String newVersionCode) {
        AuthEntity entity = new AuthEntity();
        entity.setNewVersionCode(newVersionCode);
        entity.setServicePhone("4008008000");
        entity.setUpdateExplain("修复问题");
        entity.setWebCount(3);
        entity.setWebType(new String[]{"2", "3", "5"});
        entity.setWebUrl(new String[]{"https://web.example/about", "https://web.example/feedback", "https://web.example/pay_return"});
        return entity;
    }
}
