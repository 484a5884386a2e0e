/*
 * Shows a results screen. On creation it fetches one JSON document from Link.RESULT_LINK with
 * Volley, storing the link strings in the LINK fields and a video id in LIVELINK. An embedded
 * YouTubePlayerView plays LIVELINK. Because the player may become ready before or after the
 * response arrives, both onReady and the response handler can load the video; they share the
 * livePlayer and LIVELINK fields to find out which came first. Each result row opens Webview with
 * its LINK field as the "url" extra. The player view is released in onDestroy.
 */
package com.selvefen.agent.newUI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.embetyoutube.MasterJubaYoutube;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONObject;

public class ResultViebview extends AppCompatActivity {
    private WebView webView;
    /**
     * All of these stay null until get_link parses a response whose code is 200. Each click
     * listener reads its field at tap time, so a row tapped before then sends a null "url" extra.
     */
    private String LINK1, LINK2, LINK3, LINK4, LINK5, LINK6, LINK7, LINK8, LINK9, LINK10, LINK11, LINK12, LINK13, LINK14, LINK15, LINK16, LINK17, LINK18, LIVELINK;
    private LinearLayout thailottery, bankok, mega;
    private LinearLayout psco4d, toto4d, mengmum;
    private TextView kalayan, kalayanight, milangmornig, milanday, milangnight, rajdhaniday, rajdhaninight, teenpatti, timebazar;
    private YouTubePlayerView youTubePlayerView;

    private LinearLayout layPlayerRoot;
    ImageView imgPlayPause, imgNext, imgPrevious;
    ImageView mainCover, repeat_one;
    ImageView imngClosePlayer, imgFullscreen;


    MasterJubaYoutube webYouTube;
    int PLAYING_NOW = 0;
    boolean playingVideo = false;
    boolean YOUTUBE_PLAYER = false;



    /**
     * Static, so one value is shared by every instance of the screen. initMultiPlayers overwrites
     * it with the display width in pixels.
     */
    public  static int SCREEN_WIDTH = 0;



