/*
 * Holds one ad's image URL; ConfigurationResponse lists these under ads.
 */
package cytetra.worldwide.derby.models;

public class DerbyAd {
    private String image;

    public String getImage() {
        return image;
    }
}
