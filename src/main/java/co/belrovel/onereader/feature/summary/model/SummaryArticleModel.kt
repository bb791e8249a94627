/*
 * Holds the data for one article row in the summary list. The caller picks the view type, and the
 * lambdas let the row pass on clicks, bookmark taps and image download requests.
 */
package co.belrovel.onereader.feature.summary.model

import android.content.Context
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.repository.UICancellableTask

/**
 * SummaryAdapter.DiffUtil compares only isBookmarked, title, subtitle, rubric and readingTime. A
 * change to isFaceCropEnabled or to any callback alone does not cause a rebind.
 */
class SummaryArticleModel(
    override var type: SummaryAdapter.ViewType,
    val title: String? = null,
    val subtitle: String? = null,
    val rubric: String? = null,
    val readingTime: String? = null,
    var isBookmarked: Boolean? = null,
    val isFaceCropEnabled: Boolean = false,
    var onClickListener: (() -> Unit)? = null,
    var onBookmarkClicked: (() -> Unit)? = null,
    val onDownloadImage: ((Context, UICancellableTask<String>) -> Unit)? = null,
) : SummaryAdapter.Model(type)
