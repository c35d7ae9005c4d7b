/*
 * Binds the fragment_album layout's tab strip and page container to typed fields. Callers inflate
 * through inflate, which forwards to bind, or call bind on an existing root. bind looks up the tab
 * layout first and then the pager, and builds the binding only if both are present.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solnevik.aiphoto.R;

/**
 * Binding for fragment_album: the label tabs over their pages.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  /**
   * bind requires this root to be a LinearLayout and casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vp2AlbumContent;

  /**
   * Private constructor; bind supplies both views already found.
   */
  private FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vp2AlbumContent) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vp2AlbumContent = vp2AlbumContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView attaches the root when requested, and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id left on that lookup, skipping the constructor.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp2_album_content;
      ViewPager2 vp2AlbumContent = ViewBindings.findChildViewById(rootView, id);
      if (vp2AlbumContent == null) {
        break missingId;
      }

      // Runs only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentAlbumBinding((LinearLayout) rootView, tabLayout, vp2AlbumContent);
    }
    // If only vp2_album_content is missing, the message names that id, since tab_layout was found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
