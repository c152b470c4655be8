/*
 * Immutable record of one account row: the name that AccountAdapter shows and parses, an id, a
 * subtitle and a nullable Integer colour that the adapter unboxes when binding.
 */
package app.accounts;

public final class AccountItem {
    public final String displayName;
    public final String accountId;
    public final String subtitle;
    public final Integer color;

    public AccountItem(String displayName, String accountId, String subtitle, Integer color) {
        this.displayName = displayName;
        this.accountId = accountId;
        this.subtitle = subtitle;
        this.color = color;
    }
}
