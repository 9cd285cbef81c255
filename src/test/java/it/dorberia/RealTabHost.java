/*
 * Empty shadow classes: the annotations name TabHost and TabHost.TabSpec, yet no method is
 * overridden, so the framework's own code runs for both.
 */
package it.dorberia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep the tabs to themselves and build no indicator views; these
 * replace them and shadow nothing, so TabHost runs as it does on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
