/*
 * Checks that ImageItemAdapter and TextItemAdapter fill a row from their item and, when handed
 * that row back for reuse, return it refilled with the next item.
 */
package com.learn.englishurdu.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemAdaptersTest {

    /**
     * A bare Activity gives the adapters a context to inflate rows from; the ListView only serves
     * as the parent passed to getView.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);
    ListView list = new ListView(activity);

    /**
     * assertSame demands the very Bitmap object the item holds, not an equal copy, inside the
     * BitmapDrawable of view b5.
     */
    private void assertImageRow(View row, ImageItem item) {
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.e5)).getText().toString());
        assertSame(item.getBitmap(), ((BitmapDrawable) ((ImageView) row.findViewById(R.id.b5)).getDrawable()).getBitmap());
    }

    @Test
    public void imageRowsShowTitleAndBitmapAndRefillWhenRecycled() {
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(
                new ImageItem(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "Apple"),
                new ImageItem(Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888), "Ball")));
        ImageItemAdapter adapter = new ImageItemAdapter(activity, R.layout.image_row, items);
        View row = adapter.getView(0, null, list);
        assertImageRow(row, items.get(0));
        // Handing row back as convertView must reuse it rather than inflate a new one, so the next
        // check proves the same views were overwritten with Ball's title and bitmap.
        assertSame(row, adapter.getView(1, row, list));
        assertImageRow(row, items.get(1));
    }

    @Test
    public void textRowsShowNameWithoutPng() {
        ArrayList<TextItem> items = new ArrayList<>(Arrays.asList(new TextItem("Lion.png"), new TextItem("Tiger.png")));
        TextItemAdapter adapter = new TextItemAdapter(activity, R.layout.text_row, items);
        View row = adapter.getView(0, null, list);
        // The .png suffix is cut from the shown name, so Lion.png appears as Lion.
        assertEquals("Lion", ((TextView) row.findViewById(R.id.f5)).getText().toString());
        adapter.getView(1, row, list);
        assertEquals("Tiger", ((TextView) row.findViewById(R.id.f5)).getText().toString());
    }
}
