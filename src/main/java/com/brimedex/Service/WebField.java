package com.brimedex.Service;

/**
 * <p>
 * Web service constants
 * </p>
 */
public class WebField {

    // --> Base URL of the mobile API; the system property "api.base" points it at another host
    public static final String BASE_IP = System.getProperty("api.base", "https://api-host.example/api/MobileApi/");
}
