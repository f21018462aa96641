/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding an included app bar and a
 * NavigationView. The included app bar view is handed to AppBarMainBinding.bind, so its toolbar is
 * checked there, and a missing toolbar fails from that call rather than from this class.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ru.telnezo.digitalcard.R;

public final class ActivityMainBinding implements ViewBinding {
    public final AppBarMainBinding appBarMain;
    /**
     * Refers to the same object as rootView; bind passes the cast root for both.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout rootView, AppBarMainBinding appBarMain, DrawerLayout drawerLayout, NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    // androidx.viewbinding.ViewBinding
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.appBarMain;
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.appBarMain);
        if (findChildViewById != null) {
            // These two steps run before the navView lookup, so a missing toolbar, or a root that
            // is not a DrawerLayout (ClassCastException), raises its own exception before navView
            // is looked at.
            AppBarMainBinding bind = AppBarMainBinding.bind(findChildViewById);
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.navView);
            if (navView != null) {
                return new ActivityMainBinding(drawerLayout, bind, drawerLayout, navView);
            }
            // Reached only when navView is null; if appBarMain itself is missing, id keeps
            // R.id.appBarMain for the message.
            id = R.id.navView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
