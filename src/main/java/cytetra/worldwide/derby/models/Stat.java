/*
 * Pairs an answer id with a number; both are ints that read as 0 until set.
 */
package cytetra.worldwide.derby.models;

public class Stat {
    private int answerId;
    private int number;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }


}
