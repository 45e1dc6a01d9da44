// Stand-in for the ijkplayer example's IPlayerControl: the player options and the player state listener.
package tv.danmaku.ijk.media.example.widget.media;

public interface IPlayerControl {

    class PlayerOptions {
        final boolean isLive;
        /** Length of the clock-played video in ms: System property standin.video.duration, default 60 s. */
        final int duration = Integer.getInteger("standin.video.duration", 60000);
        boolean ipv6VideoPlay;
        long seekAtStart;
        float volume = 100f;
        int aspectRatio;

        public PlayerOptions(boolean isLive) {
            this.isLive = isLive;
        }

        public void setIpv6VideoPlay(boolean enabled) {
            ipv6VideoPlay = enabled;
        }

        public void setSeekAtStart(long ms) {
            seekAtStart = ms;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public void setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
        }
    }

    interface OnPlayerStateListener {
        void onCreatePlayer();

        void onPrepared(long duration);

        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onSeekComplete();
    }
}
