/*
 * Two states for a week, NORMAL or EXPIRED, with no code attached.
 */
package cytetra.worldwide.derby.enums;

public enum WeekStatus {
    NORMAL, EXPIRED
}
