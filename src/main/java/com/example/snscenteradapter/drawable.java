/*
 * Groups int constants under names, all public static final, so callers read them statically and
 * the compiler inlines each value wherever it is used.
 */
package com.example.snscenteradapter;

public final class drawable {
    public static final int confirm_btn = 2131231504;
    public static final int ic_launcher_background = 2131231574;
    public static final int inputtextfield = 2131231575;
    public static final int login_checkbox_style = 2131231916;
    public static final int login_close_bg_nor = 2131231917;
    public static final int shape_login_bg = 2131231938;
    public static final int shape_login_tv = 2131231939;
    public static final int sns_login_bg = 2131231940;
    public static final int sns_login_btn = 2131231941;
    public static final int sns_login_chacked = 2131231942;
    public static final int sns_login_checkbox = 2131231943;
    public static final int sns_login_gray_btn = 2131231944;
    public static final int sns_login_line = 2131231945;

    /**
     * The private constructor leaves the class with no instances; only its constants are ever
     * read.
     */
    private drawable() {
    }
}
