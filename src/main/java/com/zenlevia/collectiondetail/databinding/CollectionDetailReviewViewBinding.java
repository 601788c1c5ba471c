/*
 * Wraps the collection_detail_review_view layout, a ScrollView holding the review page's author
 * image, author name, review body and review date. inflate builds the tree and hands its root to
 * bind, which looks the four views up by id in a fixed order and builds the binding only when all
 * are found. The first id not found ends the lookup and is reported by its resource name, so a
 * layout edit that drops or renames one of these ids fails as soon as the page is bound.
 */
package com.zenlevia.collectiondetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlevia.collectiondetail.R;

/**
 * Holds the views of the review page of the collection detail pager.
 */
public final class CollectionDetailReviewViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView authorImage;

  @NonNull
  public final AppCompatTextView authorName;

  @NonNull
  public final AppCompatTextView reviewBody;

  @NonNull
  public final AppCompatTextView reviewDate;

  private CollectionDetailReviewViewBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView authorImage, @NonNull AppCompatTextView authorName,
      @NonNull AppCompatTextView reviewBody, @NonNull AppCompatTextView reviewDate) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.reviewBody = reviewBody;
    this.reviewDate = reviewDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDetailReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; addView follows when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.collection_detail_review_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDetailReviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the missing view; for
      // example, a missing reviewBody leaves id at R.id.reviewBody.
      id = R.id.authorImage;
      AppCompatImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      AppCompatTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.reviewBody;
      AppCompatTextView reviewBody = ViewBindings.findChildViewById(rootView, id);
      if (reviewBody == null) {
        break missingId;
      }

      id = R.id.reviewDate;
      AppCompatTextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ScrollView throws
      // ClassCastException.
      return new CollectionDetailReviewViewBinding((ScrollView) rootView, authorImage, authorName,
          reviewBody, reviewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
