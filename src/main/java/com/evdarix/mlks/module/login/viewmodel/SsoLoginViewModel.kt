/*
 * Drives a single sign-on login as RxJava chains over the credentials, member and rights
 * repositories. getLoginFormUrl builds the login page URL from a freshly generated state and can
 * append an extra query fragment. onLoginResult checks the redirect URI, exchanges it for
 * credentials and saves them, then resets and refreshes the member. If any of those steps fails,
 * it deletes the credentials and clears the member before re-emitting the error. The rights
 * refresh runs only after success, and its own failures are swallowed.
 */
package com.evdarix.mlks.module.login.viewmodel

import android.net.Uri
import com.evdarix.lib.mlkc.dependencies.repository.member.IMemberRepository
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.module.login.contract.SsoLoginContract
import com.evdarix.networking.v5.model.dao.auth.TokenCredentials
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.CancellationException

class SsoLoginViewModel(
    val credentialsRepository: ICredentialsRepository,
    val memberRepository: IMemberRepository,
    val rightsRepository: IRightsRepository
) : SsoLoginContract.ViewModel {

    override fun getLoginFormUrl(redirection: String?): Single<String> {
        // The state is generated when this method is called, not when the Single is subscribed,
        // and that value is passed to getLoginUrl.
        return credentialsRepository.generateState().let { state ->
            credentialsRepository.getLoginUrl(state).map {
                // Append custom parameters
                appendParameters(redirection, it)
            }
        }
    }

    override fun onLoginResult(loginRedirectAndroidUri: Uri?): Completable {
        // Deferred so the URI check runs only when the Completable is subscribed.
        return Single.defer {
            // Validate user login
            loginRedirectAndroidUri
                .validateUri()
        }.flatMapCompletable {
            // Fetch and save new user credentials
            credentialsRepository.fetchAndSaveCredentials(it)
        }.andThen(
            Completable.defer {
                // Process with calling API, refresh member
                this.resetAndRefreshMember()
            }
        ).onErrorResumeNext {
            // Catches every earlier failure in the chain, including a cancel URI, and turns it
            // into cleanup followed by the same error.
            this.rollbackCredentials(it)
        }.andThen(Completable.defer {
            this.invalidateAndRefreshRights()
        })
    }

    companion object {
        private fun ICredentialsRepository.saveCredentials(credentials: TokenCredentials): Completable {
            return this.saveCredentialsForMember(credentials)
        }

        val TAG: String = SsoLoginViewModel::class.java.simpleName
        val URI_CANCEL_STRING = "evdarix://cancel"

        private fun appendParameters(redirection: String?, loginUrl: String): String {
            var tmpLoginUrl = loginUrl
            if (redirection != null) {
                // The fragment is joined with "&" as is, with no encoding; for example loginUrl
                // "a?x=1" with redirection "r=2" gives "a?x=1&r=2".
                tmpLoginUrl = tmpLoginUrl.plus("&").plus(redirection)
            }
            return tmpLoginUrl
        }

        private fun Uri?.validateUri(): Single<Uri> {
            return when {
                // The cancel check comes first and compares the whole string form, so only an
                // exact match counts as cancellation.
                this?.toString() == URI_CANCEL_STRING -> Single.error(CancellationException())
                this == null -> Single.error(Error("Login failed: no uri"))
                else -> Single.just(this)
            }
        }

        private fun ICredentialsRepository.fetchAndSaveCredentials(redirectAndroidUri: Uri): Completable {
            return this.getCredentialsFromUri(redirectAndroidUri)
                .flatMapCompletable {
                    this.saveCredentials(it)
                }
        }

        private fun SsoLoginViewModel.resetAndRefreshMember(): Completable {
            Log.d(TAG, "process: member step")
            // andThen subscribes each step only after the previous one completes: clear the
            // member, invalidate, then refresh.
            return this.memberRepository.setAuthenticatedMember(null)
                .andThen(this.memberRepository.invalidate())
                .andThen(this.memberRepository.refreshMember())
        }

        private fun SsoLoginViewModel.rollbackCredentials(throwable: Throwable): Completable {
            Log.d(TAG, "process: rollback because error occured")
            // After cleanup the original throwable is re-emitted; if the delete or the member
            // reset fails, that error is emitted instead.
            return this.credentialsRepository.deleteCredentialsForMember()
                .andThen(
                    this.memberRepository.setAuthenticatedMember(null)
                )
                .andThen(
                    Completable.error(throwable)
                )
        }

        private fun SsoLoginViewModel.invalidateAndRefreshRights(): Completable {
            Log.d(TAG, "process: rights step")
            // onErrorComplete means a rights failure never fails the login.
            return this.rightsRepository.invalidate()
                .andThen(this.rightsRepository.refreshRights())
                .onErrorComplete()
        }
    }
}
