/*
 * Runs single sign-on in a browser custom tab and reports the outcome to the caller as an activity
 * result. Without intent data it asks the view model for the login form URL and opens that URL.
 * When the activity is created or re-delivered with an intent that carries a data URI, it hands
 * the URI to the view model to finish the login. Both view model calls run on the io scheduler,
 * deliver their results on the main thread, and are held in a CompositeDisposable that onDestroy
 * clears. A fallback view shows a loader while a request runs, and an error with a cancel button
 * when a request fails.
 */
package com.evdarix.mlks.module.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.databinding.LoginSsoActivityBinding
import com.evdarix.mlks.module.login.contract.SsoLoginContract
import com.evdarix.mlks.module.login.viewmodel.SsoLoginViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SsoLoginActivity : AppCompatActivity(), SsoLoginContract.View {

    private lateinit var binding: LoginSsoActivityBinding
    /**
     * Set in onCreate and read by openUrl for the custom tab colors.
     */
    private lateinit var configuration: KSConfiguration
    private lateinit var loginViewModel: SsoLoginContract.ViewModel

    private val disposables = CompositeDisposable()

    override fun goToBack() {
        Log.d(TAG, "goToBack:")
        finish()
    }

    /**
     * Sets this class's own result codes rather than the platform's OK and canceled codes, so
     * callers must compare against RESULT_SUCCEED and RESULT_FAILED.
     */
    override fun goToBackWithResult(isSuccessResult: Boolean) {
        Log.d(TAG, "goToBackWithResult: $isSuccessResult")

        val resultCode = when {
            isSuccessResult -> RESULT_SUCCEED
            else -> RESULT_FAILED
        }

        setResult(resultCode)
        finish()
    }

    override fun onCancelClicked() {
        goToBackWithResult(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginSsoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val applicationContext = applicationContext as KSApplication
        val dependencies = applicationContext.dependencies
        configuration = applicationContext.appConfiguration

        val external = intent.getStringExtra(EXTERNAL_RAW_PARAMETERS_KEY)
        loginViewModel = SsoLoginViewModel(dependencies.credentialsRepository, dependencies.memberRepository, dependencies.rightsRepository)

        // A data URI on the launching intent is treated as the login result. Without one, the
        // login form is requested, using the optional external parameters from the extra.
        val resultUri = intent.data
        if (resultUri != null) {
            onLoginResult(resultUri)
        } else {
            onLoginStart(external)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any pending request, so its callbacks do not reach this activity's
        // views after destruction.
        disposables.clear()
    }

    override fun onLoginResult(resultUri: Uri?) {
        Log.d(TAG, "onLoginResult: resultUri: $resultUri")
        showLoading()
        // The URI can be null, for example when onNewIntent gets no intent. Any error replaces the
        // loader with the error message.
        loginViewModel
                .onLoginResult(resultUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLoginSucceedAction) {
                    this@SsoLoginActivity.onLoginResultError(it)
                }
                .let { disposables.add(it) }
    }

    override fun onLoginStart(external: String?) {
        Log.d(TAG, "onLoginStart: external:$external")
        showLoading()
        loginViewModel
                .getLoginFormUrl(external)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLoginFormUrlReceived) {
                    this@SsoLoginActivity.onLoginStartError(it)
                }
                .let {
                    disposables.add(it)

                }
    }

    override fun onLoginSucceed() {
        Log.d(TAG, "onLoginSucceed")
        goToBackWithResult(true)
    }

    /**
     * While this instance is alive, a new intent for it arrives here instead of creating a new
     * activity, and its data is handled as the login result.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onLoginResult(intent?.data)
    }

    override fun openUrl(url: String) {
        Log.d(TAG, "openUrl: $url")

        // The same navigation tint is used for the navigation bar, toolbar and secondary toolbar.
        // One scheme is applied to both the light and dark modes, so the tab looks the same in
        // either.
        val colorScheme = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(configuration.navigationTintColor(applicationContext))
                .setToolbarColor(configuration.navigationTintColor(applicationContext))
                .setSecondaryToolbarColor(configuration.navigationTintColor(applicationContext))
                .build()

        val intent = CustomTabsIntent.Builder()
                .setShowTitle(false)
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorScheme)
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorScheme)
                .build()

        intent.launchUrl(this, Uri.parse(url))
    }

    override fun showErrorMessage(throwable: Throwable) {
        throwable.printStackTrace()
        binding.ssoLoginFallbackView.showMessage(R.drawable.wow_smiley_svg,
                R.string.login_sso_error_title,
                R.string.login_sso_error_message)

        // Cancel finishes with RESULT_FAILED through onCancelClicked.
        binding.ssoLoginFallbackView.showCancelButton { onCancelClicked() }
    }

    override fun showLoading() {
        binding.ssoLoginFallbackView.showLoading()
    }

    private fun onLoginFormUrlReceived(url: String) {
        Log.d(TAG, "onLoginStart: login form url: $url")

        openUrl(url)
    }

    private fun onLoginResultError(throwable: Throwable) {
        Log.e(TAG, "onLoginResult: error: $throwable")
        showErrorMessage(throwable)
    }

    private fun onLoginStartError(throwable: Throwable) {
        Log.e(TAG, "onLoginStart: error: $throwable")
        showErrorMessage(throwable)
    }

    /**
     * Takes no parameters, so it can be passed by reference as the success callback.
     */
    private fun onLoginSucceedAction() {
        onLoginSucceed()
    }

    companion object {

        /*
            Constants
         */
        const val EXTERNAL_RAW_PARAMETERS_KEY = "EXTERNAL_KEY"
        const val REQUEST_CODE = 4394

        const val RESULT_SUCCEED = 1328
        const val RESULT_FAILED = 1029

        val TAG: String = SsoLoginActivity::class.java.simpleName

        /**
         * The external extra is added only when it is non-null; otherwise onCreate reads null.
         * FLAG_ACTIVITY_NO_HISTORY keeps the activity out of the history stack once the user
         * leaves it.
         */
        fun newIntent(from: Context, external: String? = null): Intent {
            return Intent(from, SsoLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                external?.let { putExtra(EXTERNAL_RAW_PARAMETERS_KEY, external) }
            }
        }
    }
}
