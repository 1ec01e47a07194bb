// The start: launches the app's launcher activity under Robolectric as the Android launcher would,
// with the backend stand-in running and the runtime permissions granted as a user grants them, then
// prints the visible texts of the screen it reaches and writes a PNG screenshot of it.
// Run: mvn -q test -Dtest=AppStart
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        backend.DispatchServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen reached:");
        for (String text : Screen.texts()) System.out.println("  " + text);
        File png = Screen.screenshot(new File("target/start/screen.png")).getAbsoluteFile();
        System.out.println("Screenshot: " + png);
    }
}
