// Stand-in for the native SDK log (the engine is not available): writes each line whose level and module
// pass the settings given to the file it is given, as "time level module message".
package com.carman.baidumap.engine;

import com.baidu.platform.comjni.privatenavi.JNINaviLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Implements(JNINaviLog.class)
public class ShadowJNINaviLog {

    private Writer writer;
    /** 0 is off; a line is written when its level is at least this */
    private int printLevel = 1;
    private int printModule = 0xff;

    @Implementation
    protected synchronized boolean initFilePath(String path) {
        close();
        try {
            writer = new FileWriter(path, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean updateFilePath(String path) {
        return initFilePath(path);
    }

    @Implementation
    protected synchronized boolean unInitFilePath() {
        return close();
    }

    @Implementation
    protected void setPrintLevel(int nPrintLevel) {
        printLevel = nPrintLevel;
    }

    @Implementation
    protected void setPrintModule(int nPrintModule) {
        printModule = nPrintModule;
    }

    @Implementation
    protected synchronized void privateNaviLog(int nLevelValue, int nModuleValue, String sMsg) {
        if (writer == null || printLevel == 0 || nLevelValue < printLevel || (nModuleValue & printModule) == 0) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        try {
            writer.write(time + " " + nLevelValue + " " + nModuleValue + " " + sMsg + "\n");
            writer.flush();
        } catch (IOException e) {
            close();
        }
    }

    private boolean close() {
        if (writer == null) {
            return false;
        }
        try {
            writer.close();
        } catch (IOException e) {
            // the file is given up either way
        }
        writer = null;
        return true;
    }
}
