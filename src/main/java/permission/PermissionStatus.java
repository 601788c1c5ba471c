package permission;

/**
 * The status of a permission, with the JSON string that names it.
 */
public enum PermissionStatus {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined");

    public final String value;

    PermissionStatus(String value) {
        this.value = value;
    }
}
