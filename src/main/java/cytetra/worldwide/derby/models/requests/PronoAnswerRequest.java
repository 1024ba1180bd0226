/*
 * Pairs a prono id with an answer id, both fixed by the constructor.
 */
package cytetra.worldwide.derby.models.requests;

public class PronoAnswerRequest {
    private int pronoId;
    private int answerId;

    public PronoAnswerRequest(int pronoId, int answerId) {
        this.pronoId = pronoId;
        this.answerId = answerId;
    }
}
