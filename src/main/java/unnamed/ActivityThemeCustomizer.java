/*
 * Lets an activity supply the theme resource that BaseActivity applies before it creates itself.
 */
package unnamed;

public interface ActivityThemeCustomizer {
    int getActivityTheme();
}
