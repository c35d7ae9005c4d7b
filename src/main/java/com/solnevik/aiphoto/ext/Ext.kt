/*
 * Collects extension and top-level helpers for permissions, event-bus lifecycle binding, view
 * visibility, click debouncing, unit conversion, Glide image loading and reflective deep copying.
 * saveToGallery passes its load through requestPermissions, then hands a Glide bitmap load to
 * SaveBitmapTarget. The click-debounce helpers share three file-level variables, so the process
 * has one interval, one last click time and one last view id. deepCopy drives copyValue,
 * createCopy and copyObject. These recurse into one another and share a map from each visited
 * original to its copy, so an original met again, matched by equals, reuses the copy already made.
 */
package com.solnevik.aiphoto.ext

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solnevik.aiphoto.App

import java.io.File
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.javaField

// 一些Context的扩展

fun Context.requestPermissions(permissions: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
    // If every permission is already granted, the library is skipped and onGranted runs at once on
    // the caller's thread; otherwise the request flow starts and the callbacks below decide.
    if (!XXPermissions.isGranted(this, permissions)) {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so onGranted also runs when the library reports
                // only part of the list as granted.
                override fun onGranted(permissions: List<String>?, all: Boolean) {
                    onGranted()
                }

                override fun onDenied(permissions: List<String>?, never: Boolean) {
                    // The library's default handling runs first with the never flag, then the
                    // caller's onDenied.
                    super.onDenied(permissions, never)
                    onDenied()
                }
            })
    } else {
        onGranted()
    }
}


/**
 * 对于LifecycleOwner的扩展（Fragment，Activity）
 * 创建时和销毁时分别通知工具类，销毁后移除该观察者
 */
fun LifecycleOwner.observeLifecycle() {
    // Adding an observer makes the lifecycle replay events up to its current state, so ON_CREATE
    // still arrives and registers the owner even when this is called after creation.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // this@observeLifecycle is the Fragment or Activity itself, so the owner, not the
                // anonymous observer, is what gets registered and later unregistered.
                BusUtils.register(this@observeLifecycle)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                BusUtils.unregister(this@observeLifecycle)
                // Here this is the observer object; removing it after unregistering stops further
                // callbacks once the owner is destroyed.
                lifecycle.removeObserver(this)
            }
        }
    })
}

/**
 * 将图片保存到系统相册
 * 申请存储权限后用 Glide 加载，再保存到相册
 */
fun Context.saveToGallery(url: String, permissionMsg: String = "保存图片需要【存储】权限") {
    // Both storage permissions are requested before loading; on refusal only a short toast with
    // permissionMsg is shown and nothing is loaded.
    requestPermissions(listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE), {
        // asBitmap delivers a decoded Bitmap to SaveBitmapTarget.onResourceReady, which does the
        // saving.
        Glide.with(this).asBitmap().load(url).into(SaveBitmapTarget(this))
    }, {
        ToastUtils.showShort(permissionMsg)
    })
}

// 存储防抖动的时间间隔
private var clickInterval = 1000L

// 上次点击时间
private var lastClickTime = 0L

// 上次点击的ID
private var lastClickViewId = -1

/**
 * View点击事件防抖动的扩展函数。
 * @param interval 时间间隔，默认为1200。
 * @param block 要执行的点击事件动作。
 */
fun View.setDebouncedClickListener(interval: Int = 1200, block: (View) -> Unit) {
    // interval and block go straight into DebouncedClickListener; this function adds no timing
    // logic of its own.
    setOnClickListener(DebouncedClickListener(interval, block))
}

/**
 * View可见
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * View隐藏状态为GONE
 */
fun View.hide() {
    // GONE removes the view from layout so neighbours take its space, unlike invisible below,
    // which keeps the space.
    visibility = View.GONE
}

/**
 * View隐藏，占位置
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 存储防抖动的时间间隔。
 */
fun setClickInterval(interval: Long) {
    // Changes the window for every later isFastDoubleClick call in the process, since
    // clickInterval is one file-level variable.
    clickInterval = interval
}

/**
 * 存储上次点击的时间
 */
fun setLastClickTime(time: Long) {
    // Setting 0 makes the next click pass, because isFastDoubleClick ignores a recorded time of 0.
    lastClickTime = time
}

/**
 * 存储上次点击的View ID
 */
fun setLastClickViewId(viewId: Int) {
    lastClickViewId = viewId
}

/**
 * 防止短时间内按钮多次触发
 */
