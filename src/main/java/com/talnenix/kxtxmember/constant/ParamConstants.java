/*
 * Holds String keys for plugin parameters, such as URL, package name, signature and close-dialog
 * text. It also holds int flags for the close button type and for whether closing needs a dialog.
 * The strings are only keys; the values stored under them come from whoever sets them.
 */
package com.talnenix.kxtxmember.constant;

public class ParamConstants {
    public static final String PARAM_NAME_CONTEXT="context_string";
    public static final String PARAM_NAME_PLUGIN_URL="plugin_url";
    public static final String PARAM_NAME_PLUGIN_PID="plugin_pid";
    public static final String PARAM_NAME_PLUGIN_NAME="plugin_name";
    public static final String PARAM_NAME_PLUGIN_PACKAGE_NAME="plugin_package_name";
    public static final String PARAM_NAME_PLUGIN_SIGN="plugin_app_sign";
    public static final String PARAM_NAME_DIALOG_CONTENT="close_dlg_content";
    public static final String PARAM_NAME_DIALOG_TITLE="close_dlg_title";
    public static final String PARAM_NAME_BUTTON_TYPE="flag_button_type";
    public static final String PARAM_NAME_TITLE_SHOW="title_show";
    public static final String PARAM_NAME_CLOSE_NEED_DIALOG="flag_need_dlg";
    /**
     * The two dialog flags are 0 and 1, and the close button value is 2, so the three constants
     * never collide.
     */
    public static final int PLUGIN_CLOSE_BUTTON=2;
    public static final int PLUGIN_CLOSE_NOT_NEED_DIALOG_FLAG=0;
    public static final int PLUGIN_CLOSE_NEED_DIALOG_FLAG=1;
}
