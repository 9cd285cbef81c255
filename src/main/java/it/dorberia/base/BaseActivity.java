/*
 * Gives every Activity a typed self-reference and an opt-in toolbar setup in onPostCreate, which
 * runs after the subclass's onCreate has set its content view.
 */
package it.dorberia.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's activities. mContext is this activity; a subclass that sets tool and
 * toolbarId before setContentView gets that toolbar as its action bar, without the title.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity mContext;
    protected boolean tool;
    protected int toolbarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may assign mContext again; it is always this Activity.
        mContext = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only a view that really is a Toolbar becomes the action bar. A missing id or another
        // view type is skipped without error and leaves no support action bar.
        if (tool) {
            View toolbar = findViewById(toolbarId);
            if (toolbar instanceof Toolbar) {
                setSupportActionBar((Toolbar) toolbar);
                // getSupportActionBar is non-null here because setSupportActionBar has just
                // installed it.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }
}
