/*
 * Starts RingtoneActivity directly, with the same extras MainActivity sends for one card. It
 * checks that the title, duration and background colour come from those extras. It also checks
 * that the button toggles the single player created in onCreate and switches the icon each time.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

    @Test
    public void showsItsRingtoneOnTheCardColourAndPlaysThenPausesIt() throws Exception {
        // Registers cg5's real length, so the player created from that raw id has media info for
        // the shadow to play.
        AppLauncher.registerMedia(RuntimeEnvironment.getApplication());
        ArrayList<MediaPlayer> players = new ArrayList<>();
        // Records each created player; onCreate makes exactly one, so index 0 is that player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneActivity.class)
                .putExtra("index", 4).putExtra("title", "Jhan Chhutay Wo").putExtra("ringtone", R.raw.cg5)
                .putExtra("duration", "00:02").putExtra("color", 0xFF2E7D32);
        RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class, intent).setup().get();

        assertEquals("Jhan Chhutay Wo", ((TextView) activity.findViewById(R.id.idRingtoneTitle)).getText().toString());
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.idRingtoneDuration)).getText().toString());
        // The colour passed in the extras is applied unchanged as the root layout's background.
        assertEquals(0xFF2E7D32, ((ColorDrawable) activity.findViewById(R.id.idRingtoneLayout).getBackground()).getColor());

        ImageButton control = activity.findViewById(R.id.idRingtonePlayPause);
        control.performClick();
        // The first click starts the player, so the icon then shows pause.
        assertTrue(players.get(0).isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
        control.performClick();
        // The second click pauses the same player and the icon returns to play.
        assertFalse(players.get(0).isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(control.getDrawable()).getCreatedFromResId());
    }
}
