/*
 * Holds server base URL strings: a default host plus separate debug and release hosts.
 */
package com.base.common.net;

public interface BaseUrl {

    String DOMAIN = "https://service.example";
    String DOMAINDEBUG = "http://service-debug.example";
    String DOMAINRELEASE = "https://service.example";

}
