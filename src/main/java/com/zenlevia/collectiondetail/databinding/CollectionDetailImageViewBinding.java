/*
 * Wraps the collection_detail_image_view layout, whose root is itself the RecyclerView. inflate
 * builds the view and passes it to bind, and bind stores that one view as both the root and
 * collectionImageRV, so there is no child lookup and no missing-view error.
 */
package com.zenlevia.collectiondetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenlevia.collectiondetail.R;

/**
 * Holds the grid of one section page of the collection detail pager; the layout's root is the grid.
 */
public final class CollectionDetailImageViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView collectionImageRV;

  private CollectionDetailImageViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView collectionImageRV) {
    this.rootView = rootView;
    this.collectionImageRV = collectionImageRV;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDetailImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.collection_detail_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDetailImageViewBinding bind(@NonNull View rootView) {
    // A root that is not a RecyclerView makes this cast throw ClassCastException.
    RecyclerView collectionImageRV = (RecyclerView) rootView;
    return new CollectionDetailImageViewBinding(collectionImageRV, collectionImageRV);
  }
}
