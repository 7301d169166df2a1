package io.arenadata.adbm.common.model.response;

import io.arenadata.adbm.common.utils.EnumWithValue;

/**
 * Error code of the core API or of the CLI itself.
 */
public interface InternalCode extends EnumWithValue {
}
