/*
 * An IOException that carries an HTTP status code and appends it to the message, so "Not found"
 * with 404 becomes "Not found, status code: 404".
 */
package app.image.pipeline;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
  private static final long serialVersionUID = 1;

  private final int statusCode;

  public HttpException(int statusCode, String message, @Nullable IOException cause) {
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }

  public HttpException() {
    throw null;
  }
}
