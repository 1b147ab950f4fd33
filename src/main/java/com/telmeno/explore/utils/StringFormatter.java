/*
 * Contract that turns labels, titles, subtitles and hints into display strings.
 */
package com.telmeno.explore.utils;

public interface StringFormatter {
    String formatLabel(String label);

    String formatTitle(String title);

    String formatSubtitle(String title);

    String formatHint(String label);
}
