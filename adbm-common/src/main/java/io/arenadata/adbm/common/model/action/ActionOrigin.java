/*
 * Maps each action origin constant to a lowercase string value and back. fromValue checks every
 * constant and throws IllegalArgumentException when none matches.
 */
package io.arenadata.adbm.common.model.action;

import io.arenadata.adbm.common.utils.EnumWithValue;

public enum ActionOrigin implements EnumWithValue {
    BINARY_BACKUP("binary_backup"),
    LOGICAL_BACKUP("logical_backup");

    private final String value;

    public static ActionOrigin fromValue(String input) {
        for (ActionOrigin value : ActionOrigin.values()) {
            // Because the constant's value is compared with equals, a null input matches nothing
            // and ends in the exception.
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding action origin for value: " + input);
    }

    @Override
    public String getValue() {
        return this.value;
    }

    ActionOrigin(String value) {
        this.value = value;
    }
}
