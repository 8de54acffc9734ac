/*
 * When a JUnit launcher session opens, makes Knot's mixin-applying class loader the thread's
 * context loader, and wraps any boot failure in IllegalStateException.
 */
package dev.torvitia.unique_fishing_rods;

import net.fabricmc.loader.Knot;
import org.junit.platform.launcher.*;

public class KnotSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Knot.boot());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
