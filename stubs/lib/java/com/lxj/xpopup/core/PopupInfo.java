// Stand-in for XPopup (com.lxj.xpopup, 2.5.16-2.6.4): the library is not served.
// The options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public int shadowBgColor = Color.parseColor("#7F000000");
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public View atView;
    public PopupPosition popupPosition;
    public int offsetX, offsetY;
    public XPopupCallback xPopupCallback;
}
