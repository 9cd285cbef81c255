/*
 * One login session as the backend reports it: its token id, the device and app build it came
 * from, when it began and from which IP. Every value stays a raw string. creation_datetime is
 * never parsed here, and app_build_number is text even though DorbeRiaRequest sends that key as an
 * Integer.
 */
package it.dorberia.model;

/**
 * An active login session of the user.
 */
public class Session {
    public String token_id;
    public String device_platform;
    public String device_hardware_brand;
    public String device_hardware_model;
    public String app_version_code;
    public String app_build_number;
    public String creation_datetime;
    public String ip_address;

    public String getToken_id() {
        return token_id;
    }

    public String getDevice_platform() {
        return device_platform;
    }

    public String getDevice_hardware_brand() {
        return device_hardware_brand;
    }

    public String getDevice_hardware_model() {
        return device_hardware_model;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public String getApp_build_number() {
        return app_build_number;
    }

    public String getCreation_datetime() {
        return creation_datetime;
    }

    public String getIp_address() {
        return ip_address;
    }
}
