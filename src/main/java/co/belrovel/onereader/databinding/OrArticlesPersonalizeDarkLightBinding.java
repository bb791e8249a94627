/*
 * Holds final references to five child views of one layout (three image views, a divider and a
 * Group) so callers reach them without their own ID lookups. inflate adds the layout's views
 * straight into the caller's parent and then calls bind on that same parent, so the parent becomes
 * the root. bind searches under the root for each required ID in a fixed order and either returns
 * a fully populated binding or throws.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

import java.util.Objects;

public final class OrArticlesPersonalizeDarkLightBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView autoModeImage;

  @NonNull
  public final View darkLightDivider;

  @NonNull
  public final Group darkLightGroup;

  @NonNull
  public final AppCompatImageView darkModeImage;

  @NonNull
  public final AppCompatImageView lightModeImage;

  /**
   * Only stores the references and checks nothing, so bind is the path that guarantees every field
   * is an existing child.
   */
  public OrArticlesPersonalizeDarkLightBinding(@NonNull View rootView,
      @NonNull AppCompatImageView autoModeImage, @NonNull View darkLightDivider,
      @NonNull Group darkLightGroup, @NonNull AppCompatImageView darkModeImage,
      @NonNull AppCompatImageView lightModeImage) {
    this.rootView = rootView;
    this.autoModeImage = autoModeImage;
    this.darkLightDivider = darkLightDivider;
    this.darkLightGroup = darkLightGroup;
    this.darkModeImage = darkModeImage;
    this.lightModeImage = lightModeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPersonalizeDarkLightBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it names exactly the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.auto_mode_image;
      AppCompatImageView autoModeImage = ViewBindings.findChildViewById(rootView, id);
      if (autoModeImage == null) {
        break missingId;
      }

      id = R.id.dark_light_divider;
      View darkLightDivider = ViewBindings.findChildViewById(rootView, id);
      if (darkLightDivider == null) {
        break missingId;
      }

      id = R.id.dark_light_group;
      Group darkLightGroup = ViewBindings.findChildViewById(rootView, id);
      if (darkLightGroup == null) {
        break missingId;
      }

      id = R.id.dark_mode_image;
      AppCompatImageView darkModeImage = ViewBindings.findChildViewById(rootView, id);
      if (darkModeImage == null) {
        break missingId;
      }

      id = R.id.light_mode_image;
      AppCompatImageView lightModeImage = ViewBindings.findChildViewById(rootView, id);
      if (lightModeImage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new OrArticlesPersonalizeDarkLightBinding(rootView, autoModeImage, darkLightDivider,
          darkLightGroup, darkModeImage, lightModeImage);
    }
    // Resolves the numeric ID to its full resource name, of the form package:id/dark_mode_image,
    // so the message points at a layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrArticlesPersonalizeDarkLightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it is both the inflation target and the root that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.or_articles_personalize_dark_light, parent);
    // bind runs on parent itself, so getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }
}
