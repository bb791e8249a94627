/*
 * Shows a screen where the user switches exempted cookies on or off and saves the choice.
 * onCreateView inflates the binding. onViewCreated then reads the app title, the theme colour and
 * the other-APIs text, gets the preferences manager and calls the presenter, before it wires up
 * the switch, the description and the save button, which all use those values. The switch starts
 * from the stored preference, and saving passes its state to the presenter and goes back.
 */
package com.evdarix.mlks.module.gdpr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.evdarix.components.utils.setHTMLText
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.databinding.FragmentSettingCookiesExemptBinding
import com.evdarix.mlks.module.base.KSFragment

class ExemptedCookiesFragment(var presenter: GdprSettingPresenter) : KSFragment() {

    /** For the fragment manager, which re-creates the fragment without arguments. */
    constructor() : this(GdprSettingPresenter())

    private lateinit var appName: String
    private lateinit var otherApis: String
    private lateinit var mainColor: String

    override fun getTitle(ctx: Context): String {
        return ctx.getString(R.string.exempt_cookie_toolbar)
    }

    private lateinit var preferencesManager: PreferencesManager

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appName = rootActivity.appConfiguration.kioskTitle(requireContext())
        otherApis = getString(R.string.gdpr_other_apis)
        // Reads the colour resource as text, for example "#FF1A2B3C", which the next step shortens
        // to "#1A2B3C" for use in the HTML description.
        mainColor = getString(R.color.theme_main_tint_color)
        // Strip the alpha channel from an "#AARRGGBB" color string
        mainColor = if(mainColor.length > 8) '#' + mainColor.substring(3, 9) else mainColor
        preferencesManager = (requireContext().applicationContext as KSApplication).dependencies.preferencesManager
        // Runs before setupDescription, which reads presenter.getExemptedAPI().
        presenter.fillOtherApisText(rootActivity)

        initExemptedSwitch()
        setupDescription()
        setupSaveButton()
    }

    private var _binding: FragmentSettingCookiesExemptBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentSettingCookiesExemptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept while the fragment
        // instance lives on.
        _binding = null
    }

    private fun setupSaveButton() {
        binding.saveButton.setOnClickListener{
            // Passes the current switch state to the presenter, then leaves the screen.
            presenter.saveExemptedSettings(rootActivity, preferencesManager, binding.cookiesExemptFunctioningSwitch.isChecked)
            rootActivity.onBackPressed()
        }
    }

    private fun setupDescription() {
        // The colour and app name each fill two format slots, in order. Every occurrence of the
        // other-APIs text is then replaced by the presenter's exempted-API text before the result
        // is rendered as HTML.
        binding.cookiesExemptFunctioningDescription.setHTMLText(
            getString(
                R.string.exempt_cookie_description,
                mainColor,
                appName,
                mainColor,
                appName
            ).replace(otherApis, presenter.getExemptedAPI())
        )
    }


    private fun initExemptedSwitch() {
        val switchListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView.text = if (isChecked) getString(R.string.gdpr_authorized_text) else getString(
                R.string.gdpr_rejected_text
            )
        }

        // Defaults to enabled when nothing is stored; the label is then set for the restored state.
        binding.cookiesExemptFunctioningSwitch.isChecked =
            preferencesManager.getSync(PreferencesManager.KEY.EXEMPTED_COOKIES_ENABLED, true)
        // Attached only after the stored value is applied, so setting isChecked above does not
        // invoke it.
        binding.cookiesExemptFunctioningSwitch.setOnCheckedChangeListener(switchListener)
        switchListener.onCheckedChanged(binding.cookiesExemptFunctioningSwitch, binding.cookiesExemptFunctioningSwitch.isChecked)
    }
}
