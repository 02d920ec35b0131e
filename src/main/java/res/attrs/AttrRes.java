/*
 * Holds int constants named after coordinator layout, font provider and font attributes, plus
 * alpha.
 */
package res.attrs;

public abstract class AttrRes {

    /**
     * This field is assigned in the static initializer instead of at declaration, so unlike the
     * other fields it is not a compile-time constant. Callers read it at run time, which triggers
     * class initialization, rather than having the value inlined.
     */
    public static final int coordinatorLayoutStyle;

    public static final int keylines=2130903739;

    public static final int layout_anchor=2130903754;

    public static final int layout_anchorGravity=2130903755;

    public static final int layout_behavior=2130903756;

    public static final int layout_dodgeInsetEdges=2130903805;

    public static final int layout_insetEdge=2130903815;

    public static final int layout_keyline=2130903816;

    public static final int statusBarBackground=2130904200;

    public static final int fontProviderCerts=2130903611;

    public static final int fontProviderFetchStrategy=2130903612;

    public static final int fontProviderFetchTimeout=2130903613;

    public static final int fontProviderPackage=2130903614;

    public static final int fontProviderQuery=2130903615;

    public static final int fontProviderAuthority=2130903610;

    public static final int font=2130903608;

    public static final int fontStyle=2130903617;

    public static final int fontVariationSettings=2130903618;

    public static final int fontWeight=2130903619;

    public static final int ttcIndex=2130904436;

    public static final int alpha=2130903089;

    static {
        coordinatorLayoutStyle=2130903408;
    }
}
