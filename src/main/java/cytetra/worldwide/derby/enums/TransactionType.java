/*
 * Marks a transaction as either BUY or SELL.
 */
package cytetra.worldwide.derby.enums;

public enum TransactionType {

    BUY, SELL
}
