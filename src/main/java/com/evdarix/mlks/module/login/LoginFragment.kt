/*
 * Shows the account login screen as a vertical list built from the models the presenter passes to
 * showLogin, and carries out the navigation, keyboard and device actions the presenter asks for.
 * The presenter and its five interactors are built in onViewCreated, so every lifecycle call
 * forwarded to the presenter relies on onViewCreated having run first. Restoring a purchase takes
 * two steps: restorePurchase registers a listener on the activity's kcContext and starts the
 * device id update from the Google account. When that update finishes, the listener restores
 * purchases, and onStop unregisters the listener.
 */
package com.evdarix.mlks.module.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.login.contract.LoginContract
import com.evdarix.mlks.module.login.interactors.LoginCouponInteractor
import com.evdarix.mlks.module.login.interactors.LoginExternalInteractor
import com.evdarix.mlks.module.login.interactors.LoginGoogleInteractor
import com.evdarix.mlks.module.login.interactors.LoginMailInteractor
import com.evdarix.mlks.module.login.interactors.LoginSupportInteractor
import com.evdarix.mlks.module.login.items.LoginAdapter
import com.evdarix.mlks.module.login.items.LoginLinkItem
import com.evdarix.mlks.module.login.items.LoginMailItem
import com.evdarix.mlks.module.login.items.LoginSectionItem
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel
import com.evdarix.mlks.module.login.models.LoginMailItemModel
import com.evdarix.mlks.module.login.models.LoginSectionItemModel
import com.evdarix.mlks.module.login.presenter.LoginPresenter
import com.evdarix.mlks.module.login.usecase.LoginUseCase
import com.evdarix.mlks.utils.KSActionsUtils
import com.evdarix.mlks.utils.RestoreUtils

class LoginFragment : KSFragment(), LoginContract.View {

    /**
     * Listens to the device id update that showAccountSelection starts. In this file it is
     * registered only in restorePurchase and removed in onStop, so a finished update leads to a
     * purchase restore only after a restore was requested and before the fragment stops.
     */
    private val updateDeviceListener = object : KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener {
        override fun contextDidFailToUpdateDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation) {
        }

        override fun contextDidFinishUpdatingDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation) {
            // Restoring goes through the activity's purchase manager and starts only once the
            // device id has been refreshed from the chosen account.
            RestoreUtils.restore(rootActivity, rootActivity.kcContext.purchaseManager)
        }

        override fun contextWillStartUpdatingDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation) {
        }
    }

    companion object {

        fun newInstance() = LoginFragment()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: LoginContract.Presenter

    override fun getTitle(ctx: Context) = ctx.getString(R.string.ks_account_title)

    override fun goToMailClient() {
        KSActionsUtils.sendSupportEmail(rootActivity, false, null)
    }

    override fun goToSsoLogin() {
        startActivity(SsoLoginActivity.newIntent(rootActivity))
    }

    override fun goToUrl(url: String) {
        rootActivity.openUrl(false, url)
    }

    /**
     * The input method service and the window token can each be missing, for example once the view
     * is gone.
     */
    override fun hideKeyboard() {
        val imm = rootActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val binder = view?.rootView?.windowToken

        // The keyboard is hidden only when both the service and the token exist; otherwise nothing
        // happens.
        if (binder != null && imm != null) {
            imm.hideSoftInputFromWindow(binder, 0)
        }
    }

    /**
     * Builds the presenter from the application's shared dependencies and configuration. Only the
     * mail interactor gets the auth configuration and a LoginUseCase over the credentials, member
     * and rights repositories; the others get the plain app configuration. requireContext throws
     * when the fragment is not attached, so this must run from onViewCreated or later.
     */
    private fun initDependencies() {
        val applicationContext = requireContext().applicationContext as KSApplication
        val dependencies = applicationContext.dependencies
        val config = applicationContext.appConfiguration
        val authConfig = config.authConfiguration

        val couponInteractor = LoginCouponInteractor(requireContext(), config)
        val externalInteractor = LoginExternalInteractor(requireContext(), config)
        val googleInteractor = LoginGoogleInteractor(requireContext(), rootActivity, config)
        val mailInteractor = LoginMailInteractor(rootActivity, authConfig, LoginUseCase(dependencies.credentialsRepository, dependencies.memberRepository, dependencies.rightsRepository))
        val supportInteractor = LoginSupportInteractor(requireContext(), config)

        presenter = LoginPresenter(this, couponInteractor, externalInteractor, googleInteractor, mailInteractor, supportInteractor)
    }

    /**
     * Only inflates the layout and sets up a vertical list; the adapter is attached later, when
     * the presenter calls showLogin.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment, container, false)
        recyclerView = view.findViewById(R.id.account_fragment_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDestroyed()
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewPaused()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun onStart() {
        super.onStart()
        presenter.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the listener that restorePurchase added, and does this before the presenter
        // hears about the stop.
        rootActivity.kcContext.removeListener(updateDeviceListener)
        presenter.onViewStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before onViewCreated is forwarded to it and before onStart and
        // onResume reach it.
        initDependencies()
        presenter.onViewCreated()
    }

    override fun restorePurchase() {
        // Registering before the update starts means that update's finish callback is already
        // observed.
        rootActivity.kcContext.addListener(updateDeviceListener)
        showAccountSelection()
    }

    override fun showAccountSelection() {
        rootActivity.kcContext.updateDeviceIdFromGoogleAccount()
    }

    /**
     * Turns each model into the adapter's item data in the same order, so the list follows the
     * presenter's model order. For example, a section model followed by a mail model gives two
     * rows: a header with the section title, then a mail form.
     */
    override fun showLogin(loginItemsModels: List<LoginItemModel>) {
        val items = ArrayList<LoginAdapter.ItemData>(loginItemsModels.size)

        for (model in loginItemsModels) {
            // A model of any other type throws, so no list is shown. A null login click listener
            // is replaced by a listener that does nothing, so the mail item always has one. The
            // model's isResetPasswordEnabled value sets the item's visibility flag.
            val data = when (model) {
                is LoginLinkItemModel -> LoginLinkItem.Data(
                        description = model.description,
                        buttonText = model.buttonText,
                        buttonClickListener = model.buttonClickListener)
                is LoginMailItemModel -> LoginMailItem.Data(
                        isDescriptionEnabled = model.isDescriptionEnabled,
                        isIdentifierEnabled = model.isIdentifierEnabled,
                        isPasswordEnabled = model.isPasswordEnabled,
                        isResetPasswordVisible = model.isResetPasswordEnabled,
                        loginClickListener = model.loginClickListener ?: NoOpLoginClickListeners,
                        resetPasswordClickListener = model.resetPasswordClickListener)
                is LoginSectionItemModel -> LoginSectionItem.Data(model.title)
                else -> throw RuntimeException("showLogin: error: item not recognized: ${model::class.java}")
            }
            items.add(data)
        }

        // Each call builds a new adapter, so repeated calls redraw the whole list.
        recyclerView.adapter = LoginAdapter(items)
    }

    /**
     * Takes the two strings a login click passes, the second nullable, and ignores both.
     */
    private object NoOpLoginClickListeners : Function2<String, String?, Unit> {

        override fun invoke(p1: String, p2: String?) {
        }
    }
}
