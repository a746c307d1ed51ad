/*
 * Runs radio playback as a media browser service. It holds one ExoPlayer, a media session and a
 * media-style notification. Input from media buttons, notification actions, start intents, phone
 * calls, audio focus and becoming-noisy broadcasts is mostly turned into Play, Pause, Next and
 * Previous messages sent through PlayerActionsInteractor. onCreate wires the listeners and starts
 * coroutines for play/pause, quality and stream-title updates, and player state flows back out as
 * Loading, LoadingFinish and PlayError. The flags isPlaying, isPause and isWasPlaying are shared
 * by all these paths, and onDestroy undoes what onCreate registered.
 */
package net.garvedex.radiotape.presentation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserServiceCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import android.widget.RemoteViews

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.PC_RADIO_STREAM
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.pipeline.player_actions.Loading
import net.garvedex.radiotape.data.pipeline.player_actions.LoadingFinish
import net.garvedex.radiotape.data.pipeline.player_actions.Next
import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play
import net.garvedex.radiotape.data.pipeline.player_actions.PlayError
import net.garvedex.radiotape.data.pipeline.player_actions.Previous
import net.garvedex.radiotape.data.pipeline.player_actions.Quality
import net.garvedex.radiotape.di.GlideApp
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.common.BaseMediaService
import net.garvedex.radiotape.utils.AppEqualizer
import net.garvedex.radiotape.utils.MediaStyleHelper

import org.jetbrains.anko.runOnUiThread
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Implementing the focus listener lets the service pass itself to requestAudioFocus and
 * abandonAudioFocus.
 */
class PlayerService : BaseMediaService(), AudioManager.OnAudioFocusChangeListener {

    companion object {
        const val EQUALIZER_PRIORITY = 1000
        /**
         * The notification channel with this id is created in onCreate and deleted in onDestroy,
         * on Android O and later only.
         */
        const val CHANNEL_ID = "RadioTapePlayer"
        /**
         * Both ACTION_CLOSE and onDestroy cancel the notification under this one id.
         */
        const val NOTIFICATION_ID = 1
        /**
         * onStartCommand reads this int extra, and its values are the ACTION_ codes below.
         */
        private const val BUNDLE_ACTION = "net.garvedex.radiotape.BUNDLE_ACTION"
        /**
         * The codes are all positive, so the -1 that getIntExtra returns for a missing extra is
         * never dispatched.
         */
        private const val ACTION_PLAY = 200
        private const val ACTION_PAUSE = 201
        private const val ACTION_NEXT = 202
        private const val ACTION_PREVIOUS = 203
        private const val ACTION_CLOSE = 204

        /**
         * This lives in the companion, so it can be read without an instance. It is true between
         * onCreate and onDestroy, and the delayed notification checks it before redrawing.
         */
        var isServiceRunning = false

        /**
         * This intent has no action extra, so onStartCommand only passes it on to
         * MediaButtonReceiver.handleIntent.
         */
        fun newIntent(context: Context) = Intent(context, PlayerService::class.java)
        /**
         * onStartCommand sends this intent's ACTION_CLOSE to processAction, which drops the
         * foreground state and the notification.
         */
        fun newCloseIntent(context: Context) = Intent(context, PlayerService::class.java).apply { putExtra(BUNDLE_ACTION, ACTION_CLOSE) }
    }

    override fun diModule() = Kodein.Module("PlayerServiceModule") { playerServiceDiModule() }


    internal val actionsInteractor: PlayerActionsInteractor by instance()
    private val settingsInteractor: SettingsInteractor by instance()
    internal val stationsInteractor: StationsInteractor by instance()
    private val mAppEqualizer: AppEqualizer by instance()
    private val mediaSourceFactory: ExtractorMediaSource.Factory by instance()
    /**
     * This is the one player that prepareSource prepares, onCreate adds listeners to and
     * onAudioFocusChange changes the volume of.
     */
    internal val player: SimpleExoPlayer by instance()

