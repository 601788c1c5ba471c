package billing;

/**
 * A billing outcome: the response code and its label (built by app.model2.ConfigState).
 */
public final class BillingResult {
    public int code;
    public String label;
}
