// Stand-in for the Google Mobile Ads SDK, which can't be had here: an ad error, as a full-screen ad's show fails with.
package d5;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
