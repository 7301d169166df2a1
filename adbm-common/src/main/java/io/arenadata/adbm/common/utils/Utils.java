/*
 * Small string helpers for names, stanza identifiers and database version text, plus a no-op
 * consumer and an immutable set factory.
 */
package io.arenadata.adbm.common.utils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.lang.Integer.parseInt;
import static java.util.Arrays.asList;
import static java.util.Collections.unmodifiableSet;

public final class Utils {
    public static final Pattern SHORT_DB_VERSION_PATTERN = Pattern.compile("gppkg version (\\d+\\.\\d+)\\.");

    /**
     * Keeps the text before the first dot and lowercases it: 'Host1.example.org' gives 'host1'.
     */
    public static String getShortName(String fullName) {
        String shortName = fullName.contains(".") ?
                fullName.split("\\.")[0] :
                fullName;
        return shortName.toLowerCase();
    }

    /**
     * Parses the text between the prefix and the last hyphen: prefix 'seg' with stanza 'seg3-7'
     * gives 3; non-numeric text throws NumberFormatException.
     */
    public static int getSegmentIdFromStanza(String stanzaPrefix, String stanza) {
        return parseInt(stanza.substring(stanzaPrefix.length(), stanza.lastIndexOf("-")));
    }

    /**
     * Parses everything after the last hyphen, so 'seg3-7' gives 7; with no hyphen the whole
     * string is parsed.
     */
    public static int getTimelineIdFromStanza(String stanza) {
        return parseInt(stanza.substring(stanza.lastIndexOf("-") + 1));
    }

    /**
     * Returns the first two version numbers after 'gppkg version ', so 'gppkg version 6.27.1'
     * gives '6.27'. A missing match or null input is rethrown as a RuntimeException that quotes
     * the input.
     */
    public static String extractShortDbVersion(String version) {
        try {
            Matcher matcher = SHORT_DB_VERSION_PATTERN.matcher(version);
            if (!matcher.find()) {
                throw new IllegalArgumentException(
                        String.format("Database version doesn't match the pattern '%s'",
                                SHORT_DB_VERSION_PATTERN));
            }
            return matcher.group(1);
        } catch (Exception e) {
            String message = String.format(
                    "Failed to extract short database version from the string '%s'. %s", version, e.getMessage());
            throw new RuntimeException(message, e);
        }
    }

    public static <T> void doNothing(T value) {

    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        return unmodifiableSet(new HashSet<>(asList(items)));
    }

    private Utils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
