/*
 * A FrameLayout that stacks an IjkVideoView under an inflated control layer (loading view, bottom
 * bar with play button, seek bar and time texts, and an optional top bar with a back button) and
 * keeps the two in step. Player events from bindPlayerListener set the shared flags prepared,
 * wantPlaying and playbackEnded, show or hide loading, and start or stop a once-per-second
 * handler. That handler refreshes the progress, reports remaining time, counts down auto-hide and
 * switches the window's keep-screen-on flag. togglePlayPause chooses between opening a pending
 * path, replaying, pausing and resuming. A connectivity receiver is registered at construction and
 * removed only by releasePlayer, so releasePlayer must be called when the view is done.
 */
package com.rennomex.service.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DensityUtils;
import com.rennomex.service.R;
import com.jd.rx_net_login_lib.util.DeviceInfo;
import com.jd.rx_net_login_lib.net.LogUtils;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl.OnPlayerStateListener;
import tv.danmaku.ijk.media.example.widget.media.IPlayerControl.PlayerOptions;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 *  产品详情页IJK播放器
 */
public class CustomVodPlayerProductDetail extends FrameLayout {
	private IjkVideoView videoView;
	private View bottomView, loadingView,headerBar=null;
	private ImageButton playButton, backButton;
	private TextView durationText, positionText;
	private SeekBar progressBar;
	private ImageView fullScreenButton;
	private Handler progressHandler;
	
	
	/**
	 * seekTarget is the last shown or sought position in milliseconds; it is reapplied when
	 * rendering starts, so a reopened player seeks back to it.
	 */
	private long seekTarget, seekProgress;
	/**
	 * touchLocked makes the seek bar swallow touches; prepared turns true on the first rendered
	 * frame or first buffering end; wantPlaying tells the ready player whether to pause itself;
	 * seekDragging stops the timer from moving the thumb while the user drags.
	 */
	private boolean touchLocked, prepared, autoHideEnabled = true, wantPlaying = true,showTopBar, seekDragging;
	private VodPlayerCallback playerCallback;
	/**
	 * Timer ticks left before the controls auto-hide; -1 means no countdown is running, and
	 * showControls rearms it to 6.
	 */
	private int hideCountdown = -1;
	private OnPlayerStateListener playerStateListener;
	/**
	 * Path stored by setVideoPathWithOutAutoPlay and opened by the next togglePlayPause.
	 */
	private String pendingPath = null;
	private Button liveDetailsButton;
	/** 当前播放的路径 */
	private String currentPath = null;
	/** 标记播放结束 */
	private boolean playbackEnded = false;
	private ImageView centerStartButton;
	
	/**
	 * Records whether this view has added FLAG_KEEP_SCREEN_ON, so the flag is added and cleared
	 * only once per change.
	 */
	private boolean keepScreenOn = false;
	/** 操作的Activity */
	private WeakReference<Activity> screenOnActivityRef = null;	
	
	private RelativeLayout topView;
	/**
	 * onRemainingTimeChanged is fed from updateProgress on every timer tick; onBackClicked is
	 * wired only when the top bar is shown.
	 */
	public interface VodPlayerCallback {

		// 剩余时间
		void onRemainingTimeChanged(long remainingTime);

		// 返回点击
		void onBackClicked();
	}

	/**
	 * 是否显示顶部返回按钮
	 * @param callback 显示时需提供此回调
	 */
	public CustomVodPlayerProductDetail(Context context, boolean showTopBar,
										VodPlayerCallback callback) {
		super(context);
		setup(context, showTopBar,"",callback);
	}

