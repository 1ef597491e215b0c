/*
 * Lets a screen supply its toolbar mode and color as int values.
 */
package unnamed;

public interface ToolbarCustomizer {
    int getToolbarMode();

    int getToolbarColor();
}
