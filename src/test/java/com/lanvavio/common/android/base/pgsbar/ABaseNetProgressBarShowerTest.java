/*
 * Records every showProgressBar call of an ABaseNetProgressBarShower while messages are added,
 * removed and cleared, and checks the whole sequence.
 */
package com.lanvavio.common.android.base.pgsbar;

import static org.junit.Assert.assertEquals;

import com.lanvavio.common.android.service.NetMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ABaseNetProgressBarShowerTest {

    @Test
    public void showsOnFirstMessageAndHidesAfterLast() {
        final List<Boolean> shown = new ArrayList<Boolean>();
        ABaseNetProgressBarShower shower = new ABaseNetProgressBarShower() {
            @Override
            public void showProgressBar(boolean visible) {
                shown.add(visible);
            }
        };
        NetMsg first = new NetMsg(null, null, false, null);
        NetMsg second = new NetMsg(null, null, false, null);
        shower.addNetMsg(first);
        shower.addNetMsg(second);
        shower.removeNetMsg(first);
        shower.removeNetMsg(second);
        shower.removeNetMsg(second);
        shower.addNetMsg(first);
        shower.clearNetMsg(null);
        shower.addNetMsg(second);
        // Traced: each add records true (two so far), removing first records nothing while second
        // is held, removing second records false, removing it again records nothing, then add
        // true, clear false, add true.
        assertEquals(Arrays.asList(true, true, false, true, false, true), shown);
    }
}
