/*
 * Plays video silently. The constructor installs a prepared listener that sets both channels of
 * the MediaPlayer to zero volume once it is ready. A later setOnPreparedListener call replaces
 * that listener and drops the muting.
 */
package com.melrivan.extra;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that plays without sound.
 */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
            }
        });
    }
}
