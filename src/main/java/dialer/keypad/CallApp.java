/*
 * Declares three call-app constants, WHATSAPP, DUO and NONE, with an empty constructor.
 */
package dialer.keypad;

public enum CallApp {
    WHATSAPP,
    DUO,
    NONE;

    CallApp() {
    }
}
