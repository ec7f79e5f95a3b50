/*
 * Sets up the Robolectric environment that the other tests share, and runs the app as a test.
 * registerMedia reads the real length of each raw audio file and registers it with the media
 * shadows, so that players and duration lookups behave as they would on a device. waitForList
 * drives the main looper until MainActivity's background loading has installed its adapter. launch
 * chains these steps together: it prints the visible cards and renders the window into a PNG,
 * which needs the native graphics mode.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Starts the app on Robolectric, its host here: mvn test -Dtest=AppLauncher. It does the device's
 * part (each raw file's duration, read from the file, for the media shadows), starts MainActivity,
 * lets the loading finish, prints the cards on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Looks at every constant of R.raw; a file that the Java sound API cannot parse is skipped and
     * gets no media info.
     */
    static void registerMedia(Context context) throws Exception {
        String pkg = context.getPackageName();
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            try (AudioInputStream in = AudioSystem.getAudioInputStream(
                    new ByteArrayInputStream(context.getResources().openRawResource(id).readAllBytes()))) {
                // The length in milliseconds is frames × 1000 ÷ frames per second, cut down to a
                // whole number. For example, 88,200 frames at 44,100 Hz gives 2000 ms.
                int ms = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
                // The same length is registered under two keys: one for the player shadow, keyed
                // by the resource id, and one for the metadata retriever shadow, keyed by the raw
                // path. Both ways of reading the file then agree.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(ms, 0));
                ShadowMediaMetadataRetriever.addMetadata(
                        DataSource.toDataSource(context, Uri.parse("android.resource://" + pkg + "/raw/" + id)),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            } catch (UnsupportedAudioFileException notAudio) {
                // a library's raw file, such as the ad SDK's script
            }
        }
    }

    /** Lets MainActivity's loading finish and its list be laid out. */
    static MainActivity waitForList(MainActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.idMenuRV);
        // Polls about every 10 ms for up to 1000 rounds (roughly 10 s). Each round idles the main
        // looper so that results posted from the background loader can run.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the newly set adapter lay out its first cards.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launch() throws Exception {
        registerMedia(RuntimeEnvironment.getApplication());
        MainActivity activity = waitForList(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = activity.findViewById(R.id.idMenuRV);
        System.out.println(list.getAdapter().getItemCount() + " cards");
        // Only the cards that are laid out become children, so this prints the visible cards, not
        // all of the items.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println(((TextView) card.findViewById(R.id.idCardTitle)).getText() + "  "
                    + ((TextView) card.findViewById(R.id.idCardDuration)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size into an ARGB bitmap. PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
