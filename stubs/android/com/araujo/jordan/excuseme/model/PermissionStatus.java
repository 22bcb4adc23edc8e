// Stands for ExcuseMe's PermissionStatus (com.araujo.jordan.excuseme), which no registry serves:
// the permissions the user granted.
package com.araujo.jordan.excuseme.model;

import java.util.List;

public class PermissionStatus {
    private final List<String> granted;

    public PermissionStatus(List<String> granted) { this.granted = granted; }

    public List<String> getGranted() { return granted; }
}
