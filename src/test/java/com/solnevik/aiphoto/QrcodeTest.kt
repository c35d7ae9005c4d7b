/*
 * Tests the QR art page against the backend. It covers style loading and selection, and decoding a
 * QR image returned by the picture selector. It also covers the order of input checks on submit,
 * and what a second submit does while a task still runs or when no draws are left. Submits are
 * observed through the next started activity, polled because the start may follow a network
 * answer. Toasts are read through latestToast.
 */
package com.solnevik.aiphoto

import com.solnevik.aiphoto.TestSupport.latestToast
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.solnevik.aiphoto.TestSupport.backend
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.page.pop.ConfirmPop
import com.solnevik.aiphoto.page.qrcode.QrcodeMainActivity
import com.solnevik.aiphoto.page.qrcode.QrcodeResultActivity
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The QR art page — style labels, link checks, a picked QR image, a random idea, submitting. */
@RunWith(RobolectricTestRunner::class)
class QrcodeTest {
    private fun open(): QrcodeMainActivity {
        val page = Robolectric.buildActivity(QrcodeMainActivity::class.java).setup().get()
        // The page is usable only once its four style labels have loaded.
        waitUntil { page.findViewById<RecyclerView>(R.id.rl_style).adapter!!.itemCount == 4 }
        return page
    }

    /** Clicks past the debounce interval of the view's listener. */
    private fun click(activity: Activity, id: Int) {
        // Advances the main looper's clock 1.3 s so a click right after an earlier one is not
        // swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        activity.findViewById<View>(id).performClick()
    }

    private fun text(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /** utilcode's ToastUtils puts its text in the toast's own view. */

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun submitOpens(page: Activity, target: Class<*>) {
        click(page, R.id.tv_commit)
        var next: String? = null
        // Polled because the screen may start after a network answer; next keeps the value that
        // ended the wait.
        waitUntil { next = started(page); next != null }
        assertEquals(target.name, next)
    }

    @Test
    fun aModelIdNoStyleHasSelectsTheFirstStyle() {
        TestSupport.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), QrcodeMainActivity::class.java)
            .putExtra(QrcodeMainActivity.EXTRA_MODEL_ID, 999)
        val page = Robolectric.buildActivity(QrcodeMainActivity::class.java, intent).setup().get()
        waitUntil { page.findViewById<RecyclerView>(R.id.rl_style).adapter!!.itemCount == 4 }
        // With no match, the page falls back to the first label, and only that one is marked
        // selected.
        assertEquals(page.labels.first(), page.selectedLabel)
        assertEquals(listOf(true, false, false, false), page.labels.map { it.select })
    }

    /**
     * Native graphics mode, so the PNG written below is decoded from its real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedQrImageIsDecodedAndSubmittedWithRandomIdea() {
        val user = TestSupport.signIn()
        // nanoTime makes the link differ on each run, so a matching decode cannot come from an
        // earlier one.
        val link = "https://example.com/qr-" + System.nanoTime()
        // A 300 by 300 module matrix; below, set modules become black pixels (0) and the rest
        // white (0xFFFFFF).
        val matrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "qr.png")
        ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 300) for (y in 0 until 300) setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        }, "png", png)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open()

        click(page, R.id.ll_iv_container)
        // Waits until the click has launched the picker, after which its result listener is used.
        waitUntil { started(page) != null }
        // Hands the written file straight to the selector's result listener in place of picking it
        // in the picker screen.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = png.path }))
        // The page decodes the picked image back to the exact link.
        assertEquals(link, page.decodedText)

        click(page, R.id.tv_random)
        // The random button fills the idea box.
        waitUntil { page.findViewById<EditText>(R.id.et_idea).text.isNotEmpty() }
        submitOpens(page, QrcodeResultActivity::class.java)
        val task = runBlocking { ApiGatewayHolder.apiGateway.getQrCodeInfo(UserHelper.token!!) }.data!!
        // Status 0 and qrType 0 for a task made from a picked image, with the decoded link as its
        // content.
        assertEquals(listOf(0, 0, link), listOf(backend.qrStatus(user.id), task.qrType, task.qrContent))
    }

    @Test
    fun linkIsCheckedBeforeSubmitting() {
        val user = TestSupport.signIn()
        val page = open()
        // Clicks submit, runs pending main-thread work and returns the newest toast.
        fun toastOnCommit(): String? {
            click(page, R.id.tv_commit)
            shadowOf(Looper.getMainLooper()).idle()
            return latestToast()
        }
        // The checks run in this order: empty link, then empty idea, then scheme, then length.
        assertEquals("请输入链接或者二维码！", toastOnCommit())
        text(page, R.id.et_input_link, "ftp://example.com")
        assertEquals("请简单描述你的想法！", toastOnCommit())
        text(page, R.id.et_idea, "一只猫")
        // ftp is refused only once the idea is filled.
        assertEquals("类型错误，请输入链接！", toastOnCommit())
        // 20 + 240 = 260 characters, over the length limit.
        text(page, R.id.et_input_link, "https://example.com/" + "a".repeat(240))
        assertEquals("链接超长，生成的二维码将无法识别！", toastOnCommit())
        // An upper-case scheme passes, so the scheme check ignores case.
        text(page, R.id.et_input_link, "HTTPS://example.com/a")
        submitOpens(page, QrcodeResultActivity::class.java)
        // The task was created and is drawing.
        assertEquals(0, backend.qrStatus(user.id))
    }

    @Test
    fun busyTaskOffersTheTaskListAndNoDrawsLeadToVip() {
        val user = TestSupport.signIn()
        val page = open()
        text(page, R.id.et_input_link, "https://example.com/a")
        text(page, R.id.et_idea, "一只猫")
        // The first submit creates a task.
        submitOpens(page, QrcodeResultActivity::class.java)

        // A second submit while that task runs shows the confirm popup instead.
        click(page, R.id.tv_commit)
        waitUntil { page.find<ConfirmPop>() != null }
        // Confirming opens the result page of the running task.
        click(page, R.id.tv_confirm)
        assertEquals(QrcodeResultActivity::class.java.name, started(page))

        // Two info polls finish the task; with zero draws left, the next submit goes to the VIP
        // purchase page.
        runBlocking { ApiGatewayHolder.apiGateway.getQrCodeInfo(UserHelper.token!!) }
        runBlocking { ApiGatewayHolder.apiGateway.getQrCodeInfo(UserHelper.token!!) }
        backend.setDrawNum(user.id, 0)
        submitOpens(page, BuyVipActivity::class.java)
    }
}
