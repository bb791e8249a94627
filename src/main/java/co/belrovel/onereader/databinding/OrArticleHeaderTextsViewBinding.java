/*
 * Binds the seven views of the or_article_header_texts_view layout, which is inflated straight
 * into an existing parent rather than into a root of its own. inflate adds the layout's views to
 * parent and then calls bind on parent, so rootView is the supplied parent and not a view from the
 * layout. bind looks up the rubric, subtitle, surtitle, time-and-author group, time-and-author
 * text, time icon and title in that order. It throws a NullPointerException that names the first
 * one absent.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrArticleHeaderTextsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView articleHeaderRubric;

  @NonNull
  public final TextView articleHeaderSubtitle;

  @NonNull
  public final TextView articleHeaderSurtitle;

  /**
   * A ConstraintLayout Group, found by ID like the text views and required in the same way.
   */
  @NonNull
  public final Group articleHeaderTimeAndAuthorGroup;

  @NonNull
  public final TextView articleHeaderTimeAndAuthorText;

  @NonNull
  public final ImageView articleHeaderTimeIcon;

  @NonNull
  public final TextView articleHeaderTitle;

  public OrArticleHeaderTextsViewBinding(@NonNull View rootView,
      @NonNull TextView articleHeaderRubric, @NonNull TextView articleHeaderSubtitle,
      @NonNull TextView articleHeaderSurtitle,
      @NonNull Group articleHeaderTimeAndAuthorGroup,
      @NonNull TextView articleHeaderTimeAndAuthorText,
      @NonNull ImageView articleHeaderTimeIcon, @NonNull TextView articleHeaderTitle) {
    this.rootView = rootView;
    this.articleHeaderRubric = articleHeaderRubric;
    this.articleHeaderSubtitle = articleHeaderSubtitle;
    this.articleHeaderSurtitle = articleHeaderSurtitle;
    this.articleHeaderTimeAndAuthorGroup = articleHeaderTimeAndAuthorGroup;
    this.articleHeaderTimeAndAuthorText = articleHeaderTimeAndAuthorText;
    this.articleHeaderTimeIcon = articleHeaderTimeIcon;
    this.articleHeaderTitle = articleHeaderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticleHeaderTextsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are placed directly inside parent, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already parent's
    // children when bind searches it.
    inflater.inflate(R.layout.or_article_header_texts_view, parent);
    // parent becomes the binding root, so getRoot returns the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static OrArticleHeaderTextsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so breaking out on a null leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.article_header_rubric;
      TextView articleHeaderRubric = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderRubric == null) {
        break missingId;
      }

      id = R.id.article_header_subtitle;
      TextView articleHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.article_header_surtitle;
      TextView articleHeaderSurtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSurtitle == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_group;
      Group articleHeaderTimeAndAuthorGroup = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthorGroup == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_text;
      TextView articleHeaderTimeAndAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthorText == null) {
        break missingId;
      }

      id = R.id.article_header_time_icon;
      ImageView articleHeaderTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeIcon == null) {
        break missingId;
      }

      id = R.id.article_header_title;
      TextView articleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, since this binding accepts any View as its root.
      return new OrArticleHeaderTextsViewBinding(rootView, articleHeaderRubric,
          articleHeaderSubtitle, articleHeaderSurtitle, articleHeaderTimeAndAuthorGroup,
          articleHeaderTimeAndAuthorText, articleHeaderTimeIcon, articleHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
