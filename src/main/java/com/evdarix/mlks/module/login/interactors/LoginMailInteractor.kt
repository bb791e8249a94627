/*
 * Builds the account section from the authentication configuration and runs sign-in and sign-out.
 * The presenter passes in the member and its callbacks; login and logout return Completables that
 * run their work on io and deliver on the main thread. For methods [OAUTH2_V5,
 * SUBSCRIBER_NUMBER_V4], the section gets a form without a password and the SSO link.
 */
package com.evdarix.mlks.module.login.interactors

import android.widget.Toast
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.authentication.LoginMethod
import com.evdarix.lib.mlkc.model.authentication.MLAuthConfiguration
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.account.usecase.LogoutUseCase
import com.evdarix.mlks.module.login.SsoLogoutActivity
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel
import com.evdarix.mlks.module.login.models.LoginMailItemModel
import com.evdarix.mlks.module.login.models.LoginSectionItemModel
import com.evdarix.mlks.module.login.usecase.LoginUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The account section: the connected member, or the sign-in ways that the authentication
 * configuration names (a login form for the password and subscriber number methods, the SSO page
 * for oauth2V5).
 */
class LoginMailInteractor(private val rootActivity: KSRootActivity, private val authConfig: MLAuthConfiguration, private val loginUseCase: LoginUseCase) {

    /**
     * The first method in the config's order that isn't SSO; it is null when SSO is the only
     * method. It is read again on each use, so it always follows the config.
     */
    private val formMethod get() = authConfig.loginMethods().firstOrNull { it != LoginMethod.OAUTH2_V5 }
    private val isSsoEnabled get() = LoginMethod.OAUTH2_V5 in authConfig.loginMethods()

    fun observeOnConnectionChanges(): Observable<KCMember> = loginUseCase.observeOnConnectionChanges()

    /**
     * member: the connected member, or null.
     */
    fun getItems(member: KCMember?, login: (String, String) -> Unit, resetPassword: (String) -> Unit, goToSsoLogin: () -> Unit, logout: () -> Unit): List<LoginItemModel> {
        // The feature disabled means no account section at all, not even its title.
        if (!authConfig.isFeatureEnabled()) return emptyList()
        val items = arrayListOf<LoginItemModel>(LoginSectionItemModel(rootActivity.getString(R.string.login_account_section)))
        if (member != null) {
            items.add(LoginLinkItemModel(rootActivity.getString(R.string.login_connected_description, member.login), rootActivity.getString(R.string.login_logout_button), logout))
            // A connected member gets only the logout link.
            return items
        }
        formMethod?.let {
            items.add(LoginMailItemModel(isDescriptionEnabled = true, isIdentifierEnabled = true,
                isPasswordEnabled = it != LoginMethod.SUBSCRIBER_NUMBER_V4,
                isResetPasswordEnabled = rootActivity.appConfiguration.loginResetPasswordUrl() != null,
                loginClickListener = login, resetPasswordClickListener = resetPassword))
        }
        if (isSsoEnabled) {
            items.add(LoginLinkItemModel(rootActivity.getString(R.string.login_sso_description), rootActivity.getString(R.string.login_sso_button), goToSsoLogin))
        }
        return items
    }

    fun getResetPasswordUrl(): String? = rootActivity.appConfiguration.loginResetPasswordUrl()

    /**
     * Signs in on the V5 API for loginPasswordV5, else on the V4 member database.
     */
    fun login(email: String, password: String): Completable = when (formMethod) {
        // Any formMethod other than the V5 password one, null included, uses the V4 path.
        LoginMethod.LOGIN_PASSWORD_V5 -> loginUseCase.loginMemberV5(email, password)
        else -> loginUseCase.loginMemberV4(rootActivity.appConfiguration.apiConfiguration, rootActivity.kcContext, email, password)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A member signed in on the SSO page (it keeps no password) signs out on the SSO logout page;
     * any other here.
     */
    fun logout(member: KCMember): Completable = if (isSsoEnabled && member.rawPassword == null) {
        // fromAction starts the activity only when subscribed, and completes at once without
        // waiting for the logout page.
        Completable.fromAction { rootActivity.startActivity(SsoLogoutActivity.newIntent(rootActivity)) }
    } else {
        val dependencies = (rootActivity.application as KSApplication).dependencies
        // Other members are logged out on V5 here through the app's shared repositories.
        LogoutUseCase(dependencies.credentialsRepository, dependencies.loginRepository).logoutMemberV5()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun showError(messageId: Int) {
        Toast.makeText(rootActivity, messageId, Toast.LENGTH_LONG).show()
    }
}
