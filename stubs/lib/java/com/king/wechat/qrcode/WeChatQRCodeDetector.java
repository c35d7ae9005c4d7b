// Stand-in for WeChatQRCode (com.king.wechat.qrcode): its OpenCV native detector is not served.
// detectAndDecode hands the decoding to ZXing core and returns the text of every QR code found.
package com.king.wechat.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class WeChatQRCodeDetector {

    public static List<String> detectAndDecode(Bitmap bitmap) {
        List<String> texts = new ArrayList<>();
        if (bitmap == null) {
            return texts;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(image, hints)) {
                texts.add(result.getText());
            }
        } catch (ReaderException multiFailed) {
            try {
                texts.add(new QRCodeReader().decode(image, hints).getText());
            } catch (ReaderException notFound) {
                // no QR code in the picture: empty list
            }
        }
        return texts;
    }
}
