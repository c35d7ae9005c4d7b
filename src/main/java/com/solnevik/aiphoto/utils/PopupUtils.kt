/*
 * Wraps XPopup builders for the app's popups in three groups: self-destroying dialog-style popups,
 * bubble popups attached to an anchor view, and image viewers. Each helper configures an
 * XPopup.Builder and calls show() at once, so callers keep no handle beyond the view they pass in.
 * Bubble styling is applied only when the view is a BubbleAttachPopupView; other views keep their
 * own look and get only the anchor and offsets. The image helpers load pictures through
 * SmartGlideImageLoader.
 */
package com.solnevik.aiphoto.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.page.pop.ShowBigImagePop

object PopupUtils {

    /**
     * No popupPosition or isShowUp is set here, so placement follows XPopup's own choice; the
     * overload taking onDismiss forces the bubble above the anchor instead.
     */
    fun showPopupAtNo(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
    ) {
        // Non-bubble popups skip this block and are shown with only the offsets and the anchor.
        if (view is BubbleAttachPopupView) {
            view.apply {
                setBubbleBgColor(Color.TRANSPARENT)
                    .setBubbleShadowColor(Color.TRANSPARENT)
                    .setBubbleShadowSize(20)
                    .setArrowRadius(2.dp2px)
                    .setArrowHeight(7.dp2px)
            }
        }
        // offsetY defaults to 10 and is passed unconverted. The four-argument showPopupAt converts
        // its 10 through dp2px.
        XPopup.Builder(view.context)
            .offsetX(offsetX).offsetY(offsetY)
            .hasShadowBg(false)
            .atView(anchorView)
            .asCustom(view)
            .show()
    }

    /**
     * 显示弹窗
     */
    fun showPopup(view: BasePopupView) {
        // The keyboard does not push this popup up, and no EditText in it is focused on open.
        // isDestroyOnDismiss(true) is set by the showPopup variants, both DisableDismiss helpers
        // and showSingleBigImage, but not by the anchored helpers or showPopupBigImage.
        XPopup.Builder(view.context).isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .asCustom(view)
            .show()

    }

    /**
     * Passes moveUpToKeyboard where showPopup(view) passes false. The other settings match.
     */
    fun showPopup2(view: BasePopupView, moveUpToKeyboard: Boolean) {
        // Passing true lets the popup move up when the keyboard opens; no EditText is focused
        // automatically in either case.
        XPopup.Builder(view.context).isDestroyOnDismiss(true)
            .moveUpToKeyboard(moveUpToKeyboard)
            .autoFocusEditText(false)
            .asCustom(view)
            .show()

    }

    /**
     * 显示弹窗
     */
    fun showPopupDisableDismiss(view: BasePopupView?) {
        // Outside touches and back presses do not close this popup, so its own content has to
        // dismiss it. view must not be null, and unlike showPopup, autoFocusEditText is not turned
        // off here.
        XPopup.Builder(view!!.context).isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(view)
            .show()
    }

    /**
     * Same as showPopup(view) plus one setting driven by enableDrag.
     */
    fun showPopup(view: BasePopupView, enableDrag: Boolean) {
        XPopup.Builder(view.context).isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .enableDrag(enableDrag)
            .asCustom(view)
            .show()
    }

    /**
     * 显示弹窗
     */
    fun showPopup(view: BasePopupView, animation: PopupAnimation?) {
        XPopup.Builder(view.context).isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .popupAnimation(animation)
            .asCustom(view)
            .show()
    }

    /**
     * 显示弹窗
     */
    fun showPopupNoBgDisableDismiss(view: BasePopupView?) {
        // Uses the same no-dismiss rules as showPopupDisableDismiss, but without the shadow
        // background and with no open or close animation. view must not be null.
        XPopup.Builder(view!!.context).popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(view)
            .show()

    }

    /**
     * Forwards to the five-parameter showPopupAt with offsetY fixed at 10.dp2px. In this overload
     * the fourth argument is arrowOffset, while in the five-parameter one the fourth is offsetY.
     */
    fun showPopupAt(view: BasePopupView, anchorView: View?, offsetX: Int = 0, arrowOffset: Int = 0) {
        showPopupAt(view, anchorView, offsetX, 10.dp2px, arrowOffset)
    }

    /**
     * This is the lightest anchored variant. Only the bubble background and shadow colours become
     * transparent, while the shadow size, arrow radius and arrow height keep the popup's own
     * values.
     */
    fun showPopupAtView(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
    ) {
        if (view is BubbleAttachPopupView) {
            view.apply {
                setBubbleBgColor(Color.TRANSPARENT)
                    .setBubbleShadowColor(Color.TRANSPARENT)
            }
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX).offsetY(offsetY)
            .hasShadowBg(false)
            .atView(anchorView)
            .asCustom(view)
            .show()
    }

