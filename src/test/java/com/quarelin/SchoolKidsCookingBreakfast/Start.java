/*
 * Runs the app from a file of native-side envelopes, one JSON envelope per line, against a real
 * activity with external storage mounted, and prints each toast a message causes. The file path
 * comes from the messages system property.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/* The start (README): mvn -q test -Dtest=Start -Dmessages=FILE -Drobolectric.logging=stdout */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (!line.isBlank()) {
                AndroidNDKHelper.RecieveCppMessage(line);
                // Counted before idling, so only a toast raised by this message is printed.
                int toasts = ShadowToast.shownToastCount();
                // A second of looper time lets the posted call and its delayed work finish before
                // the next line.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }
}
