/*
 * Runs the Start test through JUnitCore from main, printing each failure's trace and exiting with
 * 0 on success or 1 otherwise.
 */
package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resserver.ResServer;

/**
 * The start: the resource server stand-in on loopback, then HomeActivity, the launcher, under
 * Robolectric; prints the entries the home screen shows and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void home() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = ResServer.start(0);
        // The chosen host and port are published as stk.res.host before HomeActivity is built.
        System.setProperty("stk.res.host", "127.0.0.1:" + server.getAddress().getPort());
        System.out.println("resource server on " + System.getProperty("stk.res.host"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work HomeActivity posted so llHome is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < home.mDataBinding.llHome.getChildCount(); i++) {
            TextView entry = (TextView) home.mDataBinding.llHome.getChildAt(i);
            // Entries with a tag print as "  [tag] text", and those without print only their text.
            System.out.println((entry.getTag() == null ? "" : "  [" + entry.getTag() + "] ") + entry.getText());
        }
        server.stop(0);
    }
}
