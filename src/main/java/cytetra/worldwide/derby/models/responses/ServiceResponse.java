/*
 * Carries just one statusLabel String from the service.
 */
package cytetra.worldwide.derby.models.responses;

public class ServiceResponse {
    private String statusLabel;

    public String getStatusLabel() {
        return statusLabel;
    }
}
