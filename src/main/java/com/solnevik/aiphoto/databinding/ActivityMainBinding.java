/*
 * Binds the views of the activity_main layout to typed fields, so callers reach the page container
 * and the four bottom tabs without looking views up themselves. Callers either inflate the layout
 * through an inflate method or pass an already inflated root to bind. Both paths end in bind,
 * which looks up each required id and builds an instance only when all nine are found. Every field
 * is final and fixed at construction.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.aiphoto.R;

/**
 * Binding for activity_main: the page container vp2_content and the bottom bar of four tabs, each
 * a navigation container with its icon.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind requires the inflated root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Tab containers pair with the icon fields that follow them: navigationAlbum with
   * navigationAlbumIv, and likewise for creator, home and mine.
   */
  @NonNull
  public final LinearLayout navigationAlbum;

  @NonNull
  public final ImageView navigationAlbumIv;

  @NonNull
  public final LinearLayout navigationCreator;

  @NonNull
  public final ImageView navigationCreatorIv;

  @NonNull
  public final LinearLayout navigationHome;

  @NonNull
  public final ImageView navigationHomeIv;

  @NonNull
  public final LinearLayout navigationMine;

  @NonNull
  public final ImageView navigationMineIv;

  @NonNull
  public final ViewPager2 vp2Content;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout navigationAlbum, @NonNull ImageView navigationAlbumIv,
      @NonNull LinearLayout navigationCreator, @NonNull ImageView navigationCreatorIv,
      @NonNull LinearLayout navigationHome, @NonNull ImageView navigationHomeIv,
      @NonNull LinearLayout navigationMine, @NonNull ImageView navigationMineIv,
      @NonNull ViewPager2 vp2Content) {
    this.rootView = rootView;
    this.navigationAlbum = navigationAlbum;
    this.navigationAlbumIv = navigationAlbumIv;
    this.navigationCreator = navigationCreator;
    this.navigationCreatorIv = navigationCreatorIv;
    this.navigationHome = navigationHome;
    this.navigationHomeIv = navigationHomeIv;
    this.navigationMine = navigationMine;
    this.navigationMineIv = navigationMineIv;
    this.vp2Content = vp2Content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params, and addView attaches the
    // root when asked. parent must be non-null whenever attachToParent is true, else addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below. Because id holds
    // the id of the lookup that failed, the message names the first missing view in this order.
    missingId: {
      id = R.id.navigation_album;
      // findChildViewById searches the views under rootView, not rootView itself.
      LinearLayout navigationAlbum = ViewBindings.findChildViewById(rootView, id);
      if (navigationAlbum == null) {
        break missingId;
      }

      id = R.id.navigation_album_iv;
      ImageView navigationAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationAlbumIv == null) {
        break missingId;
      }

      id = R.id.navigation_creator;
      LinearLayout navigationCreator = ViewBindings.findChildViewById(rootView, id);
      if (navigationCreator == null) {
        break missingId;
      }

      id = R.id.navigation_creator_iv;
      ImageView navigationCreatorIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationCreatorIv == null) {
        break missingId;
      }

      id = R.id.navigation_home;
      LinearLayout navigationHome = ViewBindings.findChildViewById(rootView, id);
      if (navigationHome == null) {
        break missingId;
      }

      id = R.id.navigation_home_iv;
      ImageView navigationHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationHomeIv == null) {
        break missingId;
      }

      id = R.id.navigation_mine;
      LinearLayout navigationMine = ViewBindings.findChildViewById(rootView, id);
      if (navigationMine == null) {
        break missingId;
      }

      id = R.id.navigation_mine_iv;
      ImageView navigationMineIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMineIv == null) {
        break missingId;
      }

      id = R.id.vp2_content;
      ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vp2Content == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, navigationAlbum,
          navigationAlbumIv, navigationCreator, navigationCreatorIv, navigationHome,
          navigationHomeIv, navigationMine, navigationMineIv, vp2Content);
    }
    // For example, if navigation_home is absent, id is R.id.navigation_home here and the message
    // ends with "com.solnevik.aiphoto:id/navigation_home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
