/*
 * Integer constants 0, 1 and 2 for the PRODUCT, DEVELOP and BETA modes.
 */
package jd.wjlogin_sdk.common;

public interface DevelopType {

    int PRODUCT = 0;
    int DEVELOP = 1;
    int BETA = 2;

}
