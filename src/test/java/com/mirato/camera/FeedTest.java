package com.mirato.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void jokeRowsShowNameJokeAvatarAndPostImage() throws Exception {
        Sheet sheet = Workbook.getWorkbook(getClass().getResourceAsStream("/assets/jokes.xls")).getSheet(0);
        Set<String> rows = new HashSet<String>();
        for (int i = 0; i < 150; i++) {
            rows.add(sheet.getCell(1, i).getContents() + "|" + sheet.getCell(2, i).getContents());
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.MyListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(17, adapter.getCount());
        int images = 0;
        for (int position = 3; position < 17; position++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
            View row = adapter.getView(position, null, list);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            String info = ((TextView) row.findViewById(R.id.info)).getText().toString();
            assertTrue(title + "|" + info, rows.contains(title + "|" + info));

            int avatar = shadowOf(row.findViewById(R.id.avatar).getBackground()).getCreatedFromResId();
            assertEquals(0x7f020001 + position, avatar);
            assertEquals("avatar" + (position + 1), activity.getResources().getResourceEntryName(avatar));
            if (item.get("img") != null) {
                int img = shadowOf(row.findViewById(R.id.img).getBackground()).getCreatedFromResId();
                assertEquals(item.get("img"), img);
                assertTrue(activity.getResources().getResourceEntryName(img).startsWith("post"));
                images++;
            }
        }
        assertTrue(images > 0);
    }
}
