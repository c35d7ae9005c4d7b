// Stand-in for XPopup (com.lxj.xpopup, 2.5.16-2.6.4): the library is not served.
// The stand-in shows and dismisses popups without animation, so only NoAnimation is kept.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
