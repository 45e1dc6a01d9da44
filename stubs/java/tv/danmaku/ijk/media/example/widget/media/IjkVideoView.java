// Stand-in for the ijkplayer example's IjkVideoView: a plain view that "plays" a path by the clock, from the
// options' start offset to their duration, and reports creation, preparing, rendering start, seeks and completion
// to its OnPlayerStateListener.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Nothing is decoded or drawn: the IjkMediaPlayer made in openVideo never gets the path, and
 * playback is a clock, while the library's view plays the path through the player onto its render
 * view.
 */
public class IjkVideoView extends FrameLayout {
    /** Time the stand-in takes to open a video. */
    private static final long PREPARE_DELAY_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private IPlayerControl.OnPlayerStateListener listener;
    private IPlayerControl.PlayerOptions options;
    private IjkMediaPlayer player;
    private String path;
    private boolean prepared, playing;
    private int duration, seekWhenPrepared;
    /** Position at clockBase; while playing the position runs on from there with the clock. */
    private long position, clockBase, playedMs;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(path)) {
                if (listener != null) listener.onError(1, 0);
                return;
            }
            IPlayerControl.PlayerOptions o = options != null ? options : new IPlayerControl.PlayerOptions(false);
            prepared = true;
            duration = o.duration;
            position = Math.max(0, Math.min(duration, seekWhenPrepared > 0 ? seekWhenPrepared : o.seekAtStart));
            seekWhenPrepared = 0;
            if (listener != null) listener.onPrepared(duration);
            start();
            if (listener != null) listener.onInfo(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int now = getCurrentPosition();
            if (now >= duration) {
                pause();
                position = duration;
                if (listener != null) listener.onCompletion();
            } else {
                handler.postDelayed(this, Math.min(1000, duration - now));
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        surfaceView.getHolder().addCallback(callback);
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        this.listener = listener;
    }

    public void setPlayerOptions(IPlayerControl.PlayerOptions options) {
        this.options = options;
    }

    public IPlayerControl.PlayerOptions getPlayerOptions() {
        return options;
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        return player;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    public void setVideoPathWithoutOpen(String path) {
        this.path = path;
    }

    /** Rebuilds the render surface, which opens the current path again. */
    public void initRenders() {
        // No render view is rebuilt here; this only opens the path again, so the clock restarts
        // from the options' start offset unless a seek is pending.
        openVideo();
    }

    private void openVideo() {
        if (path == null) return;
        release();
        if (listener != null) listener.onCreatePlayer();
        player = new IjkMediaPlayer();
        handler.postDelayed(prepare, PREPARE_DELAY_MS);
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= duration) position = 0;
        playing = true;
        clockBase = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        if (!playing) return;
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + now - clockBase);
        playedMs += now - clockBase;
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(int ms) {
        if (!prepared) {
            seekWhenPrepared = ms;
            return;
        }
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(duration, ms));
        if (wasPlaying) start();
        handler.post(() -> {
            if (listener != null) listener.onSeekComplete();
        });
    }

    public boolean isPlaying() {
        return prepared && playing;
    }

    public int getDuration() {
        return prepared ? duration : -1;
    }

    public int getCurrentPosition() {
        if (!prepared) return 0;
        return (int) (playing ? Math.min(duration, position + SystemClock.uptimeMillis() - clockBase) : position);
    }

    /** Total time spent playing, in ms. */
    public long getPlayDuration() {
        return playedMs + (playing ? SystemClock.uptimeMillis() - clockBase : 0);
    }

    /** Releases the player; the path stays, so initRenders opens it again. */
    public void suspend() {
        release();
    }

    public void release() {
        pause();
        handler.removeCallbacks(prepare);
        prepared = false;
        player = null;
    }
}
