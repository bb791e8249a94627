/*
 * Collects four child views (two image controls and two separators) into one immutable object.
 * inflate places the layout's views directly into the caller's parent and binds that parent, so
 * the parent is the root. bind looks up each required ID in turn and fails on the first one that
 * is absent.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

import java.util.Objects;

public final class OrArticlesPersonalizeLineSpacingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View articlesPersonalizeLineSpacingBottomSeparator;

  @NonNull
  public final AppCompatImageView decreaseLineSpacingImage;

  @NonNull
  public final AppCompatImageView increaseLineSpacingImage;

  @NonNull
  public final View lineSpacingSeparator;

  /**
   * Takes already-found views and stores them as they are; constructing directly skips the lookups
   * that bind performs.
   */
  public OrArticlesPersonalizeLineSpacingBinding(@NonNull View rootView,
      @NonNull View articlesPersonalizeLineSpacingBottomSeparator,
      @NonNull AppCompatImageView decreaseLineSpacingImage,
      @NonNull AppCompatImageView increaseLineSpacingImage, @NonNull View lineSpacingSeparator) {
    this.rootView = rootView;
    this.articlesPersonalizeLineSpacingBottomSeparator = articlesPersonalizeLineSpacingBottomSeparator;
    this.decreaseLineSpacingImage = decreaseLineSpacingImage;
    this.increaseLineSpacingImage = increaseLineSpacingImage;
    this.lineSpacingSeparator = lineSpacingSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPersonalizeLineSpacingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for; on a break it identifies the missing view for the
    // error message.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported when several are missing: with both
      // separators absent, only articles_personalize_line_spacing_bottom_separator is named.
      id = R.id.articles_personalize_line_spacing_bottom_separator;
      View articlesPersonalizeLineSpacingBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articlesPersonalizeLineSpacingBottomSeparator == null) {
        break missingId;
      }

      id = R.id.decrease_line_spacing_image;
      AppCompatImageView decreaseLineSpacingImage = ViewBindings.findChildViewById(rootView, id);
      if (decreaseLineSpacingImage == null) {
        break missingId;
      }

      id = R.id.increase_line_spacing_image;
      AppCompatImageView increaseLineSpacingImage = ViewBindings.findChildViewById(rootView, id);
      if (increaseLineSpacingImage == null) {
        break missingId;
      }

      id = R.id.line_spacing_separator;
      View lineSpacingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSeparator == null) {
        break missingId;
      }

      return new OrArticlesPersonalizeLineSpacingBinding(rootView,
          articlesPersonalizeLineSpacingBottomSeparator, decreaseLineSpacingImage,
          increaseLineSpacingImage, lineSpacingSeparator);
    }
    // Turns the ID into a readable name such as package:id/line_spacing_separator before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrArticlesPersonalizeLineSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Inflating with parent as root attaches the new views to parent at once, which is why bind
    // can find them by searching under parent.
    inflater.inflate(R.layout.or_articles_personalize_line_spacing, parent);
    return bind(parent);
  }
}
