package mapkit.navi.core.listener;

import android.util.Log;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of postForm's text-to-audio request: the audio bytes are queued on the presenter's
 * player after what is playing. A refused or failed request plays nothing.
 */
public class TtsFormCallback implements Callback {
    private final CarmanMapViewPresenter presenter;

    public TtsFormCallback(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answer = response) {
            if (answer.isSuccessful() && answer.body() != null) {
                presenter.audioPlayer.playContinuously(answer.body().bytes());
            } else {
                Log.d("postForm", "tts refused: " + answer.code());
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("postForm", "tts failed: " + e.getMessage());
    }
}
