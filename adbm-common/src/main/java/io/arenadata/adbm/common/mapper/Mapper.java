/*
 * Declares a two-way conversion between a left type and a right type.
 */
package io.arenadata.adbm.common.mapper;

public interface Mapper<LEFT, RIGHT> {
    LEFT toLeft(RIGHT right);

    RIGHT toRight(LEFT left);
}
