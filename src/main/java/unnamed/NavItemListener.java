package unnamed;

import com.google.android.material.navigation.NavigationView;

/**
 * Told which drawer item the user tapped.
 */
public interface NavItemListener extends NavigationView.OnNavigationItemSelectedListener {
}
