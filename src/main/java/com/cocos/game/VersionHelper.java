/*
 * Compares dotted numeric version strings one part at a time, and isLocalVersionLatest turns that
 * comparison into a yes or no answer.
 */
package com.cocos.game;

public class VersionHelper {
    /**
     * Missing trailing parts count as 0, so "1.2" equals "1.2.0". Parts compare as ints, so "1.10"
     * is greater than "1.9". A part that is not a number makes parseInt throw
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (part1 < part2) {
                return -1; // version1 < version2
            } else if (part1 > part2) {
                return 1; // version1 > version2
            }
        }

        return 0; // version1 == version2
    }

    /**
     * Equal counts as latest. For example, "2.0" against "1.9.9" gives 1, and "1.2" against
     * "1.2.0" gives 0, so both return true.
     */
    public static boolean isLocalVersionLatest(String localVersion, String remoteVersion) {
        return compareVersions(localVersion, remoteVersion) >= 0;
    }
}
