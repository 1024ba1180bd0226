/*
 * Read-only record of one journee: an id, a number kept as text, current and finished flags, and a
 * start date as text; it is Serializable so DerbyMatch can hold it.
 */
package cytetra.worldwide.derby.models;

import java.io.Serializable;

public class Journee implements Serializable {
    private Integer id;
    private String number;
    private boolean current;
    /**
     * An int, unlike the boolean current, so it must be compared with a number rather than tested
     * directly.
     */
    private int isFinished;
    private String startDate;

    public Integer getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public boolean isCurrent() {
        return current;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public String getStartDate() {
        return startDate;
    }
}
