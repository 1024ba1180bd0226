/*
 * An empty class with no fields or methods; instances carry nothing.
 */
package cytetra.worldwide.derby.models.requests;

public class RangeRequest {
}