fun isFastDoubleClick(viewId: Int): Boolean {
    val currentTime = System.currentTimeMillis()
    val time = lastClickTime
    // A click counts as a repeat only when it has the same view id, a time was recorded and less
    // than clickInterval has passed. With interval 1000, view 5 clicked at 10000 passes and is
    // stored; at 10600 the gap of 600 is blocked; at 11000 the gap of 1000 is not under 1000, so
    // it passes.
    return if (lastClickViewId == viewId && time > 0 && currentTime - time < clickInterval) {
        LogUtils.v("onClick", "isFastDoubleClick短时间内按钮多次触发")
        // The stored time is not refreshed on a blocked click, so the window runs from the last
        // accepted click, not the latest tap.
        true
    } else {
        // A click on a different view always passes and becomes the new reference, so alternating
        // between two views is never debounced.
        lastClickTime = currentTime
        lastClickViewId = viewId
        false
    }
}

/**
 * 获取存储防抖动的时间间隔。
 */
fun getClickInterval() = clickInterval

/**
 * 获取上次点击的时间
 */
fun getLastClickTime() = lastClickTime

/**
 * 获取上次点击的View ID
 */
fun getLastClickViewId() = lastClickViewId

// dp 转 px
val Double.dp2px: Double
    get() = toFloat().dp2px.toDouble()

/**
 * Uses the system display metrics from Resources.getSystem(), so no Context is needed.
 */
val Float.dp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * toInt truncates: at density 2.75, 1.dp2px gives 2.75 and becomes 2, and 3.dp2px gives 8.25 and
 * becomes 8.
 */
val Int.dp2px: Int
    get() = toFloat().dp2px.toInt()

val Long.dp2px: Long
    get() = toFloat().dp2px.toLong()

// sp 转 px
val Double.sp2px: Double
    get() = toFloat().sp2px.toDouble()

/**
 * SP also applies the system font scale, so with enlarged text the same number gives more pixels
 * than dp2px.
 */
val Float.sp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * Truncates the same way as Int.dp2px.
 */
val Int.sp2px: Int
    get() = toFloat().sp2px.toInt()

val Long.sp2px: Long
    get() = toFloat().sp2px.toLong()

/**
 * 是否以 http 开头
 */
fun String.isHttpUrl(): Boolean {
    // This is a plain, case-sensitive prefix test, so an https address also matches, while an
    // upper-case HTTP prefix does not.
    return startsWith("http")
}

/**
 * 打开应用市场的详情页，没有应用市场时改用网页打开
 */
@SuppressLint("QueryPermissionsNeeded")
fun Context.openAppMarket() {
    // Builds a view intent on the market scheme for this app's own package id.
    val intent = Intent(Intent.ACTION_VIEW).setData(
        Uri.parse(
            "market://details?id=${packageName}"
        )
    )
    // resolveActivity returns null when no installed app handles the market scheme, and the
    // null-safe call also sends a null packageManager to the fallback.
    if (packageManager?.let { intent.resolveActivity(it) } != null) {
        startActivity(intent)
    } else {
        // The same ACTION_VIEW intent is reused with only its data swapped to the store's web page
        // for the same package id.
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
        startActivity(intent)
    }
}

// 普通图片加载扩展

/**
 * 通过 url 加载图片到 ImageView
 */
fun ImageView.loadUrl(url: String?) {
    // Glide.with on the application instance ties the request to the app's lifecycle rather than a
    // screen's, so loads are not paused or cleared when an Activity or Fragment stops.
    Glide.with(App.Companion.instance).load(url).into(this)
}

/**
 * 通过 uri 加载图片到 ImageView
 */
fun ImageView.loadUri(imageUri: Uri) {
    Glide.with(App.Companion.instance).load(imageUri).into(this)
}

/**
 * 通过 file 加载图片到 ImageView
 */
fun ImageView.loadFile(imageFile: File) {
    Glide.with(App.Companion.instance).load(imageFile).into(this)
}

/**
 * 通过 resId 加载图片到 ImageView
 */
fun ImageView.loadResource(imageResource: Int) {
    Glide.with(App.Companion.instance).load(imageResource).into(this)
}

// 通过 url 加载图片，附带资源图配置
fun ImageView.loadUrlWithPlaceholder(url: String?, placeholder: Int) {
    Glide.with(App.Companion.instance).load(url).placeholder(placeholder).into(this)
}

// 通过 url 加载图片，附带两项资源图配置及额外请求配置
fun ImageView.loadUrlWithPlaceholderAndError(url: String?, placeholder: Int) {
    // The same resource serves as the placeholder while loading and as the error image on failure;
    // centerInside scales down to fit without cropping.
    Glide.with(App.Companion.instance).load(url).placeholder(placeholder).error(placeholder).centerInside().into(this)
}

// 先直接设置资源图，再用 Glide 加载同一资源
fun ImageView.loadResourceWithPreview(imageResource: Int) {
    // Setting the resource synchronously shows it at once, before Glide's asynchronous load of the
    // same image replaces it.
    setImageResource(imageResource)
    Glide.with(App.Companion.instance).asBitmap().load(imageResource).into(this)
}

