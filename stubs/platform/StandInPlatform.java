// Stand-in for the platform service (ads, billing, Play Games sign-in, achievements and the
// leaderboard) that the phone host provides. It lets the game run on a desktop: it shows no
// ads, sells nothing (a purchase never pays and premium is never set), reports nowhere, and
// signs in at once, as the platform does on a successful sign-in.
package platform;

import net.weltelix.supersnake.SnakeSlotScreen;

public class StandInPlatform implements AudioManager {

    public void signIn(SnakeSlotScreen screen) {
        screen.offlineMode = false;
    }

    public void beginLoading() {
    }

    public void finishLoading() {
    }

    public void submitBank(int bank) {
    }

    public void c(int achievement) {
    }

    public void reportBonus(int kind, int gems) {
    }

    public void onBoostUsed(int boost, int value) {
    }

    public void onShopOpened() {
    }

    public void onShopClosed() {
    }

    public void onFreeGemsRequested() {
    }

    public void j() {
    }

    public void purchase(String productId) {
    }

    public String i(String productId) {
        return "";
    }

    public void showInterstitial() {
    }

    public void onPopupButtonPressed() {
    }
}
