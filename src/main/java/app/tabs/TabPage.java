package app.tabs;

/**
 * Marks a fragment shown as one of the main screen's tab pages.
 */
public interface TabPage {
}
