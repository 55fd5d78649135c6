/*
 * Hosts the tabbed pager of vehicle pages and plays each vehicle's name by text-to-speech, then
 * its sound clip. Fragments call playTextToSpeech, which after a short delay silences any current
 * speech and clip, speaks the name and, when the utterance finishes, plays the raw resource
 * through a fresh MediaPlayer on the main thread. The speech engine and the current clip player
 * are shared state; stopPlaying, a page switch, onPause and onDestroy each cut both off. A share
 * button sends a plain-text store link built from this application id.
 */
package com.evrivel.vehiclesounds;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private TextToSpeech textToSpeech;
    /**
     * Player for the current vehicle clip; playSound replaces it and only stopPlaying sets it back
     * to null.
     */
    private MediaPlayer imageSoundPlayer;
    private static final String TAG = "MainActivity";
    MediaPlayer mediaPlayer;
    /**
     * True from a clip's start until it completes or is stopped; stopPlaying acts only while this
     * is true, so a player already released by its completion listener is not stopped or released
     * again.
     */
    private boolean isMediaPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages silences the previous page's speech and clip so neither carries
                // over to the new page.
                if (textToSpeech.isSpeaking())
                    textToSpeech.stop();
                stopPlaying();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton floatingActionButton = findViewById(R.id.share_fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The link is the store base URL followed by this build's application id.
                String message = "Hey, Check out this vehicle sounds app. : "
                        + AppConfigs.SHARE_APP_BASE_URL + BuildConfig.APPLICATION_ID;
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");

                // A null title makes the chooser use the system's default heading.
                Intent chooser = Intent.createChooser(intent, null);
                startActivity(chooser);
            }
        });

        // Engine setup is asynchronous; language and rate are set only once onInit reports
        // success, and on ERROR the engine is left unconfigured.
        textToSpeech = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                    // 0.65 is below the normal rate of 1.0, so names are spoken more slowly than
                    // the engine default.
                    textToSpeech.setSpeechRate(0.65f);
                } else {
                    Log.d(TAG, "onInit: Error in TextToSpeech.");
                }
            }
        });

    }

    // Speaks the name first, then plays the sound once the utterance is done.
    public void playTextToSpeech(final String tts, final int resId) {
        // The Handler binds to the calling thread's looper; callers are click listeners on the
        // main thread, so the runnable also runs there, TEXT_TO_SPEECH_DELAY (50 ms) later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Earlier speech and any clip are cut first, so each tap leaves at most one name
                // and one clip in flight.
                if (textToSpeech.isSpeaking())
                    textToSpeech.stop();
                stopPlaying();
                // A new listener replaces the previous one on every call, so onDone uses this
                // call's resId; onError is empty, so a failed utterance plays no clip.
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        Log.d(TAG, "utteranceStarted");
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        Log.d(TAG, "utteranceDone");
                        // The engine calls back on its own thread; the player is only touched on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playSound(resId);
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
                // QUEUE_FLUSH drops any queued speech; passing an utterance id is what makes the
                // engine report progress to the listener above, and every call uses the same id
                // "0".
                textToSpeech.speak(tts, TextToSpeech.QUEUE_FLUSH, null, "0");
            }
        }, AppConfigs.TEXT_TO_SPEECH_DELAY);
    }


    /**
     * Always stops the previous clip first, then creates, starts and flags a new player; the flag
     * is what lets stopPlaying tear it down later.
     */
    private void playSound(int resId) {
        stopPlaying();
        // MediaPlayer.create returns null when the resource cannot be prepared, and start() below
        // would then throw NullPointerException.
        imageSoundPlayer = MediaPlayer.create(this, resId);
        imageSoundPlayer.start();
        isMediaPlaying = true;
        // On a natural end the player is released and the flag cleared, but the field still holds
        // the released instance until the next stopPlaying or playSound.
        imageSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (imageSoundPlayer != null)
                    imageSoundPlayer.release();
                isMediaPlaying = false;
            }
        });
    }

    /**
     * Tears down only a player flagged as playing; stop is skipped if it has just finished, but
     * release and nulling still happen.
     */
    void stopPlaying() {
        if (imageSoundPlayer != null) {
            if (isMediaPlaying) {
                if (imageSoundPlayer.isPlaying()) {
                    imageSoundPlayer.stop();
                }
                imageSoundPlayer.release();
                imageSoundPlayer = null;
                isMediaPlaying = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cuts speech and the clip while the engine stays alive for when the
        // activity returns.
        textToSpeech.stop();
        stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        textToSpeech.stop();
        // The engine is freed only here, pairing with its creation in onCreate; no speech call may
        // follow.
        textToSpeech.shutdown();
        stopPlaying();
    }
}
