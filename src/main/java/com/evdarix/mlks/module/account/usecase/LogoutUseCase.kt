/*
 * Logs the member out remotely and then locally. A failed API logout is logged and swallowed, so
 * the local loginRepository logout still runs.
 */
package com.evdarix.mlks.module.account.usecase

import com.evdarix.lib.mlkc.dependencies.repository.ILoginRepository
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.module.login.viewmodel.SsoLogoutViewModel
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable

class LogoutUseCase(
    private val credentialsRepository: ICredentialsRepository,
    private val loginRepository: ILoginRepository
) {

    fun logoutMemberV5(): Completable {
        return credentialsRepository.logoutFromApi()
            .doOnError { e ->
                logLogoutError(e)
            }
            .onErrorComplete()
            .doOnComplete {
                logDeleteStoredValue()
            }
            .andThen(loginRepository.logout())
    }

    companion object {
        fun logLogoutError(e: Throwable) {
            Log.e(SsoLogoutViewModel.TAG, "logout: logoutFromApi: error: $e")
        }

        fun logDeleteStoredValue() {
            Log.d(SsoLogoutViewModel.TAG, "logout: delete stored value")
        }
    }
}
