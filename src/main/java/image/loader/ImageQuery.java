package image.loader;

/**
 * The query an image load runs against the content resolver.
 */
public interface ImageQuery {
}
