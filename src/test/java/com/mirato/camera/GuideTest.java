package com.mirato.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** Taps Next on the page that the intent starts and returns the intent it starts in turn. */
    private Intent next(Intent page) throws Exception {
        Class<? extends Activity> type =
                Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, page).setup().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 500 / 720, activity.findViewById(R.id.btn).getLayoutParams().width);
        assertEquals(width * 103 / 720, activity.findViewById(R.id.btn).getLayoutParams().height);
        assertEquals(width * 500 / 720, activity.findViewById(R.id.gif).getLayoutParams().width);
        assertTrue(activity.findViewById(R.id.btn).performClick());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nextWalksThreePagesToFeedAndEndsGuide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent page2 = next(new Intent(context, GuideActivity.class));
        assertEquals(GuideActivity2.class.getName(), page2.getComponent().getClassName());
        Intent page3 = next(page2);
        assertEquals(GuideActivity3.class.getName(), page3.getComponent().getClassName());
        Intent feed = next(page3);
        assertEquals(MainActivity.class.getName(), feed.getComponent().getClassName());
        assertFalse(CommonPrefs.getBoolean(context, "guideIn", true));
    }
}
