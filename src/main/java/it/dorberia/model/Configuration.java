/*
 * Carries a set of feature switches as private booleans that outside code can only read: with no
 * setters or constructor arguments, each flag stays false until something writes the fields
 * directly, as reflection-based JSON mapping does.
 */
package it.dorberia.model;

public class Configuration {
    /**
     * No field has an initializer, so any flag that is never written reads as false.
     */
    private boolean app_enable_reset_password;
    private boolean magiclink;
    private boolean app_check_for_jailbroken_devices;
    private boolean app_enable_active_sessions_section;
    private boolean app_enable_change_password;
    private boolean app_enable_assign_receipt_section;
    private boolean app_enable_lottery_code_section;
    private boolean app_enable_convcode_section;
    private boolean app_enable_analytics_section;

    public boolean isApp_enable_reset_password() {
        return app_enable_reset_password;
    }

    public boolean isMagiclink() {
        return magiclink;
    }

    public boolean isApp_check_for_jailbroken_devices() {
        return app_check_for_jailbroken_devices;
    }

    public boolean isApp_enable_active_sessions_section() {
        return app_enable_active_sessions_section;
    }

    public boolean isApp_enable_change_password() {
        return app_enable_change_password;
    }

    public boolean isApp_enable_assign_receipt_section() {
        return app_enable_assign_receipt_section;
    }

    public boolean isApp_enable_lottery_code_section() {
        return app_enable_lottery_code_section;
    }

    public boolean isApp_enable_convcode_section() {
        return app_enable_convcode_section;
    }

    public boolean isApp_enable_analytics_section() {
        return app_enable_analytics_section;
    }
}
