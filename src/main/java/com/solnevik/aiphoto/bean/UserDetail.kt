/*
 * Pairs a user's basic record with their possibly null list of drawing works.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

import com.solnevik.aiphoto.store.User

@Keep
data class UserDetail(
    var userInfo: User, // 用户基本信息
    var drawWorksInfos: List<DrawWorksInfo>?, // 绘制作品信息列表
)
