// Stand-in for the uni-app host's WeChat callback activity (the host is not available): it opens and stays open;
// there is no WeChat SDK to hand the Intent to, so it does nothing with it.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
