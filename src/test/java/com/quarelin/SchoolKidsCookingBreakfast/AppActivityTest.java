/*
 * Robolectric tests that drive the activity the way the native side does. Each test sends
 * envelopes through AndroidNDKHelper.RecieveCppMessage and runs the main looper so the posted call
 * executes. It then inspects the content view, the log lines written by the shadowed native call
 * and by the interstitial, toasts, saved files and the wallpaper. Every content child after the
 * game view counts as a banner.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The file that the tests expect savePhoto and setWallpaper to read; writePicture puts a 30x20
     * image here.
     */
    private static final File PICTURE = new File("/data/data/com.quarelin.SchoolKidsCookingBreakfast/files/GalleryImageName.png");

    /**
     * Registered as receiver instead of NDKReciever; records the last method called and, for the
     * banner method only, its parameters.
     */
    public static class Recorder {
        public String called;
        public JSONObject params;

        public void loadAdMobBanner(JSONObject params) {
            called = "loadAdMobBanner";
            this.params = params;
        }

        public void loadAdMobInterstitial(JSONObject params) {
            called = "loadAdMobInterstitial";
        }
    }

    private static AppActivity start() {
        // setup runs create through resume and makes the view visible, so the content view is laid
        // out before any assertion.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The envelope has no params, so the receiver gets null; idling one second of looper time runs
     * the posted call and any delayed posts it makes.
     */
    private static void send(String name) {
        AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + name + "\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<View> banners(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> banners = new ArrayList<>();
        // Starts at 1 because child 0 is the game view; every later child counts as a banner.
        for (int i = 1; i < content.getChildCount(); i++) {
            banners.add(content.getChildAt(i));
        }
        return banners;
    }

    private static void writePicture() throws Exception {
        PICTURE.getParentFile().mkdirs();
        // A 30x20 PNG, so the saved JPEG and the wallpaper can be checked against these
        // dimensions.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", PICTURE);
    }

    @Test
    public void startPutsGameViewOnScreenAndRegistersReceiver() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View game = content.getChildAt(0);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), game);
        assertEquals(content.getWidth(), game.getWidth());
        assertEquals(content.getHeight(), game.getHeight());
        assertSame(activity, AppsConsts.contxt);
        // Goes through the activity's own receiver, so one banner appearing shows that onCreate
        // registered it.
        send("loadAdMobBanner");
        assertEquals(1, banners(activity).size());
    }

    @Test
    public void nativeMessagesRunNamedMethodOnUiThread() throws Exception {
        Recorder recorder = new Recorder();
        AndroidNDKHelper.SetNDKReciever(recorder);
        // loadADMob is an alias that the helper is expected to rename to loadAdMobBanner before
        // the lookup.
        AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"loadADMob\",\"calling_method_params\":{\"a\":1}}");
        // The call has only been posted; it runs when the main looper is idled on the next line.
        assertNull(recorder.called);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loadAdMobBanner", recorder.called);
        assertEquals(1, recorder.params.getInt("a"));
        send("loadAdmobInter");
        assertEquals("loadAdMobInterstitial", recorder.called);
        // No public method has this name, so the lookup fails, a warning is logged and the
        // recorder keeps its last value.
        send("noSuchMethod");
        assertEquals("loadAdMobInterstitial", recorder.called);
    }

    @Test
    public void sendInAppMsgToCppReachesNativeSide() {
        NDKReciever.sendInAppMsgToCpp("purchased", "com.example.item");
        // The expected text fixes the whole envelope, including key order, nesting and the item id
        // under bundleid.
        assertEquals(List.of("{\"calling_method_name\":\"purchased\",\"calling_method_params\":{\"bundleid\":\"com.example.item\"}}"), logs("NativeSide"));
    }

    @Test
    public void bannerLoadsOnceWhenOnlineAndReportsItsHeight() {
        AppActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline first: this request must add no banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("loadAdMobBanner");
        assertTrue(banners(activity).isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        send("loadAdMobBanner");
        // A repeat and the alias after the first load must not add a second banner.
        send("loadADMob");
        assertEquals(1, banners(activity).size());
        View banner = banners(activity).get(0);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), banner.getWidth());
        assertTrue(banner.getHeight() > 0);
        assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Exactly one report after loading, carrying the banner's measured height as a string
        // under bundleid.
        assertEquals(List.of("{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\"" + banner.getHeight() + "\"}}"), logs("NativeSide"));
    }

    @Test
    public void hideAndShowToggleTheBannerOnceItExists() {
        AppActivity activity = start();
        // Hide and show before any banner exists must be harmless.
        send("hideAd");
        send("showAd");
        send("loadAdMobBanner");
        View banner = banners(activity).get(0);
        assertTrue(banner.isEnabled());
        assertEquals(View.VISIBLE, banner.getVisibility());
        send("hideAd");
        assertFalse(banner.isEnabled());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        send("showAd");
        assertTrue(banner.isEnabled());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void openingTheBannerHandsFocusBackToTheGame() {
        AppActivity activity = start();
        send("loadAdMobBanner");
        View banner = banners(activity).get(0);
        // Focus moves to the banner first, so the click that reports the ad as opened has focus to
        // hand back to the game.
        banner.setFocusableInTouchMode(true);
        assertTrue(banner.requestFocus());
        banner.performClick();
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
    }

    @Test
    public void interstitialShowsOnlyOnceRequested() {
        start();
        send("loadAdMobInterstitial");
        // Loading alone shows nothing; the show is logged only when a request comes before the
        // load.
        assertTrue(logs("InterstitialAd").isEmpty());
        send("requestAdMobInterstitial");
        send("loadAdMobInterstitial");
        assertEquals(List.of("shown: " + AppsConsts.AD_MOB_INTERSTITIAL_ID), logs("InterstitialAd"));
    }

    @Test
    public void savePhotoWritesJpegToSdCardOrSaysItIsMissing() throws Exception {
        start();
        send("savePhoto");
        // Storage is not yet set to mounted here, so the missing-card toast is expected.
        assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh activity after mounting; the loop below needs the folder to exist, since
        // listFiles returns null for a missing directory.
        start();
        File folder = new File("/mnt/sdcard/" + AppsConsts.PROJECT_NAME);
        // Clearing old files makes the count of one refer to this save.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        writePicture();
        send("savePhoto");
        assertEquals("Image has been saved successfully in your device SD card.", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // ImageIO decodes the JPEG; 30x20 matches the picture written above.
        BufferedImage jpeg = ImageIO.read(saved[0]);
        assertEquals(30, jpeg.getWidth());
        assertEquals(20, jpeg.getHeight());
        saved[0].delete();
        // With the folder gone, the next save is expected to fail with the could-not-be-saved
        // toast.
        folder.delete();
        send("savePhoto");
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperUsesTheGamePicture() throws Exception {
        AppActivity activity = start();
        writePicture();
        send("setWallpaper");
        // Robolectric's wallpaper shadow keeps the bitmap set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(30, wallpaper.getWidth());
        assertEquals(20, wallpaper.getHeight());
    }
}
