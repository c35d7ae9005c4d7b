// Stand-in for XPopup (com.lxj.xpopup, 2.5.16-2.6.4): the library is not served.
// Long press on an image of the image viewer.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
