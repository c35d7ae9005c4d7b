/*
 * Wraps an inflated item_album_list tree and gives typed access to the card container, three
 * images, the likes row and four text views. inflate creates the tree and hands it to bind, and
 * bind can also be called on a root that already exists. bind resolves each id in turn, then
 * either constructs the binding or throws for the first id that has no matching view.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for item_album_list: author, prompt, picture card, likes and the draw-the-same button.
 */
public final class ItemAlbumListBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardImageContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLikes;

  @NonNull
  public final LinearLayout llLikesContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDrawLessons;

  @NonNull
  public final TextView tvLikesNum;

  @NonNull
  public final TextView tvNickName;

  /**
   * Only bind calls this, and only once every view has been found, so none of the public fields is
   * ever null.
   */
  private ItemAlbumListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardImageContainer,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivImage, @NonNull ImageView ivLikes,
      @NonNull LinearLayout llLikesContainer, @NonNull TextView tvContent,
      @NonNull TextView tvDrawLessons, @NonNull TextView tvLikesNum, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.cardImageContainer = cardImageContainer;
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.ivLikes = ivLikes;
    this.llLikesContainer = llLikesContainer;
    this.tvContent = tvContent;
    this.tvDrawLessons = tvDrawLessons;
    this.tvLikesNum = tvLikesNum;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach set to false; the returned root has no parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root, while attach stays false.
    // The conditional addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so leaving the block by break keeps the id of the
    // view that came back null, and the later lookups are skipped.
    missingId: {
      id = R.id.card_image_container;
      CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_likes;
      ImageView ivLikes = ViewBindings.findChildViewById(rootView, id);
      if (ivLikes == null) {
        break missingId;
      }

      id = R.id.ll_likes_container;
      LinearLayout llLikesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLikesContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_draw_lessons;
      TextView tvDrawLessons = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawLessons == null) {
        break missingId;
      }

      id = R.id.tv_likes_num;
      TextView tvLikesNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesNum == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only with all nine views found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ItemAlbumListBinding((LinearLayout) rootView, cardImageContainer, ivAvatar,
          ivImage, ivLikes, llLikesContainer, tvContent, tvDrawLessons, tvLikesNum, tvNickName);
    }
    // Example: with card_image_container and iv_avatar found but iv_image missing, id is
    // R.id.iv_image here, and getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks a required id fails at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
