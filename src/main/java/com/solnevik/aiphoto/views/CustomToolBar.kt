/*
 * Builds a toolbar by inflating a bound layout into this FrameLayout. It applies the XML
 * attributes for the title, the right-hand text, the background, the back icon and its visibility.
 * A back click goes to mListener when one is set, otherwise to the hosting Activity's
 * onBackPressed. The public setters act on the kept binding after construction.
 */
package com.solnevik.aiphoto.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.databinding.ToolBarLayoutBinding
import com.solnevik.aiphoto.ext.invisible
import com.solnevik.aiphoto.ext.setCompoundDrawableResources
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.ext.setDebouncedClickListener

class CustomToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * These are the defaults when no attributes are given. With attributes, the title colour falls
     * back to white instead and the left icon falls back to R.mipmap.back.
     */
    private var mTitle: String? = ""
    private var mTitleColor = Color.BLACK
    private var mBgColor = Color.WHITE
    private var mBackIcon: Int? = null
    private var mShowBack = true
    private var mTitleRight: String? = ""
    private var mTitleRightColor = Color.BLACK

    interface EvenListener {
        fun onBack()
    }

    var mListener: EvenListener? = null
    var mBinding: ToolBarLayoutBinding? = null

    init {
        initAttr(attrs)
    }

    private fun initAttr(attrs: AttributeSet?) {
        if (null != attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
            mShowBack = a.getBoolean(R.styleable.CustomToolBar_ctb_showBack, true)
            mTitle = a.getString(R.styleable.CustomToolBar_ctb_title)
            mTitleColor = a.getColor(R.styleable.CustomToolBar_ctb_titleColor, Color.WHITE)
            mBgColor = a.getColor(R.styleable.CustomToolBar_ctb_bgColor, Color.WHITE)
            mTitleRight = a.getString(R.styleable.CustomToolBar_ctb_rightTitle)
            mBackIcon = a.getResourceId(R.styleable.CustomToolBar_ctb_leftIcon, R.mipmap.back)
            mTitleRightColor =
                a.getColor(R.styleable.CustomToolBar_ctb_rightTitleColor, Color.BLACK)

            a.recycle()
        }

        // The layout is inflated without a parent. The root has no layout params of its own, so
        // addView below gives it FrameLayout's default params.
        val binding = ToolBarLayoutBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            title.text = mTitle
            title.setTextColor(mTitleColor)
            llTopContainer.setBackgroundColor(mBgColor)
            tvRight.text = mTitleRight
            tvRight.setTextColor(mTitleRightColor)

            // In the layout preview, the icon, the click handling and the back visibility are
            // skipped. Only the texts and colours are applied.
            if (!isInEditMode) {
                mBackIcon?.let { ivBack.setImageResource(it) }

                ivBack.setDebouncedClickListener {
                    // onBack returns Unit, so a set listener always prevents the Activity
                    // fallback. With no listener and a non-Activity context, a click does nothing.
                    mListener?.onBack() ?: run {
                        if (context is Activity) {
                            (context as Activity).onBackPressed()
                        }
                    }
                }

                if (mShowBack) {
                    ivBack.show()
                } else {
                    ivBack.invisible()
                }
            }

            // The binding is kept only after inflation. Every setter below does nothing while it
            // is null.
            mBinding = this
            this@CustomToolBar.addView(root)
        }
    }

    fun getLeftIcon() = mBinding?.ivBack

    fun getRightTitle() = mBinding?.tvRight

    fun setEvenListener(listener: EvenListener) {
        mListener = listener
    }

    fun setLeftIcon(resId: Int) {
        mBinding?.run {
            ivBack.setImageResource(resId)
        }
    }

    fun setRightTitle(rightTitle: String) {
        mBinding?.run {
            tvRight.text = rightTitle
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun setRightTitleColor(textColor: String) {
        mBinding?.run {
            tvRight.setTextColor(Color.parseColor(textColor))
        }
    }

    fun setRightTitleSize(size: Float) {
        mBinding?.run {
            // The Kotlin textSize setter calls setTextSize(float), so the value is in sp, while
            // the getter returns pixels.
            tvRight.textSize = size
        }
    }

    fun setRightTitleStart(drawableRes: Int) {
        mBinding?.run {
            tvRight.setCompoundDrawableResources(start = drawableRes)
        }
    }

    fun setRightbg(resId: Int) {
        mBinding?.run {
            tvRight.setBackgroundResource(resId)
        }
    }

    fun setTitle(titleStr: String) {
        mBinding?.run {
            title.text = titleStr
        }
    }

}
