/*
 * Holds one card's data. isPlaying is the only field that can change after construction;
 * MenuAdapter flips it on each play tap.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

public class MenuModel {
    private String title;
    private boolean isPlaying;
    /**
     * This is the index used to pick this item's ringtone file, separate from the title and the
     * displayed duration.
     */
    private int ringtonePosition;
    private String duration;
    private int color;

    public MenuModel(String title, boolean isPlaying, int ringtonePosition, String duration, int color) {
        this.title = title;
        this.isPlaying = isPlaying;
        this.ringtonePosition = ringtonePosition;
        this.duration = duration;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The adapter changes this before it notifies its play listener, so the listener sees the
     * state that was requested.
     */
    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getRingtonePosition() {
        return ringtonePosition;
    }

    public String getDuration() {
        return duration;
    }

    public int getColor() {
        return color;
    }
}
