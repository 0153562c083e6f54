/*
 * Stacks song info, a control panel and three volume views, and switches between them by toggling
 * visibility through setVisibilities. Public show methods update the paused and muted flags,
 * choose text and icon, then forward to the control or volume view along with the current
 * fullscreen flag. When the control view or any volume view hides, restoreState redraws the pause
 * or mute indicator, so those states come back after short messages. Most show calls leave one
 * child visible. showVolumeChange without auto-hide and setMedia leave visibilities as they are.
 */
package com.belbevio.muse.desktop.ui.video.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.common.AppConfig
import com.belbevio.muse.desktop.common.FeatureFlags
import com.belbevio.muse.desktop.common.bean.media.Media
import com.belbevio.muse.desktop.ui.video.ControlType
import com.belbevio.muse.desktop.ui.video.view.status.CtrlView
import com.belbevio.muse.desktop.ui.video.view.status.MicVolumeView
import com.belbevio.muse.desktop.ui.video.view.status.MixVolumeView
import com.belbevio.muse.desktop.ui.video.view.status.SongInfoView
import com.belbevio.muse.desktop.ui.video.view.status.VolumeView
import com.origjoy.local.ktv.R

class StatusView @JvmOverloads constructor(
        context: Context) : ConstraintLayout(context) {

    /**
     * Maps tone keys to icons. Keys "5" to "8" reuse the icons of "1" to "4", and "9" has its own.
     * showToneKey ignores any key not listed here.
     */
    private val toneIcons = hashMapOf(
            "1" to R.drawable.ic_ctrl_tv_tone_1,
            "2" to R.drawable.ic_ctrl_tv_tone_2,
            "3" to R.drawable.ic_ctrl_tv_tone_3,
            "4" to R.drawable.ic_ctrl_tv_tone_4,
            "5" to R.drawable.ic_ctrl_tv_tone_1,
            "6" to R.drawable.ic_ctrl_tv_tone_2,
            "7" to R.drawable.ic_ctrl_tv_tone_3,
            "8" to R.drawable.ic_ctrl_tv_tone_4,
            "9" to R.drawable.ic_ctrl_tv_tone_5
    )

    /**
     * Keys "0" to "7" map to equalizer preset icons; showEqKey ignores any other key, including
     * null.
     */
    private val eqIcons = hashMapOf(
            "0" to R.drawable.ic_ctrl_tv_eq_blue,
            "1" to R.drawable.ic_ctrl_tv_eq_classic,
            "2" to R.drawable.ic_ctrl_tv_eq_jazz,
            "3" to R.drawable.ic_ctrl_tv_eq_slow,
            "4" to R.drawable.ic_ctrl_tv_eq_electric,
            "5" to R.drawable.ic_ctrl_tv_eq_rock,
            "6" to R.drawable.ic_ctrl_tv_eq_country,
            "7" to R.drawable.ic_ctrl_tv_eq_human
    )


    /**
     * Keys "0" to "7" map to light mode icons; showLightKey ignores other keys.
     */
    private val lightIcons = hashMapOf(
            "0" to R.drawable.ic_ctrl_tv_light_1,
            "1" to R.drawable.ic_ctrl_tv_light_2,
            "2" to R.drawable.ic_ctrl_tv_light_3,
            "3" to R.drawable.ic_ctrl_tv_light_4,
            "4" to R.drawable.ic_ctrl_tv_light_5,
            "5" to R.drawable.ic_ctrl_tv_light_6,
            "6" to R.drawable.ic_ctrl_tv_light_7,
            "7" to R.drawable.ic_ctrl_tv_light_8
    )

    private var songInfoView: SongInfoView
    private var ctrlView: CtrlView
    private var volumeView: VolumeView
    private var micVolumeView: MicVolumeView
    private var mixVolumeView: MixVolumeView
    private var recordingImage: ImageView
    /**
     * paused and muted drive restoreState, and pause takes precedence when an indicator is
     * redrawn.
     */
    private var paused = false
    private var muted = false
    /**
     * Starts true. setFullscreen passes it to every child's setSize, and each control view show
     * call passes it too.
     */
    private var fullscreen = true

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.tv_videoview_status_view, this)
        songInfoView = findViewById(R.id.song_info_view)

        ctrlView = findViewById<CtrlView>(R.id.ctrl_view).apply {
            // After the control panel hides, the pause or mute indicator is redrawn if either flag
            // is set.
            setOnHideListener { restoreState() }
            // Clicks are wired only when the flag is on. A click reports pause first and reports
            // mute only when not paused. It reads the lateinit listener, which throws if
            // setStatusViewListener was never called.
            if (FeatureFlags.config.ui.tvStatusClickable) setOnClickListener {
                if (paused) statusViewListener.onPauseClick()
                else if (muted) statusViewListener.onMuteClick()
            }
        }

        volumeView = findViewById<VolumeView>(R.id.volume_view).apply {
            setOnHideListener { restoreState() }
        }
        micVolumeView = findViewById<MicVolumeView>(R.id.mic_volume_view).apply {
            setOnHideListener { restoreState() }
        }


        mixVolumeView = findViewById<MixVolumeView>(R.id.mixed_volume_view).apply {
            setOnHideListener { restoreState() }
        }

        recordingImage = findViewById(R.id.image_recording)

    }

    private lateinit var statusViewListener: StatusViewListener

    fun setStatusViewListener(statusViewListener: StatusViewListener) {
        this.statusViewListener = statusViewListener
    }

    fun setVolumes(volume: Int, mixedVolume: Int) {
        volumeView.setVolume(volume)
        mixVolumeView.setVolume(mixedVolume)
    }

    fun setMedia(media: Media) {
        // Media with a null or empty name is ignored, so the previous song info stays.
        if (media.mediaName.isNullOrEmpty()) return
        songInfoView.showMedia(media)
    }

    fun resetSongInfo() {
        songInfoView.reset()
    }

    /**
     * Any other type, including null, passes 0 as both text and icon ids to the control view.
     */
    fun setControlState(controlType: ControlType?) {
        when (controlType) {
            ControlType.ACCOMP -> showIconButton(R.string.ctrl_button_music_accomp,
                    R.drawable.ic_ctrl_tv_accomp, false)
            ControlType.ORIGIN -> showIconButton(R.string.ctrl_button_music_origin,
                    R.drawable.ic_ctrl_tv_origin, false)
            else -> showIconButton(0, 0, false)
        }
    }

    fun setToneState(controlType: ControlType?, pitch: Int) {
        // TONE_INCR and TONE_DECR show text derived from the pitch, and the named presets show
        // fixed strings. Any other type, including null, shows empty text with icon 0.
        val (text, icon) = when (controlType) {
            ControlType.TONE_INCR -> pitchText(pitch) to R.drawable.ic_ctrl_tv_tone_incr
            ControlType.TONE_DECR -> pitchText(pitch) to R.drawable.ic_ctrl_tv_tone_decr
            ControlType.TONE_STD -> context.getString(R.string.tv_ctrl_tone_standard) to R.drawable.ic_ctrl_tv_tone_standard
            ControlType.TONE_MALE -> context.getString(R.string.tv_ctrl_tone_male) to R.drawable.ic_ctrl_tv_tone_male
            ControlType.TONE_FEMALE -> context.getString(R.string.tv_ctrl_tone_female) to R.drawable.ic_ctrl_tv_tone_female
            else -> "" to 0
        }
        showTextIcon(text, icon, false)
    }

    /**
     * Worked: pitch 2 gives the female string and -2 the male string. Pitch 3 gives the
     * sound_pitch string, two spaces, then 3.
     */
    private fun pitchText(pitch: Int) = when (pitch) {
        -100 -> context.getString(R.string.tv_ctrl_tone_incr)
        -2 -> context.getString(R.string.tv_ctrl_tone_male)
        0 -> context.getString(R.string.tv_ctrl_tone_standard)
        2 -> context.getString(R.string.tv_ctrl_tone_female)
        else -> context.getString(R.string.sound_pitch) + "  " + pitch
    }

    /**
     * The pause indicator is shown without auto-hide.
     */
    fun showPaused() {
        paused = true
        showIconButton(R.string.ctrl_button_pause, R.drawable.ic_ctrl_tv_pause, true)
    }

    fun showMuted() {
        muted = true
        // muted is recorded before this check, so later calls treat the sound as muted even when
        // nothing is drawn.
        if (AppConfig.hideSoundStatus) return
        // autoHide is the inverse of paused: true when not paused, false when paused.
        showIconButton(R.string.tv_ctrl_sound_close, R.drawable.ic_ctrl_tv_close_sound, !paused)
    }

    fun hideAllIcons() {
        setVisibilities(false, false, false, false, false)
    }

    /**
     * Hides the pause indicator if paused and redraws mute if muted. Only paused is cleared here;
     * muted stays set.
     */
    fun resetStatus() {
        if (paused) ctrlView.hideStatus()
        if (muted) showMuted()
        paused = false
    }

    /**
     * Returns before touching muted when sound status is hidden. Otherwise a volume change clears
     * muted, hiding all children first if it was set. Only the auto-hide path makes the volume
     * view the sole visible child.
     */
    fun showVolumeChange(volume: Int, isAutoHide: Boolean) {
        if (AppConfig.hideSoundStatus) return
        if (muted) hideAllIcons()
        muted = false
        if (isAutoHide) setVisibilities(true, false, false, false, false)
        volumeView.showVolume(volume, isAutoHide)
    }

    fun showMicVolume(volume: Int) {
        setVisibilities(false, true, false, false, false)
        micVolumeView.showVolume(volume)
    }

    fun showMixVolume(volume: Int) {
        setVisibilities(false, false, true, false, false)
        mixVolumeView.showVolume(volume)
    }

    /**
     * The key is checked before the post, so the non-null assertion inside finds an entry. post
     * queues the update on the view's message queue.
     */
    fun showToneKey(key: String?, text: String) {
        if (!toneIcons.containsKey(key)) return
        post { showTextIcon(text, toneIcons[key]!!, false) }
    }

    fun showEqKey(key: String?, text: String) {
        if (!eqIcons.containsKey(key)) return
        post { showTextIcon(text, eqIcons[key]!!, false) }
    }

    fun showLightKey(key: String?, text: String) {
        if (!lightIcons.containsKey(key)) return
        post { showTextIcon(text, lightIcons[key]!!, false) }
    }

    fun showAutoLight(enable: Boolean) {
        // Text and icon are picked from the same flag, so they always agree.
        val text = resources.getString(if (enable) R.string.tv_ctrl_auto_light_on else R.string.tv_ctrl_auto_light_off)
        val icon =  if (enable) R.drawable.ic_ctrl_tv_auto_light_on else R.drawable.ic_ctrl_tv_auto_light_off
        post { showTextIcon(text, icon, false) }
    }

    fun setFullscreen(value: Boolean) {
        fullscreen = value
        ctrlView.setSize(fullscreen)
        mixVolumeView.setSize(fullscreen)
        micVolumeView.setSize(fullscreen)
        volumeView.setSize(fullscreen)
    }

    /**
     * showTextIcon takes a ready string, while showIconButton takes a string resource id. Both
     * make the control view the only visible child.
     */
    private fun showTextIcon(text: String, icon: Int, autoHide: Boolean) {
        setVisibilities(false, false, false, true, false)
        ctrlView.showText(text, icon, autoHide,fullscreen)
    }

    private fun showIconButton(textId: Int, icon: Int, autoHide: Boolean) {
        setVisibilities(false, false, false, true, false)
        ctrlView.showTextRes(textId, icon, autoHide,fullscreen)
    }

    /**
     * Runs from every child's hide listener. Pause wins over mute, and nothing is shown if neither
     * flag is set.
     */
    private fun restoreState() {
        if (paused) showPaused() else if (muted) showMuted()
    }

    /**
     * Hidden children use INVISIBLE rather than GONE, so they keep their layout space and siblings
     * do not shift.
     */
    private fun setVisibilities(volumeView: Boolean, micView: Boolean, mixView: Boolean,
                                ctrlView: Boolean, songInfoView: Boolean) {
        this.volumeView.visibility = if (volumeView) View.VISIBLE else View.INVISIBLE
        this.micVolumeView.visibility = if (micView) View.VISIBLE else View.INVISIBLE
        this.mixVolumeView.visibility = if (mixView) View.VISIBLE else View.INVISIBLE
        this.ctrlView.visibility = if (ctrlView) View.VISIBLE else View.INVISIBLE
        this.songInfoView.visibility = if (songInfoView) View.VISIBLE else View.INVISIBLE
    }



    /**
     * Receives taps on the control panel while it shows the pause or mute state.
     */
    interface StatusViewListener {
        fun onPauseClick()
        fun onMuteClick()
    }
}
