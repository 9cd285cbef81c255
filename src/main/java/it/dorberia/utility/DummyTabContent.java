/*
 * Answers each TabHost content request with a new View built on the held context; the tag is
 * ignored, so every tab gets the same blank content.
 */
package it.dorberia.utility;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content for the TabHost: an empty view, since the screens live in the container that
 * ExFragNavController fills.
 */
public class DummyTabContent implements TabHost.TabContentFactory {

    private final Context context;

    public DummyTabContent(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
