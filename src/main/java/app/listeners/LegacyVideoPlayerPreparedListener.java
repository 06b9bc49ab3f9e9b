/*
 * When the MediaPlayer reports it has finished preparing, calls resumePlayback on the held
 * VIdeoViewerActivity, so the resume never comes before preparation completes.
 */
package app.listeners;

import android.media.MediaPlayer;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity;

public final class LegacyVideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VIdeoViewerActivity activity;

    public LegacyVideoPlayerPreparedListener(VIdeoViewerActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.resumePlayback();
    }
}
