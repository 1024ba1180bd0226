package cytetra.worldwide.derby.models;

public class DerbyInterstitial {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
