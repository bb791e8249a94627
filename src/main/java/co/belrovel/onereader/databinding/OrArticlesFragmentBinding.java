/*
 * Gives typed references to the views of R.layout.or_articles_fragment that bind looks up, plus a
 * nested OrToolbarBinding for the toolbar. Callers either use an inflate overload, which inflates
 * the layout and passes its root to bind, or call bind directly on a view that is already
 * inflated. bind resolves each required view under the root in a fixed order. It either builds the
 * binding or throws an exception naming the first missing id, so a returned binding never holds a
 * null field.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

/**
 * All fields are final and set once in the constructor, so if the view tree is replaced, a new
 * bind call is needed to get fresh references.
 */
public final class OrArticlesFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the view it is given to ConstraintLayout, so the
   * layout root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final ConstraintLayout articlesConstraint;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final ImageView mainFishEye;

  @NonNull
  public final CardView mainFishEyeCardView;

  @NonNull
  public final TextView mainPdfPageIndicator;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to the views it references rather
   * than to a single widget.
   */
  @NonNull
  public final Group noArticlesGroupIds;

  @NonNull
  public final ImageView noArticlesImage;

  @NonNull
  public final TextView noArticlesText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secondFishEye;

  @NonNull
  public final CardView secondFishEyeCardView;

  @NonNull
  public final TextView secondPdfPageIndicator;

  /**
   * Holds a binding built by OrToolbarBinding.bind from the view found under R.id.toolbar, not the
   * raw toolbar view.
   */
  @NonNull
  public final OrToolbarBinding toolbar;

  /**
   * Stores the views as given without checking them; only bind guarantees that none of them is
   * null.
   */
  public OrArticlesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appBarSpace, @NonNull ConstraintLayout articlesConstraint,
      @NonNull RecyclerView articlesRecycler, @NonNull ImageView mainFishEye,
      @NonNull CardView mainFishEyeCardView, @NonNull TextView mainPdfPageIndicator,
      @NonNull Group noArticlesGroupIds, @NonNull ImageView noArticlesImage,
      @NonNull TextView noArticlesText, @NonNull ProgressBar progressBar,
      @NonNull ImageView secondFishEye, @NonNull CardView secondFishEyeCardView,
      @NonNull TextView secondPdfPageIndicator, @NonNull OrToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.articlesConstraint = articlesConstraint;
    this.articlesRecycler = articlesRecycler;
    this.mainFishEye = mainFishEye;
    this.mainFishEyeCardView = mainFishEyeCardView;
    this.mainPdfPageIndicator = mainPdfPageIndicator;
    this.noArticlesGroupIds = noArticlesGroupIds;
    this.noArticlesImage = noArticlesImage;
    this.noArticlesText = noArticlesText;
    this.progressBar = progressBar;
    this.secondFishEye = secondFishEye;
    this.secondFishEyeCardView = secondFishEyeCardView;
    this.secondPdfPageIndicator = secondPdfPageIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static OrArticlesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout params for the
    // root; the view is then added by hand only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.or_articles_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
   * rather than rootView itself.
   */
  @NonNull
  public static OrArticlesFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block gives every failed lookup one exit. Each step stores its id before
    // searching, so after a break id still names the view that was not found. For example, if
    // appBarSpace and articles_constraint exist but articles_recycler does not, id ends as
    // R.id.articles_recycler and none of the later lookups run.
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

      id = R.id.articles_constraint;
      ConstraintLayout articlesConstraint = ViewBindings.findChildViewById(rootView, id);
      if (articlesConstraint == null) {
        break missingId;
      }

      id = R.id.articles_recycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      id = R.id.main_fish_eye;
      ImageView mainFishEye = ViewBindings.findChildViewById(rootView, id);
      if (mainFishEye == null) {
        break missingId;
      }

      id = R.id.main_fish_eye_card_view;
      CardView mainFishEyeCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainFishEyeCardView == null) {
        break missingId;
      }

      id = R.id.main_pdf_page_indicator;
      TextView mainPdfPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainPdfPageIndicator == null) {
        break missingId;
      }

      id = R.id.no_articles_group_ids;
      Group noArticlesGroupIds = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesGroupIds == null) {
        break missingId;
      }

      id = R.id.no_articles_image;
      ImageView noArticlesImage = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesImage == null) {
        break missingId;
      }

      id = R.id.no_articles_text;
      TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.second_fish_eye;
      ImageView secondFishEye = ViewBindings.findChildViewById(rootView, id);
      if (secondFishEye == null) {
        break missingId;
      }

      id = R.id.second_fish_eye_card_view;
      CardView secondFishEyeCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondFishEyeCardView == null) {
        break missingId;
      }

      id = R.id.second_pdf_page_indicator;
      TextView secondPdfPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondPdfPageIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is handed to OrToolbarBinding.bind, so any lookups inside it follow
      // that class's own rules.
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      // Reached only when every lookup has succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new OrArticlesFragmentBinding((ConstraintLayout) rootView, appBarSpace,
          articlesConstraint, articlesRecycler, mainFishEye, mainFishEyeCardView,
          mainPdfPageIndicator, noArticlesGroupIds, noArticlesImage, noArticlesText, progressBar,
          secondFishEye, secondFishEyeCardView, secondPdfPageIndicator, binding_toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
