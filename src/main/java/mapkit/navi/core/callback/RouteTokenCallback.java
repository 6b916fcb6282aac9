package mapkit.navi.core.callback;

/**
 * Told by CarmanMapViewPresenter.requestRouteToken when the fleet server has issued a token (on
 * the network thread, after the presenter has stored it as accessToken).
 */
public interface RouteTokenCallback {
    void onTokenReceived(String token);
}
