/*
 * Binds the fragment_permissions layout: a settings button, a text view and an included toolbar,
 * which is wrapped in its own ToolbarSnapChatTryOnBinding. bind looks up the children in the order
 * button, toolbar, text. It stops at the first missing one and throws a NullPointerException with
 * its resource name; otherwise it builds the binding around the root ConstraintLayout. inflate
 * creates the view tree and delegates to bind.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenlevia.snapchattryon.R;

public final class FragmentPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonGoToSettings;

  /**
   * Nested binding for the included toolbar rather than a raw View.
   */
  @NonNull
  public final ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn;

  @NonNull
  public final AppCompatTextView txtToContinue;

  private FragmentPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonGoToSettings,
      @NonNull ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn,
      @NonNull AppCompatTextView txtToContinue) {
    this.rootView = rootView;
    this.buttonGoToSettings = buttonGoToSettings;
    this.toolBarSnapChatTryOn = toolBarSnapChatTryOn;
    this.txtToContinue = txtToContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attachToParent true then
    // attaches it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_go_to_settings;
      MaterialButton buttonGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSettings == null) {
        break missingId;
      }

      id = R.id.tool_bar_snap_chat_try_on;
      // Found as a plain View, because the typed access to its children comes from the nested
      // binding below.
      View toolBarSnapChatTryOn = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSnapChatTryOn == null) {
        break missingId;
      }
      // The toolbar view goes to ToolbarSnapChatTryOnBinding.bind before txt_to_continue is
      // checked.
      ToolbarSnapChatTryOnBinding binding_toolBarSnapChatTryOn = ToolbarSnapChatTryOnBinding.bind(toolBarSnapChatTryOn);

      id = R.id.txt_to_continue;
      AppCompatTextView txtToContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtToContinue == null) {
        break missingId;
      }

      return new FragmentPermissionsBinding((ConstraintLayout) rootView, buttonGoToSettings,
          binding_toolBarSnapChatTryOn, txtToContinue);
    }
    // id still holds the lookup that failed, e.g. R.id.txt_to_continue when only the text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