    /**
     * The session is null before initMediaSession runs in onCreate and after onDestroy releases
     * it, which is why most uses go through ?.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var notificationView: RemoteViews? = null
    private var notification: Notification? = null
    /**
     * This is set when a call or a permanent focus loss interrupts playback. A later idle call
     * state or focus gain reads it to resume, and processAction clears it on every action.
     */
    private var isWasPlaying = false
    /**
     * onCreate sets this from settings before any coroutine can call prepareSource. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentQuality: Quality
    /**
     * Only the session callback sets isPlaying and isPause. isPause stops a READY state from being
     * reported as LoadingFinish.
     */
    internal var isPlaying = false
    internal var isPause = false
    /**
     * This stays empty until a non-null ICY stream title arrives, and it becomes the notification
     * subtitle.
     */
    private var currentSongName = ""
    /**
     * The station may be null, and it is passed as is in every Play, Pause, Loading and PlayError
     * message.
     */
    internal var currentRadioStation: RadioStationDB? = null
    /**
     * This serializes initMediaSessionMetadata, which blocks while the station logo loads.
     */
    private val lock = Any()
    internal var notificationClosed = false

    /**
     * The receiver is registered for ACTION_AUDIO_BECOMING_NOISY in initNoisyReceiver. It only
     * sends a Pause message and leaves the session state and flags as they are.
     */
    private var mNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (player != null) {
                actionsInteractor.sendPlayPause(Pause(currentRadioStation))
            }
        }
    }

    /**
     * Media button intents reach this callback through MediaButtonReceiver.handleIntent in
     * onStartCommand. Play and pause here update the session state, the flags and the notification
     * together.
     */
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        // The session is activated before STATE_PLAYING is published. The playing notification is
        // built last so it carries fresh metadata.
        override fun onPlay() {
            super.onPlay()
            mediaSession?.isActive = true
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
            processAction(ACTION_PLAY)
            isPlaying = true
            isPause = false
            showPlayingNotification()
        }

        // The flags are cleared before processAction, and processAction also clears isWasPlaying.
        // A user pause therefore cancels any pending resume after a call or a focus gain.
        override fun onPause() {
            super.onPause()
            isPlaying = false
            isPause = true
            mediaSession?.isActive = false
            processAction(ACTION_PAUSE)
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED)
            showPausedNotification(false)
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
            val event = mediaButtonEvent?.extras!!.get(Intent.EXTRA_KEY_EVENT) as KeyEvent
            // A button sends a press and a release: only the press acts, and a key handled here is
            // not dispatched again by the base class.
            if (event.action != KeyEvent.ACTION_DOWN) return super.onMediaButtonEvent(mediaButtonEvent)
            // Keys not listed here, such as KEYCODE_MEDIA_PLAY_PAUSE, go to the base class. It
            // picks onPlay or onPause from the state and actions that setMediaPlaybackState
            // published.
            when (event.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    onPlay()
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    onPause()
                }
                // Next and previous only forward a message, and the playback state and
                // notification are left unchanged.
                KeyEvent.KEYCODE_MEDIA_NEXT -> processAction(ACTION_NEXT)
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> processAction(ACTION_PREVIOUS)
                else -> return super.onMediaButtonEvent(mediaButtonEvent)
            }
            // Returning true marks the key as consumed.
            return true
        }
    }

    /**
     * launch runs this off the main thread, where the blocking logo load in
     * showPlayingNotification can run. The check after the 50 ms delay skips the redraw if the
     * service was destroyed or paused in the meantime.
     */
    internal fun showPlayingNotificationWithDelay() {
        launch {
            delay(50)
            if (isServiceRunning && isPlaying) {
                showPlayingNotification()
            }
        }
    }

    /**
     * Ringing and off-hook are handled the same way. For example, a station is playing and a call
     * rings: Pause is sent and isWasPlaying is set. When the call ends, IDLE clears the flag and
     * sends Play.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, number: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    if (isPlaying) {
                        processAction(ACTION_PAUSE)
                        // The flag is set after processAction, since that call clears it.
                        isWasPlaying = true
                    }
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    if (isPlaying) {
                        processAction(ACTION_PAUSE)
                        isWasPlaying = true
                    }
                }
                // If nothing was playing when the call began, the flag is false and idle does
                // nothing.
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (isWasPlaying) {
                        isWasPlaying = false
                        processAction(ACTION_PLAY)
                    }
                }
            }
            super.onCallStateChanged(state, number)
        }
    }

    /**
     * The order matters: currentQuality and the notification channel are ready before the
     * listeners and coroutines that can use them are started.
     */
    override fun onCreate() {
        super.onCreate()
        isServiceRunning = true
        currentQuality = settingsInteractor.getQuality()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is built with default importance and then lowered to IMPORTANCE_MIN
            // before it is registered.
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            channel.importance = NotificationManager.IMPORTANCE_MIN
            notificationManager?.createNotificationChannel(channel)
        }

        // Each new audio session id from the player re-attaches the equalizer, and onDestroy
        // detaches it.
        player.addAnalyticsListener(object: DefaultAnalyticsListener() {
            override fun onAudioSessionId(eventTime: AnalyticsListener.EventTime?, audioSessionId: Int) {
                super.onAudioSessionId(eventTime, audioSessionId)
                mAppEqualizer.attachEqualizer(audioSessionId)
            }
        })

        // Most callbacks only log. Errors and state changes are the only ones forwarded to the
        // interactor.
        player.addListener(object : Player.EventListener {
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
                Log.e("PlayerService", "onPlaybackParametersChanged: $playbackParameters")
            }

            override fun onSeekProcessed() {
                Log.e("PlayerService", "onSeekProcessed")
            }

            override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
                Log.e("PlayerService", "onTracksChanged")
            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                Log.e("PlayerService", "onPlayerError")
                // A playback error goes out on the play/pause stream for the current station.
                actionsInteractor.sendPlayPause(PlayError(currentRadioStation))
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                Log.e("PlayerService", "onLoadingChanged $isLoading")
            }

            override fun onPositionDiscontinuity(reason: Int) {
                Log.e("PlayerService", "onPositionDiscontinuity $reason")
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                Log.e("PlayerService", "onRepeatModeChanged $repeatMode")
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                Log.e("PlayerService", "onShuffleModeEnabledChanged $shuffleModeEnabled")
            }

            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
                Log.e("PlayerService", "onTimelineChanged $reason")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Log.e("PlayerService", "onPlayerStateChanged $playbackState")
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Log.e("PlayerService", "ExoPlayer State is: IDLE")
                    }
                    Player.STATE_BUFFERING -> {
                        Log.e("PlayerService", "ExoPlayer State is: BUFFERING")
                        // Buffering is reported as Loading even while paused.
                        actionsInteractor.sendStationState(Loading(currentRadioStation))
                    }
                    Player.STATE_READY -> {
                        Log.e("PlayerService", "ExoPlayer State is: READY")
                        // If the user has paused, reaching READY, for example after a quality
                        // change re-prepares the source, does not report LoadingFinish.
                        if (!isPause) {
                            actionsInteractor.sendStationState(LoadingFinish(currentRadioStation))
                        }
                    }
                    Player.STATE_ENDED -> {
                        Log.e("PlayerService", "ExoPlayer State is: ENDED")
                    }
                }
            }
        })

        val phoneService = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Call-state callbacks start here and are stopped by LISTEN_NONE in onDestroy.
        phoneService.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        // initMediaSession also sets the service's sessionToken, which browser clients need in
        // order to connect.
        initMediaSession()
        initNoisyReceiver()

        // Only this coroutine is launched with jobs as its parent. The other launches below have
        // no parent.
        launch(parent = jobs) { observePlayPause(this@PlayerService) }

        launch {
            actionsInteractor.subscribeToNextPrevious().consumeEach {
                when (it) {
                    is Next -> {
                    }
                    is Previous -> {
                    }
                }
            }
        }

        launch {
            // Each new quality is stored in the field and saved to settings before the source is
            // rebuilt with it.
            actionsInteractor.subscribeToQualityChange().consumeEach {
                currentQuality = it.quality
                settingsInteractor.saveQuality(currentQuality)
                if (currentRadioStation != null) {
                    // Re-prepares the current station; as on play, only a stream of the host that
                    // serves qualities gets the new postfix.
                    prepareSource(currentRadioStation?.stream)
                }
            }
        }

        launch {
            actionsInteractor.subscribeToIcyHeaderChange().consumeEach {
                // A null title keeps the previous song name and does not redraw.
                if (it.streamTitle != null) {
                    currentSongName = it.streamTitle
                    showPlayingNotificationWithDelay()
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The action extra is handled first. handleIntent then dispatches any ACTION_MEDIA_BUTTON
        // key event to the session callback.
        intent?.let {
            val action = it.getIntExtra(BUNDLE_ACTION, -1)
            if (action > 0) processAction(action)
        }
        MediaButtonReceiver.handleIntent(mediaSession, intent)

        // The start mode comes from the base class.
        return super.onStartCommand(intent, flags, startId)
    }

    // Action codes: 200 play, 201 pause, 202 next, 203 previous, 204 close
    private fun processAction(action: Int) {
        // Every action clears isWasPlaying first; a caller that wants a later resume sets it after.
        isWasPlaying = false
        // Codes outside the five known ones are ignored.
        when(action) {
            ACTION_PAUSE -> {
                actionsInteractor.sendPlayPause(Pause(currentRadioStation))
            }
            ACTION_PLAY -> {
                actionsInteractor.sendPlayPause(Play(currentRadioStation))
            }
            ACTION_PREVIOUS -> {
                actionsInteractor.sendNextPrevious(Previous())
            }
            ACTION_NEXT -> {
                actionsInteractor.sendNextPrevious(Next())
            }
            // Close removes the foreground state, sends Pause and cancels the notification.
            // Nothing here stops the service.
            ACTION_CLOSE -> {
                stopForeground(true)
                notificationClosed = true
                actionsInteractor.sendPlayPause(Pause(currentRadioStation))
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.cancel(NOTIFICATION_ID)
            }
        }
    }

    /**
     * url must not be null. If it contains PC_RADIO_STREAM, currentQuality.postfix is appended, so
     * a stream string S becomes S + postfix. Any other URL is used unchanged. prepare replaces the
     * previous source.
     */
    internal fun prepareSource(url: String?) {
        val mediaSource = if (url!!.contains(PC_RADIO_STREAM)) {
            mediaSourceFactory.createMediaSource(Uri.parse(url + currentQuality.postfix))
        } else {
            mediaSourceFactory.createMediaSource(Uri.parse(url))
        }
        player.prepare(mediaSource)
    }

    override fun onDestroy() {
        // Closing runs before the interactors are disposed, so its Pause message is sent while
        // they are still live.
        super.onDestroy()
        mAppEqualizer.detachEqualizer()
        isServiceRunning = false
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
        // Pairs with listen in onCreate, so no call reaches the destroyed service.
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        processAction(ACTION_CLOSE)
        actionsInteractor.dispose()
        settingsInteractor.dispose()
        stationsInteractor.dispose()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.deleteNotificationChannel(CHANNEL_ID)
        }

        // The callback is cleared before release, so no callback runs on a released session. The
        // session field is then set to null.
        mediaSession?.isActive = false
        // This pairs with the registration in initNoisyReceiver from onCreate.
        unregisterReceiver(mNoisyReceiver)
        mediaSession?.setCallback(null)
        mediaSession?.release()
        mediaSession = null
        stopForeground(true)
        notificationManager?.cancel(NOTIFICATION_ID)
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
    }

    /**
     * The metadata, including the blocking logo load, is rebuilt under the lock first. If
     * MediaStyleHelper returns no builder, nothing is shown.
     */
    private fun showPlayingNotification() {
        synchronized(lock) {
            initMediaSessionMetadata()
        }
        val builder = MediaStyleHelper.from(this, mediaSession)
        if (builder != null) {
            // Each action is a media button broadcast. It comes back through MediaButtonReceiver
            // and onStartCommand to the session callback.
            builder.addAction(NotificationCompat.Action(R.drawable.ic_previous_black, "Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)))
            builder.addAction(NotificationCompat.Action(R.drawable.ic_pause_black, "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PAUSE)))
            builder.addAction(NotificationCompat.Action(R.drawable.ic_next_black, "Next", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)))
            // All three actions, previous, pause and next at indices 0 to 2, stay visible in the
            // compact view.
            val style = android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)
            builder.setStyle(style.setMediaSession(mediaSession?.sessionToken))
            // The built notification is handed to PlayingNotificationAction on the UI thread.
            runOnUiThread(PlayingNotificationAction(this, builder))
        }
    }

    /**
     * This uses the same layout with Play in the middle. It does not refresh the metadata, so the
     * last title, subtitle and icon remain. allowMediaSession is passed on to
     * PausedNotificationAction.
     */
    internal fun showPausedNotification(allowMediaSession: Boolean) {
        val builder = MediaStyleHelper.from(this, mediaSession)
        if (builder != null) {
            builder.addAction(NotificationCompat.Action(R.drawable.ic_previous_black, "Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)))
            builder.addAction(NotificationCompat.Action(R.drawable.ic_play_black, "Play", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY)))
            builder.addAction(NotificationCompat.Action(R.drawable.ic_next_black, "Next", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)))
            val style = android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)
            builder.setStyle(style.setMediaSession(mediaSession?.sessionToken))
            runOnUiThread(PausedNotificationAction(this, builder, allowMediaSession))
        }
    }

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Browsing clients always get an empty list of children.
        result.sendResult(ArrayList())
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot? {
        // Every client gets a root named after the app, and the package and uid are not checked.
        return MediaBrowserServiceCompat.BrowserRoot(getString(R.string.app_name), null)
    }

    private fun initMediaSession() {
        val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        // The session is tied to the MediaButtonReceiver component, so media buttons can reach it.
        mediaSession = MediaSessionCompat(applicationContext, "Tag", mediaButtonReceiver, null)

        mediaSession!!.setCallback(mediaSessionCallback)
        // Both flags are required for media buttons and transport controls to be routed to
        // mediaSessionCallback.
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setClass(this, MediaButtonReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0)
        mediaSession!!.setMediaButtonReceiver(pendingIntent)
        // MediaBrowserServiceCompat accepts the session token only once, and onCreate calls this
        // once.
        sessionToken = mediaSession!!.sessionToken
    }

    private fun setMediaPlaybackState(state: Int) {
        val playbackstateBuilder = PlaybackStateCompat.Builder()
        // A playing state advertises toggle and pause, and any other state advertises toggle and
        // play. For example, STATE_PAUSED sends ACTION_PLAY_PAUSE or ACTION_PLAY.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE)
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
        }
        // A live stream has no position, so the position is reported as unknown and the speed as
        // 0.
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
        mediaSession?.setPlaybackState(playbackstateBuilder.build())
    }

    private fun initMediaSessionMetadata() {
        val metadataBuilder = MediaMetadataCompat.Builder()

        try {
            // submit().get() blocks the calling thread until Glide delivers the bitmap or throws.
            val bitmap: Bitmap = GlideApp.with(this)
                    .asBitmap()
                    .load(currentRadioStation?.logo)
                    .submit().get()
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap)
        } catch (e: Exception) {
            // the metadata goes out without an icon if the logo can't be loaded
        }

        // The title is the station name, or null when no station is set. The subtitle is the
        // latest ICY title.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentRadioStation?.name)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentSongName)

        mediaSession?.setMetadata(metadataBuilder.build())
    }

    private fun initNoisyReceiver() {
        // The filter matches only the becoming-noisy broadcast.
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(mNoisyReceiver, filter)
    }

    internal fun successfullyRetrievedAudioFocus(): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This requests permanent music-stream focus with this service as the listener, and
        // returns true only when the request is granted.
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Regaining focus resumes playback only if a loss set isWasPlaying. It also restores
            // full volume after ducking.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (isWasPlaying) {
                    isWasPlaying = false
                    processAction(ACTION_PLAY)
                }
                player.volume = 1.0f
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // A transient loss pauses through processAction, which clears isWasPlaying, so a
                // later gain does not resume playback.
                processAction(ACTION_PAUSE)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Ducking lowers the volume to 30% until a gain restores it to 1.0.
                player.volume = 0.3f
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                if (isPlaying) {
                    // A permanent loss sends Pause directly and then marks playback for resuming
                    // on the next gain.
                    actionsInteractor.sendPlayPause(Pause(currentRadioStation))
                    isWasPlaying = true
                }
            }
        }
    }
}
