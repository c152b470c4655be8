package app.util;

import base.BaseComponent;

/**
 * Shape this code reads: the component that owns a back-press dispatcher.
 */
public class BackDispatcher extends BaseComponent {
    public static final int DEFAULT_MODE = 0;
}
