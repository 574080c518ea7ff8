package com.brimedex.Service;

/**
 * <p>
 * Web service constants
 * </p>
 */
public class WebField {

    // --> Base URL of the mobile API
    public static final String BASE_IP = "https://api-host.example/api/MobileApi/";
}
