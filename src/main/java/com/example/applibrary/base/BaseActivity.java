package com.example.applibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Sets the layout of getLayoutId and then calls init.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init, so init can find its views by id.
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    /**
     * The layout's own title bar with that id stands in for the action bar.
     */
    public void setActionBar(Activity activity, int id) {
        // Throws if the activity's layout has no view with that id, because findViewById then
        // gives null.
        activity.findViewById(id).setVisibility(View.VISIBLE);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }
}