	public CustomVodPlayerProductDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, false,"",null);
	}

	public CustomVodPlayerProductDetail(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(context, false,"",null);
	}


	private void setup(Context context, boolean showTopBar, String title,
			final VodPlayerCallback callback) {
		videoView = new IjkVideoView(context);
		this.showTopBar = showTopBar;
		this.playerCallback = callback;
		// The video view is added before the layout is inflated so the inflated controls are drawn
		// above the video.
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		inflate(context, R.layout.video_player, this);

		videoView.addSurfaceHolderCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		TextView ijkTitle = ((TextView) findViewById(R.id.title));
		ijkTitle.setText(title);

		loadingView = findViewById(R.id.ijk_loading_view);
		bottomView = findViewById(R.id.ijk_bottom_view);
		bottomView.setVisibility(GONE);
		playButton = (ImageButton) findViewById(R.id.ijk_play_status_btn);
		backButton = (ImageButton) findViewById(R.id.ijk_back_btn);
		progressBar = (SeekBar) findViewById(R.id.ijk_play_status_bar);
		// The seek bar works in per-mille: progress 0..1000 is scaled against the duration in
		// milliseconds.
		progressBar.setMax(1000);
		// Returning true consumes the touch, so while touchLocked is set the thumb cannot be
		// dragged.
		progressBar.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return touchLocked;
			}
		});

		fullScreenButton = (ImageView) findViewById(R.id.ijk_play_full_btn);
		topView = (RelativeLayout) findViewById(R.id.ijk_top_view);
		positionText = (TextView) findViewById(R.id.ijk_play_status_time_position);
		durationText = (TextView) findViewById(R.id.ijk_play_status_time_duration);
		liveDetailsButton = (Button) findViewById(R.id.live_details_btn);
		liveDetailsButton.setVisibility(GONE);
		centerStartButton = (ImageView) findViewById(R.id.iv_center_player_start);

		bindPlayerListener();
		bindListeners();
		// Showing the controls here also arms the 6-tick auto-hide countdown.
		showControls();
		// Registered on the application context, so it outlives this view until releasePlayer
		// unregisters it.
		registerNetworkReceiver();
		if(showTopBar) {
			topView.setVisibility(VISIBLE);
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (callback != null ) {
						callback.onBackClicked();
					}
				}
			});
		} else {
			topView.setVisibility(GONE);
		}
		
	}

	
	/**
	 * Branches are tried in order: a pending path is opened first, then a finished video is
	 * replayed, then a playing one is paused, otherwise playback resumes; the button tag (1 play,
	 * 0 pause) tells playOrPauseListener which was chosen.
	 */
	public void togglePlayPause() {
		wantPlaying = true;

		if (!TextUtils.isEmpty(pendingPath)) {
			// 首次播放或换源
			checkNetworkAndWarn();
			setVideoPath(pendingPath);
			pendingPath = null;
			playButton.setTag(1);
		} else if (playbackEnded) {
			playButton.setTag(1);
			replay();
		} else if (videoView.isPlaying()) {
			playButton.setTag(0);
			pause();
		} else {
			playButton.setTag(1);
			resume();
		}

		if (playOrPauseListener != null) {
			playOrPauseListener.onClick(playButton);
		}

		showControls();
		
	}

	private void bindListeners() {
		playButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				togglePlayPause();
			}
		});

		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					seekProgress = progress;
					// While dragging, only the time text follows the thumb: with duration 120000
					// and progress 250 it shows 30000 ms, but no seek happens yet.
					updateProgress((long) videoView.getDuration() * seekBar.getProgress() / 1000L);
					showControls();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				seekDragging = true;
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				seekDragging = false;
				long duration = videoView.getDuration();
				// The real seek happens on release, and resume() then starts playback even if the
				// video was paused before the drag.
				seekTarget = duration * seekBar.getProgress() / 1000L;
				seekProgress = seekTarget;
				updateProgress(seekTarget);
				videoView.seekTo((int) seekTarget);
				resume();
			}
		});

		// A tap toggles the controls only once the player is prepared, and hides them only while
		// playing, so a paused video keeps its controls; returning false lets the event continue.
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (autoHideEnabled && prepared
						&& event.getAction() == MotionEvent.ACTION_DOWN) {
					if (bottomView.getVisibility() == GONE) {
						showControls();
					} else if (videoView.isPlaying()) {
						hideControls();
					}
				}
				return false;
			}
		});
	}

	/**
	 * With auto-hide on, every event is reported as handled, so this view claims ACTION_DOWN and
	 * keeps receiving the rest of the gesture even when no child consumed it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);

		if (autoHideEnabled) {
			return true;
		}
		return result;
	}

	private void bindPlayerListener() {
		videoView.setOnPlayerStateListener(new OnPlayerStateListener() {

			public void onCreatePlayer() {
				if (playerStateListener != null) {
					playerStateListener.onCreatePlayer();
				}

				prepared = false;
				showLoading();
				stopProgressUpdates();

				// Buffer options are applied on a later pass of the current looper rather than
				// inside this callback, only if getIjkMediaPlayer is then non-null.
				new Handler().post(new Runnable() {
					public void run() {
						LogUtils.logInfo("player","player1:" + videoView.getIjkMediaPlayer());
						applyBufferOptions();
					}
				});
			}

			public void onPrepared(long duration) {
				if (playerStateListener != null) {
					playerStateListener.onPrepared(duration);
				}
			}

			public void onCompletion() {
				int duration = videoView.getDuration();
				int currentPosition = videoView.getCurrentPosition();

				// Example with duration 100000: position 50000 gives true and the bar stays at the
				// real position; position 96000 or 0 gives false, the bar jumps to the end and the
				// seek target is reset so the next start begins at 0.
				boolean shouldCountAsFullPlay = duration > 0
						&& currentPosition > 0
						&& currentPosition < duration * 0.95;
				updateProgress(shouldCountAsFullPlay ? -1L : duration);

				if (!shouldCountAsFullPlay) {
					seekTarget = 0L;
					seekProgress = 0L;
				}

				playbackEnded = true;
				playButton.setImageResource(R.drawable.ic_ijk_player_play);
				stopProgressUpdates();
				showControls();

				if (playerStateListener != null) {
					playerStateListener.onCompletion();
				}
			}

			public boolean onError(int framework_err, int impl_err) {
				playbackEnded = true;
				playButton.setImageResource(R.drawable.ic_ijk_player_play);
				hideLoading();
				stopProgressUpdates();
				showControls();

				// The toast is shown only when no outside listener exists or it returns false; the
				// error is always reported as handled.
				if (playerStateListener == null
						|| !playerStateListener
								.onError(framework_err, impl_err)) {
					if (!DeviceInfo.isNetworkAvailable(getContext())) {
						ToastHud.showToast(getContext(), "网络连接错误，请查看您的网络");
					} else {
						ToastHud.showToast(getContext(), "视频加载失败，请稍后重试");
					}
				}
				return true;
			}

			@Override
			public boolean onInfo(int arg1, int arg2) {
				switch (arg1) {
				// First rendered frame: marks prepared, starts the timer, reapplies any saved seek
				// target, and pauses again if pause() was called while loading.
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					prepared = true;
					startProgressUpdates();

					if (!autoHideEnabled) {
						showControls();
					}

					hideLoading();

					if (seekTarget > 0) {
						videoView.seekTo((int) seekTarget);
					}

					if (!wantPlaying) {
						pause();
					}
					break;

				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					showLoading();
					break;

				// Covers the case where buffering ends before a rendering-start event, doing the
				// same preparation but without reapplying the seek target.
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					hideLoading();

					if (!prepared) {
						prepared = true;
						startProgressUpdates();

						if (!autoHideEnabled) {
							showControls();
						}

						if (!wantPlaying) {
							pause();
						}
					}
					break;
				}

				// The outside listener is told about every info event, but its result does not
				// change the return value.
				if (playerStateListener != null
						&& playerStateListener.onInfo(arg1, arg2)) {
				}

				return true;
			}

			public void onSeekComplete() {
				updateProgress(videoView.getCurrentPosition());
				if (playerStateListener != null) {
					playerStateListener.onSeekComplete();
				}
			}
		});
	}

	/**
	 * An argument of -1 means read the player's current position; any other value is taken as the
	 * position in milliseconds.
	 */
	private void updateProgress(long seekTarget2) {
		int duration = videoView.getDuration();

		if (seekTarget2 == -1) {
			seekTarget = videoView.getCurrentPosition();
		} else {
			seekTarget = seekTarget2;
		}

		if (playerCallback != null) {
			// Computed before duration is clamped, so an unknown duration of 0 reports 0
			// remaining.
			long remainingTime = duration - seekTarget;
			if (remainingTime < 0)
				remainingTime = 0;
			playerCallback.onRemainingTimeChanged(remainingTime);
		}

		// Clamping to 1 avoids division by zero; with seekTarget 30000 and duration 120000 the bar
		// gets 30000*1000/120000 = 250.
		if (duration <= 0)
			duration = 1;

		progressBar.setProgress((int) (seekTarget * 1000L / duration));
		updateTimeText(seekTarget, duration);
		// Screen-on follows the playing state at every progress update, including each timer tick.
		if (videoView.isPlaying()) {
			keepScreenOn();
		} else {
			allowScreenOff();
		}
	}



	public void hideControls() {
		bottomView.setVisibility(GONE);
		if (headerBar != null) {
			headerBar.setVisibility(GONE);
		}
	}

	public void showControls() {
		// While the center start button is visible the controls stay as they are and the countdown
		// is not rearmed.
		if (centerStartButton != null && centerStartButton.getVisibility() == View.VISIBLE) {
			return;
		}
		hideCountdown = 6;
		bottomView.setVisibility(VISIBLE);
		if (headerBar != null) {
			headerBar.setVisibility(VISIBLE);
		}
	}

	private void showLoading() {
		loadingView.setVisibility(VISIBLE);
	}

	private void hideLoading() {
		loadingView.setVisibility(GONE);
	}

	public void resetRenderer() {
		videoView.initRenders();
	}

	public long getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public long getDuration() {
		return videoView.getDuration();
	}

	public long getPlayDuration() {
		return videoView.getPlayDuration();
	}

	private void startProgressUpdates() {
		if (progressHandler == null) {
			createProgressHandler();
		}
		// Clearing pending ticks first keeps only one self-rescheduling chain of messages alive.
		progressHandler.removeMessages(1);
		progressHandler.sendEmptyMessageDelayed(1, 1000L);
	}

	private void stopProgressUpdates() {
		if (progressHandler != null) {
			progressHandler.removeMessages(1);
		}
		// Stopping updates also releases the keep-screen-on flag.
		allowScreenOff();
	}

	private void createProgressHandler() {
		progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (!seekDragging) {
						updateProgress(-1L);
					}
					progressHandler.sendEmptyMessageDelayed(1, 1000L);

					// Starting from 6 the check fails for 6..1 and passes at 0, so the controls
					// hide on the 7th tick (about 7 s); if the video is not playing then, the
					// countdown ends without hiding.
					if (autoHideEnabled && hideCountdown >= 0
							&& (hideCountdown--) <= 0) {
						if (videoView.isPlaying()) {
							hideControls();
						}
					}

					break;
				}
			}
		};
	}
	
	/**
	 * Only stores the path and resets the UI to a stopped state; the player is not touched until
	 * togglePlayPause opens the path.
	 */
	public void setVideoPathWithOutAutoPlay(String videoPath) {
		this.pendingPath = videoPath;
		wantPlaying = true;
		prepared = false;
		stopProgressUpdates();
		showControls();
		hideLoading();
		playButton.setImageResource(R.drawable.ic_ijk_player_play);
		// Progress is set to 1 of 1000 and both times to 00:00 until real data arrives.
		progressBar.setProgress(1);
		updateTimeText(0, 0);
	}
	
	public void setVideoPath(String videoPath) {
		openVideo(videoPath, 0);
	}

	/**
	 * The first open builds fresh options and sets the path on the view; later opens suspend the
	 * current player, change the start position on the existing options, set the path without
	 * opening and reinitialize the renders.
	 */
	public void openVideo(String videoPath, long seekAtStart) {
		stopProgressUpdates();
		seekTarget = 0;
		seekProgress = 0;
		wantPlaying = true;
		prepared = false;
		playbackEnded = false;

		if (currentPath == null) {
			videoView.setPlayerOptions(buildPlayerOptions(seekAtStart));
			videoView.setVideoPath(videoPath);
		} else {
			suspendPlayback();
			videoView.getPlayerOptions().setSeekAtStart(seekAtStart);
			videoView.setVideoPathWithoutOpen(videoPath);
			resetRenderer();
		}

		currentPath = videoPath;
		checkNetworkAndWarn();
		playButton.setImageResource(R.drawable.ic_ijk_player_pause);
		progressBar.setProgress(1);
		updateTimeText(0, 0);
	}

	private PlayerOptions buildPlayerOptions(long seekAtStart) {
		final PlayerOptions options = new PlayerOptions(false);

		options.setIpv6VideoPlay(false);
		options.setSeekAtStart(seekAtStart);
		options.setVolume(100.0F);
		options.setAspectRatio(0);
		
		return options;
	}

	public void setCouldAutoHide(boolean flag) {
		autoHideEnabled = flag;
	}

	public void setFullBtnOnClickListener(OnClickListener listener) {
		fullScreenButton.setOnClickListener(listener);
	}

	public void setUiFullScreenState(boolean isFullScreen) {
		if (isFullScreen) {
			// The top bar is only toggled when it was enabled at construction; otherwise it stays
			// gone.
			if(showTopBar) {
				topView.setVisibility(GONE);
			}
			liveDetailsButton.setVisibility(GONE);
		} else {
			if(showTopBar) {
				topView.setVisibility(VISIBLE);
			}
			liveDetailsButton.setVisibility(GONE);
		}

		// Play button and bottom bar use 50 dp in full screen and 35 dp otherwise, with a larger
		// seek thumb in full screen.
		playButton.getLayoutParams().height = DensityUtils.dpToPx(getContext(),
				isFullScreen ? 50.0F : 35.0F);
		playButton.requestLayout();
		bottomView.getLayoutParams().height = DensityUtils.dpToPx(getContext(),
				isFullScreen ? 50.0F : 35.0F);
		bottomView.requestLayout();

		progressBar
				.setThumb(getResources().getDrawable(
						isFullScreen ? R.drawable.ic_ijk_player_bar_thumb_big
								: R.drawable.ic_ijk_player_bar_thumb));
	}

	public void setBottomControlViewRightPadding(int paddingRight) {
		bottomView.setPadding(0, 0, paddingRight, 0);
	}

	public void setOnPlayerStateListener(OnPlayerStateListener listener) {
		playerStateListener = listener;
	}

	public void setAutoHideHeaderBar(View headerBar) {
		this.headerBar = headerBar;
	}

	public void resume() {
		wantPlaying = true;
		videoView.start();
		playButton.setImageResource(R.drawable.ic_ijk_player_pause);
	}

	/**
	 * wantPlaying is cleared so that a pause made before the player is ready is repeated once
	 * rendering or buffering completes.
	 */
	public void pause() {
		wantPlaying = false;
		videoView.pause();
		playButton.setImageResource(R.drawable.ic_ijk_player_play);
		showControls();
	}
	
	public void setLiveDetailsListerner(OnClickListener listener) {
		liveDetailsButton.setOnClickListener(listener);
	}

	/**
	 * Does not call start itself: it suspends the player and reinitializes the renders on the same
	 * path; seekTarget is left as is, so rendering start seeks back to it (0 after a completed
	 * play).
	 */
	public void replay() {
		wantPlaying = true;
		playbackEnded = false;
		prepared = false;

		suspendPlayback();
		resetRenderer();
		checkNetworkAndWarn();
		showLoading();
		playButton.setImageResource(R.drawable.ic_ijk_player_pause);
		progressBar.setProgress(1);
		updateTimeText(0, 0);
	}

	private void applyBufferOptions() {
		if (videoView.getIjkMediaPlayer() != null) {
			videoView.getIjkMediaPlayer().setOption(
					IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size",
					3072000L);
			videoView.getIjkMediaPlayer().setOption(
					IjkMediaPlayer.OPT_CATEGORY_PLAYER,
					"min-frames",
					100L
					);
			videoView.getIjkMediaPlayer().setOption(
					IjkMediaPlayer.OPT_CATEGORY_FORMAT,
					"reconnect",
					1L
					);
		}
	}

	public void suspendPlayback() {
		stopProgressUpdates();
		videoView.suspend();
		playButton.setImageResource(R.drawable.ic_ijk_player_play);
		showControls();
	}

	/**
	 * Stops the timer and screen-on, releases the player and unregisters the network receiver; the
	 * view should not be used for playback afterwards.
	 */
	public void releasePlayer() {
		stopProgressUpdates();
		videoView.release();
		unregisterNetworkReceiver();
	}
	
	private void checkNetworkAndWarn() {
		if (!DeviceInfo.isNetworkAvailable(getContext())) {
			ToastHud.showToast(getContext(), "网络连接错误，请查看您的网络");
		} else if (!"WIFI".equals(DeviceInfo.getNetworkTypeName(getContext())) ) {
			ToastHud.showToast(getContext(), "当前处于移动网络下，将会消耗移动网络流量");
		}
	}

	/*
	 * 网络监听
	 */
	private BroadcastReceiver networkReceiver;

	private void registerNetworkReceiver() {
		createNetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getContext().getApplicationContext().registerReceiver(networkReceiver,
				filter);
	}

	private void unregisterNetworkReceiver() {
		try {
			getContext().getApplicationContext()
					.unregisterReceiver(networkReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
	}

	private void createNetworkReceiver() {
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				String action = intent.getAction();
				// The sticky broadcast delivered at registration is ignored so constructing the
				// view does not warn by itself; later connectivity changes re-run the network
				// warning.
				boolean isInitialStickyBroadcast = isInitialStickyBroadcast();
				
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)	&& !isInitialStickyBroadcast) {
					checkNetworkAndWarn();
				}
			}
		};
	}

	/*
	 * 显示当前时间与总时间
	 */
	private void updateTimeText(long currentTime, long totalTime) {
		if (currentTime < 0)
			currentTime = 0;
		if (totalTime < 0)
			totalTime =0;

		positionText.setText(String.format("%s", stringFormatForTime(currentTime)));
		durationText.setText(String.format("%s", stringFormatForTime(totalTime)));
	}
	
	/*
	 * 将毫秒转成时分秒格式
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;
	/**
	 * Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms gives 01:05. The builder is emptied
	 * each call because the Formatter appends to it.
	 */
	private String stringFormatForTime(long timeMs) {
		if (formatBuilder == null) {
			formatBuilder = new StringBuilder();
			formatter = new Formatter(formatBuilder, Locale.getDefault());
		}
		
		long totalSeconds = timeMs / 1000L;
		long seconds = totalSeconds % 60L;
		long minutes = (totalSeconds / 60L) % 60L;
		long hours = totalSeconds / 3600L;
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : 
			formatter.format("%02d:%02d", minutes, seconds).toString();
	}
	
	// 点击播放或暂停事件监听
	private OnClickListener playOrPauseListener;
	public void setOnPlayOrPauseListener(OnClickListener listener) {
		playOrPauseListener = listener;
	}


	/**
	 * 设置开启屏幕常亮功能的Activity
	 */
	public void setKeepScreenOnActivity(Activity activity) {
		// The flag state is forgotten so the next keepScreenOn call adds the flag on the new
		// activity; the window of the previous activity is not cleared here.
		keepScreenOn = false;
		if (activity == null) {
			screenOnActivityRef = null;
		} else {
			screenOnActivityRef = new WeakReference<Activity>(activity);
		}
	}
	
	/**
	 * 得到本次操作的Activity
	 */
	private Activity getScreenOnActivity() {
		Activity act = null;
		if (screenOnActivityRef != null) {
			act = screenOnActivityRef.get();
			if (act != null) {
				return act;
			}
		}
		
		Context context = getContext();
		if (context != null && context instanceof Activity) {
			act = (Activity) context; 
		}
		return act;
	}
	
	/**
	 * 开启屏幕常亮
	 */
	private void keepScreenOn() {
		if (!keepScreenOn) {
			Activity act = getScreenOnActivity();
			if (act != null) {
				keepScreenOn = true;
				act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}
	
	/**
	 * 关闭屏幕常亮
	 */
	private void allowScreenOff() {
		if (keepScreenOn) {
			Activity act = getScreenOnActivity();
			if (act != null) {
				keepScreenOn = false;
				act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	/**
	 * Only the seek bar's touch listener reads this flag; taps on the view and the play button are
	 * unaffected.
	 */
	public void setTouchLocked(boolean touchLocked) {
		this.touchLocked = touchLocked;
	}
}
