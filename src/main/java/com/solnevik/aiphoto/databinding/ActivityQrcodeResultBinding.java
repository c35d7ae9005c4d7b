/*
 * Wraps the activity_qrcode_result layout so callers reach its views through typed fields instead
 * of repeated id lookups. Either inflate overload turns the layout resource into a view tree and
 * hands its root to bind. bind looks up each required child id in a fixed order, then either
 * builds the object through the private constructor or throws, naming the first id it could not
 * find. The object holds only final references set once at construction, so every field is
 * non-null for the binding's whole life. It keeps no other state and does no lookups after bind
 * returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;
import com.solnevik.aiphoto.views.CustomToolBar;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Implementing ViewBinding means code written against that interface can get the root view through
 * getRoot without knowing any of the fields below.
 */
public final class ActivityQrcodeResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, whose return type
   * is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to a view found by bind under the matching R.id entry inside
   * rootView. The fields are final, so if a view is later replaced in the hierarchy, the field
   * still points at the old one.
   */
  @NonNull
  public final BannerViewPager bannerQrcode;

  @NonNull
  public final CardView cardOriginalQrcode;

  @NonNull
  public final CardView cardShowImage;

  @NonNull
  public final ImageView ivDrawingQrcode;

  @NonNull
  public final ImageView ivOriginalQrcode;

  @NonNull
  public final ImageView ivResultDown;

  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final ConstraintLayout llDrawingContainer;

  @NonNull
  public final ConstraintLayout llDrawingContent;

  @NonNull
  public final LinearLayout llDrawingLink;

  @NonNull
  public final LinearLayout llDrawingMark;

  @NonNull
  public final LinearLayout llDrawingModel;

  @NonNull
  public final ConstraintLayout llEmptyContainer;

  @NonNull
  public final ConstraintLayout llFailContainer;

  @NonNull
  public final ConstraintLayout llOriginal;

  @NonNull
  public final LinearLayout llOriginalLink;

  @NonNull
  public final LinearLayout llOriginalMark;

  @NonNull
  public final LinearLayout llOriginalModel;

  @NonNull
  public final ConstraintLayout llResultContainer;

  @NonNull
  public final CustomToolBar llTopContainer;

  @NonNull
  public final RecyclerView recyclerResult;

  @NonNull
  public final TextView tvDrawingLink;

  @NonNull
  public final TextView tvDrawingMark;

  @NonNull
  public final TextView tvDrawingModel;

  @NonNull
  public final TextView tvDrawingTime;

  @NonNull
  public final TextView tvDrawingTimeTips;

  @NonNull
  public final TextView tvDrawingTitle;

  @NonNull
  public final TextView tvOriginalLink;

  @NonNull
  public final TextView tvOriginalMark;

  @NonNull
  public final TextView tvOriginalModel;

  @NonNull
  public final TextView tvOriginalTime;

  @NonNull
  public final TextView tvOriginalTitle;

  /**
   * tvRedraw and tvRedraw1 are bound from two separate ids, tv_redraw and tv_redraw1, so they are
   * distinct views.
   */
  @NonNull
  public final TextView tvRedraw;

  @NonNull
  public final TextView tvRedraw1;

  @NonNull
  public final TextView tvResultTitle;

  /**
   * Private, so instances only come from bind, which has already found every argument before this
   * runs. The constructor itself stores the references without checking them.
   */
  private ActivityQrcodeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerQrcode, @NonNull CardView cardOriginalQrcode,
      @NonNull CardView cardShowImage, @NonNull ImageView ivDrawingQrcode,
      @NonNull ImageView ivOriginalQrcode, @NonNull ImageView ivResultDown,
      @NonNull ConstraintLayout llContentContainer, @NonNull ConstraintLayout llDrawingContainer,
      @NonNull ConstraintLayout llDrawingContent, @NonNull LinearLayout llDrawingLink,
      @NonNull LinearLayout llDrawingMark, @NonNull LinearLayout llDrawingModel,
      @NonNull ConstraintLayout llEmptyContainer, @NonNull ConstraintLayout llFailContainer,
      @NonNull ConstraintLayout llOriginal, @NonNull LinearLayout llOriginalLink,
      @NonNull LinearLayout llOriginalMark, @NonNull LinearLayout llOriginalModel,
      @NonNull ConstraintLayout llResultContainer, @NonNull CustomToolBar llTopContainer,
      @NonNull RecyclerView recyclerResult, @NonNull TextView tvDrawingLink,
      @NonNull TextView tvDrawingMark, @NonNull TextView tvDrawingModel,
      @NonNull TextView tvDrawingTime, @NonNull TextView tvDrawingTimeTips,
      @NonNull TextView tvDrawingTitle, @NonNull TextView tvOriginalLink,
      @NonNull TextView tvOriginalMark, @NonNull TextView tvOriginalModel,
      @NonNull TextView tvOriginalTime, @NonNull TextView tvOriginalTitle,
      @NonNull TextView tvRedraw, @NonNull TextView tvRedraw1, @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.bannerQrcode = bannerQrcode;
    this.cardOriginalQrcode = cardOriginalQrcode;
    this.cardShowImage = cardShowImage;
    this.ivDrawingQrcode = ivDrawingQrcode;
    this.ivOriginalQrcode = ivOriginalQrcode;
    this.ivResultDown = ivResultDown;
    this.llContentContainer = llContentContainer;
    this.llDrawingContainer = llDrawingContainer;
    this.llDrawingContent = llDrawingContent;
    this.llDrawingLink = llDrawingLink;
    this.llDrawingMark = llDrawingMark;
    this.llDrawingModel = llDrawingModel;
    this.llEmptyContainer = llEmptyContainer;
    this.llFailContainer = llFailContainer;
    this.llOriginal = llOriginal;
    this.llOriginalLink = llOriginalLink;
    this.llOriginalMark = llOriginalMark;
    this.llOriginalModel = llOriginalModel;
    this.llResultContainer = llResultContainer;
    this.llTopContainer = llTopContainer;
    this.recyclerResult = recyclerResult;
    this.tvDrawingLink = tvDrawingLink;
    this.tvDrawingMark = tvDrawingMark;
    this.tvDrawingModel = tvDrawingModel;
    this.tvDrawingTime = tvDrawingTime;
    this.tvDrawingTimeTips = tvDrawingTimeTips;
    this.tvDrawingTitle = tvDrawingTitle;
    this.tvOriginalLink = tvOriginalLink;
    this.tvOriginalMark = tvOriginalMark;
    this.tvOriginalModel = tvOriginalModel;
    this.tvOriginalTime = tvOriginalTime;
    this.tvOriginalTitle = tvOriginalTitle;
    this.tvRedraw = tvRedraw;
    this.tvRedraw1 = tvRedraw1;
    this.tvResultTitle = tvResultTitle;
  }

  /**
   * Returns the same instance on every call: the view that inflate produced or that was passed to
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is left unattached
   * for the caller to place.
   */
  @NonNull
  public static ActivityQrcodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static ActivityQrcodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than parent. A non-null parent still supplies layout params for that root, and attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.activity_qrcode_result, parent, false);
    if (attachToParent) {
      // Adding the root after inflation keeps root as the value passed to bind. The
      // ConstraintLayout cast in bind therefore sees the layout's root and not the container.
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds this layout's ids, but rootView itself must be a
   * ConstraintLayout. The success path casts it, so a root of another type fails with
   * ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static ActivityQrcodeResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block is used instead of nested ifs: each lookup either continues or breaks to the
    // error path below, and only the final return inside the block yields a binding. id is
    // reassigned before every lookup, so after a break it holds exactly the id that failed.
    missingId: {
      // Lookups run in field order and stop at the first failure. For example, if banner_qrcode is
      // present but card_original_qrcode is absent, id ends as R.id.card_original_qrcode and no
      // later id is checked.
      id = R.id.banner_qrcode;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // generic result takes the variable's type, so a view of an unrelated class under this id
      // fails with ClassCastException here rather than breaking out.
      BannerViewPager bannerQrcode = ViewBindings.findChildViewById(rootView, id);
      if (bannerQrcode == null) {
        break missingId;
      }

      id = R.id.card_original_qrcode;
      CardView cardOriginalQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cardOriginalQrcode == null) {
        break missingId;
      }

      id = R.id.card_show_image;
      CardView cardShowImage = ViewBindings.findChildViewById(rootView, id);
      if (cardShowImage == null) {
        break missingId;
      }

      id = R.id.iv_drawing_qrcode;
      ImageView ivDrawingQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawingQrcode == null) {
        break missingId;
      }

      id = R.id.iv_original_qrcode;
      ImageView ivOriginalQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalQrcode == null) {
        break missingId;
      }

      id = R.id.iv_result_down;
      ImageView ivResultDown = ViewBindings.findChildViewById(rootView, id);
      if (ivResultDown == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_drawing_container;
      ConstraintLayout llDrawingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawingContainer == null) {
        break missingId;
      }

      id = R.id.ll_drawing_content;
      ConstraintLayout llDrawingContent = ViewBindings.findChildViewById(rootView, id);
      if (llDrawingContent == null) {
        break missingId;
      }

      id = R.id.ll_drawing_link;
      LinearLayout llDrawingLink = ViewBindings.findChildViewById(rootView, id);
      if (llDrawingLink == null) {
        break missingId;
      }

      id = R.id.ll_drawing_mark;
      LinearLayout llDrawingMark = ViewBindings.findChildViewById(rootView, id);
      if (llDrawingMark == null) {
        break missingId;
      }

      id = R.id.ll_drawing_model;
      LinearLayout llDrawingModel = ViewBindings.findChildViewById(rootView, id);
      if (llDrawingModel == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      ConstraintLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_fail_container;
      ConstraintLayout llFailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFailContainer == null) {
        break missingId;
      }

      id = R.id.ll_original;
      ConstraintLayout llOriginal = ViewBindings.findChildViewById(rootView, id);
      if (llOriginal == null) {
        break missingId;
      }

      id = R.id.ll_original_link;
      LinearLayout llOriginalLink = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalLink == null) {
        break missingId;
      }

      id = R.id.ll_original_mark;
      LinearLayout llOriginalMark = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalMark == null) {
        break missingId;
      }

      id = R.id.ll_original_model;
      LinearLayout llOriginalModel = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalModel == null) {
        break missingId;
      }

      id = R.id.ll_result_container;
      ConstraintLayout llResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResultContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      // The view under ll_top_container must be a CustomToolBar or a subclass, or this assignment
      // fails.
      CustomToolBar llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recycler_result;
      RecyclerView recyclerResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResult == null) {
        break missingId;
      }

      id = R.id.tv_drawing_link;
      TextView tvDrawingLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingLink == null) {
        break missingId;
      }

      id = R.id.tv_drawing_mark;
      TextView tvDrawingMark = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingMark == null) {
        break missingId;
      }

      id = R.id.tv_drawing_model;
      TextView tvDrawingModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingModel == null) {
        break missingId;
      }

      id = R.id.tv_drawing_time;
      TextView tvDrawingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingTime == null) {
        break missingId;
      }

      id = R.id.tv_drawing_time_tips;
      TextView tvDrawingTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingTimeTips == null) {
        break missingId;
      }

      id = R.id.tv_drawing_title;
      TextView tvDrawingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingTitle == null) {
        break missingId;
      }

      id = R.id.tv_original_link;
      TextView tvOriginalLink = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalLink == null) {
        break missingId;
      }

      id = R.id.tv_original_mark;
      TextView tvOriginalMark = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalMark == null) {
        break missingId;
      }

      id = R.id.tv_original_model;
      TextView tvOriginalModel = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalModel == null) {
        break missingId;
      }

      id = R.id.tv_original_time;
      TextView tvOriginalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTime == null) {
        break missingId;
      }

      id = R.id.tv_original_title;
      TextView tvOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTitle == null) {
        break missingId;
      }

      id = R.id.tv_redraw;
      TextView tvRedraw = ViewBindings.findChildViewById(rootView, id);
      if (tvRedraw == null) {
        break missingId;
      }

      id = R.id.tv_redraw1;
      TextView tvRedraw1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRedraw1 == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. Argument order must match the constructor's
      // parameter list exactly: many arguments share a type, so swapping two would still compile
      // but bind the wrong views.
      return new ActivityQrcodeResultBinding((ConstraintLayout) rootView, bannerQrcode,
          cardOriginalQrcode, cardShowImage, ivDrawingQrcode, ivOriginalQrcode, ivResultDown,
          llContentContainer, llDrawingContainer, llDrawingContent, llDrawingLink, llDrawingMark,
          llDrawingModel, llEmptyContainer, llFailContainer, llOriginal, llOriginalLink,
          llOriginalMark, llOriginalModel, llResultContainer, llTopContainer, recyclerResult,
          tvDrawingLink, tvDrawingMark, tvDrawingModel, tvDrawingTime, tvDrawingTimeTips,
          tvDrawingTitle, tvOriginalLink, tvOriginalMark, tvOriginalModel, tvOriginalTime,
          tvOriginalTitle, tvRedraw, tvRedraw1, tvResultTitle);
    }
    // Turns the numeric id into its resource name in Android's package:type/entry form, so the
    // message shows the layout id rather than a raw integer. This local variable can share the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required id cannot produce a binding, so callers get this exception
    // instead of a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
