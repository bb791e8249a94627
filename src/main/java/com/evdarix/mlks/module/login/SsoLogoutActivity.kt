/*
 * Runs a single sign-on logout screen. On creation it either starts a logout or, if the launching
 * intent carries a data URI, treats that URI as a logout result. Starting a logout fetches a
 * logout form URL from the view model and opens it in a Custom Tab. If that fails,
 * logoutOnSessionExpired passes the error to the view model instead. Any success finishes with
 * RESULT_SUCCEED, and errors show a fallback message whose cancel button finishes with
 * RESULT_FAILED. Every subscription goes into one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.evdarix.mlks.module.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.databinding.LoginSsoActivityBinding
import com.evdarix.mlks.module.login.contract.SsoLogoutContract
import com.evdarix.mlks.module.login.viewmodel.SsoLogoutViewModel

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SsoLogoutActivity : AppCompatActivity(), SsoLogoutContract.View {

    companion object {
        val TAG = SsoLogoutActivity::class.java.simpleName
        /**
         * Custom result codes set by goToBackWithResult. Callers must compare resultCode with
         * these, not with RESULT_OK.
         */
        const val RESULT_SUCCEED = 1328
        const val RESULT_FAILED = 1029

        fun newIntent(from: Context): Intent =
            Intent(from, SsoLogoutActivity::class.java)
                .apply {
                    // The activity is not kept in the back stack once the user leaves it.
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
    }

    private lateinit var binding: LoginSsoActivityBinding
    private lateinit var viewModel: SsoLogoutContract.ViewModel
    private lateinit var configuration: KSConfiguration
    /**
     * Holds every Rx subscription started here so onDestroy can drop them together.
     */
    private val disposables : CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginSsoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val injector = applicationContext as KSApplication
        val dependencies = injector.dependencies
        configuration = injector.appConfiguration
        // The view model is built here from the application's repositories, so it does not outlive
        // this activity instance.
        viewModel = SsoLogoutViewModel(dependencies.credentialsRepository, dependencies.loginRepository)

        intent.data?.let {
            // Launched with a result URI: handle it instead of starting a new logout
            onLogoutResult(it)
        } ?: kotlin.run {
            // No data URI, so a new logout begins.
            onLogoutStart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes pending work so later callbacks do not touch views of a destroyed
        // activity. The container stays usable.
        disposables.clear()
    }

    override fun goToBack() {
        finish()
    }

    override fun goToBackWithResult(succeeded: Boolean) {
        setResult(if (succeeded) RESULT_SUCCEED else RESULT_FAILED)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent gives a null URI, which reaches the view model as false.
        onLogoutResult(intent?.data)
    }

    override fun onCancelClicked() {
        goToBackWithResult(false)
    }

    /**
     * Only whether a URI exists is passed on, never its contents. For example, a null URI calls
     * viewModel.onLogoutResult(false).
     */
    override fun onLogoutResult(uri: Uri?) {
        Log.d(TAG, "onLogoutResult: resultUri: $uri")
        showLoading()
        disposables.add(
            viewModel.onLogoutResult(uri != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onLogoutSucceed()
                    }, {
                        Log.e(TAG, "onLogoutFailed: error: $it")
                        showErrorMessage(it)
                    }
                )
        )
    }

    override fun onLogoutStart() {
        Log.d(TAG, "onLogoutStart:")
        showLoading()
        disposables.add(
            logoutSso()
                .onErrorResumeNext {
                    // Any error from logoutSso, including a failed URL fetch, switches to the
                    // session-expired logout with that error. The error callback below runs only
                    // if that fallback also fails.
                    logoutOnSessionExpired(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // In the normal path, completion only means the URL was opened. The result
                        // arrives later through onNewIntent.
                        Log.d(TAG, "onLogoutStart: completed")
                    }, {
                        Log.e(TAG, "onLogoutStart: error: $it")
                        showErrorMessage(it)
                    }
                )
        )
    }

    override fun onLogoutSucceed() {
        Log.d(TAG, "onLogoutSucceed")
        goToBackWithResult(true)
    }

    override fun openUrl(url: String) {
        // One tint color is used for all three bars, and these params are applied to both light
        // and dark schemes, so the tab looks the same in either.
        val colorParams = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(configuration.navigationTintColor(applicationContext))
            .setToolbarColor(configuration.navigationTintColor(applicationContext))
            .setSecondaryToolbarColor(configuration.navigationTintColor(applicationContext))
            .build()
        CustomTabsIntent.Builder()
            .setShowTitle(false)
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorParams)
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorParams)
            .build()
            .launchUrl(this, Uri.parse(url))
    }

    override fun showErrorMessage(throwable: Throwable) {
        binding.ssoLoginFallbackView.showMessage(
            R.drawable.wow_smiley_svg,
            R.string.logout_sso_error_title,
            R.string.logout_sso_error_message
        )
        // Cancelling finishes the activity with RESULT_FAILED.
        binding.ssoLoginFallbackView.showCancelButton {
            onCancelClicked()
        }
    }

    override fun showLoading() {
        binding.ssoLoginFallbackView.showLoading()
    }

    fun logoutOnSessionExpired(e: Throwable): Completable =
        viewModel.logoutOnSessionExpired(e)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                Log.d(TAG, "logoutOnSessionExpired: completed")
                // This runs on the main thread because observeOn comes before doOnComplete.
                onLogoutSucceed()
            }

    /**
     * Emits the logout URL, opens it on the main thread, and then drops the value through
     * ignoreElement. The Completable completes once the tab has been launched.
     */
    fun logoutSso(): Completable =
        viewModel.getLogoutFormUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Log.d(TAG, "logoutSso: doOnSuccess: logout form url: $it")
                openUrl(it)
            }
            .ignoreElement()
}
