/*
 * Shows the images in the asset folder imagefolder in a swipeable pager, one zoomable
 * TouchImageView per page, with buttons to step, jump, share, save and set the wallpaper. onCreate
 * lists the asset names into the static imageNames array, which the inner adapter reads for page
 * count and content, and then moves the pager to the position passed in the launching intent.
 * currentIndex tracks the shown page and is updated by the page-change listener and by the step
 * buttons. Share and download decode the current asset again, write it as a JPEG under external
 * storage, and then either send it through a chooser or report the saved file.
 */
package com.learn.englishurdu.nearme.gamecenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.util.ExtendedViewPager;
import com.raccoon.AdManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * ViewPager image gallery over the bundled asset images
 */
public class ViewPager_Activity extends Activity {

    /**
     * Overwritten by every instantiateItem call, so it holds the most recently created page view,
     * which can be a neighbouring page rather than the one on screen.
     */
    TouchImageView currentImageView;
    /**
     * Static, so the asset list is shared by all instances of this activity; it is filled in
     * onCreate and read by the adapter and the listeners.
     */
    private static String[] imageNames;
    /**
     * Index of the final image, imageNames.length - 1; the step buttons wrap around at 0 and at
     * this value.
     */
    private static int lastIndex;
    ExtendedViewPager viewPager;
    // image navigation buttons
    ImageView wallpaperButton, shareButton, previousButton, nextButton, downloadButton, pageSelectButton;

    /**
     * Page to open first, taken from the launching intent's position extra.
     */
    int startPosition;

    // asset folder to use images from
    String assetFolder;

    /**
     * Index of the page being shown; the page-change listener and the step buttons keep it in step
     * with the pager, and loadCurrentBitmap and the page dialog read it.
     */
    private int currentIndex = 0;
    /**
     * Folder name, relative to the external storage root, where saveBitmapToFile writes.
     */
    String saveFolder = Environment.DIRECTORY_DCIM;

    /**
     * Last bitmap decoded by loadCurrentBitmap; share and download pass it to saveBitmapToFile.
     */
    private Bitmap currentBitmap;
    /**
     * Path of the most recent save; it is set before the file is written and returned even when
     * the write fails.
     */
    private String savedPath = null;
    static Dialog dialog;
    TextView titleView,infoView;


