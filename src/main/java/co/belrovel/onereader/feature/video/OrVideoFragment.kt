/*
 * Plays one video from a Uri with the platform's playback controls and a close button. newInstance
 * stores the Uri in the arguments, onCreateView inflates the binding, then onViewCreated wires the
 * close button and starts playback; both steps need the binding set first.
 */
package co.belrovel.onereader.feature.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import co.belrovel.onereader.databinding.OrFragmentVideoBinding

internal class OrVideoFragment : Fragment() {

    /**
     * Set only in onCreateView; reading it earlier throws.
     */
    lateinit var binding: OrFragmentVideoBinding

    // Kept in the arguments, so a fragment the system recreates still has it.
    private val videoUri: Uri? get() = arguments?.getParcelable(KEY_VIDEO_URI)

    companion object {
        private const val KEY_VIDEO_URI = "videoUri"

        fun newInstance(
            videoUri: Uri,
        ): OrVideoFragment = OrVideoFragment()
            .also {
                it.arguments = bundleOf(KEY_VIDEO_URI to videoUri)
            }
    }

    @Suppress("CheckResult")
    private fun initToolbar() {
        with(binding) {
            // Hands closing to the activity's back handling, so it behaves like the system back
            // key.
            closeButton.setOnClickListener { requireActivity().onBackPressed() }
        }
    }

    private fun startVideoPlayback() {
        binding.videoView.setMediaController(MediaController(context))
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = OrFragmentVideoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Runs on every view creation, so a recreated view loads the Uri again.
        startVideoPlayback()
    }
}
