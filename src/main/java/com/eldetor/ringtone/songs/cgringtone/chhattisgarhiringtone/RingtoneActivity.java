/*
 * Fills the screen from the launching intent's extras and creates one MediaPlayer for the raw id
 * it was given. A single button toggles playback and redraws its icon from the player's real
 * state. Leaving the screen pauses playback, and destroying the screen releases the player.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Detail screen of one ringtone, opened by MainActivity with "title", "ringtone" (raw id),
 * "duration" and "color".
 */
public class RingtoneActivity extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    private ImageButton playPauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        Bundle bundle = getIntent().getExtras();
        findViewById(R.id.idRingtoneLayout).setBackgroundColor(bundle.getInt("color"));
        ((TextView) findViewById(R.id.idRingtoneTitle)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.idRingtoneDuration)).setText(bundle.getString("duration"));
        // The player is created once per screen and reused for every toggle; it is released only
        // in onDestroy.
        mediaPlayer = MediaPlayer.create(this, bundle.getInt("ringtone"));
        playPauseButton = findViewById(R.id.idRingtonePlayPause);
        playPauseButton.setOnClickListener(v -> {
            // The choice is made from the player's own state, so the icon and the playback stay in
            // agreement even after onPause has paused the player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            showPlayingState();
        });
    }

    private void showPlayingState() {
        // The icon is read from isPlaying after the change, so a start that did not begin playing
        // still shows the play icon.
        playPauseButton.setImageResource(mediaPlayer.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused rather than released, so returning to the screen can resume it, and
        // the icon is updated to show play.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showPlayingState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
