package io.arenadata.adbm.common.model.action;

/**
 * Used for building action types dictionary
 */
public enum ActionDictionaryType {
    /**
     * Lists all the action types in the system
     */
    ALL,

    /**
     * Lists indicative execution chain types
     */
    ROOT
}
