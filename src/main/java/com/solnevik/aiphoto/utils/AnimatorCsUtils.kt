/*
 * Provides three view animations: an image flying along a curve from one view to another, a
 * staggered burst of avatar images scattering outward from a view, and a scale pulse on a single
 * view. addMealAnim places a temporary ImageView in the container, converts both endpoints to
 * container-relative coordinates, builds a quadratic curve and moves the image by distance along
 * it. playDiffusionAnimator makes one temporary image per row of animatorConfig, each with its own
 * delayed set of animators. Temporary views are removed in end listeners, and each caller's func
 * runs from an end listener.
 */
package com.solnevik.aiphoto.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.invisible
import com.solnevik.aiphoto.ext.show

object AnimatorCsUtils {

    /**
     * Scratch buffer shared by every addMealAnim call: getPosTan writes x into index 0 and y into
     * index 1 on each update, and the values are read straight back, so nothing is carried between
     * frames.
     */
    private val mCurrentPosition = FloatArray(2)

    fun addMealAnim(
        context: Context,
        drawable: Int,
        container: ViewGroup,
        startView: View,
        targetView: View,
        func: () -> Unit
    ) {
        //目标图片
        val targetImg = ImageView(context)
        targetImg.setImageResource(drawable)
        targetImg.rotation = 270f
        // The image is added before the curve is computed; its translation is later set to
        // container-relative curve points, so the curve is traced by its top-left corner offset
        // from where it is laid out.
        container.addView(targetImg, ConstraintLayout.LayoutParams(35.dp2px, 35.dp2px))

        //获取容器的坐标
        val parentLocation = IntArray(2)
        // Subtracting the container's window position makes both endpoints container-relative,
        // e.g. a view at window x 300 in a container at window x 100 gets x 200.
        container.getLocationInWindow(parentLocation);

        //获取起始坐标
        val startLoc = IntArray(2)
        startView.getLocationInWindow(startLoc);
        //获取终点坐标
        val endLoc = IntArray(2)
        targetView.getLocationInWindow(endLoc)

        //开始绘制贝塞尔曲线
        val path = Path()
        //移动到起始点（贝塞尔曲线的起点）
        val startX = startLoc[0] - parentLocation[0] + startView.width /2f
        // Start is the centre of startView: window x 300, container x 100 and width 80 give 300 -
        // 100 + 40 = 240.
        val startY = startLoc[1] - parentLocation[1] + startView.height / 2f

        //贝塞尔曲线的终点
        val toX = (endLoc[0] - parentLocation[0]+  targetView.width / 5f )
        val toY = (endLoc[1] - parentLocation[1]).toFloat()


        path.moveTo(startX, startY)
        // The control point is halfway across at the start height, so the curve leaves
        // horizontally and bends toward the target; start (240, 600) and end (420, 100) give
        // control (330, 600).
        path.quadTo((startX + toX) /2, startY, toX, toY)
        //pathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标
        //如果是true，path会形成一个闭环
        // Local to this call, so a second animation started before this one ends has its own.
        val pathMeasure = PathMeasure(path, false)

        //★★★属性动画实现（从0到贝塞尔曲线的长度）
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        // The animated value is a distance along the path, from 0 to its full length;
        // AccelerateInterpolator makes the image speed up as it nears the target.
        valueAnimator.duration = 800
        // 加速插值器
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            // 当插值计算进行时，获取中间的每个值，
            // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
            val value = animation.animatedValue.toString().toFloat()
            // ★★★★★获取当前点坐标封装到mCurrentPosition
            // boolean getPosTan(float distance, float[] pos, float[] tan) ：
            // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距
            // 离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
            // mCurrentPosition此时就是中间距离点的坐标值
            pathMeasure.getPosTan(value, mCurrentPosition, null)
            // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
            targetImg.translationX = mCurrentPosition[0]
            targetImg.translationY = mCurrentPosition[1]
        }
        valueAnimator.start()
        // The source view stays hidden while its copy flies and is shown again in onAnimationEnd.
        startView.invisible()
        valueAnimator.addListener(object :Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Removing the temporary image here keeps repeated calls from leaving images
                // behind in the container.
                container.removeView(targetImg)
                startView.show()
                func()
            }

