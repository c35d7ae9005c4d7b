/*
 * Fills a lookup table once, when the class loads, in its static initializer.
 */
package com.belrorix.corekit.networking;

import com.belrorix.corekit.internal.ErrorCodeMapper;

// Maps error code ordinals to the case labels switched on in AuthInterceptor.
abstract class ErrorCodeSwitchMap {
  /**
   * The table is sized from ErrorCodeMapper.values(6), so each listed ordinal has a slot. Slots
   * that are never assigned stay 0.
   */
  public static final int[] switchMap = new int[ErrorCodeMapper.values(6).length];

  static {
    // Each assignment catches NoSuchFieldError on its own, so one failing entry leaves the others
    // set.
    try {
      switchMap[ErrorCodeMapper.ordinal(5)] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[ErrorCodeMapper.ordinal(1)] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[ErrorCodeMapper.ordinal(2)] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[ErrorCodeMapper.ordinal(3)] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[ErrorCodeMapper.ordinal(4)] = 5;
    } catch (NoSuchFieldError e) {
    }
  }
}
