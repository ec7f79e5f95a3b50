/*
 * Shows a single-column list of bundled raw audio clips, each with a title, a duration string and
 * a randomly picked card color, and lets the user play one clip at a time or open RingtoneActivity
 * for it. Titles, raw resource ids, durations, colors and MenuModel entries are parallel lists
 * joined by index, so position i in each refers to the same clip. Durations are read once on a
 * background task with MediaMetadataRetriever and cached as JSON in default SharedPreferences
 * under the app name, and later launches build the list straight from that cache. One MediaPlayer
 * and mediaPlayerIndex are shared by the play, pause, resume and navigation paths. AppLovin MAX
 * and StartApp ads wrap the banner area, row navigation and exit.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Raw resource ids of the clips in display order; its size sets how many colors and rows are
     * built, so the title and duration lists must hold at least as many entries.
     */
    private ArrayList<Integer> arrayList_ringtone;
    private RecyclerView menuRecyclerView;
    private ProgressDialog progress;
    private MediaPlayer mediaPlayer;
    /**
     * One color per clip, indexed like arrayList_ringtone and picked anew on each adapter build,
     * so colors can repeat and differ between launches.
     */
    private int[] randomAndroidColor;
    private MenuAdapter menuAdapter;
    /**
     * Position of the clip the shared MediaPlayer was last created for; it starts at 0 while the
     * initial player has no source, and ringtonePlayer compares it with each tapped position.
     */
    private int mediaPlayerIndex = 0;
    /**
     * Formatted durations such as "01:35", one per clip, filled from the cache or by
     * getMp3Duration before initializeAdapter runs.
     */
    private ArrayList<String> arrayList_mp3Duration;
    /**
     * Holds the app_name string, used both as the SharedPreferences key of the duration cache and
     * as the only test of whether that cache exists.
     */
    private String APP_NAME;
    /**
     * Row models handed to MenuAdapter; their isPlaying flags are cleared here whenever playback
     * stops, and the rows redraw after notifyDataSetChanged.
     */
    private ArrayList<MenuModel> arrayList_menuModelList;
    /**
     * Opened with ACTION_VIEW by the privacy button in the settings dialog.
     */
    private String privacyPolicyURL = "https://policy-host.example/";
    private SharedPreferences prefs;
    private StartAppAd startAppAd;
    private ArrayList<String> arrayList_ringtoneTitle;
    /**
     * Supplies the MAX interstitial that transferActivityWithAds tries to show; set up in onCreate
     * before any row can be tapped.
     */
    private MaxManager maxManager;
    private MaxInterstitialAd maxInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        // The MAX SDK is initialised and an interstitial created here so one may already be ready
        // when a row's next button is first tapped.
        maxManager = MaxManager.getInstance();
        maxManager.initializeMaxSdk(MainActivity.this);
        maxManager.createAd(MainActivity.this, MainActivity.this);
        APP_NAME = getString(R.string.app_name);
        menuRecyclerView = findViewById(R.id.idMenuRV);
        // An empty player with no source, so isPlaying and release are valid before any clip is
        // tapped; ringtonePlayer replaces it on the first play.
        mediaPlayer = new MediaPlayer();
        arrayList_menuModelList = new ArrayList<>();
        showbannerAds();
        // Titles and raw ids are filled before the cache check because both branches below end in
        // initializeAdapter, which indexes them.
        ringtoneTitle();
        ringtone();
        startappAdIntialize();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A present key means durations were computed on an earlier launch; the cached list is
        // used unchanged, so it must still hold one entry per clip for modelList to index it.
        if (prefs.contains(APP_NAME)) {
            arrayList_mp3Duration = getArrayList(APP_NAME);
            initializeAdapter();
        } else {
            // The first launch reads every clip's metadata, so a non-cancelable progress dialog
            // blocks the screen until LoadData has built the adapter.
            progress = new ProgressDialog(this);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            new LoadData().execute();
        }
    }

    /**
     * Adds a MAX banner that fills the container's width at the banner_height dimension and starts
     * loading it; no listener is attached here.
     */
    private void showbannerAds() {
        // Create the ad view and attach it to the view
        MaxAdView adView = new MaxAdView(getString(R.string.max_banner_id), MainActivity.this);
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        adView.setLayoutParams(params);

        ViewGroup adContainerView = findViewById(R.id.ad_container);
        adContainerView.addView(adView);

        adView.loadAd();
    }

    /**
     * Builds row colors and models, binds MenuAdapter to the list view and wires the two row
     * actions; it runs only after arrayList_mp3Duration is set, either from onCreate or from
     * LoadData.onPostExecute.
     */
    private void initializeAdapter() {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        randomAndroidColor = new int[arrayList_ringtone.size()];
        for (int i = 0; i < arrayList_ringtone.size(); i++)
            randomAndroidColor[i] = androidColors[new Random().nextInt(androidColors.length)];

        modelList();
        menuAdapter = new MenuAdapter(this, arrayList_menuModelList);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        menuRecyclerView.setLayoutManager(manager);
        menuRecyclerView.setAdapter(menuAdapter);

        // for interstitial
        Random random = new Random();

        // After ringtonePlayer has changed playback and cleared the other rows' flags, the whole
        // list is redrawn so the play and pause icons match.
        menuAdapter.setCardPlayPauseClickListner(menuModel -> {
            ringtonePlayer(menuModel.getRingtonePosition());
            menuAdapter.notifyDataSetChanged();
        });
        menuAdapter.setCardNextClickListener(menuModel -> {
            // nextInt(5) yields 0 to 4 and only 0 and 2 take the ad path, so about two taps in
            // five try an interstitial; a draw of 3, for example, opens the screen straight away.
            int num = random.nextInt(5);
            if (num == 0 || num == 2) {
                transferActivityWithAds(menuModel.getRingtonePosition());
            } else {
                transferActivity(menuModel.getRingtonePosition());
            }
        });
    }

    /**
     * Titles in the same order as the raw ids in ringtone(); both lists hold 76 entries, and the
     * title at index i labels clip i.
     */
    private void ringtoneTitle() {
        arrayList_ringtoneTitle = new ArrayList<>();
        arrayList_ringtoneTitle.add("Jhoot Ke Rasda Na");
        arrayList_ringtoneTitle.add("Dekh Ke Tola Sanghi Mola");
        arrayList_ringtoneTitle.add("More Bane Ho Sas");
        arrayList_ringtoneTitle.add("Tola Mai Bolev I Love You");
        arrayList_ringtoneTitle.add("Jhan Chhutay Wo");
        arrayList_ringtoneTitle.add("Chham Chham Baje Panv Ke Pairi");
        arrayList_ringtoneTitle.add("Jable Dekhew Tola");
        arrayList_ringtoneTitle.add("Mor Mann Ke Suva");
        arrayList_ringtoneTitle.add("Nadiya Ke Tir Tir");
        arrayList_ringtoneTitle.add("Pirit Ke Dori");
        arrayList_ringtoneTitle.add("Sun Sun Mor Maya");
        arrayList_ringtoneTitle.add("Mola Mohi Dare");
        arrayList_ringtoneTitle.add("Aaja Na Gori Ab Jhan Tarasa");
        arrayList_ringtoneTitle.add("Mith Mith Lage");
        arrayList_ringtoneTitle.add("Mor Paga Ke Kalgi");
        arrayList_ringtoneTitle.add("Hay Dara Lor Ge He Re");
        arrayList_ringtoneTitle.add("Phool Jhare Hasi Moti");
        arrayList_ringtoneTitle.add("Chhaila Babu Aahi");
        arrayList_ringtoneTitle.add("Surta Ma Tore");
        arrayList_ringtoneTitle.add("Pulice Lage Ja");
        arrayList_ringtoneTitle.add("TOR SANG MAYA HE");
        arrayList_ringtoneTitle.add("Dhokha Kahu Dena Rihis Ta");
        arrayList_ringtoneTitle.add("Goriya Re Tor Pyar Ma");
        arrayList_ringtoneTitle.add("Itni Goli Chale");
        arrayList_ringtoneTitle.add("Kaniha Ma Kardhan");
        arrayList_ringtoneTitle.add("Kochai Pan ");
        arrayList_ringtoneTitle.add("Kon Bairi Tola Bilmaye He");
        arrayList_ringtoneTitle.add("Mor Sansar Ma");
        arrayList_ringtoneTitle.add("Mrignayani Tor Naina");
        arrayList_ringtoneTitle.add("Nadiya Ke Pani Ha Jaise Mil Jathe Sagar Ma");
        arrayList_ringtoneTitle.add("Nai Jano Ka Bimari He Mola");
        arrayList_ringtoneTitle.add("Raigarh Wala Raja");
        arrayList_ringtoneTitle.add("Sangwari Re");
        arrayList_ringtoneTitle.add("Sanna Na Nanna");
        arrayList_ringtoneTitle.add("Daba Ballu");
        arrayList_ringtoneTitle.add("Chinna Goundar Ringtone");
        arrayList_ringtoneTitle.add("Aaja Sangwari Johi Jindagi Ma Mor");
        arrayList_ringtoneTitle.add("Aage He Navratri");
        arrayList_ringtoneTitle.add("Nau Din Bar Aaye Wo");
        arrayList_ringtoneTitle.add("Gauva Charaye Prati Pala");
        arrayList_ringtoneTitle.add("Kari Kajreri Gori");
        arrayList_ringtoneTitle.add("Nain Ladale");
        arrayList_ringtoneTitle.add("Ka Tola Manav Dai");
        arrayList_ringtoneTitle.add("Ae Gauri Ae Gauri Wo");
        arrayList_ringtoneTitle.add("Chale Devi Gauri");
        arrayList_ringtoneTitle.add("Angar Moti");
        arrayList_ringtoneTitle.add("Awat Hohi Baba");
        arrayList_ringtoneTitle.add("Gajanan Padharo");
        arrayList_ringtoneTitle.add("Shiv Alakhpati Avinashi");
        arrayList_ringtoneTitle.add("Pehne Gale Me Mundmala");
        arrayList_ringtoneTitle.add("Rang Ma Ranga Hu Wo");
        arrayList_ringtoneTitle.add("Tola Jhulna Jhulawav");
        arrayList_ringtoneTitle.add("Mukh Murli Bajaye");
        arrayList_ringtoneTitle.add("Sangwari Re");
        arrayList_ringtoneTitle.add("Kab Hohi Tor Darshan");
        arrayList_ringtoneTitle.add("Baithe Hawas Tariya Ke Paar");

        arrayList_ringtoneTitle.add("Background Music Ringtone");
        arrayList_ringtoneTitle.add("Navratri Ringtone");
        arrayList_ringtoneTitle.add("Flute Ringtone");
        arrayList_ringtoneTitle.add("Instrumental Ringtone");
        arrayList_ringtoneTitle.add("Cg Ringtone 1");
        arrayList_ringtoneTitle.add("Cg Ringtone 2");
        arrayList_ringtoneTitle.add("Cg Ringtone 3");
        arrayList_ringtoneTitle.add("Cg Ringtone 4");
        arrayList_ringtoneTitle.add("Cg Ringtone 5");
        arrayList_ringtoneTitle.add("Cg Ringtone 6");
        arrayList_ringtoneTitle.add("Cg Ringtone 7");
        arrayList_ringtoneTitle.add("Cg Ringtone 8");
        arrayList_ringtoneTitle.add("Cg Ringtone 9");
        arrayList_ringtoneTitle.add("Cg Ringtone 10");
        arrayList_ringtoneTitle.add("Cg Ringtone 11");
        arrayList_ringtoneTitle.add("Cg Ringtone 12");
        arrayList_ringtoneTitle.add("Cg Ringtone 13");
        arrayList_ringtoneTitle.add("Cg Ringtone 14");
        arrayList_ringtoneTitle.add("Cg Ringtone 15");
        arrayList_ringtoneTitle.add("Cg Ringtone 16");
    }

    /**
     * Raw audio ids cg1 to cg76 in display order; the index into this list is the ringtone
     * position each MenuModel carries and the position passed to RingtoneActivity.
     */
    private void ringtone() {
        arrayList_ringtone = new ArrayList<>();
        arrayList_ringtone.add(R.raw.cg1);
        arrayList_ringtone.add(R.raw.cg2);
        arrayList_ringtone.add(R.raw.cg3);
        arrayList_ringtone.add(R.raw.cg4);

        arrayList_ringtone.add(R.raw.cg5);
        arrayList_ringtone.add(R.raw.cg6);
        arrayList_ringtone.add(R.raw.cg7);
        arrayList_ringtone.add(R.raw.cg8);

        arrayList_ringtone.add(R.raw.cg9);
        arrayList_ringtone.add(R.raw.cg10);
        arrayList_ringtone.add(R.raw.cg11);
        arrayList_ringtone.add(R.raw.cg12);

        arrayList_ringtone.add(R.raw.cg13);
        arrayList_ringtone.add(R.raw.cg14);
        arrayList_ringtone.add(R.raw.cg15);
        arrayList_ringtone.add(R.raw.cg16);

        arrayList_ringtone.add(R.raw.cg17);
        arrayList_ringtone.add(R.raw.cg18);
        arrayList_ringtone.add(R.raw.cg19);
        arrayList_ringtone.add(R.raw.cg20);

        arrayList_ringtone.add(R.raw.cg21);
        arrayList_ringtone.add(R.raw.cg22);
        arrayList_ringtone.add(R.raw.cg23);
        arrayList_ringtone.add(R.raw.cg24);

        arrayList_ringtone.add(R.raw.cg25);
        arrayList_ringtone.add(R.raw.cg26);
        arrayList_ringtone.add(R.raw.cg27);
        arrayList_ringtone.add(R.raw.cg28);

        arrayList_ringtone.add(R.raw.cg29);
        arrayList_ringtone.add(R.raw.cg30);
        arrayList_ringtone.add(R.raw.cg31);
        arrayList_ringtone.add(R.raw.cg32);

        arrayList_ringtone.add(R.raw.cg33);
        arrayList_ringtone.add(R.raw.cg34);
        arrayList_ringtone.add(R.raw.cg35);
        arrayList_ringtone.add(R.raw.cg36);

        arrayList_ringtone.add(R.raw.cg37);
        arrayList_ringtone.add(R.raw.cg38);
        arrayList_ringtone.add(R.raw.cg39);
        arrayList_ringtone.add(R.raw.cg40);

        arrayList_ringtone.add(R.raw.cg41);
        arrayList_ringtone.add(R.raw.cg42);
        arrayList_ringtone.add(R.raw.cg43);
        arrayList_ringtone.add(R.raw.cg44);

        arrayList_ringtone.add(R.raw.cg45);
        arrayList_ringtone.add(R.raw.cg46);
        arrayList_ringtone.add(R.raw.cg47);
        arrayList_ringtone.add(R.raw.cg48);

        arrayList_ringtone.add(R.raw.cg49);
        arrayList_ringtone.add(R.raw.cg50);
        arrayList_ringtone.add(R.raw.cg51);
        arrayList_ringtone.add(R.raw.cg52);

        arrayList_ringtone.add(R.raw.cg53);
        arrayList_ringtone.add(R.raw.cg54);
        arrayList_ringtone.add(R.raw.cg55);
        arrayList_ringtone.add(R.raw.cg56);

        arrayList_ringtone.add(R.raw.cg57);
        arrayList_ringtone.add(R.raw.cg58);
        arrayList_ringtone.add(R.raw.cg59);
        arrayList_ringtone.add(R.raw.cg60);

        arrayList_ringtone.add(R.raw.cg61);
        arrayList_ringtone.add(R.raw.cg62);
        arrayList_ringtone.add(R.raw.cg63);
        arrayList_ringtone.add(R.raw.cg64);

        arrayList_ringtone.add(R.raw.cg65);
        arrayList_ringtone.add(R.raw.cg66);
        arrayList_ringtone.add(R.raw.cg67);
        arrayList_ringtone.add(R.raw.cg68);

        arrayList_ringtone.add(R.raw.cg69);
        arrayList_ringtone.add(R.raw.cg70);
        arrayList_ringtone.add(R.raw.cg71);
        arrayList_ringtone.add(R.raw.cg72);

        arrayList_ringtone.add(R.raw.cg73);
        arrayList_ringtone.add(R.raw.cg74);
        arrayList_ringtone.add(R.raw.cg75);
        arrayList_ringtone.add(R.raw.cg76);


    }

    /**
     * Creates one model per clip by joining title, position, duration and color at the same index,
     * each starting as not playing. It appends to the existing list, so it relies on being called
     * once per activity instance.
     */
    private void modelList() {
        for (int i = 0; i < arrayList_ringtone.size(); i++) {
            arrayList_menuModelList.add(new MenuModel(
                    arrayList_ringtoneTitle.get(i),
                    false,
                    i,
                    arrayList_mp3Duration.get(i),
                    randomAndroidColor[i]
            ));
        }
    }

    /**
     * Toggles playback of the tapped position on the shared player; every other row's flag is
     * cleared first, while the tapped row's own flag is not changed here.
     */
    private void ringtonePlayer(int ringtonePosition) {
        for (int i = 0; i < arrayList_menuModelList.size(); i++) {
            if (i != ringtonePosition)
                arrayList_menuModelList.get(i).setisPlaying(false);
        }
        // Another clip is playing, so switch to the tapped one: with clip 2 playing, a tap on clip
        // 5 sets the index to 5, stops and frees the old player and starts a new one on clip 5.
        if (mediaPlayerIndex != ringtonePosition && mediaPlayer.isPlaying()) {
            mediaPlayerIndex = ringtonePosition;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MainActivity.this, arrayList_ringtone.get(ringtonePosition));
            mediaPlayer.start();
        } else if (mediaPlayerIndex == ringtonePosition && mediaPlayer.isPlaying()) {
            // Tapping the playing clip again stops it; the stopped player is kept until the next
            // tap releases and replaces it.
            mediaPlayer.stop();
        } else if (mediaPlayerIndex == ringtonePosition && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MainActivity.this, arrayList_ringtone.get(ringtonePosition));
            mediaPlayer.start();
        } else {
            mediaPlayerIndex = ringtonePosition;
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MainActivity.this, arrayList_ringtone.get(ringtonePosition));
            mediaPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen shows every row as not playing, matching a player that
        // onPause paused or transferActivity stopped.
        if (arrayList_menuModelList != null) {
            for (int i = 0; i < arrayList_menuModelList.size(); i++) {
                arrayList_menuModelList.get(i).setisPlaying(false);
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player, but a later tap on the same row goes through the not-playing
        // branch of ringtonePlayer, which recreates the player and starts from the beginning.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            arrayList_menuModelList.get(mediaPlayerIndex).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native resources of whichever player ringtonePlayer last created.
        mediaPlayer.release();
    }

    /**
     * Computes durations off the main thread; onPreExecute and onPostExecute run on the UI thread,
     * so the dialog and adapter are touched only there, while doInBackground does the metadata
     * reads.
     */
    public class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getMp3Duration();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is built only now, after doInBackground has filled
            // arrayList_mp3Duration, which modelList indexes.
            progress.dismiss();
            initializeAdapter();
        }
    }

    /**
     * Reads each clip's duration in list order so entry i matches clip i, then caches the list
     * under APP_NAME; an empty list is not saved, so the next launch would compute again.
     */
    private void getMp3Duration() {
        arrayList_mp3Duration = new ArrayList<>();
        for (int i = 0; i < arrayList_ringtone.size(); i++) {
            arrayList_mp3Duration.add(getRingtoneDuration(arrayList_ringtone.get(i)));
        }
        if (arrayList_mp3Duration.size() > 0) {
            saveArrayList(arrayList_mp3Duration, APP_NAME);
        }
    }

    private String getRingtoneDuration(int mp3File) {
        // Points at the raw resource by its numeric id inside this app's package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + mp3File);
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(this, uri);
        // METADATA_KEY_DURATION comes back as milliseconds in text form and is parsed before
        // formatting.
        String timerConversion = timerConversion(Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        try {
            // release() declares IOException from API 29 on.
            metadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return timerConversion;
    }

    /**
     * Formats milliseconds as MM:SS, or HH:MM:SS once an hour is reached: 95000 ms gives hrs 0,
     * mns 1, scs 35, so "01:35"; 3725000 ms gives hrs 1, mns 2, scs 5, so "01:02:05". Minutes wrap
     * at 60 because hours take the rest, and the int cast keeps results exact only below
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    public String timerConversion(long value) {
        String videoTime;
        int duration = (int) value;
        int hrs = (duration / 3600000);
        int mns = (duration / 60000) % 60;
        int scs = duration % 60000 / 1000;
        if (hrs > 0) {
            videoTime = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            videoTime = String.format("%02d:%02d", mns, scs);
        }
        return videoTime;
    }

    /**
     * Stores the list as a JSON array string under key; apply writes asynchronously, so the write
     * may finish after this returns.
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Reverses saveArrayList; the TypeToken keeps the ArrayList<String> element type for Gson, and
     * when the key is missing json is null and Gson returns null, which is why onCreate checks
     * contains first.
     */
    public ArrayList<String> getArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Stops any playback, then opens RingtoneActivity with the clip's index, title, raw id,
     * duration string and color under the keys index, title, ringtone, duration and color.
     */
    private void transferActivity(int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // The row at mediaPlayerIndex is the one to clear, since that is the clip the player
            // holds.
            arrayList_menuModelList.get(mediaPlayerIndex).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("title", arrayList_ringtoneTitle.get(position));
        bundle.putInt("ringtone", arrayList_ringtone.get(position));
        bundle.putString("duration", arrayList_mp3Duration.get(position));
        bundle.putInt("color", randomAndroidColor[position]);
        Intent intent = new Intent(MainActivity.this, RingtoneActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows a MAX interstitial when one is ready and opens the screen only after it closes or
     * fails to show; with no ready ad the screen opens at once.
     */
    private void transferActivityWithAds(int position) {
        maxInterstitialAd = maxManager.getAd();
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            // The listener is set after showAd; onAdHidden and onAdDisplayFailed each open the
            // screen and load the next ad so a later tap can show one.
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // interstitial ad is hidden
                    transferActivity(position);
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                    transferActivity(position);
                    maxInterstitialAd.loadAd();
                }
            });
        } else {
            transferActivity(position);
        }
    }

    /**
     * Opens the settings dialog with four buttons; it is made non-cancelable after show, so back
     * presses and outside taps leave it open and each button dismisses it itself.
     */
    public void settingClicked(View view) {
        Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes before overriding width, height, gravity and
        // animation, so the other defaults are kept.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.setting_dialog, null));
        dialog.show();
        dialog.setCancelable(false);
        // Removes the default dialog background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageButton likeUsButton = dialog.findViewById(R.id.idLikeUs);
        ImageButton shareUsButton = dialog.findViewById(R.id.idShareUs);
        ImageButton privacyPolicyButton = dialog.findViewById(R.id.idPrivacyPolicy);
        ImageButton cancelButton = dialog.findViewById(R.id.idSettingCanecl);

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // Opens this app's store listing through a market: URI built from the package name.
        likeUsButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
            dialog.dismiss();
        });

        shareUsButton.setOnClickListener(v -> {
            // Shares a Play Store web link to this app as plain text through the system chooser.
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.app_name))
                    .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                    .startChooser();
            dialog.dismiss();
        });


        privacyPolicyButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyURL)));
            dialog.dismiss();
        });

    }

    /**
     * Back does not call the superclass, so this screen never closes on back directly; exit goes
     * through the StartApp interstitial and then the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showStartappInterstial();
    }

    /**
     * Confirms exit in a non-cancelable dialog; Yes finishes the activity and No only closes the
     * dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.drawable.splashicon);
        builder.setMessage("Are you sure want to exit from app?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.finish();
                dialog.cancel();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Initialises StartApp with the app's id, turns off its splash ad, records a consent flag of
     * false with the current time, and starts loading the interstitial used on back press.
     */
    private void startappAdIntialize() {
        StartAppSDK.init(this, getString(R.string.startapp_Id));
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                false);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A failed load retries once with no listener, so a second failure is not retried.
                startAppAd.loadAd();
            }
        });
    }

    /**
     * The exit dialog follows the ad being hidden, the ad not being displayed, or no ad being
     * ready.
     */
    private void showStartappInterstial() {
        if (startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    showExitDialog();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    showExitDialog();
                }
            });
        } else {
            showExitDialog();
        }
    }

}
