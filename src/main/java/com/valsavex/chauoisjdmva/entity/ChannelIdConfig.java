package com.valsavex.chauoisjdmva.entity;

/**
 * The distribution channel sent with policy requests.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return "official";
    }
}
