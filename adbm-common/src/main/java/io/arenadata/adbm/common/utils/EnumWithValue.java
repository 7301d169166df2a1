/*
 * Contract for types exposing a string value through one getter.
 */
package io.arenadata.adbm.common.utils;

public interface EnumWithValue {
    String getValue();
}
