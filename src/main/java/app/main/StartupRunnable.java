/*
 * Runnable that passes the stored main activity to SplashLoader to load splash data when run.
 */
package app.main;

import app.network.SplashLoader;
import com.garnotra.activity.MainActivity;

public class StartupRunnable implements Runnable {
    public final MainActivity activity;
    public StartupRunnable(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        SplashLoader.loadSplashData(activity);
    }
}
