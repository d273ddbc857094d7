// Stand-in for UMP's ConsentInformation.OnConsentInfoUpdateFailureListener.
package consent;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(Z1.c_2 formError);
}
