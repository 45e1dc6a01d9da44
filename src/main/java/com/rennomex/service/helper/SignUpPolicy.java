package com.rennomex.service.helper;

/**
 * Whether the signed-in user's settings ask for the location to be reported.
 */
public class SignUpPolicy {

    public static boolean isNeedUploadLocation() {
        return UserSession.getLocationInterval() > 0;
    }
}
