/*
 * Unchecked exception that carries only a message string and nothing else.
 */
package app.crashreport;

public final class EncodeException extends RuntimeException
{
    public EncodeException(final String message)
    {
        super(message);
    }
}
