/*
 * Shows the radio player screen and keeps it in step with the view model. viewCreated starts three
 * UI coroutines, parented to jobs, that consume the playPause, stationState and showInfoDialog
 * channels. It then wires the volume seek bar to the music stream and lets the close button drag
 * the screen down to dismiss it. Play events store the station that the info dialog later reads.
 * Between onStart and onStop a broadcast receiver copies outside volume changes back onto the seek
 * bar. viewModel.bound() is called only after all subscriptions and the data binding are set up.
 */
package net.garvedex.radiotape.presentation.cabinet.radioplayer

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.SeekBar
import android.widget.TextView
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.pipeline.player_actions.Loading
import net.garvedex.radiotape.data.pipeline.player_actions.LoadingFinish
import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play
import net.garvedex.radiotape.data.pipeline.player_actions.PlayError
import net.garvedex.radiotape.databinding.FragmentPlayerBinding
import net.garvedex.radiotape.di.GlideApp
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.presentation.cabinet.MainRouter
import net.garvedex.radiotape.presentation.common.BaseFragment
import net.garvedex.radiotape.presentation.common.RadioPlayerFactory
import net.garvedex.radiotape.utils.gone
import net.garvedex.radiotape.utils.visible
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class RadioPlayerFragment : BaseFragment<FragmentPlayerBinding>() {

    /**
     * Set only by Play events, so an info dialog opened before the first Play shows no name or
     * description.
     */
    private var currentStation: RadioStationDB? = null

    companion object {
        fun newInstance() = RadioPlayerFragment()
    }

    /**
     * The view model comes from ViewModelProviders with this factory, so it is scoped to this
     * fragment and kept across configuration changes; singleton bindings resolve it once per
     * container.
     */
    override fun diModule() = Kodein.Module("RadioPlayerFragment") {
        bind<RadioPlayerFactory>() with singleton {
            RadioPlayerFactory(
                instance(),
                instance<PlayerActionsInteractor>(),
                instance<PlayerActionsInteractor>()
            )
        }

        bind<RadioPlayerContract.ViewModel>() with singleton {
            ViewModelProviders.of(this@RadioPlayerFragment, instance<RadioPlayerFactory>())
                .get(RadioPlayerViewModel::class.java)
        }

        bind<RadioPlayerContract.Router>() with singleton { instance<MainRouter>() }
    }

    private val viewModel: RadioPlayerContract.ViewModel by instance()

    @SuppressLint("ClickableViewAccessibility")
    override fun viewCreated() {
        // Each collector is a child of jobs, so cancelling jobs ends all three consumeEach loops
        // together.
        launch(UI, parent = jobs) {
            viewModel.playPause.consumeEach {
                when (it) {
                    is Play -> {
                        binding.animationView.playAnimation()
                        currentStation = it.station
                        binding.tvStationTitle.text = currentStation?.name
                        // isActive is the coroutine's own flag, so the logo load is skipped once
                        // the collecting job has been cancelled.
                        if (isActive) {
                            GlideApp.with(this@RadioPlayerFragment)
                                .load(currentStation?.logo)
                                .into(binding.logo)
                        }
                    }
                    is Pause -> {
                        binding.animationView.pauseAnimation()
                    }
                    is PlayError -> {
                        hideAnimationLoading()
                    }
                }
            }
        }

        launch(UI, parent = jobs) {
            viewModel.stationState.consumeEach {
                when (it) {
                    is Loading -> {
                        binding.tvLoading.visible()
                        // Fades from invisible to opaque over 500 ms, then reverses, and repeats
                        // forever, so one blink takes 1000 ms. It runs until hideAnimationLoading
                        // cancels it.
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = 500
                        animation.startOffset = 20
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        binding.tvLoading.startAnimation(animation)
                    }
                    is LoadingFinish -> {
                        hideAnimationLoading()
                    }
                }
            }
        }

        // A TextView runs its marquee only while selected, so this starts the song name scrolling.
        view!!.findViewById<TextView>(R.id.tvSongName).isSelected = true

        launch(UI, parent = jobs) {
            viewModel.showInfoDialog.consumeEach {
                showInfoDialog()
            }
        }

        binding.viewModel = viewModel

        // The seek bar range mirrors the music stream. For example, a max of 15 and a current
        // level of 7 put the thumb at 7 of 15.
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.sbVolume.run {
            max = maxVolume
            progress = currentVolume
        }
        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every change writes to the stream, including ones set in code by
                // VolumeKeyReceiver, since fromUser is not checked. Flags 0 means no system volume
                // UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // The screen follows the finger's raw Y while dragging. On release with a root height of
        // 800, a translation above 200 closes the screen, while 150 animates it back to 0.
        binding.closeButtonTop.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    binding.root.translationY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    if (binding.root.translationY > binding.root.height / 4)
                        binding.viewModel?.goBack()
                    else {
                        val animation =
                            ObjectAnimator.ofFloat(binding.root, "translationY", binding.root.translationY, 0f)
                        animation?.interpolator = AccelerateInterpolator()
                        animation?.start()
                    }
                }
            }
            // Returning true consumes every event, which keeps MOVE and UP coming to this
            // listener.
            true
        }

        viewModel.bound()
    }

    /**
     * The infinite alpha animation has to be cancelled before hiding, or it would keep running on
     * the gone view.
     */
    private fun hideAnimationLoading() {
        binding.tvLoading.apply {
            animation?.cancel()
            gone()
        }
    }

    /**
     * Reads currentStation when the event arrives, so the dialog shows the station from the most
     * recent Play.
     */
    private fun showInfoDialog() {
        val view =
            layoutInflater.inflate(R.layout.dialog_station_info, null, false)
        val dialog = AlertDialog.Builder(context!!)
            .setView(view)
            .create()
        view.findViewById<TextView>(R.id.tvStationDescription).apply {
            movementMethod = ScrollingMovementMethod()
            text = currentStation?.description
        }
        view.findViewById<TextView>(R.id.tvStationTitle).text = currentStation?.name
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private val volumeKeyReceiver = VolumeKeyReceiver()

    /**
     * Listens for system volume changes only while the fragment is started; onStop unregisters the
     * receiver.
     */
    override fun onStart() {
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        activity?.registerReceiver(volumeKeyReceiver, filter)
        super.onStart()
    }

    override fun onStop() {
        // Any exception from unregistering is swallowed, so onStop always reaches super.onStop().
        try {
            activity?.unregisterReceiver(volumeKeyReceiver)
        } catch (e: Exception) {

        }
        super.onStop()
    }

    /**
     * An inner class so it can reach binding. It reads the current music volume and moves the seek
     * bar, which in turn fires onProgressChanged.
     */
    inner class VolumeKeyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val audioMgr: AudioManager =
                context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume: Int =
                audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC)

            binding.sbVolume.progress = currentVolume
        }
    }
}
