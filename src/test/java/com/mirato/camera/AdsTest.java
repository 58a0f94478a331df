package com.mirato.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static String log(String tag, String prefix) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.append(item.msg).append('|');
            }
        }
        return messages.toString();
    }

    @Test
    public void adRowsFillAndBackFinishesShowingInterstitial() {
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.MyListView);
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.admobView) instanceof AdView);

        View row = list.getAdapter().getView(2, null, list);
        ViewGroup container = row.findViewById(R.id.nativeAdContainer);
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Test ad (Ad)", ((TextView) container.findViewById(R.id.nativeAdTitle)).getText().toString());
        TextView action = container.findViewById(R.id.nativeAdCallToAction);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertTrue(action.getText().length() > 0);
        assertTrue(((TextView) container.findViewById(R.id.nativeAdBody)).getText().length() > 0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        MediaView media = container.findViewById(R.id.nativeAdMedia);
        assertEquals(screen.widthPixels, media.getLayoutParams().width);
        assertEquals(Math.min((int) (screen.widthPixels / 1200.0 * 628), screen.heightPixels / 3),
                media.getLayoutParams().height);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("on InterstitialAd Loaded|on InterstitialAd opened|on InterstitialAd Closed|"
                + "on InterstitialAd Loaded|", log("NativeAD", "on InterstitialAd"));
    }

    @Test
    public void analyticsFollowsTheActivity() {
        ShadowLog.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        assertEquals("init com.mirato.camera|onResume MainActivity|onPause MainActivity|", log("TCAgent", ""));
    }
}
