// Stand-in for the Google Mobile Ads SDK, which can't be had here: the full-screen ad callback (b dismissed, c failed to show, e shown).
package d5;

public abstract class j_2 {
    public void b() {
    }

    public void c(b_2 error) {
    }

    public void e() {
    }
}
