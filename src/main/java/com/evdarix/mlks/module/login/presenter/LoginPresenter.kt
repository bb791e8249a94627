/*
 * Fills the account screen from the interactors and forwards its taps to them. On start it
 * subscribes to connection changes and rebuilds the whole list on each member, from the account,
 * purchases and help parts in that order. Subscriptions are dropped on stop and disposed for good
 * on destroy.
 */
package com.evdarix.mlks.module.login.presenter

import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.mlks.R
import com.evdarix.mlks.module.login.contract.LoginContract
import com.evdarix.mlks.module.login.interactors.LoginCouponInteractor
import com.evdarix.mlks.module.login.interactors.LoginExternalInteractor
import com.evdarix.mlks.module.login.interactors.LoginGoogleInteractor
import com.evdarix.mlks.module.login.interactors.LoginMailInteractor
import com.evdarix.mlks.module.login.interactors.LoginSupportInteractor
import com.evdarix.mlks.module.login.models.LoginItemModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds the account screen: the account section (connected member or sign-in), the purchases
 * section and help. While the view is started the list follows the connected member, so a sign-in
 * or sign-out here or on the SSO pages shows at once.
 */
class LoginPresenter(
    private val view: LoginContract.View,
    private val couponInteractor: LoginCouponInteractor,
    private val externalInteractor: LoginExternalInteractor,
    private val googleInteractor: LoginGoogleInteractor,
    private val mailInteractor: LoginMailInteractor,
    private val supportInteractor: LoginSupportInteractor
) : LoginContract.Presenter {

    /**
     * clear on stop keeps this usable for the next start; after dispose on destroy, anything added
     * is disposed at once.
     */
    private val disposables = CompositeDisposable()

    override fun onViewCreated() {
    }

    override fun onViewStarted() {
        // A member without mid means nobody is connected, so the list is built for a signed-out
        // state.
        disposables.add(mailInteractor.observeOnConnectionChanges().subscribe { showItems(it.takeIf { member -> member.mid != null }) })
    }

    override fun onViewResumed() {
    }

    override fun onViewPaused() {
    }

    override fun onViewStopped() {
        disposables.clear()
    }

    override fun onViewDestroyed() {
        disposables.dispose()
    }

    private fun showItems(member: KCMember?) {
        val items = ArrayList<LoginItemModel>()
        // The !! holds because mailInteractor attaches the logout link only when member isn't
        // null.
        items.addAll(mailInteractor.getItems(member, ::onLoginClicked, ::onResetPasswordClicked, view::goToSsoLogin) { onLogoutClicked(member!!) })
        // Order on screen: restore, coupon, then the external link.
        val purchases = googleInteractor.getItems(view::restorePurchase) + couponInteractor.getItems(view::goToUrl) + externalInteractor.getItems(view::goToUrl)
        if (purchases.isNotEmpty()) {
            items.add(googleInteractor.getSection())
            items.addAll(purchases)
        }
        items.addAll(supportInteractor.getItems(view::goToMailClient))
        view.showLogin(items)
    }

    private fun onLoginClicked(email: String, password: String) {
        view.hideKeyboard()
        // Success needs no step here: the saved member arrives through the connection changes
        // followed since onViewStarted.
        disposables.add(mailInteractor.login(email, password).subscribe({}, { mailInteractor.showError(R.string.login_mail_error) }))
    }

    private fun onResetPasswordClicked(email: String) {
        // Opens the configured reset page; nothing happens without one.
        mailInteractor.getResetPasswordUrl()?.let { view.goToUrl(it) }
    }

    private fun onLogoutClicked(member: KCMember) {
        disposables.add(mailInteractor.logout(member).subscribe({}, { mailInteractor.showError(R.string.login_logout_error) }))
    }
}
