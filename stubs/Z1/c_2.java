// Stand-in for UMP's FormError.
package Z1;

public final class c_2 {
    public final int code;
    public final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError(" + code + ", " + message + ")";
    }
}
