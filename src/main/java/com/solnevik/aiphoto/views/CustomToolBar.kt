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

    /**
     * Styleable entries are read by position, so these indices must follow the attribute order in
     * R.styleable.CustomToolBar.
     */
    private fun initAttr(attrs: AttributeSet?) {
        if (null != attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
            mShowBack = a.getBoolean(4, true)
            mTitle = a.getString(5)
            // This default applies only when attrs are given. Without attrs, the title stays
            // black.
            mTitleColor = a.getColor(6, Color.WHITE)
            mBgColor = a.getColor(0, Color.WHITE)
            mTitleRight = a.getString(2)
            // Without attrs, mBackIcon stays null and the layout's own image is kept.
            mBackIcon = a.getResourceId(1, R.mipmap.back)
            mTitleRightColor =
                a.getColor(3, Color.BLACK)

            a.recycle()
        }

        // The layout is inflated without a parent, then added to this view as a child.
        val binding = ToolBarLayoutBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            title.text = mTitle
            title.setTextColor(mTitleColor)
            llTopContainer.setBackgroundColor(mBgColor)
            tvRight.text = mTitleRight
            tvRight.setTextColor(mTitleRightColor)

            if (!isInEditMode) {
                mBackIcon?.let { ivBack.setImageResource(it) }

                ivBack.setDebouncedClickListener {
                    // With no listener set, back is forwarded to the hosting Activity. If the
                    // context is not an Activity, nothing happens.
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

            // This is set during construction, so the setters below change the views whenever
            // construction has completed.
            mBinding = this
            this@CustomToolBar.addView(root)
        }
    }

    fun getLeftIcon() = mBinding?.ivBack

    fun getRightTitle() = mBinding?.tvRight

    fun setEvenListener(ll: EvenListener) {
        mListener = ll
    }

    fun setLeftIcon(i: Int) {
        mBinding?.run {
            ivBack.setImageResource(i)
        }
    }

    fun setRightTitle(str: String) {
        mBinding?.run {
            tvRight.text = str
        }
    }

    fun setRightTitleColor(textColor: String) {
        mBinding?.run {
            tvRight.setTextColor(Color.parseColor(textColor))
        }
    }

    fun setRightTitleSize(f: Float) {
        mBinding?.run {
            tvRight.textSize = f
        }
    }

    fun setRightTitleStart(i: Int) {
        mBinding?.run {
            tvRight.setCompoundDrawableResources(start = i)
        }
    }

    fun setRightbg(i: Int) {
        mBinding?.run {
            tvRight.setBackgroundResource(i)
        }
    }

    fun setTitle(titleStr: String) {
        mBinding?.run {
            title.text = titleStr
        }
    }

}
