package com.selvefen.agent.embetyoutube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView holding the YouTube IFrame player page, for playing videos without YouTubePlayerView.
 */
public class MasterJubaYoutube extends WebView {

    private static final String PLAYER_PAGE = "<html><body style=\"margin:0\"><div id=\"player\"></div>"
            + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
            + "<script>var player;function onYouTubeIframeAPIReady(){"
            + "player=new YT.Player('player',{width:'100%',height:'100%'});}</script></body></html>";

    public MasterJubaYoutube(Context context) {
        super(context);
    }

    /** Enables JavaScript and media playback and loads the player page. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialize() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        loadDataWithBaseURL("https://www.youtube.com", PLAYER_PAGE, "text/html", "utf-8", null);
    }

    /** Pauses the video, if the player page has created its player. */
    public void pause() {
        loadUrl("javascript:if(window.player&&player.pauseVideo)player.pauseVideo();");
    }
}
