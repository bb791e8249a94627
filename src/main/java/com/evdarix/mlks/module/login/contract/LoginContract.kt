/*
 * Defines the account screen's MVP pair. The view does navigation, the keyboard and showing the
 * built list of items. The presenter receives the view's lifecycle steps; LoginPresenter uses the
 * start, stop and destroy steps.
 */
package com.evdarix.mlks.module.login.contract

import com.evdarix.mlks.module.abstracts.BaseContract
import com.evdarix.mlks.module.login.models.LoginItemModel

interface LoginContract {

    interface View : BaseContract.View {
        fun goToMailClient()
        fun goToSsoLogin()
        fun goToUrl(url: String)
        fun hideKeyboard()
        fun restorePurchase()
        fun showAccountSelection()
        /**
         * Receives the full list each time, replacing the previous one.
         */
        fun showLogin(loginItemsModels: List<LoginItemModel>)
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewCreated()
        fun onViewStarted()
        fun onViewResumed()
        fun onViewPaused()
        fun onViewStopped()
        fun onViewDestroyed()
    }
}
