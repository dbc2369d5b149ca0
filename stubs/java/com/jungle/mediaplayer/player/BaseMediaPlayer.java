// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: a player and
// the listeners it reports to.
package com.jungle.mediaplayer.player;

import com.jungle.mediaplayer.base.BaseMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaPlayer {

    protected final List<BaseMediaPlayerListener> mListeners = new ArrayList<>();

    public void addPlayerListener(BaseMediaPlayerListener listener) {
        mListeners.add(listener);
    }

    /** Plays from the start, dropping what played before. */
    public abstract void play(VideoInfo videoInfo);

    public abstract void pause();

    public abstract void stop();

    /** Frees the player, telling no one. */
    public abstract void destroy();
}
