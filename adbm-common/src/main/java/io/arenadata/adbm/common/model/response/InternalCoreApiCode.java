/*
 * Error codes the core API reports; getValue gives each constant's name, and fromValue maps a
 * received string back to its constant.
 */
package io.arenadata.adbm.common.model.response;

public enum InternalCoreApiCode implements InternalCode {
    API_CLUSTER_NOT_FOUND,
    API_INCORRECT_DATA,
    API_LOGICAL_BACKUP_CONFIG_NOT_FOUND,
    API_LOGICAL_BACKUP_NOT_FOUND,
    API_LOGICAL_BACKUP_REPO_CONFIG_NOT_FOUND,
    API_ACTION_NOT_FOUND,
    API_UNAUTHORIZED,
    CORE_ERROR;

    /**
     * Matches each name exactly, including letter case; unknown text or null ends in
     * IllegalArgumentException, never in a null result.
     */
    public static InternalCoreApiCode fromValue(String input) {
        for (InternalCoreApiCode value : InternalCoreApiCode.values()) {
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding core api code for value: " + input);
    }

    @Override
    public String getValue() {
        return name();
    }
}
