/*
 * Draws a circular progress ring with a percentage label and advances it on a background loop.
 * onDraw paints a faint full circle, then the arc for mTimeProgress out of mTimeTarget, starting
 * at the top, then the centred percentage. startByExpTime and startShortProgress set the starting
 * progress and the step settings, then start drawWithAnimation. That loop raises mTimeProgress
 * once per mSpeed milliseconds and calls postInvalidate until it passes maxRate of the target.
 * Window detach cancels the loop, and the next attach may resume it from the progress already
 * reached.
 */
package com.solnevik.aiphoto.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ConvertUtils
import com.solnevik.aiphoto.R
import java.text.SimpleDateFormat
import kotlin.math.abs

class CircleProgressView : FrameLayout {
    private var pArc = Paint()
    private val mRectF = RectF()
    private val mTextRf = Rect()
    var mTimeProgress = 0
    var lineWidth = 0f
    var colorString = "#e8e8e8"
    private var enableAnimation = true
    private var isFullModel = false
    private val TOTAL_NUM = 400
    var mTimeTarget = TOTAL_NUM
    /**
     * Milliseconds slept between steps. startByExpTime also uses it to turn elapsed time into
     * steps.
     */
    var mSpeed: Long = 400
    /**
     * Fraction of the target where the animation stops. With 400 and 0.95 the loop runs while
     * progress <= 380, so it stops at 381, which shows 95%.
     */
    var maxRate = 0.95

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initAttr(attrs)
    }

    /**
     * 绘制进度弧，从顶部开始
     */
    private fun drawProgressArc(canvas: Canvas) {
        // The colour is set again on each pass because drawText later overwrites it on the same
        // shared paint.
        pArc.color = Color.parseColor(colorString)
        //绘制需要的部分
        val progress = mTimeProgress.toFloat() / mTimeTarget * 360.0f
        canvas.drawArc(mRectF, -90f, progress, false, pArc)
    }

    /**
     * 在中间绘制进度百分比文字
     *
     * @param canvas
     */
    private fun drawText(canvas: Canvas) {
        // Integer division, so the label rounds down. For example, 101 of 400 gives 25%.
        val text = "${mTimeProgress * 100 / mTimeTarget}%"
        pArc.style = Paint.Style.FILL
        pArc.strokeWidth = 0f
        pArc.textSize = ConvertUtils.dp2px(14f).toFloat() //设置文字大小
        pArc.getTextBounds(text, 0, text.length, mTextRf)
        // drawText runs last in onDraw because it switches the shared paint to fill mode. onDraw
        // restores stroke mode before its arcs on the next pass.
        pArc.color = Color.parseColor("#e8e8e8")
        canvas.drawText(
            text,
            (width.toFloat() - mTextRf.width()) / 2f,
            (height.toFloat() - mTextRf.height()) / 2f + mTextRf.height(),
            pArc
        )
    }


    /**
     * The running progress loop. A new start cancels it rather than running beside it, a detach
     * from the window cancels it, and the next attach may go on from the progress reached.
     */
    private var task: ThreadUtils.SimpleTask<String>? = null

    private fun drawWithAnimation() {
        if (mTimeTarget == 0) return
        task?.cancel()
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<String>() {
            override fun doInBackground(): String {
                // isCanceled is checked on each step, so a cancel stops the loop after the current
                // sleep at most.
                while (!isCanceled && mTimeProgress <= (mTimeTarget * maxRate).toInt()) {
                    mTimeProgress++
                    postInvalidate()
                    try {
                        Thread.sleep(mSpeed)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                return ""
            }

            override fun onSuccess(result: String?) {}
        }.also { task = it })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A row reattached while still showing its progress goes on; one rebound to a state that
        // hides it does not.
        if (task?.isCanceled == true && isShown) drawWithAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        task?.cancel()
    }


    private fun initAttr(attrs: AttributeSet?) {
        // Setting a background lets this ViewGroup run onDraw. In edit mode the method returns
        // here, so lineWidth stays 0.
        this.setBackgroundColor(Color.TRANSPARENT)
        if (isInEditMode) {
            return
        }

        mTimeTarget = TOTAL_NUM
        lineWidth = ConvertUtils.dp2px(6f).toFloat()  //线宽

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
            lineWidth =
                a.getDimension(R.styleable.CircleProgressView_cpv_lineWidth, ConvertUtils.dp2px(6f).toFloat()) //线宽
            isFullModel = a.getBoolean(R.styleable.CircleProgressView_cpv_modelFull, false)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rectangle is inset by the full line width. The stroke is centred on the path, so it
        // stays inside the view with half a line to spare.
        mRectF.top = lineWidth
        mRectF.left = lineWidth
        mRectF.right = width - lineWidth
        mRectF.bottom = height - lineWidth

        pArc.style = Paint.Style.STROKE
        pArc.isAntiAlias = true
        pArc.strokeCap = Paint.Cap.ROUND

        pArc.strokeWidth = lineWidth
        pArc.color = Color.parseColor("#4DE8E8E8")
        canvas.drawArc(mRectF, 0f, 360f, false, pArc)

        drawProgressArc(canvas)
        drawText(canvas)
    }

    @SuppressLint("SimpleDateFormat")
    val mSimpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun startByExpTime(createTime: String) {
        try {
            mSimpleFormat.parse(createTime)?.let {
                val diff = System.currentTimeMillis() - it.time
                // The 400 steps times 400 ms gives 160 000 ms. With a 40 000 ms difference,
                // progress starts at 100 (25%) and animates. Past the window, the ring is set to
                // 95% of the target and is not animated.
                if (TOTAL_NUM * mSpeed > abs(diff)) {
                    mTimeProgress = (abs(diff) / mSpeed).toInt()
                    drawWithAnimation()
                } else {
                    mTimeProgress = (mTimeTarget * 0.95).toInt()
                    postInvalidate()
                }
            } ?: run {
                mTimeProgress = 0
                drawWithAnimation()
            }
        } catch (e: Throwable) {
            mTimeProgress = 0
            drawWithAnimation()
        }
    }

    fun startShortProgress() {
        mTimeProgress = 0
        // Both values stay changed for later calls. Here 5000 / 50 gives a target of 100, and the
        // loop stops at 96, after about 4.8 s.
        mSpeed = 50L

        mTimeTarget = (5000 / 50L).toInt()
        drawWithAnimation()
    }
}
