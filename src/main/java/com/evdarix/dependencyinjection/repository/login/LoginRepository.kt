/*
 * Logs the member out by chaining three repositories' clearing steps with andThen. Each step
 * starts only after the previous one completes, and an error in any step stops the rest, so the
 * rights are invalidated only after the credentials and the member are gone.
 */
package com.evdarix.dependencyinjection.repository.login

import com.evdarix.lib.mlkc.dependencies.repository.ILoginRepository
import com.evdarix.lib.mlkc.dependencies.repository.member.IMemberRepository
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable

class LoginRepository(
    private val credentialsRepository: ICredentialsRepository,
    private val memberRepository: IMemberRepository,
    private val rightsRepository: IRightsRepository
) : ILoginRepository {

    /**
     * The member's credentials, the member with its rights, then the rights' timestamps (the next
     * refresh runs in full).
     */
    override fun logout(): Completable = credentialsRepository.deleteCredentialsForMember()
        .andThen(memberRepository.logout())
        .andThen(rightsRepository.invalidate())
}
