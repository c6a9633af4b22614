package image.fetcher;

/**
 * Supplies what an image load reads its data with.
 */
public interface DataFetcherFactory {
}
