// Stand-in for the device-id SDK's constants (the vendor SDK is not available): the encoded signing key is not
// part of this build and stays hidden, so it is empty here.
package com.baidu.xclient.gdid;

public class Constants {

    public static final String ENCODED_KEY = "";
}
