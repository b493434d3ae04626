package cert.chain;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * 在受信任的证书中查找签发人.
 */
public class IssuerLookup {

    public final List<X509Certificate> trusted;

    public IssuerLookup(X509Certificate... trusted) {
        // Arrays.asList gives a fixed-size list backed by the array that was passed in.
        this.trusted = Arrays.asList(trusted);
    }

    /**
     * @return the trusted certificate whose subject is cert's issuer and whose key verifies cert,
     * or null
     */
    public X509Certificate findIssuer(X509Certificate cert) {
        for (X509Certificate ca : trusted) {
            // verify is tried only on a CA whose subject equals the cert's issuer.
            if (!ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                continue;
            }
            try {
                // verify throws when this key did not sign the cert, and the loop then goes on to
                // further CAs with the same name.
                cert.verify(ca.getPublicKey());
                return ca;
            } catch (GeneralSecurityException verifyFailed) {
                // Same name, other key: not this one.
            }
        }
        return null;
    }
}
