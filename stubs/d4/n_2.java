// Stand-in for the notifier of an SDK that can't be had (GlobalClass's notifier): a(data) posts an
// Android notification titled with the data's app name.
package d4;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import c4.m_2;

public class n_2 implements c4.n_2 {
    private static final String CHANNEL = "app";
    private final Context context;
    private int lastId;

    private n_2(Context context) {
        this.context = context;
    }

    public static c4.n_2 a(Context context) {
        return new n_2(context);
    }

    @Override
    public void a(m_2 data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, data.appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(++lastId, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(data.appName)
                .build());
    }
}
