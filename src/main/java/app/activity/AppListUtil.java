package app.activity;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppListUtil {

    public static boolean isAnyInstalled(Context context, String[] packages) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
