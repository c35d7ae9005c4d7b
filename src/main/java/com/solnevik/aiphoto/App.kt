package com.solnevik.aiphoto

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.k0_2
import com.tencent.mmkv.MMKV
import com.solnevik.aiphoto.net.RetrofitClient

class App : Application() {
  override fun onCreate() {
    super.onCreate()
    // Assign first, because appContext reads this lateinit field and throws if used before
    // onCreate.
    instance = this
    f0_2.s(
      f0_2.k().u().r("yyyy-MM-dd HH:mm:ss").d(),
    )
    k0_2.y().P(true)

    RetrofitClient.getInstance()!!.init(this)

    initMmkv()
  }

  private fun initMmkv() {
    // initialize returns the storage root directory, logged here for diagnosis.
    val rootDir = MMKV.initialize(this)
    k0_2.l("mmkv rootDir = $rootDir")
  }

  companion object {
    private var enabled = true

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
