package platform;

/**
 * The platform service that the host hands to the SnakeSlotScreen constructor: the loading
 * bracket, ads, billing, Play Games sign-in, achievements and the leaderboard. Every call is a
 * notification from the game, except i(), which answers a price label.
 */
public interface AudioManager {

    void beginLoading();

    void finishLoading();

    void submitBank(int bank);

    /** Achievement slot 0 to 7 has been unlocked. */
    void c(int achievement);

    void reportBonus(int kind, int gems);

    void onBoostUsed(int boost, int value);

    void onShopOpened();

    void onShopClosed();

    void onFreeGemsRequested();

    /** Follows a free-gems request 12 s later. */
    void j();

    void purchase(String productId);

    /** The price label of a product id. */
    String i(String productId);

    void showInterstitial();

    void onPopupButtonPressed();
}
