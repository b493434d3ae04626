/*
 * Builds small ECDSA certificate chains by hand to test TrustChainBuilder.clean. clean must put a
 * shuffled chain in leaf-to-root order and add a root the server left out. It must throw
 * SSLPeerUnverifiedException when no trusted certificate signed the chain or the chain is too
 * long. cert assembles a minimal DER certificate with der and name, signs it with the issuer's key
 * and parses it through CertificateFactory. chain links such certificates so each is signed by the
 * next.
 */
package cert.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;

public class TrustChainBuilderTest {

    /** X.509 v1 certificate for CN=subject, signed with ECDSA by the issuer's key. */
    static X509Certificate cert(String subject, KeyPair key, String issuer, KeyPair signer) throws Exception {
        // The same algorithm identifier goes inside the signed part and again beside the
        // signature.
        byte[] alg = der(0x30, new byte[]{6, 8, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 4, 3, 2});
        byte[] validity = der(0x30, der(0x17, "250101000000Z".getBytes()), der(0x17, "491231235959Z".getBytes()));
        // No version field is written, so the certificate is v1 with serial number 1. The
        // subject's public key is inserted already DER-encoded.
        byte[] tbs = der(0x30, der(2, new byte[]{1}), alg, name(issuer), validity, name(subject),
                key.getPublic().getEncoded());
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(signer.getPrivate());
        s.update(tbs);
        // The signature goes into a BIT STRING (tag 3) whose leading 0 byte declares no unused
        // bits.
        byte[] cert = der(0x30, tbs, alg, der(3, new byte[]{0}, s.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(cert));
    }

    static byte[] name(String cn) {
        byte[] cnOid = {6, 3, 0x55, 4, 3};
        // A Name with one relative name holding cn as a UTF8String (tag 0x0C).
        return der(0x30, der(0x31, der(0x30, cnOid, der(0x0C, cn.getBytes()))));
    }

    /**
     * Writes the tag, a DER length, then the parts joined. Up to 127 bytes the length is one byte;
     * 128 to 255 bytes take 0x81 and one byte; larger bodies take 0x82 and two bytes. For 300
     * bytes it writes 0x82, 1, then 300, and write keeps only that value's low byte, 0x2C.
     */
    static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = body.size();
        if (n > 255) {
            out.write(0x82);
            out.write(n >> 8);
        } else if (n > 127) {
            out.write(0x81);
        }
        out.write(n);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    static KeyPair key() throws Exception {
        // Uses the provider's default EC key size.
        return KeyPairGenerator.getInstance("EC").generateKeyPair();
    }

    /** chain[0] is the leaf, each certificate signed by the next, the last one self-signed. */
    static List<Certificate> chain(int length) throws Exception {
        Certificate[] chain = new Certificate[length];
        KeyPair up = key();
        // Built from the root down. The root's key signs the root itself, then each lower
        // certificate gets a fresh key and is signed by the one above. Length 3 gives c2 issued by
        // c2, c1 by c2 and c0 by c1.
        for (int i = length - 1; i >= 0; i--) {
            KeyPair own = i == length - 1 ? up : key();
            chain[i] = cert("c" + i, own, "c" + Math.min(i + 1, length - 1), up);
            up = own;
        }
        return Arrays.asList(chain);
    }

    @Test
    public void cleanOrdersAShuffledChainUpToTheTrustedRoot() throws Exception {
        List<Certificate> c = chain(4);
        // Only the root is trusted, so the intermediates have to come from the list sent.
        TrustChainBuilder builder = new TrustChainBuilder(new IssuerLookup((X509Certificate) c.get(3)));

        // The leaf stays first but the rest arrive out of order.
        List<Certificate> sent = Arrays.asList(c.get(0), c.get(2), c.get(3), c.get(1));
        assertEquals(c, builder.clean(sent, "example.test"));
        // The server may leave the root out: it comes from the trusted set.
        assertEquals(c, builder.clean(Arrays.asList(c.get(0), c.get(2), c.get(1)), "h"));
    }

    @Test
    public void cleanRejectsUntrustedAndTooLongChains() throws Exception {
        List<Certificate> c = chain(3);
        // Same name as the real root, other key: it must not count as the signer.
        KeyPair other = key();
        X509Certificate impostor = cert("c2", other, "c2", other);
        try {
            // The impostor carries the right issuer name, so clean has to check the signature, not
            // just the name.
            new TrustChainBuilder(new IssuerLookup(impostor)).clean(c, "h");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
            assertTrue(expected.getMessage().startsWith("Failed to find a trusted cert that signed "));
        }

        List<Certificate> longChain = chain(11);
        try {
            // All 11 certificates are correctly signed up to a trusted root, so the chain is
            // refused for its length alone.
            new TrustChainBuilder(new IssuerLookup((X509Certificate) longChain.get(10))).clean(longChain, "h");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
            assertTrue(expected.getMessage().startsWith("Certificate chain too long: "));
        }
    }
}
