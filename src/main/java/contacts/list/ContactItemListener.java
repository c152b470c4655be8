package contacts.list;

/**
 * Marks a screen that shows contact rows bound by CallHistoryAdapter (the keypad's suggestions).
 */
public interface ContactItemListener {
}
