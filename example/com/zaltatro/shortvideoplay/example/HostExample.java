package com.zaltatro.shortvideoplay.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.shortvideo.play.ISvPlay;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The host's part, run under Robolectric: starts the stand-in backend with example/data.json,
 * points the proxy setting at it, signs a user in, asks the plug-in for the screen of the given
 * id (-Dsv.start=ID through start, or -Dsv.load=ID through loadResource), lets it load and prints
 * the texts it shows and any toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        StubBackend backend = StubBackend.start(new File("example/data.json")).useAsProxy();
        try {
            GlobalUser.signIn(new GlobalUser.UserInfo(1001, 1001, "host user", "", "token"));
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ISvPlay plugin = SvPlayApplication.getInstance().getPluginApp();
            String load = System.getProperty("sv.load");
            int id = Integer.parseInt(load != null ? load : System.getProperty("sv.start", "1"));
            Bundle bundle = bundleFor(id, load != null);
            Activity shown = host;
            if (load != null) {
                Fragment fragment = plugin.<Fragment>loadResource(id, host, bundle).toBlocking().first();
                if (fragment != null) {
                    fragment.setArguments(bundle);
                    host.getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment).commitNow();
                }
            } else {
                plugin.start(id, host, bundle);
                Intent next = shadowOf(host).getNextStartedActivity();
                if (next != null) {
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
            }
            settle();
            System.out.println("== " + (load != null ? "loadResource " : "start ") + id + ": "
                    + shown.getClass().getSimpleName());
            print(shown.getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            backend.stop();
        }
    }

    /** What the host hands in for each id. */
    private static Bundle bundleFor(int id, boolean load) {
        Bundle b = new Bundle();
        return b;
    }

    /** Lets the network answers reach the main thread and the screen update. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