    /**
     * Shows the bubble above the anchor by setting both isShowUp on the bubble and
     * PopupPosition.Top on the builder, and runs onDismiss when XPopup reports the popup
     * dismissed.
     */
    fun showPopupAtNo(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        onDismiss: () -> Unit
    ) {
        if (view is BubbleAttachPopupView) {
            view.apply {
                setBubbleBgColor(Color.TRANSPARENT)
                    .setBubbleShadowColor(Color.TRANSPARENT)
                    .setBubbleShadowSize(20)
                    .setArrowRadius(2.dp2px)
                    .setArrowHeight(7.dp2px)
                //设置展示在上方
                isShowUp = true
            }
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX).offsetY(offsetY)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Top)
            .atView(anchorView)
            .setPopupCallback(object : XPopupCallback {
                // Every callback except onDismiss is left empty, so only dismissal reaches the
                // caller.
                override fun beforeShow(popupView: BasePopupView?) {
                }

                override fun onShow(popupView: BasePopupView?) {
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    onDismiss.invoke()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                }

                // Returns false, so this callback does not claim the back press.
                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onDrag(
                    popupView: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {
                }

                override fun onCreated(popupView: BasePopupView?) {
                }

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                }

            })
            .asCustom(view)
            .show()
    }

    /**
     * Unlike the other anchored helpers, this one gives the bubble a visible fill and shadow and
     * applies arrowOffset to the arrow.
     */
    fun showPopupAt(
        view: BasePopupView, anchorView: View?, offsetX: Int = 0, offsetY: Int = 10, arrowOffset: Int = 0
    ) {
        if (view is BubbleAttachPopupView) {
            view.apply {
                setBubbleBgColor(Color.parseColor("#E9E9E9"))
                    .setArrowOffset(arrowOffset)
                    .setBubbleShadowColor(Color.parseColor("#80000000"))
                    .setBubbleShadowSize(20)
                    .setArrowRadius(2.dp2px)
                    .setArrowHeight(7.dp2px)
            }
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX).offsetY(offsetY)
            .hasShadowBg(false)
            .atView(anchorView)
            .asCustom(view)
            .show()
    }

    /**
     * 显示大图预览
     * @param srcRecyclerView 需传入RecyclerView，方便处理  RecyclerView 特性下的过度动画
     * @param srcView 为查看的图片所在的RecyclerView item 的 ImageView 控件
     * @param imageViewId 为查看的图片所在的RecyclerView item 的 ImageView 控件的Id
     * @param imageUrls  图片Url集合
     * @param position 当前点击查看的大图的前一个页面图片的 position
     */
    fun showPopupBigImage(
        srcRecyclerView: RecyclerView,
        srcView: ImageView,
        imageViewId: Int,
        imageUrls: MutableList<String>,
        position: Int
    ) {
        // Index i of imageUrls must match adapter position i in srcRecyclerView. The viewer's
        // current page index is used directly as the adapter position when the lambda below looks
        // up the row whose ImageView becomes the new source view.
        XPopup.Builder(srcView.context)
            .asImageViewer(
                srcView, position, imageUrls, false, false,
                -1, -1, -1, false,
                Color.parseColor("#121212"),
                { popupView, position ->
                    //当目标ImageView被回收或复用，靠这里提供准确的ImageView
                    val targetView = srcRecyclerView.layoutManager?.findViewByPosition(position)
                    // When no row is laid out at that adapter position, or it lacks imageViewId,
                    // the popup's source view is left unchanged.
                    if (targetView != null) {
                        val targetImageView =
                            targetView.findViewById<ImageView>(imageViewId)
                        if (targetImageView != null) {
                            popupView.updateSrcView(targetImageView)
                        }
                    }
                },
                SmartGlideImageLoader(), null
            )
            .show()
    }

    /**
     * from is passed only to the ShowBigImagePop constructor. The same dark colour is applied to
     * the popup background, the navigation bar and the shadow background.
     */
    fun showSingleBigImage(
        context: Context, srcView: ImageView, imageUrl: String, from: Int, showSaveBtn: Boolean = true,
    ) {
        val imagePop = ShowBigImagePop(context, imageUrl, from, showSaveBtn)
        imagePop.setSingleSrcView(srcView, imageUrl)
        imagePop.setXPopupImageLoader(SmartGlideImageLoader())
        imagePop.isShowSaveButton(false)
        // This value matches the navigationBarColor and shadowBgColor set on the builder below.
        imagePop.setBgColor(Color.parseColor("#181818"))
        XPopup.Builder(context)
            .navigationBarColor(Color.parseColor("#181818"))
            .shadowBgColor(Color.parseColor("#181818")).isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .asCustom(imagePop)
            .show()
    }

    /**
     * 显示 urls 中 position 处的大图，from 为上报来源
     */
    fun showBigImage(context: Context, srcView: ImageView, urls: List<String>, position: Int, from: Int) {
        // position must be a valid index into urls, otherwise urls[position] throws
        // IndexOutOfBoundsException before any popup is built. Only that one URL is shown, and
        // showSaveBtn keeps its default of true.
        showSingleBigImage(context, srcView, urls[position], from)
    }

}