            // A cancel only removes the image. show() and func run only on a normal end.
            override fun onAnimationCancel(animation: Animator?) {
                container.removeView(targetImg)
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
    }

    //每一步的缩放动画
    fun playDiffusionAnimator(parent: ViewGroup, view: View) {
        // One image per animatorConfig row, so five images per call.
        for (i in animatorConfig.indices) {
            val imageView = AppCompatImageView(parent.context)
            imageView.setImageResource(R.mipmap.default_avatar)
            val params = FrameLayout.LayoutParams(25.dp2px,25.dp2px)
            imageView.layoutParams = params
            imageView.alpha = 0f
            parent.addView(imageView)
            // The copy starts at the source view's x and y, which are measured in the source
            // view's own parent.
            imageView.x = view.x
            imageView.y = view.y
            val animSet = AnimatorSet().apply {
                // Staggered start: row 0 begins after 330 ms and row 4 after 530 ms.
                startDelay = (i * 50 + 330).toLong()
            }
            animSet.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // Alpha stays 0 until the delay ends, so images do not show while waiting.
                    imageView.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    imageView.alpha = 0f
                    imageView.clearAnimation()
                    // Removal is posted to the view's message queue rather than done inside the
                    // end callback.
                    imageView.post {
                        parent.removeView(imageView)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            val animators = ArrayList<Animator>(3)
            // Each row is [dx, dy, scale]; row 2 moves the image by (-120, -170) px while it grows
            // to 1.3 times its size.
            val scaleAnim = ValueAnimator.ofFloat(1f, animatorConfig[i][2])
            scaleAnim.duration = 700
            scaleAnim.interpolator = DecelerateInterpolator()
            scaleAnim.addUpdateListener {
                val value = it.animatedValue as Float
                imageView.scaleX = value
                imageView.scaleY = value
            }
            animators.add(scaleAnim)

            // The start values are read once, here, from the position copied above.
            val translationXAnim = ValueAnimator.ofFloat(imageView.x, imageView.x + animatorConfig[i][0])
            translationXAnim.duration = 700
            translationXAnim.interpolator = DecelerateInterpolator()
            translationXAnim.addUpdateListener {
                val value = it.animatedValue as Float
                imageView.x = value
            }
            animators.add(translationXAnim)

            val translationYAnim = ValueAnimator.ofFloat(imageView.y, imageView.y + animatorConfig[i][1])
            translationYAnim.duration = 700
            translationYAnim.interpolator = DecelerateInterpolator()
            translationYAnim.addUpdateListener {
                val value = it.animatedValue as Float
                imageView.y = value
            }
            animators.add(translationYAnim)
            // Scale and both moves run together for 700 ms after the set's delay.
            animSet.playTogether(animators)
            animSet.start()
        }

    }
    //点赞缩放动画
    fun playThumbUpScaleAnimator(
        view: View,
        func: () -> Unit
    ){
        // Doubles the view's size around its centre over 300 ms.
        val enterAnim = ScaleAnimation(
            1.0f,
            2.0f,
            1.0f,
            2.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Clearing first lets a repeated tap restart the pulse from normal size.
        view.clearAnimation()
        enterAnim.duration = 300
        view.startAnimation(enterAnim)
        enterAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                // func runs once the pulse ends; fillAfter is not set, so the view is drawn at its
                // normal size again.
                func()
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }
    /**
     * Offsets in pixels and end scale for each burst image, read by playDiffusionAnimator.
     */
    private val animatorConfig = arrayListOf(
        arrayListOf(-160f,150f,1f),
        arrayListOf(80f, 130f, 1.1f),
        arrayListOf(-120f,-170f, 1.3f),
        arrayListOf(80f, -130f, 1f),
        arrayListOf(-20f, -80f, 0.8f)
    )

    interface ResultCallback{
        fun start()
        fun end()
    }

}
