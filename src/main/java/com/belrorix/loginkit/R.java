package com.belrorix.loginkit;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static final int snap_connect_login_button_height = 2131100062;
    public static final int snap_connect_login_button_icon_padding = 2131100063;
    public static final int snap_connect_login_button_padding_end = 2131100064;
    public static final int snap_connect_login_button_padding_start = 2131100065;
    public static final int snap_connect_login_button_text_size = 2131100066;
    public static final int snap_connect_login_spinner_size = 2131100067;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int snap_connect_login_button_background = 2131165428;
    public static final int snap_connect_login_button_ghost = 2131165429;

    private drawable() {
    }
  }

  public static final class id {
    public static final int snap_connect_login_loading_icon;
    public static final int snap_connect_login_text_button;

    static {
      snap_connect_login_loading_icon = 2131231293;
      snap_connect_login_text_button = 2131231294;
    }

    private id() {
    }
  }

  public static final class layout {
    public static final int snap_connect_login_button;

    static {
      snap_connect_login_button = 2131427494;
    }

    private layout() {
    }
  }

  public static final class string {
    public static final int snap_connect_login_button_text = 2131755215;

    private string() {
    }
  }
}
