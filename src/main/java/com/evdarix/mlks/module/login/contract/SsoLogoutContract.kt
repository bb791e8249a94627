/*
 * Defines the SSO logout pair. The view reports the stages of logout: start, result URI, success,
 * cancel, error, loading and going back with or without a result. The view model gives, as Rx
 * types, the logout form URL and the completions for an expired session and for a reported result.
 */
package com.evdarix.mlks.module.login.contract

import android.net.Uri

import com.evdarix.mlks.module.abstracts.BaseContract

import io.reactivex.Completable
import io.reactivex.Single

interface SsoLogoutContract {

    interface View : BaseContract.View {
        fun onLogoutStart()
        /**
         * The URI may be null.
         */
        fun onLogoutResult(uri: Uri?)
        fun onLogoutSucceed()
        fun openUrl(url: String)
        fun goToBack()
        fun onCancelClicked()
        fun goToBackWithResult(succeeded: Boolean)
        fun showErrorMessage(throwable: Throwable)
        fun showLoading()
    }

    interface ViewModel {
        fun getLogoutFormUrl(): Single<String>
        fun logoutOnSessionExpired(throwable: Throwable): Completable
        /**
         * hasSucceed is the outcome the view reports; the Completable finishes the work that
         * follows it.
         */
        fun onLogoutResult(hasSucceed: Boolean): Completable
    }
}
