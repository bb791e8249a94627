/*
 * Placeholder model for the rubric list, shown through the RUBRIC_LOADING view type and animated
 * by default.
 */
package co.belrovel.onereader.feature.summary.model

import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter

class SummaryRubricLoadingModel(val isAnimated: Boolean = true) :
    RubricsAdapter.Model(RubricsAdapter.ViewType.RUBRIC_LOADING)
