/*
 * Robolectric tests of three small screens and one setting: the first-open intro, the message
 * detail screen filled from intent extras, and the big-font flag kept by SysConfigs.
 */
package com.lanvavio.kingccc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.hq.SysConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void introShowsOnFirstOpenOnlyAndCloses() {
        // needDisplay answers true only the first time within this test, so the call itself
        // records that the intro has been shown.
        assertTrue(FirstOpenActivity.needDisplay());
        assertFalse(FirstOpenActivity.needDisplay());
        FirstOpenActivity activity = Robolectric.buildActivity(FirstOpenActivity.class).setup().get();
        activity.findViewById(R.id.first_open_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageInfoShowsItsExtras() {
        // The detail screen is expected to copy each of the three extras, keyed by
        // MessageInfoActivity.IntentKey, into its own text view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageInfoActivity.class)
                .putExtra(MessageInfoActivity.IntentKey.TITLE, "标题")
                .putExtra(MessageInfoActivity.IntentKey.TIME, "2026-12-17")
                .putExtra(MessageInfoActivity.IntentKey.MESSAGE, "内容");
        MessageInfoActivity activity = Robolectric.buildActivity(MessageInfoActivity.class, intent).setup().get();
        assertEquals("标题", ((TextView) activity.findViewById(R.id.message_title)).getText().toString());
        assertEquals("2026-12-17", ((TextView) activity.findViewById(R.id.message_time)).getText().toString());
        assertEquals("内容", ((TextView) activity.findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void fontSizeIsKeptAcrossANewRead() throws Exception {
        assertFalse(SysConfigs.isDisplayBigFont());
        SysConfigs.setFontSize("bigfont");
        // Clearing the private static cache by reflection makes the later true answer come from
        // what setFontSize stored, not from the cached value.
        Field cache = SysConfigs.class.getDeclaredField("CURRENT_FONT_SIZE");
        cache.setAccessible(true);
        cache.set(null, null);
        assertTrue(SysConfigs.isDisplayBigFont());
    }
}
