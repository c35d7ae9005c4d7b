/*
 * Initialises process-wide libraries when the application starts, in this order: utility setup, a
 * shared Gson with a fixed date pattern, logging, event-bus registration, the Retrofit client and
 * MMKV storage. The companion holds the Application reference that appContext reads. It also holds
 * a one-time flag that guards bus registration and a plain enabled switch that is read and written
 * through isEnabled.
 */
package com.solnevik.aiphoto

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.solnevik.aiphoto.net.RetrofitClient

class App : Application() {
  override fun onCreate() {
    super.onCreate()
    Utils.init(this)
    // This is set right after Utils.init so that appContext works for everything later in
    // onCreate; reading appContext before this assignment throws, because instance is lateinit.
    instance = this
    // The new Gson is built from the current one, so its other settings are kept and only the date
    // pattern changes.
    GsonUtils.setGsonDelegate(
      GsonUtils.getGson().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create(),
    )
    LogUtils.getConfig().setLogSwitch(true)
    registerBuses()

    RetrofitClient.getInstance()!!.init(this)

    initMmkv()
  }

  private fun initMmkv() {
    val rootDir = MMKV.initialize(this)
    LogUtils.d("mmkv rootDir = $rootDir")
  }

  /**
   * BusUtils learns its @BusUtils.Bus methods from its Gradle plugin, which this build lacks, so
   * they are registered here: tag, class, method, parameter type ("" for none), parameter name, sticky.
   * BusUtils is process-wide, so this runs once even when the Application is created again.
   */
  private fun registerBuses() {
    // The flag is set before any registration runs, so if an invoke throws, a later onCreate does
    // not retry the registration.
    if (busesRegistered) return
    busesRegistered = true
    // Looks up the non-public eight-argument registration method. Each row below supplies the
    // first six arguments, and every call adds "MAIN" and 0 as the last two.
    val register = BusUtils::class.java.getDeclaredMethod("registerBus4Test", String::class.java, String::class.java,
      String::class.java, String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java)
    register.isAccessible = true
    val page = "com.solnevik.aiphoto.page"
    listOf(
      listOf("DRAW_LESSONS_FROM", "$page.main.MainActivity", "eventDrawLessonsFrom", "com.solnevik.aiphoto.bean.OriginalityByTypeDraw", "data", false),
      listOf("DRAW_LESSONS_FROM", "$page.creator.CreatorFragment", "eventDrawLessonsFrom", "com.solnevik.aiphoto.bean.OriginalityByTypeDraw", "data", false),
      listOf("delete_draw_record", "$page.home.HomeFragment", "eventDelDrawRecord", "", "", false),
      listOf("delete_draw_works", "$page.mine.MineFragment", "eventDelDrawRecord", "", "", false),
      listOf("reload_purchase_members", "$page.mine.MineFragment", "eventReloadPurchaseMembers", "", "", false),
      listOf("reload_purchase_members", "$page.mine.BuyVipActivity", "eventReloadPurchaseMembers", "", "", false),
      listOf("notify_mine_qrcode", "$page.mine.QrCodeListFragment", "notifyAdapter", "java.util.List", "list", true),
      listOf("notify_mine_works", "$page.mine.WorksListFragment", "notifyAdapter", "java.util.List", "list", true),
    ).forEach { register.invoke(null, it[0], it[1], it[2], it[3], it[4], it[5], "MAIN", 0) }
  }

  companion object {
    private var enabled = true
    private var busesRegistered = false

    /**
     * 全局标签
     */
    val tag: String = "AppTag"

    val appContext: Context
      get() = instance.applicationContext

    lateinit var instance: Application

    var isEnabled: Boolean
      get() = enabled
      set(value) {
        enabled = value
      }
  }
}
