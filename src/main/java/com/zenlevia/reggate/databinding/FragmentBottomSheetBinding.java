/*
 * Binds fragment_bottom_sheet, which holds a close image, a count and a text line for the
 * remaining collections, a title, and the create-account and sign-in buttons. Both inflate
 * overloads end in bind, which resolves six required children in a fixed order. bind returns a
 * binding only when all six are present; otherwise it throws a NullPointerException that names the
 * first one it could not find. The caller uses the public fields to fill in texts and set click
 * listeners after binding.
 */
package com.zenlevia.reggate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.reggate.R;

/**
 * View binding of fragment_bottom_sheet (the reg gate sheet), in the form the view binding
 * compiler generates.
 */
public final class FragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView collectionLeftNum;

  @NonNull
  public final TextView collectionLeftText;

  @NonNull
  public final Button createAnAccBtn;

  @NonNull
  public final TextView regGateTitle;

  @NonNull
  public final Button signIn;

  private FragmentBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView collectionLeftNum, @NonNull TextView collectionLeftText,
      @NonNull Button createAnAccBtn, @NonNull TextView regGateTitle, @NonNull Button signIn) {
    this.rootView = rootView;
    this.close = close;
    this.collectionLeftNum = collectionLeftNum;
    this.collectionLeftText = collectionLeftText;
    this.createAnAccBtn = createAnAccBtn;
    this.regGateTitle = regGateTitle;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the returned view as the sheet's root while
    // still honouring its layout params.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search, so after a break it names the failing view, in the
    // order close, collection_left_num, collection_left_text, create_an_acc_btn, reg_gate_title,
    // sign_in.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collection_left_num;
      TextView collectionLeftNum = ViewBindings.findChildViewById(rootView, id);
      if (collectionLeftNum == null) {
        break missingId;
      }

      id = R.id.collection_left_text;
      TextView collectionLeftText = ViewBindings.findChildViewById(rootView, id);
      if (collectionLeftText == null) {
        break missingId;
      }

      id = R.id.create_an_acc_btn;
      Button createAnAccBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccBtn == null) {
        break missingId;
      }

      id = R.id.reg_gate_title;
      TextView regGateTitle = ViewBindings.findChildViewById(rootView, id);
      if (regGateTitle == null) {
        break missingId;
      }

      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException.
      return new FragmentBottomSheetBinding((LinearLayout) rootView, close, collectionLeftNum,
          collectionLeftText, createAnAccBtn, regGateTitle, signIn);
    }
    // For example, if close and collection_left_num resolve but collection_left_text does not,
    // this names the collection_left_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