/**
 * 通过 url 加载图片到 ImageView，附加请求配置
 */
fun ImageView.loadUrlAsBitmap(url: String?) {
    // This and the three functions below differ from their loadUrl, loadUri, loadFile and
    // loadResource counterparts only by the centerInside transform.
    Glide.with(App.Companion.instance).load(url).centerInside().into(this)
}

/**
 * 通过 uri 加载图片到 ImageView，附加请求配置
 */
fun ImageView.loadUriAsBitmap(imageUri: Uri) {
    Glide.with(App.Companion.instance).load(imageUri).centerInside().into(this)
}

/**
 * 通过 file 加载图片到 ImageView，附加请求配置
 */
fun ImageView.loadFileAsBitmap(imageFile: File) {
    Glide.with(App.Companion.instance).load(imageFile).centerInside().into(this)
}

/**
 * 通过 resId 加载图片到 ImageView，附加请求配置
 */
fun ImageView.loadResourceAsBitmap(imageResource: Int) {
    Glide.with(App.Companion.instance).load(imageResource).centerInside().into(this)
}

/**
 * String 做 base64 解码并转换成 bitmap
 */
fun String.decodeBase64ToBitmap(flag: Int = Base64.DEFAULT): Bitmap {
    // Base64.decode throws IllegalArgumentException on malformed input; flag picks the variant,
    // such as URL_SAFE or NO_WRAP.
    val decode: ByteArray = Base64.decode(this, flag)
    // decodeByteArray returns null when the bytes are not a decodable image, and the non-null
    // Bitmap declaration then throws instead of returning null.
    val bitmap: Bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
    return bitmap
}

/**
 * 对TextView上下左右某一个或者多个绘制图片
 */
