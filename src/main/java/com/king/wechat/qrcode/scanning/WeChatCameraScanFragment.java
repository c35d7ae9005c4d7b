/*
 * Scan fragment base whose analyzer is a WeChatQrCodeAnalyzer, so each scan result arrives as a
 * list of strings.
 */
package com.king.wechat.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanFragment;

import analyze.Analyzer;
import wechat.WeChatQrCodeAnalyzer;

import java.util.List;

public abstract class WeChatCameraScanFragment extends BaseCameraScanFragment<List<String>> {

    @Nullable
    @Override
    public Analyzer<List<String>> createAnalyzer(){
        return new WeChatQrCodeAnalyzer();
    }
}
