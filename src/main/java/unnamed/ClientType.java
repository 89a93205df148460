/*
 * Selects which of the three shared OkHttp clients HttpClientProvider returns.
 */
package unnamed;

public enum ClientType {
    COMMON,
    DOWNLOAD,
    UPLOAD
}
