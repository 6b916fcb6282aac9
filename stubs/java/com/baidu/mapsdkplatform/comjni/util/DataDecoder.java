// Stand-in for the map SDK's native DataDecoder (the vendor SDK is not available): the private layer loader's name
// for DataDecryptor, opening the data server's "data" with the data key.
package com.baidu.mapsdkplatform.comjni.util;

public class DataDecoder {

    public static String decode(String dataKey, String data) {
        return DataDecryptor.decrypt(dataKey, data);
    }
}
