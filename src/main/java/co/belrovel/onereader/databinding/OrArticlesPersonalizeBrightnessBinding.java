/*
 * Binds views that are inflated straight into a parent supplied by the caller rather than under a
 * root of their own. inflate adds the contents of R.layout.or_articles_personalize_brightness to
 * parent and then calls bind on that same parent, so rootView is the caller's ViewGroup. bind
 * resolves the separator, the two images and the seek bar in that order, and throws an exception
 * naming the first one it cannot find.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrArticlesPersonalizeBrightnessBinding implements ViewBinding {
  /**
   * The view that was searched; after inflate this is the caller's parent, not a view taken from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View articlesPersonalizeBrightnessBottomSeparator;

  @NonNull
  public final AppCompatImageView brightnessImage;

  @NonNull
  public final AppCompatImageView brightnessImageMinus;

  @NonNull
  public final SeekBar brightnessSeekbar;

  /**
   * Stores the views unchecked; only bind guarantees that they are non-null.
   */
  public OrArticlesPersonalizeBrightnessBinding(@NonNull View rootView,
      @NonNull View articlesPersonalizeBrightnessBottomSeparator,
      @NonNull AppCompatImageView brightnessImage,
      @NonNull AppCompatImageView brightnessImageMinus, @NonNull SeekBar brightnessSeekbar) {
    this.rootView = rootView;
    this.articlesPersonalizeBrightnessBottomSeparator = articlesPersonalizeBrightnessBottomSeparator;
    this.brightnessImage = brightnessImage;
    this.brightnessImageMinus = brightnessImageMinus;
    this.brightnessSeekbar = brightnessSeekbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because bind needs the parent as the root to search.
   */
  @NonNull
  public static OrArticlesPersonalizeBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent itself.
    inflater.inflate(R.layout.or_articles_personalize_brightness, parent);
    return bind(parent);
  }

  @NonNull
  public static OrArticlesPersonalizeBrightnessBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step sets id before searching, so on a break id names the missing view. For example, if
    // only brightness_seekbar is absent, the first three lookups succeed and the message names
    // brightness_seekbar.
    missingId: {
      id = R.id.articles_personalize_brightness_bottom_separator;
      View articlesPersonalizeBrightnessBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articlesPersonalizeBrightnessBottomSeparator == null) {
        break missingId;
      }

      id = R.id.brightness_image;
      AppCompatImageView brightnessImage = ViewBindings.findChildViewById(rootView, id);
      if (brightnessImage == null) {
        break missingId;
      }

      id = R.id.brightness_image_minus;
      AppCompatImageView brightnessImageMinus = ViewBindings.findChildViewById(rootView, id);
      if (brightnessImageMinus == null) {
        break missingId;
      }

      id = R.id.brightness_seekbar;
      SeekBar brightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekbar == null) {
        break missingId;
      }

      // rootView is passed on without a cast because the root field is typed as plain View.
      return new OrArticlesPersonalizeBrightnessBinding(rootView,
          articlesPersonalizeBrightnessBottomSeparator, brightnessImage, brightnessImageMinus,
          brightnessSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
