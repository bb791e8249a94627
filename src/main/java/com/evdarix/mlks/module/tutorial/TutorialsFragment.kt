/*
 * Builds the onboarding screen: a view pager of tutorial pages with tab indicators and a skip
 * button. Once the view is created, the pager gets an adapter over a lazily built page list. Each
 * page pairs a layout with a callback that fills in text and loads images with rounded corners. A
 * sign-in page is appended only when the app configuration enables member authentication. Skip and
 * sign-in both leave the screen by a back press, and sign-in then opens login.
 */
package com.evdarix.mlks.module.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evdarix.lib.mlkc.model.Tutorial
import com.evdarix.mlks.R
import com.evdarix.mlks.databinding.FragmentTutorialsBinding
import com.evdarix.mlks.module.base.KSFragment
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TutorialsFragment : KSFragment() {

    private var _binding: FragmentTutorialsBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding: FragmentTutorialsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentTutorialsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupSkipButton()
    }

    private fun setupViewPager() {
        rootActivity.appConfiguration.tutorialPages(rootActivity)

        binding.viewPager.adapter = TutorialsAdapter(tutorials)

        // The mediator adds one tab per pager page and keeps the selected tab and the pager
        // position in step; attach needs the adapter to be set first, which the line above does.
        TabLayoutMediator(binding.intoTabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * Resolved on first access, which needs an attached fragment because requireContext throws
     * otherwise.
     */
    private val title: String by lazy {
        rootActivity.appConfiguration.kioskTitle(requireContext())
    }

    /**
     * Built once, on first access through tutorials in setupViewPager; the order of the add calls
     * is the page order, and the authentication check is made only at that moment.
     */
    private val tutorialList: ArrayList<Tutorial> by lazy {
        arrayListOf<Tutorial>().apply {

            add(Tutorial(R.layout.item_tutorial_welcom) {
                it.findViewById<TextView>(R.id.subtitle).text = requireContext().getString(R.string.tutorial_screen_welcome_subtitle, title)
            })

            add(Tutorial(R.layout.item_tutorial_home) {
                it.findViewById<TextView>(R.id.subtitle).text = requireContext().getString(R.string.tutorial_screen_home_subtitle, title)
                loadImage(it.findViewById(R.id.imageView), R.drawable.tutorial_kiosk)
            })

            add(Tutorial(R.layout.item_tutorial_library) {
                loadImage(it.findViewById(R.id.imageView), R.drawable.tutorial_library)
            })

            add(Tutorial(R.layout.item_tutorial_reader) {
                loadImage(it.findViewById(R.id.imageView), R.drawable.tutorial_reader_pdf)
            })

            add(Tutorial(R.layout.item_tutorial_articles) {
                loadImage(it.findViewById(R.id.imageView), R.drawable.tutorial_reader_article)
            })

            if (rootActivity.appConfiguration.memberEnableAuthentication()) {
                add(Tutorial(R.layout.item_tutorial_sign_in) {
                    it.findViewById<TextView>(R.id.signInSurtitle).text = requireContext().getString(R.string.tutorial_action_subtitle_login, title)
                    // Inside the listener, it is the clicked button rather than the page view.
                    it.findViewById<TextView>(R.id.signInButton).setOnClickListener { onSignInButtonClicked(it) }
                })
            }

        }
    }

    fun loadImage(imageView: ImageView, @DrawableRes resImageId: Int) {
        // The radius is in pixels, read from a dimension resource; the margin of 0 rounds the
        // image's own edges.
        val cornerRadius = requireContext().resources.getDimensionPixelOffset(R.dimen.tutorial_rounded_image_corner)

        Glide
            .with(requireContext())
            .load(resImageId)
            .transform(RoundedCornersTransformation(cornerRadius, 0))
            .into(imageView)
    }

    /**
     * Read-only view of tutorialList; reading it triggers the lazy build.
     */
    private val tutorials: List<Tutorial>
        get() = tutorialList


    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs need no configuration
    }

    private fun setupSkipButton() {
        binding.skipButton.setOnClickListener { onSkipClicked(it) }
    }

    private fun onSkipClicked(view: View) {
        // Closes the tutorial the same way the system back action would.
        requireActivity().onBackPressed()
    }

    private fun onSignInButtonClicked(view: View) {
        // The tutorial is left before login is opened; once left, the fragment has no activity.
        val activity = rootActivity
        activity.onBackPressed()
        activity.goToLogin(false)
    }
}
