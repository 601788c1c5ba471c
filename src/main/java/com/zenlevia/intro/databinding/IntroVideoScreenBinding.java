/*
 * Holds typed references to the intro_video_screen layout's video, logo and two text views. bind
 * looks up the four children by ID in a fixed order and returns a new instance only when all of
 * them are found. The first missing child ends the lookup, and a NullPointerException reports it
 * by resource name.
 */
package com.zenlevia.intro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.intro.R;

import java.lang.NullPointerException;

/**
 * Binds the intro_video_screen layout: the video, the logo over it and the sponsor texts.
 */
public final class IntroVideoScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView introVideo;

  @NonNull
  public final FrameLayout introVideoParent;

  @NonNull
  public final TextView presentedBy;

  @NonNull
  public final TextView sponsor;

  @NonNull
  public final ImageView zenleViaLogo;

  private IntroVideoScreenBinding(@NonNull FrameLayout rootView, @NonNull VideoView introVideo,
      @NonNull TextView presentedBy, @NonNull TextView sponsor, @NonNull ImageView zenleViaLogo) {
    this.rootView = rootView;
    this.introVideo = introVideo;
    // introVideoParent is the root itself, not a looked-up child, so bind needs no ID check for
    // it.
    this.introVideoParent = rootView;
    this.presentedBy = presentedBy;
    this.sponsor = sponsor;
    this.zenleViaLogo = zenleViaLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroVideoScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view; for example, a
    // layout without sponsor reaches the throw with id equal to R.id.sponsor, after introVideo and
    // presentedBy were found.
    missingId: {
      id = R.id.introVideo;
      VideoView introVideo = ViewBindings.findChildViewById(rootView, id);
      if (introVideo == null) {
        break missingId;
      }

      id = R.id.presentedBy;
      TextView presentedBy = ViewBindings.findChildViewById(rootView, id);
      if (presentedBy == null) {
        break missingId;
      }

      id = R.id.sponsor;
      TextView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.zenleViaLogo;
      ImageView zenleViaLogo = ViewBindings.findChildViewById(rootView, id);
      if (zenleViaLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new IntroVideoScreenBinding((FrameLayout) rootView, introVideo, presentedBy, sponsor,
          zenleViaLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
