/*
 * Two-state availability of an instance: either up or down.
 */
package io.arenadata.adbm.common.model.instance;

public enum InstanceStatus {
    UP, DOWN
}
