/*
 * Binds the main activity layout. inflate builds the view tree, finds the two required children by
 * id and wraps them with the root. The app bar child goes through AppBarMainBinding.bind, so its
 * toolbar is required too. Any missing id ends in one NullPointerException naming that id.
 */
package selvevel.inagakih.nn4n.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import selvevel.inagakih.nn4n.R;

/**
 * View binding of layout activity_main, written by hand in the form view binding generates: the
 * drawer root, the included app bar and the navigation view.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the tree comes back detached. Its root must be a
    // DrawerLayout or the cast at the end throws.
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    int id;
    // Each missing child breaks out of the labelled block to one shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.app_bar_main;
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // bind throws its own NullPointerException if the app bar has no toolbar, before nav_view is
      // looked for.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, navView);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing view
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
