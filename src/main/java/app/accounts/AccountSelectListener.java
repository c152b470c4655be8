package app.accounts;

/**
 * Told which row of an account list was chosen. The position indexes the list the adapter shows.
 */
public interface AccountSelectListener {
    void onAccountSelected(int position);
}