    public static boolean REPEAT_ONE = false;
    String CURRENT_VIDEO_ID = "";
    /** The live player once it is ready; get_link loads LIVELINK into it when the answer comes later. */
    private YouTubePlayer livePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_result_viebview);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        thailottery = findViewById(R.id.thailottery);
        layPlayerRoot = findViewById(R.id.layPlayerRoot);
        bankok = findViewById(R.id.bankok);
        mega = findViewById(R.id.mega);
        kalayan = findViewById(R.id.kalayan);
        kalayanight = findViewById(R.id.kalayanight);
        milangmornig = findViewById(R.id.milangmornig);
        milanday = findViewById(R.id.milanday);
        milangnight = findViewById(R.id.milangnight);
        rajdhaniday = findViewById(R.id.rajdhaniday);
        rajdhaninight = findViewById(R.id.rajdhaninight);
        teenpatti = findViewById(R.id.teenpatti);
        timebazar = findViewById(R.id.timebazar);
        toto4d = findViewById(R.id.toto4d);
        psco4d = findViewById(R.id.psco4d);
        mengmum = findViewById(R.id.mengmum);

        // Volley delivers its response on the main thread, which is busy running onCreate. So the
        // response handler cannot run before the player listener below is registered, even though
        // the request starts first.
        get_link();

        // Only onReady does any work. It stores the player so that a response arriving later can
        // load the video into it.
        youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                livePlayer = youTubePlayer;
                // Before get_link's answer LIVELINK is still null; get_link loads it then. Playback
                // starts at second 0.
                if (LIVELINK != null) {
                    youTubePlayer.loadVideo(LIVELINK, 0);
                    // Shows the video id that was just loaded.
                    Toast.makeText(ResultViebview.this, ""+LIVELINK, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String s) {

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }
        });

        // Rows map to fields by index, not by layout order: thailottery uses LINK1, bankok LINK2,
        // mega LINK3, psco4d LINK4, toto4d LINK5, mengmum LINK6, kalayan LINK7 through
        // rajdhaninight LINK13, teenpatti LINK14 and timebazar LINK15.
        timebazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Webview reads the address from the "url" extra. Every row below follows this
                // same pattern with a different field.
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK15);
                startActivity(intent);
            }
        });

        bankok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK2);
                startActivity(intent);
            }
        });
        mengmum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK6);
                startActivity(intent);
            }
        });
        psco4d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK4);
                startActivity(intent);
            }
        });
        toto4d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK5);
                startActivity(intent);
            }
        });
        thailottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK1);
                startActivity(intent);
            }
        });

        mega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK3);
                startActivity(intent);
            }
        });
        kalayan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK7);
                startActivity(intent);
            }
        });
        kalayanight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK8);
                startActivity(intent);
            }
        });
        milangmornig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK9);
                startActivity(intent);
            }
        });
        milanday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK10);
                startActivity(intent);
            }
        });
        milangnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK11);
                startActivity(intent);
            }
        });
        rajdhaniday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK12);
                startActivity(intent);
            }
        });
        rajdhaninight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK13);
                startActivity(intent);
            }
        });
        teenpatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultViebview.this, Webview.class);
                intent.putExtra("url", LINK14);
                startActivity(intent);
            }
        });

    }

    private void get_link() {
        // The dialog cannot be cancelled, so the screen stays blocked until the success or the
        // error listener dismisses it. Both listeners dismiss it first thing.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setTitle("Loading...");
        loading.setCancelable(false);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link.RESULT_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it goes away even when the JSON is
                // malformed and the catch runs.
                loading.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when "status" is absent, so a reply without it ends in the
                    // catch even when its code is 200.
                    String status = object.getString("status");
                    int code = object.getInt("code");

                    // Any code other than 200 leaves every field as it was and shows no message.
                    if (code == 200) {
                        // getString throws if a key is missing or the value is JSON null; the
                        // catch below shows its message. Fields assigned before the failing key keep
                        // their new values, and later ones keep their old ones.
                        JSONObject data = object.getJSONObject("data");
                        LINK1 = data.getString("LINK1");
                        LINK2 = data.getString("LINK2");
                        LINK3 = data.getString("LINK3");
                        LINK4 = data.getString("LINK4");
                        LINK5 = data.getString("LINK5");
                        LINK6 = data.getString("LINK6");
                        LINK7 = data.getString("LINK7");
                        LINK8 = data.getString("LINK8");
                        LINK9 = data.getString("LINK9");
                        LINK10 = data.getString("LINK10");
                        LINK11 = data.getString("LINK11");
                        LINK12 = data.getString("LINK12");
                        LINK13 = data.getString("LINK13");
                        LINK14 = data.getString("LINK14");
                        LINK15 = data.getString("LINK15");
                        LINK16 = data.getString("LINK16");
                        LINK17 = data.getString("LINK17");
                        LIVELINK=data.getString("LIVELINK");
                        // If onReady already ran, the video is loaded here. Otherwise livePlayer
                        // is still null, and onReady loads the now-set LIVELINK when the player
                        // becomes ready.
                        if (livePlayer != null) {
                            livePlayer.loadVideo(LIVELINK, 0);
                        }


                    }
                } catch (Exception e) {
                    // Prefixing with "" turns a null exception message into the text "null"
                    // instead of passing null to the toast.
                    Toast.makeText(ResultViebview.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog. The link fields stay null and no
                // message is shown.
                loading.dismiss();
            }
        });
        // A new queue is created for each call. It stops once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }

    /**
     * webYouTube is created only by initMultiPlayers, so before that call this does nothing.
     */
    private void closePlayer() {
        if(webYouTube!=null) {
            webYouTube.pause();
        }
    }

    /**
     * The extra player view is added to layPlayerRoot hidden and initialized, and then the display
     * size is recorded. For example, a display 1080 pixels wide sets SCREEN_WIDTH to 1080.
     */
    private void initMultiPlayers(){
        webYouTube = new MasterJubaYoutube(this);
        layPlayerRoot.addView(webYouTube);
        webYouTube.setVisibility(View.GONE);
        webYouTube.initialize();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;

    }
    /**
     * Sends a GET to Link.GET_WEBVIEW and does nothing with the reply or the error. Unlike
     * get_link, it shows no dialog and registers no finished listener on its queue.
     */
    private void get_data() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link.GET_WEBVIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player view tears down its embedded player together with the activity.
        youTubePlayerView.release();
    }
}
