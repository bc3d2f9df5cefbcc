/*
 * Connects calls from the cocos2d-x native side to Android features: a top banner ad, interstitial
 * ads through the activity, saving the game's gallery image to external storage as a JPEG, and
 * setting that image as wallpaper. Each public handler takes one JSONObject, matching the
 * Method-plus-JSONObject pair that NDKMessage holds, though most handlers ignore it. Banner state
 * (adCalled, loaded, height, adMobAdView) is shared by loadAdMob and the show/hide handlers, which
 * only act once a banner has been created. Results go back to native code through
 * sendInAppMsgToCpp.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * NDKReciever Class: cocos2d <-> java functions.
 */

public class NDKReciever {
    /**
     * Banner height in pixels, read when an ad loads and sent to native code.
     */
    int height = 0;
    /**
     * Set after the first successful load, so the height reaches native code once even when
     * onAdLoaded fires again for later ads.
     */
    boolean loaded = false;
    /**
     * True once a banner view has been created; it blocks a second banner and keeps the show/hide
     * handlers from touching a null view.
     */
    boolean adCalled = false;
    AdView adMobAdView;
    LinearLayout adLayout;
    AppActivity context;

    /**
     * Checks once, at construction, whether external storage is mounted; if it is, it fixes the
     * save folder under the SD card path named after the project and creates it, otherwise
     * folderPath stays null and savePhoto refuses to write.
     */
    public NDKReciever(AppActivity mainActivityRef) {
        context = mainActivityRef;
        isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSdCardAvailable) {
            folderPath = "/mnt/sdcard/" + AppsConsts.PROJECT_NAME;
            Log.d("Paths", "Folder Path: " + folderPath);
            new File(folderPath).mkdirs();
        }
    }

    /**
     * Parameters are ignored; at most one banner is created per receiver.
     */
    public void loadAdMobBanner(JSONObject objParams) {
        loadAdMob();
    }

    /**
     * The interstitial is handled by the activity; the JSON parameters are unused here and in
     * requestAdMobInterstitial.
     */
    public void loadAdMobInterstitial(JSONObject objParams) {
        context.displayInterstitial();
    }

    public void requestAdMobInterstitial(JSONObject objParams) {
        context.interAdLoader();
    }

    /*
     * Set Gallery Pic: Save SD card
     * Reads the gallery pic from internal storage and saves it as JPEG on the SD card.
     */
    private boolean isSdCardAvailable;
    private String folderPath;

    /**
     * Decodes the PNG stored in the app's files directory, writes it as a JPEG named with a
     * timestamp to the second, and reports the outcome in a toast.
     */
    public void savePhoto(JSONObject prms) {
        if (isSdCardAvailable) {
            String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths", "File Path = " + FILE_PATH);
            // decodeFile returns null when the file is missing or unreadable; compress then throws
            // inside the try, so the catch deletes the empty file and reports failure.
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
            String fname = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'").format(new Date());
            File file = new File(folderPath, fname);

            // Two saves within the same second produce the same name, so the existing file is
            // removed and replaced.
            if (file.exists()) {
                file.delete();
            }

            // try-with-resources closes the stream on both success and failure, before the catch
            // block deletes the file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 90 of 0 to 100.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                toastString = "Image has been saved successfully in your device SD card.";
                showToast();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                toastString = "Image could not be saved.";
                showToast();
            }
        } else {
            toastString = "SD Card not found.";
            showToast();
        }
    } // Save Gallery Screenshot Ends Here.

    /*
     * Set Gallery Pic: Set As Wallpaper
     * Reads the gallery pic from internal storage and sets it as wallpaper.
     */
    public void setWallpaper(JSONObject prms) {
        // Failures are only printed; unlike savePhoto, no toast tells the user.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths", "File Path2: " + FILE_PATH);
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
            wallpaperManager.setBitmap(imageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message for the next showToast call; each caller sets it just before calling.
     */
    private String toastString;

    private void showToast() {
        try{
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Toast failures are ignored.
        }
    }

    /**
     * Builds a smart banner only when the activity reports a connection and no banner exists yet.
     * It attaches the banner to the top of the activity's content and starts loading; the listener
     * later reports the banner height to native code.
     */
    private void loadAdMob() {
        try {
            if (context.isConnectingToInternet(context)) {
                if (adCalled == false) {

                    // Set before the view is built, so later calls skip creation even while this
                    // first ad is still loading.
                    adCalled = true;
                    Log.d("AdMob", "Inside Admob");
                    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(), -90);
                    adParams.gravity = Gravity.TOP;
                    this.adMobAdView = new AdView(context);
                    this.adMobAdView.setAdSize(AdSize.SMART_BANNER);
                    this.adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);
                    // The emulator and the listed devices receive test ads instead of live ones.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("42251F46955AD2F6BF6A5E52062DAD06")// s3
                            .addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3")// S5
                            .build();

                    this.adMobAdView.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            // Before the first load the view has no ad content, so the height is
                            // read here rather than when the view is added.
                            int vis = adMobAdView.getVisibility();
                            adMobAdView.setVisibility(View.GONE);
                            adMobAdView.setVisibility(vis);
                            adMobAdView.setBackgroundColor(Color.BLACK);
                            height = adMobAdView.getHeight();
                            Log.d("Ad load Status", "Value: " + Integer.toString(height));
                            if (!loaded) {
                                loaded = true;
                                Log.d("Ad load Status", "loaded and returning");
                                sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            // Opening, closing and leaving the app all go to the same handler, so
                            // the game surface gets focus back after an ad has taken it.
                            onAdLeftApplication();
                        }

                        @Override
                        public void onAdClosed() {
                            onAdLeftApplication();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Focus is requested only when another view holds it, for example
                            // after the user comes back from an opened ad.
                            if (context.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
                                Cocos2dxGLSurfaceView.getInstance().requestFocus();
                            }
                        }
                    });

                    // The view is added only after loading has started; onAdLoaded later turns its
                    // background black.
                    adMobAdView.loadAd(adRequest);
                    adMobAdView.setBackgroundColor(Color.TRANSPARENT);
                    context.addContentView(adMobAdView, adParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Ad load Status", "Failed");
        }
    }

    /**
     * showAd and hideAd post their work to the UI thread, because Android views may only be
     * changed there.
     */
    public void hideAd(JSONObject prms) {
        Log.d("Ad load Status", "Hidden");
        hideAdLocal();
    }

    public void showAd(JSONObject prms) {
        Log.d("Ad load Status", "Visible");
        showAdLocal();
    }

    /**
     * Disables and hides the banner with INVISIBLE, which keeps its layout space so the content
     * does not shift; does nothing before a banner exists.
     */
    private void hideAdLocal() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (adCalled) {
                    if (adMobAdView.isEnabled()) {
                        adMobAdView.setEnabled(false);
                    }
                    if (adMobAdView.getVisibility() != View.INVISIBLE) {
                        adMobAdView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Only restores a banner that is INVISIBLE, so a banner set to GONE elsewhere stays gone.
     */
    private void showAdLocal() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adCalled) {
                    if (!adMobAdView.isEnabled()) {
                        adMobAdView.setEnabled(true);
                    }
                    if (adMobAdView.getVisibility() == View.INVISIBLE) {
                        adMobAdView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Wraps the value under the bundleid key and sends it to the named native method; for example
     * ("returnFromBanner", "50") sends {"bundleid":"50"} to returnFromBanner. A JSONException is
     * only printed, and the message is still sent.
     */
    public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) {
        JSONObject params = new JSONObject();
        try {
            params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters(methodName, params);
    }

} // NDKReciever
