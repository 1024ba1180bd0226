/*
 * An empty class with no fields; an instance carries no data.
 */
package cytetra.worldwide.derby.models;

public class TeamStat {
}
