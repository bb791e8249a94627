/*
 * Binds the views of R.layout.or_articles_personalize_buttons after they are inflated straight
 * into a parent supplied by the caller, so the binding's root is that parent. The sixteen
 * looked-up views form four groups: bookmark, listen, personalize and share. Each group has a
 * ConstraintLayout, an icon and a text, and the listen group also has a ProgressBar. The
 * personalize group adds personalizeBottomButtons, personalizeWidgetBackgroundView and
 * personalizeWidgetContainer. bind resolves all of them in a fixed order and either returns a
 * binding with every field set or throws an exception naming the first one that is absent.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrArticlesPersonalizeButtonsBinding implements ViewBinding {
  /**
   * The container that bind searched; after inflate this is the caller's parent rather than a view
   * from the layout.
   */
  @NonNull
  public final View rootView;

  /**
   * Each group exposes its ConstraintLayout, icon and text as separate fields, so the container,
   * image and label can be changed independently.
   */
  @NonNull
  public final ConstraintLayout bookmarkConstraint;

  @NonNull
  public final AppCompatImageView bookmarkIcon;

  @NonNull
  public final TextView bookmarkText;

  @NonNull
  public final ConstraintLayout listenConstraint;

  @NonNull
  public final AppCompatImageView listenIcon;

  /**
   * Only the listen group has a ProgressBar field; the other three groups have none.
   */
  @NonNull
  public final ProgressBar listenProgressBar;

  @NonNull
  public final TextView listenText;

  /**
   * This and the other extra personalize views are required like the rest, so the layout must
   * contain all of them for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout personalizeBottomButtons;

  @NonNull
  public final ConstraintLayout personalizeConstraint;

  @NonNull
  public final AppCompatImageView personalizeIcon;

  @NonNull
  public final TextView personalizeText;

  @NonNull
  public final View personalizeWidgetBackgroundView;

  @NonNull
  public final ConstraintLayout personalizeWidgetContainer;

  @NonNull
  public final ConstraintLayout shareConstraint;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView shareText;

  /**
   * Stores the root and the sixteen views as given with no checks; only bind guarantees that none
   * of them is null.
   */
  public OrArticlesPersonalizeButtonsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bookmarkConstraint, @NonNull AppCompatImageView bookmarkIcon,
      @NonNull TextView bookmarkText, @NonNull ConstraintLayout listenConstraint,
      @NonNull AppCompatImageView listenIcon, @NonNull ProgressBar listenProgressBar,
      @NonNull TextView listenText, @NonNull ConstraintLayout personalizeBottomButtons,
      @NonNull ConstraintLayout personalizeConstraint,
      @NonNull AppCompatImageView personalizeIcon, @NonNull TextView personalizeText,
      @NonNull View personalizeWidgetBackgroundView,
      @NonNull ConstraintLayout personalizeWidgetContainer,
      @NonNull ConstraintLayout shareConstraint, @NonNull AppCompatImageView shareIcon,
      @NonNull TextView shareText) {
    this.rootView = rootView;
    this.bookmarkConstraint = bookmarkConstraint;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkText = bookmarkText;
    this.listenConstraint = listenConstraint;
    this.listenIcon = listenIcon;
    this.listenProgressBar = listenProgressBar;
    this.listenText = listenText;
    this.personalizeBottomButtons = personalizeBottomButtons;
    this.personalizeConstraint = personalizeConstraint;
    this.personalizeIcon = personalizeIcon;
    this.personalizeText = personalizeText;
    this.personalizeWidgetBackgroundView = personalizeWidgetBackgroundView;
    this.personalizeWidgetContainer = personalizeWidgetContainer;
    this.shareConstraint = shareConstraint;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the inflated content is attached to it and bind uses it as the
   * search root.
   */
  @NonNull
  public static OrArticlesPersonalizeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not enforce anything at run time, so a null parent is rejected here before
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and the binding is then built from
    // parent, not from the inflated result.
    inflater.inflate(R.layout.or_articles_personalize_buttons, parent);
    return bind(parent);
  }

  /**
   * Each lookup searches the descendants of rootView with ViewBindings.findChildViewById, one view
   * at a time in declaration order.
   */
  @NonNull
  public static OrArticlesPersonalizeButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the failed view. For
    // example, if bookmark_text is missing, id holds R.id.bookmark_text, the thirteen lookups
    // after it are skipped, and the message names bookmark_text even if later views are missing
    // too.
    missingId: {
      id = R.id.bookmark_constraint;
      ConstraintLayout bookmarkConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkConstraint == null) {
        break missingId;
      }

      id = R.id.bookmark_icon;
      AppCompatImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.bookmark_text;
      TextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      id = R.id.listen_constraint;
      ConstraintLayout listenConstraint = ViewBindings.findChildViewById(rootView, id);
      if (listenConstraint == null) {
        break missingId;
      }

      id = R.id.listen_icon;
      AppCompatImageView listenIcon = ViewBindings.findChildViewById(rootView, id);
      if (listenIcon == null) {
        break missingId;
      }

      id = R.id.listen_progress_bar;
      ProgressBar listenProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listenProgressBar == null) {
        break missingId;
      }

      id = R.id.listen_text;
      TextView listenText = ViewBindings.findChildViewById(rootView, id);
      if (listenText == null) {
        break missingId;
      }

      id = R.id.personalize_bottom_buttons;
      ConstraintLayout personalizeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (personalizeBottomButtons == null) {
        break missingId;
      }

      id = R.id.personalize_constraint;
      ConstraintLayout personalizeConstraint = ViewBindings.findChildViewById(rootView, id);
      if (personalizeConstraint == null) {
        break missingId;
      }

      id = R.id.personalize_icon;
      AppCompatImageView personalizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalizeIcon == null) {
        break missingId;
      }

      id = R.id.personalize_text;
      TextView personalizeText = ViewBindings.findChildViewById(rootView, id);
      if (personalizeText == null) {
        break missingId;
      }

      id = R.id.personalize_widget_background_view;
      View personalizeWidgetBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (personalizeWidgetBackgroundView == null) {
        break missingId;
      }

      id = R.id.personalize_widget_container;
      ConstraintLayout personalizeWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalizeWidgetContainer == null) {
        break missingId;
      }

      id = R.id.share_constraint;
      ConstraintLayout shareConstraint = ViewBindings.findChildViewById(rootView, id);
      if (shareConstraint == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have returned non-null views; rootView is passed
      // unchanged because the field is typed View.
      return new OrArticlesPersonalizeButtonsBinding(rootView, bookmarkConstraint, bookmarkIcon,
          bookmarkText, listenConstraint, listenIcon, listenProgressBar, listenText,
          personalizeBottomButtons, personalizeConstraint, personalizeIcon, personalizeText,
          personalizeWidgetBackgroundView, personalizeWidgetContainer, shareConstraint, shareIcon,
          shareText);
    }
    // The full resource name goes into the message instead of the raw integer id, so the missing
    // view can be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
