/*
 * Wraps a bottom separator and three image views from one layout. Both entry points end in bind,
 * which finds each child by ID beneath the given root and returns a binding only if all four
 * exist. inflate uses the caller's parent as that root after adding the layout's views to it.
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

public final class OrArticlesPersonalizeTextSizeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View articlePersonalizeTextSizeBottomSeparator;

  @NonNull
  public final AppCompatImageView letterSizeImage;

  @NonNull
  public final AppCompatImageView minusImage;

  @NonNull
  public final AppCompatImageView plusImage;

  /**
   * Assigns each argument to its final field without validation.
   */
  public OrArticlesPersonalizeTextSizeBinding(@NonNull View rootView,
      @NonNull View articlePersonalizeTextSizeBottomSeparator,
      @NonNull AppCompatImageView letterSizeImage, @NonNull AppCompatImageView minusImage,
      @NonNull AppCompatImageView plusImage) {
    this.rootView = rootView;
    this.articlePersonalizeTextSizeBottomSeparator = articlePersonalizeTextSizeBottomSeparator;
    this.letterSizeImage = letterSizeImage;
    this.minusImage = minusImage;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPersonalizeTextSizeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so it equals the last ID tried when control leaves the
    // labeled block.
    int id;
    missingId: {
      // Lookups stop at the first failure: if minus_image is missing, plus_image is never searched
      // and the message names minus_image.
      id = R.id.article_personalize_text_size_bottom_separator;
      View articlePersonalizeTextSizeBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articlePersonalizeTextSizeBottomSeparator == null) {
        break missingId;
      }

      id = R.id.letter_size_image;
      AppCompatImageView letterSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (letterSizeImage == null) {
        break missingId;
      }

      id = R.id.minus_image;
      AppCompatImageView minusImage = ViewBindings.findChildViewById(rootView, id);
      if (minusImage == null) {
        break missingId;
      }

      id = R.id.plus_image;
      AppCompatImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      return new OrArticlesPersonalizeTextSizeBinding(rootView,
          articlePersonalizeTextSizeBottomSeparator, letterSizeImage, minusImage, plusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the result of bind non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrArticlesPersonalizeTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.or_articles_personalize_text_size, parent);
    return bind(parent);
  }
}