    /**
     * Counts page selections, starting at 1 and incremented in onPageSelected.
     */
    int scrollCount = 1;
    /**
     * Request code sent with requestPermissions for the two storage permissions.
     */
    private static final int REQUEST_CODE_STORAGE = 1001;

    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Below API 33 it returns false at the first of the two storage permissions that is not
     * granted, otherwise true. On API 33 and above it checks READ_MEDIA_IMAGES and requests it if
     * missing, but returns true either way, so callers go ahead without waiting for the user's
     * answer.
     */
    @SuppressLint("WrongConstant")
    private boolean hasStoragePermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  ", "VERSION33");
            int permissionStatus = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);

            }
        } else {
            for (String permission : storagePermissions) {
                int result = checkCallingOrSelfPermission(permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the file names in the given asset folder, or null when the folder is empty or
     * listing throws IOException.
     */
    private String[] listAssets(String assetFolder) {
        try {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 4");
            String[] list = getAssets().list(assetFolder);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Asks for both storage permissions; before API 23 nothing is requested, because permissions
     * there are granted at install time.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(storagePermissions, REQUEST_CODE_STORAGE);
        }
    }

    /**
     * Decodes the asset at currentIndex from imagefolder again into currentBitmap, independently
     * of the page view already on screen. If d is null, currentBitmap keeps its previous value.
     * The cast assumes the asset decodes to a BitmapDrawable.
     */
    private void loadCurrentBitmap() {

        viewPager.setDrawingCacheEnabled(true);
        InputStream ims = null;
        try {
            ims = getAssets().open("imagefolder/" + imageNames[currentIndex]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // load image as Drawable
        Drawable d = Drawable.createFromStream(ims, null);
        try {
            // ims stays null when opening the asset failed, hence the check before closing.
            if (ims != null) {
                ims.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (d != null) {
            currentBitmap = ((BitmapDrawable) d).getBitmap();
        }
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 7 " + currentIndex);
    }

    /**
     * Writes b as a JPEG at the given quality (0 to 100) to a file named with a random UUID in the
     * folder dir under the external storage root, then asks the media scanner to index it; for
     * example, dir set to DCIM gives root/DCIM/<uuid>.jpeg. The path goes into savedPath and is
     * returned whether or not the write succeeded; a null bitmap is caught as NullPointerException
     * after the empty file has already been created.
     */
    private String saveBitmapToFile(String dir, int quality, Bitmap b) {
        Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ", "DEBUG 0");

        String root = String.valueOf(Environment.getExternalStorageDirectory());
        String myDir = root + File.separator + dir + File.separator;
        new File(myDir).mkdirs();
        // A fresh random UUID on each call, so every save makes a new file instead of replacing an
        // earlier one.
        String filename = UUID.randomUUID().toString();
        filename = myDir + filename + ".jpeg";
        savedPath = filename;
        Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ", "DEBUG 2 " + savedPath);
        File imageFile = new File(filename);
        String[] scanPaths = null;

        try {
            // If a file with this name already exists, it is deleted and created again empty
            // before writing.
            if (imageFile.exists()) {
                imageFile.delete();
                imageFile.createNewFile();
            } else {
                imageFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            b.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
            // Set only after a successful write, so a failed write leaves scanPaths null.
            scanPaths = new String[]{imageFile.toString()};
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // With scanPaths null, the exceptions this call raises are caught below; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, scanPaths, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (NullPointerException e) {
            Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ", "DEBUG 1");
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        return savedPath;

    }

    /**
     * Opens a dialog with a number picker, and each change of value moves the pager straight to
     * that index with no confirm step. The range is fixed at 0 to 50 whatever the image count, and
     * ViewPager clamps a larger value to its last page.
     */
    public void showPageDialog() {

        currentIndex = viewPager.getCurrentItem();

        final Dialog dialog = new Dialog(ViewPager_Activity.this);

        dialog.setTitle(R.string.g0);

        dialog.setContentView(R.layout.s2);

        NumberPicker myNumberPicker = dialog.findViewById(R.id.j8);

        myNumberPicker.setMaxValue(50);
        myNumberPicker.setMinValue(0);
        myNumberPicker.setSelected(true);

        // Keeps the wheel from wrapping from 50 back to 0.
        myNumberPicker.setWrapSelectorWheel(false);

        myNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int pageNumber) {

                // currentIndex is not set here; onPageSelected updates it when the page actually
                // changes.
                viewPager.setCurrentItem(pageNumber);

            }
        });

        dialog.show();

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);

        viewPager = findViewById(R.id.ja);
        previousButton = findViewById(R.id.u8);
        pageSelectButton = findViewById(R.id.P3);
        shareButton = findViewById(R.id.R8);
        nextButton = findViewById(R.id.c8);
        titleView = findViewById(R.id.H9);
        wallpaperButton = findViewById(R.id.Q8);
        downloadButton = findViewById(R.id.P8);

        // Defaults to 0 when the launching intent carries no position extra.
        currentIndex = startPosition = getIntent().getIntExtra("position", 0);
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", startPosition +"");
        // Must be filled before setAdapter, because getCount and instantiateItem read imageNames.
        imageNames = listAssets("imagefolder");

        viewPager.setAdapter(new TouchImageAdapter());

        viewPager.setCurrentItem(startPosition);
        lastIndex = imageNames.length - 1;
        // The start page's title is set here; it shows the file name without its .jpeg extension,
        // so cat.jpeg becomes cat.
        titleView.setText(imageNames[startPosition].replace(".jpeg", ""));
        Picasso.get().load(Uri.parse("file:///android_asset/" + assetFolder + "/" + viewPager));


        // Only onPageSelected acts: it updates the title, counts the selection and records the new
        // index.
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 2");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 1");
            }

            @Override
            public void onPageSelected(int position) {


                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 0");
                titleView.setText(imageNames[position].replace(".jpeg", ""));
                scrollCount++;
                currentIndex = position;
            }
        });



        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back one page and wraps from 0 to lastIndex; with 10 images, previous on
                // page 0 goes to page 9.
                int pos = currentIndex - 1;
                pos = pos < 0 ? lastIndex : pos;
                viewPager.setCurrentItem(pos);
                // Read back from the pager, which clamps the requested index to its page range.
                currentIndex = viewPager.getCurrentItem();


            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps forward and wraps from lastIndex to 0; with 10 images, next on page 9 goes
                // to page 0, and each press also calls AdManager.showAd.
                int pos = currentIndex + 1;
                pos = (currentIndex == lastIndex) ? 0 : pos;
                viewPager.setCurrentItem(pos);
                currentIndex = viewPager.getCurrentItem();
                AdManager.showAd();

            }
        });

        pageSelectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-selects the current page before the dialog opens; showPageDialog then reads
                // currentIndex from the pager.
                viewPager.setCurrentItem(currentIndex);
                showPageDialog();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without permission the request is made and this click does nothing more, so the
                // user has to tap again after granting.
                if (hasStoragePermissions()){
                    // Saves the current asset to a new file so that it can be shared through a
                    // content URI, with read access granted to the receiving app.
                    loadCurrentBitmap();
                    File savefile = new File(saveBitmapToFile(saveFolder, 100, currentBitmap));
                    // Sharing new image code
                    // The authority must match the FileProvider authority declared for this app,
                    // or getUriForFile throws.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".my.package.name.provider", savefile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }else{
                    requestStoragePermissions();
                }


            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures the pager as it is drawn on screen, including any zoom or pan, rather
                // than the original asset.
                viewPager.buildDrawingCache();

                Bitmap bmap = viewPager.getDrawingCache();

                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                DisplayMetrics metrics = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int sHeight = metrics.heightPixels;
                int sWidth = metrics.widthPixels ;

                // Stretched to exactly the screen width and height, so the aspect ratio is not
                // kept; a 1080x1500 capture on a 1080x2400 screen is stretched vertically.
                Bitmap bitmap = Bitmap.createScaledBitmap(bmap, sWidth, sHeight, true);
                try {
                    myWallpaperManager.setBitmap(bitmap);
                    // Tells the launcher that the desired wallpaper size equals the screen size.
                    myWallpaperManager.suggestDesiredDimensions(sWidth, sHeight);
                    Toast.makeText(ViewPager_Activity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ViewPager_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();

                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same permission gate as share; the toast appears only when the saved file
                // exists, and an ad is shown after every save attempt.
                if (hasStoragePermissions()){
                    loadCurrentBitmap();
                    File savefile = new File(saveBitmapToFile(saveFolder, 100, currentBitmap));
                    if (savefile.exists()) {
                        Toast.makeText(getApplicationContext(), "Image Download", Toast.LENGTH_SHORT).show();

                    }
                    AdManager.showAd();


                }else{
                    requestStoragePermissions();
                }
            }
        });

    }

    /**
     * ViewPager Adapter for TouchImageView instances
     */
    public class TouchImageAdapter extends PagerAdapter {

        TouchImageAdapter() {

        }

        /**
         * instantiateItem returns the view itself as the page key, so object here is that view and
         * can be removed directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Page count is the number of asset names found in onCreate.
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 5");
            return imageNames.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            InputStream ims = null;
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 6");
            currentImageView = new TouchImageView(container.getContext());
            try {
                ims = getAssets().open("imagefolder/" + imageNames[position]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            try {
                if (ims != null) {
                    ims.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            currentImageView.setImageDrawable(d);
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEBUG 7");
            // Now just add ImageView to ViewPager and return it
            container.addView(currentImageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

            return currentImageView;
        }

        /**
         * An identity test is enough because the key returned by instantiateItem is the view
         * itself.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

}
