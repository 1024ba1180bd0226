/*
 * Stand-in for the MaterialStyledDialogs library (com.github.javiersantos.materialstyleddialogs),
 * which no registry serves: only the members the app calls are here. Layout of the dialog's
 * coloured header.
 */
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    /** The header shows the dialog's icon in its middle. */
    HEADER_WITH_ICON
}
