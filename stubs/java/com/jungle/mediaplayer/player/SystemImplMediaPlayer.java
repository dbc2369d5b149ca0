// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: plays through
// android.media.MediaPlayer and reports loading, start, pause, stop, completion and errors.
package com.jungle.mediaplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jungle.mediaplayer.base.BaseMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;

public class SystemImplMediaPlayer extends BaseMediaPlayer {

    private final Context mContext;
    private MediaPlayer mPlayer;
    private boolean mPrepared;

    public SystemImplMediaPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void play(VideoInfo videoInfo) {
        destroy();
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            for (BaseMediaPlayerListener l : mListeners) l.onFinishLoading();
            mp.start();
            for (BaseMediaPlayerListener l : mListeners) l.onStartPlay();
        });
        player.setOnCompletionListener(mp -> {
            for (BaseMediaPlayerListener l : mListeners) l.onPlayComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (!mPrepared) for (BaseMediaPlayerListener l : mListeners) l.onLoadFailed();
            for (BaseMediaPlayerListener l : mListeners) l.onError(what, false, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        for (BaseMediaPlayerListener l : mListeners) l.onLoading();
        try {
            player.setDataSource(mContext, Uri.parse(videoInfo.getUrl()));
            player.prepareAsync();
        } catch (Exception e) {
            destroy();
            for (BaseMediaPlayerListener l : mListeners) l.onLoadFailed();
            for (BaseMediaPlayerListener l : mListeners) l.onError(-1, true, String.valueOf(e.getMessage()));
        }
    }

    /** While still loading, the loading is dropped. */
    @Override
    public void pause() {
        if (mPlayer == null) return;
        if (mPrepared) mPlayer.pause();
        else destroy();
        for (BaseMediaPlayerListener l : mListeners) l.onPaused();
    }

    @Override
    public void stop() {
        if (mPlayer == null) return;
        destroy();
        for (BaseMediaPlayerListener l : mListeners) l.onStopped();
    }

    @Override
    public void destroy() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        mPrepared = false;
    }
}
