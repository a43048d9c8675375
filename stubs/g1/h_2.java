package g1;

/** Stand-in for the Google Mobile Ads SDK's full-screen content callback; see README. */
public abstract class h_2 {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(a_2 error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
