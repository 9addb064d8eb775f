package com.learn.englishurdu.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerActivityTest {

    @Test
    public void opensOnFirstImageWithAPagePerAsset() throws Exception {
        Activity activity = AppStart.launch();
        ViewPager pager = activity.findViewById(R.id.ja);
        String[] images = activity.getAssets().list("imagefolder");
        assertTrue(images.length >= 3);
        assertEquals(images.length, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(images[0].replace(".jpeg", ""), ((TextView) activity.findViewById(R.id.H9)).getText().toString());
    }
}
