/*
 * Stand-in for the Umeng share SDK's kinds of service.
 */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
