/*
 * Launches the app through AppStart.launch and checks the gallery screen: one pager page per asset
 * under imagefolder, a title that follows the page, the views that move between pages, the page
 * dialog, and the share, save and wallpaper actions. Pages are checked through assertOnPage, saved
 * files through assertSavedImageOfPage, and ad requests through log lines tagged AdManager.
 * Storage permission is granted or denied on the application shadow before the actions that write
 * to storage.
 */
package com.learn.englishurdu.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerActivityTest {

    Activity activity;
    ViewPager pager;
    String[] images;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        pager = activity.findViewById(R.id.ja);
        // Asset names in listing order; page i is expected to show images[i].
        images = activity.getAssets().list("imagefolder");
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.H9)).getText().toString();
    }

    private void assertOnPage(int page) {
        assertEquals(page, pager.getCurrentItem());
        // The title is the asset name without .jpeg, so Lion.jpeg would show as Lion.
        assertEquals(images[page].replace(".jpeg", ""), title());
    }

    private void grantMediaImages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private boolean adAskedFor() {
        // Any log line under the tag AdManager counts as an ad having been asked for.
        return ShadowLog.getLogsForTag("AdManager").size() > 0;
    }

    private Bitmap assetBitmap(int page) throws Exception {
        try (InputStream in = activity.getAssets().open("imagefolder/" + images[page])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * The one JPEG under DCIM, checked to be the image on the given page.
     */
    private File assertSavedImageOfPage(int page) throws Exception {
        // listFiles yields null when DCIM does not exist, which ends the test with a
        // NullPointerException before the count check.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        Bitmap file = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        Bitmap asset = assetBitmap(page);
        assertEquals(asset.getWidth(), file.getWidth());
        assertEquals(asset.getHeight(), file.getHeight());
        // One sample at half width and two thirds height; masking with 0xF0F0F0 drops alpha and
        // compares only the top four bits of red, green and blue between the written JPEG and the
        // decoded asset.
        int x = asset.getWidth() / 2, y = asset.getHeight() * 2 / 3;
        assertEquals(asset.getPixel(x, y) & 0xF0F0F0, file.getPixel(x, y) & 0xF0F0F0);
        return saved[0];
    }

    @Test
    public void opensOnFirstImageWithAPagePerAsset() {
        // At least three assets are needed, since other tests go to page 2.
        assertTrue(images.length >= 3);
        assertEquals(images.length, pager.getAdapter().getCount());
        assertOnPage(0);
    }

    @Test
    public void pageChangeSetsTitle() {
        pager.setCurrentItem(2);
        assertOnPage(2);
    }

    @Test
    public void previousGoesBackAndWrapsFromFirstToLast() {
        // From page 0, clicking u8 must wrap to the last page, and a second click steps back one.
        activity.findViewById(R.id.u8).performClick();
        assertOnPage(images.length - 1);
        activity.findViewById(R.id.u8).performClick();
        assertOnPage(images.length - 2);
    }

    @Test
    public void nextGoesOnAndWrapsFromLastToFirst() {
        // Clicking c8 also asks for an ad, which shows up in the AdManager log.
        activity.findViewById(R.id.c8).performClick();
        assertOnPage(1);
        assertTrue(adAskedFor());
        pager.setCurrentItem(images.length - 1);
        activity.findViewById(R.id.c8).performClick();
        assertOnPage(0);
    }

    @Test
    public void pageDialogMovesToChosenPage() {
        activity.findViewById(R.id.P3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.g0), shadowOf(dialog).getTitle());
        NumberPicker picker = dialog.findViewById(R.id.j8);
        // The picker's value-change listener is called directly with new value 2, which must
        // select page 2.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 2);
        assertOnPage(2);
    }

    /**
     * One test for both branches: FileProvider keeps the first storage root it reads for the
     * whole run, and each Robolectric test gets a storage folder of its own.
     */
    @Test
    public void shareSendsSavedImageThroughFileProviderAndAsksForMissingMediaPermission() throws Exception {
        grantMediaImages();
        pager.setCurrentItem(1);
        activity.findViewById(R.id.R8).performClick();
        File saved = assertSavedImageOfPage(1);
        // getNextStartedActivity removes the intent it returns, so the later call after the second
        // click sees only the chooser started then.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must carry the package name plus .my.package.name.provider as its authority and
        // /dcim/ plus the saved file name as its path.
        assertEquals(activity.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertEquals("/dcim/" + saved.getName(), uri.getPath());
        // With the permission granted, sharing requests none.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Once the permission is denied, a click must request READ_MEDIA_IMAGES and still start a
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.R8).performClick();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void saveWritesCurrentImageUnderDcim() throws Exception {
        grantMediaImages();
        pager.setCurrentItem(2);
        activity.findViewById(R.id.P8).performClick();
        assertSavedImageOfPage(2);
        assertEquals("Image Download", ShadowToast.getTextOfLatestToast());
        assertTrue(adAskedFor());
    }

    @Test
    public void wallpaperTakesPagerScaledToScreen() throws Exception {
        activity.findViewById(R.id.Q8).performClick();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // WallpaperServiceStandIn's static fields hold what the click handed to WallpaperManager;
        // the bitmap must match the display size and show, at its centre, the centre colour of
        // asset 0, the page shown after launch.
        assertEquals(width, WallpaperServiceStandIn.bitmap.getWidth());
        assertEquals(height, WallpaperServiceStandIn.bitmap.getHeight());
        Bitmap asset = assetBitmap(0);
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2) & 0xF0F0F0,
                WallpaperServiceStandIn.bitmap.getPixel(width / 2, height / 2) & 0xF0F0F0);
        assertEquals(width, WallpaperServiceStandIn.desiredWidth);
        assertEquals(height, WallpaperServiceStandIn.desiredHeight);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
