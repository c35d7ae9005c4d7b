/*
 * Fragment-free scan activity base whose analyzer is a WeChatQrCodeAnalyzer, so results arrive as
 * a list of strings.
 */
package com.king.wechat.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanActivity;

import analyze.Analyzer;
import wechat.WeChatQrCodeAnalyzer;

import java.util.List;

public abstract class WeChatCameraScanActivity extends BaseCameraScanActivity<List<String>> {

    @Nullable
    @Override
    public Analyzer<List<String>> createAnalyzer() {
        return new WeChatQrCodeAnalyzer();
    }
}
