package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;

import com.app.appoaholic.speakenglish.app.util.MapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void linkedResourcesAndFirstCommitCodeLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Speak English", context.getString(R.string.app_name));
        Map map = MapHelper.singleEntryMap("uid", "u1");
        assertEquals(1, map.size());
        assertEquals("u1", map.get("uid"));
    }
}
