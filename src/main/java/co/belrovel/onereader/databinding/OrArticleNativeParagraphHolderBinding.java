/*
 * Binds the or_article_native_paragraph_holder layout, a ConstraintLayout root holding one
 * OrTextView with ID article_native_paragraph_text. inflate builds the tree and bind resolves that
 * child. If the child is absent, binding fails with a NullPointerException that names the ID.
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
import co.belrovel.onereader.feature.base.view.OrTextView;

public final class OrArticleNativeParagraphHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OrTextView articleNativeParagraphText;

  public OrArticleNativeParagraphHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView articleNativeParagraphText) {
    this.rootView = rootView;
    this.articleNativeParagraphText = articleNativeParagraphText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticleNativeParagraphHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticleNativeParagraphHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so parent only provides layout parameters. It is added to
    // parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.or_article_native_paragraph_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticleNativeParagraphHolderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit, and id is already set to
    // article_native_paragraph_text when it is taken.
    missingId: {
      id = R.id.article_native_paragraph_text;
      OrTextView articleNativeParagraphText = ViewBindings.findChildViewById(rootView, id);
      if (articleNativeParagraphText == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new OrArticleNativeParagraphHolderBinding((ConstraintLayout) rootView,
          articleNativeParagraphText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
