/*
 * Rubric row model with an optional title and a click callback. Its selection flag comes from
 * RubricsAdapter.Model and is switched by setSelectedRubric.
 */
package co.belrovel.onereader.feature.summary.model

import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter

class SummaryRubricModel(
    val title: String? = null, var onClickListener: (() -> Unit)? = null
) : RubricsAdapter.Model(RubricsAdapter.ViewType.RUBRIC)
