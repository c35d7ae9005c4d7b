/*
 * Opens the QR result page on a task created through the API gateway, either still drawing or
 * already finished. A drawing task must show its link, remark and model with a countdown that
 * drops each second. It must then switch to the result pictures once polling finishes it. A
 * finished task can be redrawn, which the backend status shows going from 1 back to 0, or its
 * picture downloaded, shown by the success toast.
 */
package com.solnevik.aiphoto

import com.solnevik.aiphoto.TestSupport.latestToast
import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solnevik.aiphoto.TestSupport.backend
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.qrcode.QrcodeResultActivity
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody.Part.Companion.createFormData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The QR result page — a drawing task counts down and polls, a finished one shows, redraw, download. */
@RunWith(RobolectricTestRunner::class)
class QrcodeResultTest {
    /**
     * Sent as the upload link and expected back on the drawing screen.
     */
    private val link = "https://example.com/result"

    /** A signed-in user with one link task on the backend; [finished] polls it done first. */
    private fun openWithTask(finished: Boolean): Activity {
        val uid = TestSupport.signIn().id
        val api = ApiGatewayHolder.apiGateway
        runBlocking {
            // The image part is null and qrType is 1, so the task carries only the link and
            // remark.
            api.createQrCode(createFormData("uid", uid), null, createFormData("words", "水墨"),
                createFormData("qrModel", "水墨山水"), createFormData("qrUpload", link), createFormData("qrType", "1"),
                createFormData("qrContent", "null"), createFormData("qrRemark", "一只在竹林里的熊猫"))
            // Two info polls move the task to finished before the page opens.
            if (finished) repeat(2) { api.getQrCodeInfo(UserHelper.token!!) }
        }
        return Robolectric.buildActivity(QrcodeResultActivity::class.java).setup().get()
    }

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) {
        // Advances Robolectric's clock 1.3 s so the click falls outside the debounce of any
        // earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        findViewById<View>(id).performClick()
    }

    @Test
    fun drawingTaskCountsDownPollsAndShowsItsPictures() {
        val page = openWithTask(finished = false)
        waitUntil { page.shown(R.id.ll_drawing_container) }
        // The countdown starts at 8 s.
        assertEquals(listOf("排队中，预计生成还有8s", link, "一只在竹林里的熊猫", "水墨山水"),
            listOf(R.id.tv_drawing_time_tips, R.id.tv_drawing_link, R.id.tv_drawing_mark, R.id.tv_drawing_model).map { page.text(it) })
        // One simulated second later it reads 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("排队中，预计生成还有7s", page.text(R.id.tv_drawing_time_tips))

        // No clock is advanced here; the page's own polling has to finish the task.
        waitUntil { page.shown(R.id.ll_result_container) }
        val banner = page.find<ViewPager2>()!!
        // The finished task shows four pictures in both the banner and the list, and the drawing
        // panel is hidden.
        assertEquals(listOf(4, 4, false), listOf(banner.adapter!!.itemCount,
            page.findViewById<RecyclerView>(R.id.recycler_result).adapter!!.itemCount, page.shown(R.id.ll_drawing_container)))
    }

    @Test
    fun redrawResubmitsTheFinishedTask() {
        val page = openWithTask(finished = true)
        waitUntil { page.shown(R.id.ll_result_container) }
        // 1 is the finished status on the backend.
        assertEquals(1, backend.qrStatus(UserHelper.uid!!))
        page.click(R.id.tv_redraw)
        waitUntil { page.shown(R.id.ll_drawing_container) }
        // Back to 0 once redraw resubmits the task.
        assertEquals(0, backend.qrStatus(UserHelper.uid!!))
    }

    @Test
    fun downloadSavesThePicture() {
        // Storage permissions are granted before the page opens, so saving does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = openWithTask(finished = true)
        waitUntil { page.shown(R.id.ll_result_container) }
        page.click(R.id.iv_result_down)
        waitUntil { latestToast() == "保存成功，请到【相册】查看" }
    }

    /** utilcode's ToastUtils puts its text in the toast's own view. */
}
