/*
 * Holds the menu presenter it was created for and adds no behaviour of its own.
 */
package app.util3;

import app.task2.MenuPresenterBase;

public final class SavedMenuState extends MenuPresenterBase {
    public final MenuPresenter presenter;

    public SavedMenuState(MenuPresenter presenter) {
        this.presenter = presenter;
    }
}
