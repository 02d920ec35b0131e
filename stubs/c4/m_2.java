// Stand-in for the notification data of an SDK that can't be had (GlobalClass's notifier): it
// carries the app name the notification is titled with.
package c4;

public class m_2 {
    public String appName;

    public void O(String appName) {
        this.appName = appName;
    }
}
