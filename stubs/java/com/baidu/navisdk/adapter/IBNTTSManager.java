// Stand-in for the navigation SDK's TTS manager interface (the vendor SDK is not available).
package com.baidu.navisdk.adapter;

public interface IBNTTSManager {
    /** The app's own speech player, which the SDK asks to speak its prompts. */
    interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        String getCurTTSSpeech();

        int playTTSText(String text, String speechId, int type, String extra);
    }

    void initTTS(IBNOuterTTSPlayerCallback callback);
}
