/*
 * Shows a consent settings screen with sections for analytics, ads, app functioning and crash
 * reports, each describing the services involved with the theme color and kiosk title filled in.
 * onViewCreated reads the title and color, asks the presenter to fill its service lists, and then
 * builds every section from those lists, so the presenter must be filled before any section setup
 * runs. Switches start from stored preferences. Saving passes their states to the presenter and
 * then leaves the screen, while accept-all passes no switch states. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.evdarix.mlks.module.gdpr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.evdarix.components.utils.setHTMLText
import com.evdarix.components.utils.visible
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.databinding.FragmentSettingGdprBinding
import com.evdarix.mlks.module.base.KSFragment

class GDPRSettingFragment() : KSFragment() {
    /**
     * Created with the fragment and handed to ExemptedCookiesFragment, so both screens read the
     * same filled service lists.
     */
    private val presenter: GdprSettingPresenter = GdprSettingPresenter()
    private lateinit var preferencesManager: PreferencesManager

    /**
     * Placeholder text that each description template contains; it is swapped for the presenter's
     * service list of that section.
     */
    private var otherApis: String = ""
    /**
     * Passed into the HTML templates; trimmed to a six-digit hex color in onViewCreated.
     */
    private var mainColor = ""
    private var appName: String = ""
    private var binding: FragmentSettingGdprBinding? = null

    override fun getTitle(ctx: Context): String = ctx.getString(R.string.home_menu_consent)

    /**
     * Throws if read before onCreateView or after onDestroyView, since binding is null then.
     */
    private val gdprBinding: FragmentSettingGdprBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSettingGdprBinding.inflate(inflater, container, false)
        return gdprBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // old view tree.
        binding = null
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appName = rootActivity.appConfiguration.kioskTitle(requireContext())
        otherApis = getString(R.string.gdpr_other_apis)
        // The color resource is read as text, which is why the ResourceType lint check is
        // suppressed on this method.
        mainColor = getString(R.color.theme_main_tint_color)
        // Drop the alpha component of a "#AARRGGBB" color string
        if (mainColor.length > 8) {
            // For example "#ff3366cc" has 9 characters, substring(3, 9) gives "3366cc", and the
            // result is "#3366cc"; strings of 8 characters or fewer are kept unchanged.
            mainColor = "#" + mainColor.substring(3, 9)
        }
        val dependencies = (requireContext().applicationContext as KSApplication).dependencies
        preferencesManager = dependencies.preferencesManager

        // Must run before the setup calls below, which all read the presenter's service strings.
        presenter.fillOtherApisText(rootActivity)
        gdprBinding.gdprHeader.setHTMLText(
            getString(
                R.string.gdpr_header, mainColor, appName, mainColor, appName
            )
        )

        // Set before the sections assign isChecked, so a stored value that flips a switch also
        // updates its label.
        setupSwitchListeners()

        setupAnalyticsSection()
        setupAdsSection()
        setupFunctioningSection()
        setupCrashSection()
        setupExemptCookieSection()
        setupButtons()

    }

    private fun setupExemptCookieSection() {
        // With no exempted services, the header and learn-more views keep their layout visibility
        // and get no click handler.
        if (presenter.exemptedAPI.isEmpty()) return
        gdprBinding.gdprExemptCookie.visible()
        gdprBinding.gdprExemptLearnMore.visible()

        gdprBinding.gdprExemptLearnMore.setOnClickListener { onExemptLearnMoreClicked() }
        gdprBinding.gdprExemptCookie.text = getString(R.string.exempt_cookie_header)
        // Makes links inside the header text respond to taps.
        gdprBinding.gdprExemptCookie.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupButtons() {
        gdprBinding.acceptAllButton.setOnClickListener { onAcceptAllClicked(it) }
        gdprBinding.saveButton.setOnClickListener { onSaveClicked(it) }

    }

    private fun setupAnalyticsSection() {
        // The analytics section is always shown, unlike ads and crash, which hide when their
        // service list is empty.
        gdprBinding.gdprAnalyticsDescription.setHTMLText(
            getString(
                R.string.gdpr_analytics_description,
                mainColor,
                appName,
                mainColor,
                appName,
                mainColor,
                appName
            ).replace(
                otherApis, presenter.analyticsAPI
            )
        )
        // Falls back to unchecked when nothing is stored yet.
        gdprBinding.gdprAnalyticsSwitch.isChecked =
            preferencesManager.getSync(PreferencesManager.KEY.ANALYTICS_ENABLED, false)
    }


    private fun setupAdsSection() {
        if (presenter.adsAPI.isEmpty()) {
            // The hidden switch keeps its layout default, and onSaveClicked still reads and saves
            // it.
            gdprBinding.gdprAdsGroup.visibility = View.GONE
        } else {
            gdprBinding.gdprAdsDescription.setHTMLText(
                getString(
                    R.string.gdpr_ads_description,
                    mainColor,
                    appName,
                    mainColor,
                    appName,
                    mainColor,
                    appName,
                    mainColor,
                    appName
                ).replace(
                    otherApis, presenter.adsAPI
                )
            )
            gdprBinding.gdprAdsSwitch.isChecked =
                preferencesManager.getSync(PreferencesManager.KEY.ADS_ENABLED, false)
        }
    }

    private fun setupFunctioningSection() {
        // The functioning switch's state is never loaded from or passed to preferences; only its
        // label listener is attached.
        gdprBinding.gdprFunctioningDescription.setHTMLText(
            getString(
                R.string.gdpr_functioning_description, mainColor, appName
            ).replace(
                otherApis, presenter.functioningAPI
            )
        )
    }

    private fun setupCrashSection() {
        if (presenter.crashReportsAPI.isEmpty()) {
            gdprBinding.gdprCrashGroup.visibility = View.GONE
        } else {
            gdprBinding.gdprCrashGroup.visibility = View.VISIBLE

            gdprBinding.gdprCrashDescription.setHTMLText(
                getString(
                    R.string.gdpr_crash_description, mainColor, appName
                ).replace(
                    otherApis, presenter.crashReportsAPI
                )
            )
            gdprBinding.gdprCrashSwitch.isChecked =
                preferencesManager.getSync(PreferencesManager.KEY.CRASH_REPORT_ENABLED, false)
        }
    }

    private fun setupSwitchListeners() {
        // One shared listener: any switch shows the authorized text when checked and the rejected
        // text otherwise.
        val listener = CompoundButton.OnCheckedChangeListener { b, checked ->
            b.text = getString(if (checked) R.string.gdpr_authorized_text else R.string.gdpr_rejected_text)
        }

        gdprBinding.gdprCrashSwitch.setOnCheckedChangeListener(listener)
        gdprBinding.gdprAnalyticsSwitch.setOnCheckedChangeListener(listener)
        gdprBinding.gdprAdsSwitch.setOnCheckedChangeListener(listener)
        gdprBinding.gdprFunctioningSwitch.setOnCheckedChangeListener(listener)
    }


    private fun onAcceptAllClicked(view: View?) {
        // Uses the presenter's default consent values
        presenter.saveGDPRSetting(
            rootActivity, preferencesManager
        )
        rootActivity.onBackPressed()
    }

    private fun onSaveClicked(view: View?) {
        // States go in the order analytics, ads, crash.
        presenter.saveGDPRSetting(
            rootActivity,
            preferencesManager,
            gdprBinding.gdprAnalyticsSwitch.isChecked,
            gdprBinding.gdprAdsSwitch.isChecked,
            gdprBinding.gdprCrashSwitch.isChecked
        )
        rootActivity.onBackPressed()
    }

    private fun onExemptLearnMoreClicked() {
        // Passes this presenter so the next screen reuses the service lists already filled here.
        rootActivity.pushFragmentToBackStack(ExemptedCookiesFragment(presenter))
    }


}
