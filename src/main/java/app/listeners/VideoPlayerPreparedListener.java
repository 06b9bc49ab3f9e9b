/*
 * When the MediaPlayer reports it has finished preparing, calls resumePlayback on the held
 * VIdeoViewerActivity1, so the resume never comes before preparation completes.
 */
package app.listeners;

import android.media.MediaPlayer;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity1;

public final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VIdeoViewerActivity1 activity;

    public VideoPlayerPreparedListener(VIdeoViewerActivity1 video2Activity) {
        activity = video2Activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.resumePlayback();
    }
}
