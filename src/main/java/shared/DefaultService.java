package shared;

/**
 * The default service of a kind, told apart by its kind number.
 */
public final class DefaultService {
    public final int kind;

    public DefaultService(int kind) {
        this.kind = kind;
    }
}
