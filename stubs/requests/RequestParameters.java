// Stand-in for UMP's ConsentRequestParameters.
package requests;

public final class RequestParameters {
    public final int value;

    public RequestParameters(int value) {
        this.value = value;
    }
}
