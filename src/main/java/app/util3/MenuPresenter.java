package app.util3;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Shape this code reads: the action-menu presenter whose overflow popup TaskRunnable kind 0
 * opens: its menu, the view the popup hangs from, the popup once shown and the open still posted.
 */
public class MenuPresenter {
    public MenuBuilder menuHolder;
    public Object anchorView;
    public OverflowPopup pendingRunnable;
    public Object pendingAction;
}
