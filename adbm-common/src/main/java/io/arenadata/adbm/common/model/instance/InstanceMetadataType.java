/*
 * Lists the metadata keys an instance publishes, each paired with its literal key text.
 */
package io.arenadata.adbm.common.model.instance;

public enum InstanceMetadataType {
    HOST_NAME("hostName"),
    TYPE("type"),
    VERSION("version"),
    ADB_VERSION("adb-version"),
    GRPC_PORT("grpc.port"),
    BINARY_BACKUP_PRIVATE_API_HTTP_PORT("binary-backup-private-api.port"),
    LOGICAL_BACKUP_PUBLIC_API_HTTP_PORT("logical-backup-public-api.port"),
    STATUS("status"),
    SERVER_ROLES("server-roles"),
    ADB_STATUS("adb-status"),
    ADB_SEGMENT_ID("segmentId"),
    ADB_CLUSTER_NAME("cluster-name");
    /**
     * Key texts mix camelCase, dashed and dotted styles and differ from the constant names, so
     * lookups must use getValue, not name().
     */
    private final String value;

    InstanceMetadataType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
