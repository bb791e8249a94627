/*
 * Defines the SSO login screen's contract. The View reacts to login start, result, success and
 * errors, and the ViewModel supplies the login form URL and turns a result URI into a Completable.
 */
package com.evdarix.mlks.module.login.contract

import android.net.Uri

import com.evdarix.mlks.module.abstracts.BaseContract

import io.reactivex.Completable
import io.reactivex.Single

interface SsoLoginContract {

    interface View: BaseContract.View {
        fun onLoginStart(external : String? = null)
        fun onLoginResult(uri: Uri?)
        fun onLoginSucceed()
        fun openUrl(url: String)
        fun goToBack()
        fun onCancelClicked()
        fun goToBackWithResult(succeeded: Boolean)
        fun showErrorMessage(throwable: Throwable)
        fun showLoading()
    }

    interface ViewModel {
        /**
         * screenIdentifier defaults to null, so callers may omit it.
         */
        fun getLoginFormUrl(screenIdentifier: String? = null): Single<String>
        fun onLoginResult(uri: Uri?): Completable
    }
}
