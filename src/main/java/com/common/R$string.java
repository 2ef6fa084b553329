package com.common;

/**
 * String resource IDs. Read the text with getString or Resources.getText; concatenating the int
 * into a String gives the number, not the text. activity_not_found is 2131820572, which is
 * 0x7F11001C, and all of these share the 0x7F11 prefix.
 */
public final class R$string {
    public static final int activity_not_found = 2131820572;
    public static final int all = 2131820576;
    public static final int already_latest = 2131820577;
    /**
     * c400 through c408 are consecutive, from 2131820590 to 2131820598. With the current values,
     * c400 + k reaches c40k for k from 0 to 8. Only the named fields keep working if the numbering
     * changes.
     */
    public static final int c400 = 2131820590;
    public static final int c401 = 2131820591;
    public static final int c402 = 2131820592;
    public static final int c403 = 2131820593;
    public static final int c404 = 2131820594;
    public static final int c405 = 2131820595;
    public static final int c406 = 2131820596;
    public static final int c407 = 2131820597;
    public static final int c408 = 2131820598;
    public static final int cancel = 2131820599;
    public static final int confirm = 2131820605;
    public static final int dev_abnormal = 2131820606;
    public static final int dev_expired = 2131820607;
    public static final int dev_forbin = 2131820608;
    public static final int dev_regional_lockout = 2131820609;
    public static final int dev_unactivate = 2131820610;
    public static final int download_to_install = 2131820612;
    public static final int epg_description = 2131820617;
    public static final int epg_duration = 2131820618;
    public static final int epg_programa = 2131820619;
    public static final int episodes = 2131820620;
    public static final int exitApp = 2131820625;
    public static final int favorite = 2131820629;
    public static final int feedback = 2131820630;
    public static final int hardware_decode = 2131820631;
    public static final int install_failed = 2131820636;
    public static final int local_save_path = 2131820640;
    public static final int md5_error = 2131820674;
    public static final int new_version = 2131820741;
    public static final int next = 2131820742;
    public static final int no_more_episodes = 2131820744;
    public static final int no_more_programs = 2131820745;
    public static final int no_subtitle_found = 2131820746;
    public static final int nofinddata = 2131820747;
    public static final int old_version = 2131820750;
    public static final int outPlay = 2131820752;
    public static final int play_next = 2131820759;
    public static final int play_pause = 2131820760;
    public static final int playing_ui = 2131820761;
    public static final int previous = 2131820762;
    public static final int programs = 2131820763;
    public static final int rationale_ask_again = 2131820765;
    public static final int rationale_storage = 2131820766;
    public static final int resources = 2131820767;
    public static final int resources_list = 2131820768;
    public static final int resources_set = 2131820769;
    public static final int rewatch = 2131820772;
    public static final int set_decode = 2131820779;
    public static final int set_double_speed = 2131820780;
    public static final int set_epg_style = 2131820781;
    public static final int set_feedback = 2131820782;
    public static final int set_normal = 2131820783;
    public static final int set_proportion = 2131820784;
    public static final int set_source = 2131820785;
    public static final int set_speed = 2131820786;
    public static final int set_speed2 = 2131820787;
    public static final int set_statusbar = 2131820788;
    public static final int set_subtitle = 2131820789;
    public static final int set_subtitle_calibration = 2131820790;
    public static final int set_subtitle_settings = 2131820791;
    public static final int settings = 2131820792;
    public static final int settings_tip = 2131820793;
    public static final int software_decode = 2131820797;
    public static final int stream_starting_soon = 2131820799;
    public static final int submit = 2131820800;
    public static final int sure = 2131820801;
    public static final int thank_feedback = 2131820805;
    public static final int title_settings_dialog = 2131820810;
    public static final int unknown = 2131820812;
    public static final int upgrade = 2131820814;
    public static final int upgrade_fail = 2131820815;
    public static final int use_system = 2131820817;
    public static final int version = 2131820818;

    /**
     * Private constructor: the class only holds static constants.
     */
    private R$string() {
    }
}
