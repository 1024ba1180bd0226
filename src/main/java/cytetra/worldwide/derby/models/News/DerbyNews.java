/*
 * Gson maps a news post's JSON onto these nested classes field by field, and @SerializedName
 * bridges the snake_case keys. The thumbnail URL sits five levels deep, at
 * getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail().getSourceUrl(). Any level
 * is null when its key is missing, so each step needs a null check.
 */
package cytetra.worldwide.derby.models.News;

import com.google.gson.annotations.SerializedName;

// A WordPress post as sent by the news site's REST API
public class DerbyNews {
    private Rendered title;
    private Rendered content;
    private String link;
    @SerializedName("better_featured_image")
    private BetterFeaturedImage betterFeaturedImage;

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    /**
     * In WordPress, title and content arrive as objects whose rendered field holds HTML, not plain
     * text.
     */
    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class BetterFeaturedImage {
        @SerializedName("media_details")
        private MediaDetails mediaDetails;

        public MediaDetails getMediaDetails() {
            return mediaDetails;
        }
    }

    public static class MediaDetails {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        private Thumbnail thumbnail;

        public Thumbnail getThumbnail() {
            return thumbnail;
        }
    }

    public static class Thumbnail {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
