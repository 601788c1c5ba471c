/*
 * Records one permission together with its status before and after a request, as three public
 * final fields set once by the constructor.
 */
package event;

import permission.Permission;
import permission.PermissionStatus;

/**
 * A permission's status before and after a request.
 */
public final class PermissionChange {
    public final Permission permission;
    public final PermissionStatus before;
    public final PermissionStatus after;

    public PermissionChange(Permission permission, PermissionStatus before, PermissionStatus after) {
        this.permission = permission;
        this.before = before;
        this.after = after;
    }
}
