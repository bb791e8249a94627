/*
 * Handles single sign-on logout and expired sessions through the credentials and login
 * repositories. logoutOnSessionExpired tries a token refresh and falls back to a local logout only
 * when the refresh fails with HTTP 400. onLogoutResult logs out from the API and then locally when
 * the logout page succeeded, and otherwise signals cancellation.
 */
package com.evdarix.mlks.module.login.viewmodel

import com.evdarix.lib.mlkc.dependencies.repository.ILoginRepository
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.module.login.contract.SsoLogoutContract
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class SsoLogoutViewModel(val credentialsRepository: ICredentialsRepository, val loginRepository: ILoginRepository) : SsoLogoutContract.ViewModel {
    override fun getLogoutFormUrl(): Single<String> {
        return credentialsRepository.getLogoutUrl()
    }

    override fun logoutOnSessionExpired(throwable: Throwable): Completable {
        Log.d(TAG, "isSessionExpired: error: 401 - try to refresh token")

        // ignoreElement drops the refreshed token, so a successful refresh just completes and no
        // logout happens.
        return credentialsRepository.refreshMemberToken()
            .ignoreElement()
            .onErrorResumeNext {
                // Only a 400 leads to logout; any other error, such as a 500 or a network failure,
                // propagates unchanged. The log shows the incoming throwable, not the refresh
                // error.
                if (it is HttpException && it.code() == 400) {
                    Log.d(TAG, "isSessionExpired: refreshMember: error: 400 - $throwable")

                    /**
                     * We launch the logout process when refresh token call returns a HTTP error 400
                     */
                    return@onErrorResumeNext loginRepository.logout()
                }

                return@onErrorResumeNext Completable.error(it)
            }
    }

    override fun onLogoutResult(hasSucceed: Boolean): Completable {
        return Single.just(hasSucceed)
            .flatMapCompletable {
                if (it) {
                    Log.d(TAG, "onLogoutResult: logoutFromApi")
                    // API logout errors are logged and swallowed, so loginRepository.logout always
                    // follows.
                    credentialsRepository.logoutFromApi()
                        .doOnError { e -> Log.e(TAG, "logout: logoutFromApi: error: ${e}") }
                        .onErrorComplete()
                        .doOnComplete { Log.d(TAG, "logout: delete stored value") }
                        .andThen(loginRepository.logout())
                } else {
                    Log.d(TAG, "onLogoutResult: logout has been cancelled")
                    // A refusal is reported as an error, and no credentials are deleted.
                    return@flatMapCompletable Completable.error(CancellationException())
                }
            }
    }

    companion object {
        val TAG: String = SsoLogoutViewModel::class.java.simpleName
    }
}