fun TextView.setCompoundDrawableResources(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    // Each side is loaded only when its id is given; bounds are set to the drawable's minimum size
    // because setCompoundDrawables draws with whatever bounds it receives.
    val startDrawable = start?.let { ResourceUtils.getDrawable(it) }?.also { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
    val topDrawable = top?.let { ResourceUtils.getDrawable(it) }?.also { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
    val endDrawable = end?.let { ResourceUtils.getDrawable(it) }?.also { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
    val bottomDrawable = bottom?.let { ResourceUtils.getDrawable(it) }?.also { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }

    // setCompoundDrawables takes left, top, right and bottom, so start and end land on left and
    // right even in a right-to-left layout; a side passed as null is cleared.
    this.setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
}

fun Context.activity(): AppCompatActivity? {
    if (this is AppCompatActivity) {
        return this
    }

    var context: Context = this

    // Each wrapper is unwrapped through baseContext. An Application context or an Activity that is
    // not an AppCompatActivity ends at a non-wrapper and gives null.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }

    return null
}

/**
 * 通过反射对对象做深拷贝
 */
@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
fun <T : Any> T.deepCopy(): T {
    // Keys are compared with equals and hashCode, so two distinct originals that are equal share
    // one copy.
    val copiedObjects = mutableMapOf<Any, Any?>()
    // On this first call the map is empty, so createCopy only builds a blank instance and stores
    // it for the receiver; copyObject below replaces it with the copy it returns before copying
    // any field, so a field pointing back to the receiver gets that copy.
    copyValue(this, copiedObjects)
    return copyObject(this, copiedObjects)
}

@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
private fun <T : Any> copyObject(obj: T, copiedObjects: MutableMap<Any, Any?>): T {
    val clazz: Class<T> = obj.javaClass
    val kClass: KClass<T> = obj::class as KClass<T>
    var copy: Any?
    when {
        clazz.isPrimitive -> {
            copy = obj
        }

        // Boxed Int, Boolean, Char and similar have a primitive counterpart, so they are returned
        // as they are, not copied.
        kClass.javaPrimitiveType != null -> {
            copy = obj
        }

        // String类型特殊处理
        obj is String -> {
            // Builds a new String with the same characters, giving a distinct object equal to the
            // original.
            copy = String(obj.toCharArray())
            copiedObjects[obj] = copy
        }

        // Array类型特殊处理
        obj is Array<*> -> {
            // Elements go through copyValue, so shared elements reuse one copy; nulls stay null.
            val array = obj.map { element ->
                if (element == null) {
                    element
                } else {
                    copyValue(element, copiedObjects)
                }
            }.toTypedArray()
            // clone keeps the array's runtime element type, and copyInto then overwrites its slots
            // with the copied elements.
            copy = obj.clone()
            array.copyInto(copy as Array<Any?>)
            copiedObjects[obj] = copy
        }

        // List类型特殊处理
        obj is List<*> -> {
            // Every List comes back as an ArrayList, whatever its original class.
            val list = ArrayList<Any?>()
            for (element in obj) {
                if (element == null) {
                    list.add(element)
                } else {
                    list.add(copyValue(element, copiedObjects))
                }
                // Because this store sits inside the loop, an empty list is not recorded in
                // copiedObjects here.
                copiedObjects[obj] = list
            }
            copy = list
        }

        // Map类型特殊处理
        obj is Map<*, *> -> {
            // Key and value each go through copyValue unless null, and a null key or value is kept
            // as null.
            val map = obj.map { entry: Map.Entry<*, *> ->
                val keyCopy: Pair<Any?, Any?> = if (entry.key == null) {
                    if (entry.value == null) {
                        entry.key to entry.value
                    } else {
                        entry.key to copyValue(entry.value!!, copiedObjects)
                    }
                } else {
                    if (entry.value == null) {
                        copyValue(entry.key!!, copiedObjects) to entry.value
                    } else {
                        copyValue(entry.key!!, copiedObjects) to copyValue(entry.value!!, copiedObjects)
                    }
                }
                keyCopy
            }.toMap(LinkedHashMap<Any?, Any?>())
            // The result is always a LinkedHashMap in the source's iteration order; if two keys
            // copy to equal keys, the later entry wins.
            copy = map
            copiedObjects[obj] = copy
        }

        // Set类型特殊处理
        obj is Set<*> -> {
            // The copy is always rebuilt as a LinkedHashSet, and copied elements that turn out
            // equal collapse into one.
            copy = obj.map { element ->
                if (element == null) {
                    element
                } else {
                    copyValue(element, copiedObjects)
                }
            }.toCollection(LinkedHashSet<Any?>())
            copiedObjects[obj] = copy
        }

        // Date类型
        obj is Date -> {
            // Only the millisecond value is carried over; copyObject does not record the Date, but
            // copyValue does when the Date came through it.
            copy = Date(obj.time)
        }

        else -> {
            println("deepCopy, class name: ${kClass.simpleName}")
            // declaredMemberProperties lists only properties declared in this class, so fields
            // inherited from a superclass keep whatever newInstance gave them.
            val properties = kClass.declaredMemberProperties
            // newInstance needs an accessible no-argument constructor and otherwise throws
            // InstantiationException or IllegalAccessException, which the Throws lists declare.
            val cloned = clazz.newInstance()
            // Recorded before its fields are copied, so a reference back to obj from below gets
            // this copy instead of recursing.
            copiedObjects[obj] = cloned
            for (property in properties) {
                // Properties with no backing field, such as computed getters, have a null
                // javaField and are skipped.
                val javaField: Field? = property.javaField
                if (javaField != null) {
                    // This lets reflection read and write private and read-only backing fields.
                    javaField.isAccessible = true
                    val value = javaField[obj]
                    copy = if (value == null) {
                        javaField[cloned] = value
                        value
                    } else {
                        val valueCopy = copyValue(value, copiedObjects)
                        javaField[cloned] = valueCopy
                        valueCopy
                    }
                }
            }
            // Whatever the loop assigned, the method returns the new instance.
            copy = cloned
        }
    }
    return copy as T
}

@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
private fun <T : Any> copyValue(value: T, copiedObjects: MutableMap<Any, Any?>): T {
    // A hit in the map returns the earlier copy without recursing, which also ends cycles through
    // originals already recorded.
    val valueFromCopiedCollection = getValueFromCopiedCollection(value, copiedObjects)
    if (valueFromCopiedCollection != null) {
        return valueFromCopiedCollection
    } else {
        // If createCopy returns null, nothing new was built, so the original itself is returned
        // and shared.
        val copy: T? = createCopy(value, copiedObjects)
        if (copy != null) {
            // The copy is recorded under the original so later references reuse it; for immutable
            // values copyObject returns the value itself, which is then stored mapping to itself.
            copiedObjects[value] = copy
            return copy
        } else {
            return value
        }
    }
}

private fun <T : Any> getValueFromCopiedCollection(value: T, copiedObjects: MutableMap<Any, Any?>): T? {
    return if (copiedObjects.containsKey(value)) {
        copiedObjects[value] as T
    } else {
        null
    }
}

private fun <T : Any> createCopy(value: T, copiedObjects: MutableMap<Any, Any?>): T? {
    val clazz = value.javaClass
    val kClass = value::class
    var copy: T? = null
    // createInstance is tried only for values that are not primitive, boxed, arrays or
    // Collections, and it needs a constructor whose parameters are all optional.
    if (!clazz.isPrimitive && kClass.javaPrimitiveType == null && !clazz.isArray && value !is Collection<*>) {
        copy = kClass.createInstance()
    }

    // While the map is empty, the blank instance is returned as it is; once the map holds entries,
    // copyObject builds the full copy and the blank instance is dropped.
    if (!copiedObjects.isEmpty()) {
        copy = copyObject(value, copiedObjects)
    }

    return copy
}
