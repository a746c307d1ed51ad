/*
 * Hosts the main radio player screen. It binds the layout to a view model and connects a media
 * browser to PlayerService, whose media controller callback tracks whether playback is paused or
 * playing. onCreate starts the service and launches UI coroutines, under the shared jobs parent,
 * that consume the view model's channels (play/pause, quality, snooze, station, record state,
 * permission requests) and update views or open dialogs. onDestroy pauses active playback, stops
 * recording and the player service, and clears its notification. Back presses close the right
 * menu, pop the fragment stack, or send the user to the home screen.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.android.exoplayer2.util.Util
import com.marcinmoskala.arcseekbar.ArcSeekBar
import com.marcinmoskala.arcseekbar.ProgressListener
import com.tbruyelle.rxpermissions2.RxPermissions
import hotchemi.android.rate.AppRate
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play
import net.garvedex.radiotape.data.pipeline.player_actions.PlayError
import net.garvedex.radiotape.data.pipeline.player_actions.Quality
import net.garvedex.radiotape.data.pipeline.record.RecordError
import net.garvedex.radiotape.data.pipeline.record.RecordFinished
import net.garvedex.radiotape.data.pipeline.record.RecordStarted
import net.garvedex.radiotape.data.pipeline.record.RecordState
import net.garvedex.radiotape.databinding.ActivityMainBinding
import net.garvedex.radiotape.presentation.cabinet.paywall.BillingManager
import net.garvedex.radiotape.presentation.common.BaseActivity
import net.garvedex.radiotape.presentation.service.PlayerService
import net.garvedex.radiotape.presentation.service.RecorderService
import net.garvedex.radiotape.utils.getCurrentFormattedDateForRecord
import net.garvedex.radiotape.utils.show
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class MainActivity : BaseActivity() {

	companion object {
		fun newIntent(context: Context): Intent {
			return Intent(context, MainActivity::class.java)
		}
	}

	override fun diModule() = Kodein.Module("MainActivityModule") {
		diModuleInit(this@MainActivity)
	}

	private lateinit var binding: ActivityMainBinding

	private val router: MainRouter by instance()
	private val billingManager: BillingManager by instance()

	/**
	 * currentState starts at 0, the same value as STATE_PAUSED, so the screen counts as paused
	 * until the controller reports a state.
	 */
	private var STATE_PAUSED = 0
	private val STATE_PLAYING = 1
	private var currentState = 0

	internal val viewModel: MainContract.ViewModel by instance()
	private var intervalJob: Job? = null

	//region media browser
	private var mediaBrowser: MediaBrowserCompat? = null
	private var mediaBrowserConnectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
		override fun onConnected() {
			super.onConnected()
			// The session token is taken with !!, so a null token at this point would throw.
			mediaController = MediaControllerCompat(applicationContext, mediaBrowser?.sessionToken!!)
			mediaController?.registerCallback(mediaControllerCallback)
			MediaControllerCompat.setMediaController(this@MainActivity, mediaController)
		}
	}
	private var mediaController: MediaControllerCompat? = null

	private var mediaControllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
		override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
			super.onPlaybackStateChanged(state)
			state?.let {
				when (state.state) {
					// Any other playback state, such as buffering or stopped, leaves currentState
					// unchanged.
					PlaybackStateCompat.STATE_PAUSED -> currentState = STATE_PAUSED
					PlaybackStateCompat.STATE_PLAYING -> currentState = STATE_PLAYING
				}
			}
		}
	}

	//endregion media browser

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
		binding.viewModel = viewModel

		//region media browser
		mediaBrowser = MediaBrowserCompat(this,
			ComponentName(this, PlayerService::class.java),
			mediaBrowserConnectionCallback,
			intent?.extras)
		// The service is started explicitly as well as bound through the browser, and onDestroy
		// stops it with a matching stopService call.
		startService(Intent(this, PlayerService::class.java))
		mediaBrowser?.connect()
		//endregion media browser

		if (savedInstanceState == null) router.goToRadioList()
		// Each consumer below runs on the UI thread and suspends in consumeEach until its channel
		// closes or the jobs parent is cancelled.
		manageCoroutines()
		setRateAppReminder()
	}

	private fun setRateAppReminder() {
		// The rating dialog can appear from the first launch, once 3 days have passed since
		// install, and is re-offered at 3-day intervals. monitor() records this launch before the
		// conditions are checked.
		AppRate.with(this)
			.setLaunchTimes(0)
			.setInstallDays(3)
			.setRemindInterval(3)
			.monitor()

		AppRate.showRateDialogIfMeetsConditions(this)
	}

	private fun manageCoroutines() {
		//region play/pause
		launch(UI, parent = jobs) {
			// Play and Pause swap the button icon and start or stop the tape animation, and
			// PlayError only shows a toast, leaving the icon as it was.
			viewModel.playPause.consumeEach { action ->
				when (action) {
					is Play -> {
						binding.ivPlay.setImageResource(R.drawable.ic_pause_circle_filled)
						binding.ivPlayTape.playAnimation()
					}
					is Pause -> {
						binding.ivPlay.setImageResource(R.drawable.ic_play_circle_filled)
						binding.ivPlayTape.stopAnimation()
					}
					is PlayError -> Toast.makeText(this@MainActivity, R.string.error_playing, Toast.LENGTH_LONG).show()
				}
			}
		}
		//endregion play/pause

		//region quality
		launch(UI, parent = jobs) {
			viewModel.qualityChange.consumeEach { quality ->
				when (quality) {
					Quality.LOW -> binding.tvHQ.setText(R.string.sc_radio_list_lq)
					Quality.MEDIUM -> binding.tvHQ.setText(R.string.sc_radio_list_mq)
					Quality.HIGH -> binding.tvHQ.setText(R.string.sc_radio_list_hq)
				}
			}
		}
		launch(UI, parent = jobs) {
			viewModel.qualityAnimation.consumeEach { show -> handleQualityAnimation(show) }
		}
		//endregion quality

		launch(UI, parent = jobs) {
			viewModel.snoozeDialog.consumeEach { showSnoozeDialog() }
		}

		//region station change
		launch(UI, parent = jobs) {
			viewModel.stationChange.consumeEach { station -> binding.station = station }
		}
		//endregion station change

		//region record
		launch(UI, parent = jobs) {
			viewModel.recordState.consumeEach { state -> handleRecordStateChanged(state) }
		}
		launch(UI, parent = jobs) {
			viewModel.requestPermission.consumeEach { permissions -> handleRequestPermission(permissions) }
		}
		//endregion record

	}

	/**
	 * Only permissions[0] is checked, so an empty array would throw. If that permission is
	 * granted, recording starts at once; otherwise a dialog that cannot be cancelled is shown, and
	 * its OK button is handled by HandleRequestPermissionClickListener.
	 */
	@SuppressLint("CheckResult")
	private fun handleRequestPermission(permissions: Array<String>) {
		val rxPermissions = RxPermissions(this)
		if (rxPermissions.isGranted(permissions[0])) {
			viewModel.startRecording()
			return
		}
		val dialogView = layoutInflater.inflate(R.layout.dialog_record_permission_needed, null, false)
		val permissionNeedDialog = AlertDialog.Builder(this)
			.setView(dialogView)
			.setCancelable(false)
			.create()
		dialogView.findViewById<TextView>(R.id.tvOk).setOnClickListener(HandleRequestPermissionClickListener(this, rxPermissions, permissions, permissionNeedDialog))

		permissionNeedDialog.show()
	}

	private fun handleRecordStateChanged(state: RecordState) {
		// Any previous blink job is cancelled first, so a new state never leaves an old blink loop
		// running.
		intervalJob?.cancel()
		intervalJob = null
		when (state) {
			is RecordStarted -> {
				// blink the recording icon every 500 ms
				intervalJob = launch(UI, parent = jobs) {
					// Trace: after 500 ms, counter becomes 1 and the icon is hidden; 500 ms later
					// it becomes 2 and the icon is visible, and so on. The loop only ends when it
					// is cancelled on the next state change or with the jobs parent.
					var counter = 0
					delay(500)
					while (true) {
						binding.vRecIcon.visibility = if (++counter % 2 == 0) View.VISIBLE else View.INVISIBLE
						delay(500)
					}
				}
			}
			is RecordFinished -> {
				// Blinking was cancelled above, so the icon is reset with show(true) before the
				// save dialog opens.
				binding.vRecIcon.show(true)
				showSaveRecordDialog(state)
			}
			is RecordError -> {
				binding.vRecIcon.show(true)
				Toast.makeText(this, R.string.error_recording, Toast.LENGTH_LONG).show()
			}
		}
	}

	private fun handleQualityAnimation(show: Boolean) {
		// Showing moves the panel back to translationY 0. Hiding moves it down by its own height,
		// so a 120 px panel ends at 120 px.
		val anim = binding.llQualityRoot.animate().translationY(if (show) 0f else binding.llQualityRoot.height.toFloat())
		// Custom interpolators are only applied on API 22 and above; older devices use the
		// animator's default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			anim.interpolator = if (show) DecelerateInterpolator() else AccelerateInterpolator()
		}
		anim.start()
	}

	private fun showSnoozeDialog() {
		val dialogView = layoutInflater.inflate(R.layout.dialog_snooze_alarm, null, false)
		val alertDialog = AlertDialog.Builder(this)
			.setView(dialogView)
			.create()

		val tvMinutes = dialogView.findViewById<TextView>(R.id.tvTimeToSleep)
		val sbTime = dialogView.findViewById<ArcSeekBar>(R.id.asbTimeSeek)
		
		val timer = viewModel.lastTimerTime
		val systemTime = System.currentTimeMillis()

		sbTime.onProgressChangedListener = object : ProgressListener {
			override fun invoke(progress: Int) {
				tvMinutes.text = resources.getQuantityString(R.plurals.sc_snooze_dialog_time_to_sleep_format, progress, progress)
			}
		}
		// The seek bar shows whole minutes left on an active timer. For example, a timer 15.5
		// minutes ahead gives 930000 / 60000 = 15, because the fraction is truncated. A timer that
		// is not in the future falls back to the default time resource.
		sbTime.progress = if (timer > systemTime) ((timer - systemTime) / (60 * 1000L)).toInt() else resources.getInteger(R.integer.timer_default_time)

		dialogView.findViewById<TextView>(R.id.tvCancelTimer).setOnClickListener {
			// A timer value of 0 cancels the sleep timer.
			viewModel.setTimer(0)
			alertDialog.dismiss()
		}
		dialogView.findViewById<TextView>(R.id.tvSetTimer).setOnClickListener {
			viewModel.setTimer(sbTime.progress)
			alertDialog.dismiss()
		}
		alertDialog.show()
	}

	@SuppressLint("SetTextI18n")
	private fun showSaveRecordDialog(state: RecordFinished) {
		val dialogView = layoutInflater.inflate(R.layout.dialog_save_record, null, false)
		val alertDialog = AlertDialog.Builder(this)
			.setView(dialogView)
			.create()

		//duration setup
		val sb = StringBuilder()
		val formatter =  Formatter(sb, Locale.getDefault())
		// state.duration is in milliseconds, so 65000 formats as 01:05, and an hour or more adds
		// an hours field.
		val duration = Util.getStringForTime(sb, formatter, state.duration)

		//file name setup
		val fileName = dialogView.findViewById<EditText>(R.id.etFileName)
		// The suggested name is the current formatted date with an .mp3 suffix, and the user may
		// edit it before saving.
		fileName.setText("${getCurrentFormattedDateForRecord()}.mp3")

		//other info
		val tvDuration = dialogView.findViewById<TextView>(R.id.tvRecordDuration)
		tvDuration.text = getString(R.string.sc_dialog_record_duration_format, duration)

		//buttons
		dialogView.findViewById<TextView>(R.id.tvSave).setOnClickListener(SaveRecordClickListener(this, fileName, state, alertDialog))
		dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(DismissDialogClickListener(alertDialog))

		alertDialog.show()
	}

	override fun onDestroy() {
		super.onDestroy()
		// The controller set during onConnected is used to pause only when playback is actually
		// playing; a missing controller or state skips this step.
		MediaControllerCompat.getMediaController(this)?.let { controller ->
			controller.playbackState?.let {
				if (it.state == PlaybackStateCompat.STATE_PLAYING) {
					controller.transportControls?.pause()
				}
			}
		}
		// Teardown order: stop playback in the view model, disconnect the browser, tell
		// RecorderService to stop recording, and unregister the callback before stopping the
		// player service.
		viewModel.stopPlayback()
		mediaBrowser?.disconnect()
		startService(RecorderService.newStopRecordingIntent(this))
		MediaControllerCompat.getMediaController(this)?.unregisterCallback(mediaControllerCallback)
		stopService(Intent(this, PlayerService::class.java))

		// The player notification is cancelled explicitly, so it does not remain after the
		// activity is destroyed.
		NotificationManagerCompat.from(this).cancel(PlayerService.NOTIFICATION_ID)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// The billing manager gets the result first, and only results it does not handle reach the
		// default handling.
		if (!billingManager.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * Closes the right menu, pops the back stack, or otherwise moves to the home screen
	 */
	override fun onBackPressed() {
		//close right menu if it is open
		if (binding.draggableRightMenu.isOpened()) {
			binding.draggableRightMenu.close()
			return
		}
		//do nothing if the state is already saved on older platforms
		val fm = supportFragmentManager
		// On API 25 and below, a back press after the state has been saved is ignored.
		if (fm.isStateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			return
		}
		//go to back if we have items in stack, or go to the home screen
		if (fm.isStateSaved || !fm.popBackStackImmediate()) {
			// This is reached when the state is saved on newer platforms or the back stack is
			// empty. Launching the home screen sends the app to the background instead of
			// finishing this activity.
			val intent = Intent(Intent.ACTION_MAIN)
			intent.addCategory(Intent.CATEGORY_HOME)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			startActivity(intent)
		}
	}
}
