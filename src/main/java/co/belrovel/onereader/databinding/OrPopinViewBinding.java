/*
 * Holds typed references to the six views of the popin layout: a card, an illustration, a title, a
 * message and two buttons. Unlike the other bindings here, inflate adds the layout's views
 * straight into the given parent and then binds that parent, so rootView is the caller's container
 * rather than a new view. bind looks up each id in a fixed order and either returns a fully
 * populated binding or throws, so a caller never gets a partly filled one.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public final class OrPopinViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView popinCard;

  @NonNull
  public final ImageView popinIllustration;

  @NonNull
  public final MaterialButton popinMainButton;

  @NonNull
  public final TextView popinMessage;

  @NonNull
  public final MaterialButton popinSecondaryButton;

  @NonNull
  public final TextView popinTitle;

  /**
   * Stores the views as given; bind calls this only after every lookup has succeeded, so each
   * argument is non-null there.
   */
  public OrPopinViewBinding(@NonNull View rootView, @NonNull CardView popinCard,
      @NonNull ImageView popinIllustration, @NonNull MaterialButton popinMainButton,
      @NonNull TextView popinMessage, @NonNull MaterialButton popinSecondaryButton,
      @NonNull TextView popinTitle) {
    this.rootView = rootView;
    this.popinCard = popinCard;
    this.popinIllustration = popinIllustration;
    this.popinMainButton = popinMainButton;
    this.popinMessage = popinMessage;
    this.popinSecondaryButton = popinSecondaryButton;
    this.popinTitle = popinTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the two-argument LayoutInflater.inflate attaches the inflated views
   * to it, and the binding is then made over parent itself, so every popin id must resolve under
   * parent.
   */
  @NonNull
  public static OrPopinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a message naming parent, instead of failing inside the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.or_popin_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OrPopinViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if the card and illustration are found but the main button is not, id still
    // holds R.id.popin_main_button when the break runs, and the message carries that resource
    // name.
    missingId: {
      id = R.id.popin_card;
      CardView popinCard = ViewBindings.findChildViewById(rootView, id);
      if (popinCard == null) {
        break missingId;
      }

      id = R.id.popin_illustration;
      ImageView popinIllustration = ViewBindings.findChildViewById(rootView, id);
      if (popinIllustration == null) {
        break missingId;
      }

      id = R.id.popin_main_button;
      MaterialButton popinMainButton = ViewBindings.findChildViewById(rootView, id);
      if (popinMainButton == null) {
        break missingId;
      }

      id = R.id.popin_message;
      TextView popinMessage = ViewBindings.findChildViewById(rootView, id);
      if (popinMessage == null) {
        break missingId;
      }

      id = R.id.popin_secondary_button;
      MaterialButton popinSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (popinSecondaryButton == null) {
        break missingId;
      }

      id = R.id.popin_title;
      TextView popinTitle = ViewBindings.findChildViewById(rootView, id);
      if (popinTitle == null) {
        break missingId;
      }

      return new OrPopinViewBinding(rootView, popinCard, popinIllustration, popinMainButton,
          popinMessage, popinSecondaryButton, popinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
