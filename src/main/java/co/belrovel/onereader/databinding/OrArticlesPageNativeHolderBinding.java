/*
 * Binds a layout whose root view is itself a RecyclerView and exposes that one view through two
 * fields. The inflate overloads inflate R.layout.or_articles_page_native_holder and hand the root
 * to bind, which casts it instead of searching for children.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belrovel.onereader.R;

public final class OrArticlesPageNativeHolderBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * The same object as rootView, because the RecyclerView is the layout root.
   */
  @NonNull
  public final RecyclerView articlesPagerRecyclerView;

  public OrArticlesPageNativeHolderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView articlesPagerRecyclerView) {
    this.rootView = rootView;
    this.articlesPagerRecyclerView = articlesPagerRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPageNativeHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesPageNativeHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with a parent still gives the root parent-based layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.or_articles_page_native_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticlesPageNativeHolderBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so null is rejected explicitly before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView articlesPagerRecyclerView = (RecyclerView) rootView;

    return new OrArticlesPageNativeHolderBinding((RecyclerView) rootView, articlesPagerRecyclerView
    );
  }
}
