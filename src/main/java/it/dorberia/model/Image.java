/*
 * Holds an image's name, description, url and link; every field but link has a setter.
 */
package it.dorberia.model;

public class Image {
    public String name;
    public String description;
    /**
     * url and link are separate strings, so either may be set without the other.
     */
    public String url;
    public String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }
}
