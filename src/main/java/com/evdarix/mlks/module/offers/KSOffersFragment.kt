/*
 * Lists the purchase offers that KSOffersPresenter loads. onViewCreated starts the load, and the
 * presenter calls fillViews back. fillViews rebuilds the text and one row per term from the
 * presenter's kcIssue, kcTerms and versionsByKCTerm. A row's button starts the store purchase for
 * its term and shows the result in a toast.
 */
package com.evdarix.mlks.module.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.evdarix.lib.mlkc.model.KCTerm
import com.evdarix.mlks.R
import com.evdarix.mlks.module.base.KSFragment

/**
 * The offers (HomeContract.Navigation.goToOffers): the first paid issue the offers give, then each
 * purchasable subscription term with the titles it covers and a button that buys it in the store.
 */
class KSOffersFragment : KSFragment(), KsOffersViewListener {

    /**
     * Created in onViewCreated; fillViews relies on it.
     */
    private lateinit var presenter: KSOffersPresenter

    override fun getTitle(context: Context): String = context.getString(R.string.ks_offers_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.offers_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = KSOffersPresenter(rootActivity.kcContext, this)
        presenter.loadData()
    }

    override fun fillViews() {
        // A callback that comes without a view does nothing.
        val view = view ?: return
        // Null terms count as none, which shows the empty view.
        val terms = presenter.kcTerms.orEmpty()
        view.findViewById<TextView>(R.id.offers_issue).text =
            presenter.kcIssue?.let { getString(R.string.offers_first_issue, it.name ?: it.mid) }
        view.findViewById<View>(R.id.offers_empty).visibility = if (terms.isEmpty()) View.VISIBLE else View.GONE
        val list = view.findViewById<LinearLayout>(R.id.offers_terms)
        // Cleared first, so repeated fills don't stack rows.
        list.removeAllViews()
        terms.forEach { term ->
            val item = layoutInflater.inflate(R.layout.offers_term_item, list, false)
            // Versions [Print of A, Print of A, Web of A] give "A - Print" and "A - Web" on two
            // lines; no versions give the term's mid.
            item.findViewById<TextView>(R.id.offers_term_title).text = presenter.versionsByKCTerm[term.mid].orEmpty()
                .distinct().joinToString("\n") { "${it.parentTitle?.name} - ${it.name}" }.ifEmpty { term.mid }
            item.findViewById<View>(R.id.offers_term_buy).setOnClickListener { buy(term) }
            list.addView(item)
        }
    }

    /**
     * The store says whether the term was bought; a purchase only counts once its signature
     * verifies.
     */
    private fun buy(term: KCTerm) {
        val activity = requireActivity()
        // A null kind is sent as an empty string.
        rootActivity.kcContext.purchaseManager.launchPurchaseFlow(activity, term.kind ?: "", term.mid) { _, purchase ->
            activity.runOnUiThread {
                Toast.makeText(activity, if (purchase != null) R.string.offers_purchase_done else R.string.offers_purchase_failed,
                    Toast.LENGTH_LONG).show()
            }
        }
    }
}
