/*
 * Pairs a draw task with its works record and flattens the two into a single SearchDrawRsp.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class Draw2Rsp(
    var drawTaskInfo : DrawTaskInfo,
    var drawWorksInfo : DrawWorksInfo
) {
    /**
     * Passes nine task fields and then five works fields by position, so their order must match
     * SearchDrawRsp's constructor; both ids are passed, the task id first.
     */
    fun combin(): SearchDrawRsp {
        return SearchDrawRsp(
            drawTaskInfo.id,
            drawTaskInfo.uid,
            drawTaskInfo.drawCommand,
            drawTaskInfo.createTime,
            drawTaskInfo.drawStatus,
            drawTaskInfo.expireTime,
            drawTaskInfo.status,
            drawTaskInfo.drawType,
            drawTaskInfo.translateCommand,

            drawWorksInfo.id,
            drawWorksInfo.promptKey,
            drawWorksInfo.resultUrl,
            drawWorksInfo.worksStatus,
            drawWorksInfo.messageId,
            drawWorksInfo.redrawType

        )
    }
}
