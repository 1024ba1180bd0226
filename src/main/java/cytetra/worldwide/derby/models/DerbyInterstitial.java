/*
 * AdScreenActivity loads this image URL through ImageManager; a null URL leaves the view cleared.
 */
package cytetra.worldwide.derby.models;

public class DerbyInterstitial {
    private String image;

    public String getImage() {
        return image;
    }
}
