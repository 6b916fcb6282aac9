package base.view.map.lifecycle;

/**
 * The host screen's lifecycle as the map component receives it (the screen forwards its own
 * onStart/onResume/onPause/onStop/onDestroy).
 */
public interface MapLifecycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
