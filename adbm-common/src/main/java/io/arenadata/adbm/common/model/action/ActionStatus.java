/*
 * Maps action status constants to lowercase string values and back. It also groups the constants
 * into the FINISHED and REUSABLE sets used by status checks.
 */
package io.arenadata.adbm.common.model.action;

import io.arenadata.adbm.common.utils.EnumWithValue;
import io.arenadata.adbm.common.utils.Utils;

import java.util.Set;

public enum ActionStatus implements EnumWithValue {
    STARTED("started"),
    STOPPED("stopped"),
    DONE("done"),
    FAILED("failed"),
    TERMINATING("terminating"),
    AWAITING("awaiting"),
    UNKNOWN("unknown"),
    WARNING("warning");

    /**
     * STARTED, TERMINATING and AWAITING are left out of FINISHED, so isFinished returns false for
     * them.
     */
    public static final Set<ActionStatus> FINISHED = Utils.setOf(STOPPED, DONE, FAILED, UNKNOWN, WARNING);
    public static final Set<ActionStatus> REUSABLE = Utils.setOf(DONE, STARTED);

    private final String value;

    ActionStatus(String input) {
        this.value = input;
    }

    public static ActionStatus fromValue(String input) {
        for (ActionStatus value : ActionStatus.values()) {
            // The lookup is case-sensitive: "DONE" matches nothing and throws, and a null input
            // throws too.
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding state for value: " + input);
    }

    public static boolean isFinished(ActionStatus actionStatus) {
        return FINISHED.contains(actionStatus);
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
