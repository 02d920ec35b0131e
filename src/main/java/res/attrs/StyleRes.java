/*
 * Holds int constants named after notification text appearances, notification action widgets and
 * the coordinator layout widget style.
 */
package res.attrs;

public abstract class StyleRes {

    public static final int TextAppearance_Compat_Notification=2131952114;

    public static final int TextAppearance_Compat_Notification_Info=2131952115;

    public static final int TextAppearance_Compat_Notification_Line2=2131952116;

    public static final int TextAppearance_Compat_Notification_Time=2131952117;

    public static final int TextAppearance_Compat_Notification_Title=2131952118;

    public static final int Widget_Compat_NotificationActionContainer=2131952516;

    public static final int Widget_Compat_NotificationActionText=2131952517;

    /**
     * Set in the static initializer, so it is read at run time rather than inlined like the fields
     * initialized with literals.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout=2131952855;
    }
}
