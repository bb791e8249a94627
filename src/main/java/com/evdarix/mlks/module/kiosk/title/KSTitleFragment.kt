/*
 * Shows one title: the issue at the top, a row of the title's other regular issues and a row of
 * the top issue's add-ins. Realm feeds it through the title and the issue results, which onChange
 * follows. The view can be destroyed and rebuilt while the fragment, its realm and its results
 * live on. loadIssues queries the results and registers the listener. show then redraws everything
 * from selected(). Taps in the issue row only change selectedMid and call show again.
 */
package com.evdarix.mlks.module.kiosk.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdarix.dependencyinjection.manager.KcVersionManager
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.core.utilities.KSDateFormatter
import com.evdarix.mlks.databinding.Titlev2FragmentBinding
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import com.evdarix.mlks.utils.Utils as KSUtils

/**
 * A title's screen (titlev2_fragment): the selected issue, at first the newest of the version
 * chosen, with its cover (a tap zooms it), name, date, main action, preview, summary and add-ins;
 * the title's favorite mark and version choice; its other issues, a tap selecting one. It follows
 * the catalog's changes.
 */
class KSTitleFragment : KSFragment(), RealmChangeListener<RealmResults<KCIssue>> {

    /**
     * Set in onCreateView and cleared in onDestroyView; show reads this field itself, so a redraw
     * with no view does nothing instead of failing in binding.
     */
    private var _binding: Titlev2FragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Every query of this fragment runs on this realm, and title and issues stay tied to it until
     * onDestroy closes it.
     */
    private val realm = Utils.getRealmInstance()
    /**
     * Found by the mid from the arguments; the !! requires the title to be in the database before
     * the view is created.
     */
    private lateinit var title: KCTitle
    private var issues: RealmResults<KCIssue>? = null
    /**
     * Mid of the issue tapped in the row; null means the newest issue.
     */
    private var selectedMid: String? = null
    private val issuesAdapter = IssuesAdapter { selectedMid = it.mid; show() }
    /**
     * Add-ins are never selected: a tap reads or downloads the add-in at once.
     */
    private val addInsAdapter = IssuesAdapter { DownloadButtonView.mainAction(requireContext(), it) }
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Titlev2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = realm.where(KCTitle::class.java).equalTo("mid", requireArguments().getString(ARG_TITLE_MID)).findFirst()!!
        binding.recyclerOtherIssues.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerOtherIssues.adapter = issuesAdapter
        binding.recyclerAddins.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerAddins.adapter = addInsAdapter
        // Does nothing until an issue exists.
        binding.viewCoverTitle.setOnClickListener { selected()?.let(binding.zoomedImageView::show) }
        binding.buttonConnection.setOnClickListener { mRootActivity?.goToLogin(false) }
        binding.buttonSummary.setOnClickListener { selected()?.let { DownloadButtonView.mainAction(requireContext(), it) } }
        // Selected issue, then the preview issue that points to it, then that preview's main
        // action; a missing link in the chain stops it.
        binding.buttonPreview.setOnClickListener { selected()?.let(::preview)?.let { DownloadButtonView.mainAction(requireContext(), it) } }
        binding.buttonFavorite.setOnClickListener {
            // The flipped button state is what gets stored, and show reads it back from the same
            // key, so the two stay in step.
            binding.buttonFavorite.isFavorite = !binding.buttonFavorite.isFavorite
            preferences.edit().putBoolean(FAVORITE_PREFIX + title.mid, binding.buttonFavorite.isFavorite).apply()
        }
        binding.buttonVersion.setOnClickListener { chooseVersion() }
        loadIssues()
    }

    override fun onDestroyView() {
        // Stops the results calling onChange without a view; the next view registers again through
        // loadIssues.
        issues?.removeChangeListener(this)
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closed here rather than with the view, because title and issues must stay valid while
        // only the view is rebuilt.
        realm.close()
        super.onDestroy()
    }

    /**
     * Any change to the results, such as an added issue or a new status, redraws the whole screen.
     */
    override fun onChange(results: RealmResults<KCIssue>) = show()

    /**
     * The regular issues of the version chosen, the newest first.
     */
    private fun loadIssues() {
        // Removed from the old results first, so after a version change only the new query calls
        // onChange.
        issues?.removeChangeListener(this)
        // Add-ins and previews are left out here, because they come through getAddIns and
        // preview().
        issues = realm.where(KCIssue::class.java)
            .equalTo("parentVersion.objectId", KcVersionManager.getUserVersion(preferences, title)?.objectId)
            .equalTo("inCatalog", true)
            .equalTo("isAddIn", false)
            .equalTo("isPreview", false)
            .sort("date", Sort.DESCENDING)
            .findAll()
            .also { it.addChangeListener(this) }
        show()
    }

    /**
     * For newest-first issues [A, B, C]: a selectedMid equal to B's gives B, while null or a mid
     * no longer in the results gives A. No results give null.
     */
    private fun selected(): KCIssue? = issues?.let { issues -> issues.firstOrNull { it.mid == selectedMid } ?: issues.firstOrNull() }

    private fun preview(issue: KCIssue): KCIssue? = realm.where(KCIssue::class.java).equalTo("previewParentIssue.objectId", issue.objectId).findFirst()

    /**
     * Catalog versions of the title in position order; show uses the count to hide the version
     * button when there is one version or none.
     */
    private fun versions() = realm.where(KCVersion::class.java).equalTo("parentTitle.objectId", title.objectId).equalTo("inCatalog", true).sort("position").findAll()

    private fun chooseVersion() {
        val versions = versions()
        AlertDialog.Builder(requireContext())
            .setItems(versions.map { it.name }.toTypedArray()) { _, which ->
                preferences.edit().putString(KcVersionManager.SP_VERSION_PREFIX + title.mid, versions[which]!!.mid).apply()
                // The old mid belongs to another version's issue, so the selection goes back to
                // the newest issue of the new version.
                selectedMid = null
                loadIssues()
            }
            .show()
    }

    private fun show() {
        val binding = _binding ?: return
        val issue = selected()
        // Spinner while there is no issue, for example while the results are still empty.
        binding.progressLoading.visibility = if (issue == null) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the layout's space.
        binding.selectedIssueContentLayout.visibility = if (issue == null) View.INVISIBLE else View.VISIBLE
        binding.buttonFavorite.isFavorite = preferences.getBoolean(FAVORITE_PREFIX + title.mid, false)
        binding.buttonVersion.visibility = if (versions().size > 1) View.VISIBLE else View.GONE
        binding.buttonVersionText.text = KcVersionManager.getUserVersion(preferences, title)?.name
        issuesAdapter.issues = issues.orEmpty()
        issuesAdapter.selectedMid = issue?.mid
        issuesAdapter.notifyDataSetChanged()
        // Everything above also runs without an issue; the fields below keep their old values
        // under the hidden layout.
        issue ?: return

        binding.textSelectedIssueTitle.text = issue.name
        binding.textSelectedIssueDate.text = issue.date?.let { KSUtils.getDateFormatWithPeriodicity(issue, KSDateFormatter.getFullFormatter()).format(it) }
        val cover = KCIssue.coverLarge(issue)
        binding.viewCoverTitle.bind(issue, cover)
        Glide.with(this).load(cover).into(binding.backgroundSelectedIssue)
        binding.buttonMainAction.root.bind(issue)
        // An issue without a right can't be read: the member may sign in for one.
        val readable = issue.rawStatus != KCIssueRelease.Status.NONE.toInt()
        // Shown only when the issue can't be read and the configuration enables member sign-in.
        binding.buttonConnection.visibility = if (!readable && mConfiguration.memberEnableAuthentication()) View.VISIBLE else View.GONE
        binding.buttonPreview.visibility = if (preview(issue) != null) View.VISIBLE else View.GONE
        // Offered only for an available issue, where the main action opens the reader.
        binding.buttonSummary.visibility = if (issue.rawStatus == KCIssueRelease.Status.AVAILABLE.toInt()) View.VISIBLE else View.GONE
        addInsAdapter.issues = KCIssue.getAddIns(issue)
        addInsAdapter.notifyDataSetChanged()
        binding.textAddins.visibility = if (addInsAdapter.issues.isEmpty()) View.GONE else View.VISIBLE
        // The header follows the list, so both show only when the issue has add-ins.
        binding.recyclerAddins.visibility = binding.textAddins.visibility
    }

    companion object {
        private const val ARG_TITLE_MID = "TITLE_MID"

        /**
         * A title is a favorite while the default preferences hold true under this prefix and its
         * mid.
         */
        const val FAVORITE_PREFIX = "favorite_"

        /**
         * The only shown way to set ARG_TITLE_MID, which onViewCreated requires.
         */
        fun newInstance(titleMid: String) = KSTitleFragment().apply { arguments = bundleOf(ARG_TITLE_MID to titleMid) }
    }
}
