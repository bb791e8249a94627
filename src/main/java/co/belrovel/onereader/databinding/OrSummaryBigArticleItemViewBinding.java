/*
 * Binds the large article summary item layout, holding the same ten child views as
 * OrSummaryArticleItemViewBinding under a ConstraintLayout root: the details layout, the image,
 * the rubric, title and subtitle texts, the bookmark icon, the reading-time Group with its icon
 * and text, and a separator. Only the inflated layout resource differs, so the two bindings expose
 * identical fields. bind finds each id in turn and either returns a complete binding or throws
 * naming the first id it could not find.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrSummaryBigArticleItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout articleDetailsConstraint;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleRubricTextView;

  @NonNull
  public final TextView articleSubtitle;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final AppCompatImageView bookmarkImage;

  @NonNull
  public final Group readingGroup;

  @NonNull
  public final AppCompatImageView readingTimeImage;

  @NonNull
  public final TextView readingTimeText;

  @NonNull
  public final View separator;

  /**
   * Every child reference is final and assigned once here; the parameters follow the same order as
   * the lookups in bind.
   */
  public OrSummaryBigArticleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleDetailsConstraint, @NonNull ImageView articleImage,
      @NonNull TextView articleRubricTextView, @NonNull TextView articleSubtitle,
      @NonNull TextView articleTitle, @NonNull AppCompatImageView bookmarkImage,
      @NonNull Group readingGroup, @NonNull AppCompatImageView readingTimeImage,
      @NonNull TextView readingTimeText, @NonNull View separator) {
    this.rootView = rootView;
    this.articleDetailsConstraint = articleDetailsConstraint;
    this.articleImage = articleImage;
    this.articleRubricTextView = articleRubricTextView;
    this.articleSubtitle = articleSubtitle;
    this.articleTitle = articleTitle;
    this.bookmarkImage = bookmarkImage;
    this.readingGroup = readingGroup;
    this.readingTimeImage = readingTimeImage;
    this.readingTimeText = readingTimeText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryBigArticleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the new view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryBigArticleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new ConstraintLayout root instead of
    // parent; attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.or_summary_big_article_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryBigArticleItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // As an example, when article_details_constraint, article_image and article_rubric_text_view
    // resolve but article_subtitle does not, id holds R.id.article_subtitle at the break, and the
    // other six lookups never run.
    missingId: {
      id = R.id.article_details_constraint;
      ConstraintLayout articleDetailsConstraint = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailsConstraint == null) {
        break missingId;
      }

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_rubric_text_view;
      TextView articleRubricTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleRubricTextView == null) {
        break missingId;
      }

      id = R.id.article_subtitle;
      TextView articleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubtitle == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_image;
      AppCompatImageView bookmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImage == null) {
        break missingId;
      }

      // The Group is required like the visible views; a layout without reading_group makes bind
      // throw rather than leave readingGroup unset.
      id = R.id.reading_group;
      Group readingGroup = ViewBindings.findChildViewById(rootView, id);
      if (readingGroup == null) {
        break missingId;
      }

      id = R.id.reading_time_image;
      AppCompatImageView readingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeImage == null) {
        break missingId;
      }

      id = R.id.reading_time_text;
      TextView readingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten children are found, so a root of
      // another type throws ClassCastException instead of the missing-id error.
      return new OrSummaryBigArticleItemViewBinding((ConstraintLayout) rootView,
          articleDetailsConstraint, articleImage, articleRubricTextView, articleSubtitle,
          articleTitle, bookmarkImage, readingGroup, readingTimeImage, readingTimeText, separator);
    }
    // The numeric id from the failed step is turned into its resource name, so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
