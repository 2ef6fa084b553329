package com.common;

/**
 * Layout resource IDs for LayoutInflater.inflate or setContentView. The int names a layout
 * resource; it is not a view, and it has to be inflated before any child can be found.
 */
public final class R$layout {
    public static final int activity_upgrade = 2131492897;
    public static final int child_set2 = 2131492899;
    public static final int dia_view_out = 2131492916;
    public static final int dia_view_out_progress = 2131492917;
    public static final int dia_view_three = 2131492918;
    public static final int feedback = 2131492919;
    public static final int frag_changeset_text = 2131492920;
    public static final int fragment_dlg_setting = 2131492921;
    public static final int fragment_playbottomstatus = 2131492922;
    public static final int mv_search_keybord_full = 2131492976;
    public static final int play_menu_view = 2131492983;
    public static final int seekbar_menu_view = 2131492984;
    public static final int speed = 2131492988;
    public static final int top_view = 2131492990;

    private R$layout() {
    }
}
