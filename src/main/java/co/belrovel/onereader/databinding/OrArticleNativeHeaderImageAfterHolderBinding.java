/*
 * Binds the or_article_native_header_image_after_holder layout, whose ConstraintLayout root must
 * contain an ArticleHeaderTextsView with ID article_header_image_behind_texts. inflate creates the
 * tree and bind resolves that single child. If the child is absent, bind throws a
 * NullPointerException that names it.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.article.view.ArticleHeaderTextsView;

public final class OrArticleNativeHeaderImageAfterHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view with this ID must be an ArticleHeaderTextsView; the generic lookup's result is
   * assigned to this type, so another class fails with ClassCastException.
   */
  @NonNull
  public final ArticleHeaderTextsView articleHeaderImageBehindTexts;

  public OrArticleNativeHeaderImageAfterHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView articleHeaderImageBehindTexts) {
    this.rootView = rootView;
    this.articleHeaderImageBehindTexts = articleHeaderImageBehindTexts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters during inflation; the root joins parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.or_article_native_header_image_after_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_header_image_behind_texts;
      ArticleHeaderTextsView articleHeaderImageBehindTexts = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderImageBehindTexts == null) {
        break missingId;
      }

      // The root cast happens after the child is found, so a missing child is reported before a
      // wrongly typed root.
      return new OrArticleNativeHeaderImageAfterHolderBinding((ConstraintLayout) rootView,
          articleHeaderImageBehindTexts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
