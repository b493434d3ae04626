/*
 * Builds a trusted certificate path from the peer's chain, starting with the leaf certificate. On
 * each pass it first asks the issuer lookup for a trusted issuer of the last certificate so far.
 * If there is none, it searches the certificates the peer still has left for one whose subject
 * matches and whose public key verifies the signature. The walk ends at a self-signed trusted
 * issuer, or when no further issuer exists after at least one trusted one was added. It fails if
 * no trusted issuer was ever found, or after nine passes. isSignedBy does the name-and-signature
 * check for both the return test and the queue search.
 */
package cert.chain;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.text.TextBuilder;

/**
 * Cleans a chain using a provided set of trusted root CAs.
 */
public final class TrustChainBuilder extends ChainCleaner {

    /**
     * 证书签发人查找器
     */
    public final IssuerLookup issuerFinder;

    /**
     * @param issuerFinder 证书签发人查找器
     */
    public TrustChainBuilder(IssuerLookup issuerFinder) {
        this.issuerFinder = issuerFinder;
    }

    /**
     * The chain must be non-empty, since removeFirst on an empty deque throws
     * NoSuchElementException; the caller's list is only copied, never altered. Example: given
     * [leaf, intermediate], pass 0 finds no trusted issuer for leaf but finds intermediate in the
     * queue, and pass 1 gets a self-signed root from the lookup, so the result is [leaf,
     * intermediate, root].
     */
    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // 将证书链复制到队列结构中
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        // 证书链列表
        List<Certificate> result = new ArrayList<>();
        // 添加第一个证书到结果列表中
        result.add(queue.removeFirst());

        // 是否已找到受信任的证书
        boolean foundTrustedCertificate = false;
        // 循环9次
        followIssuerChain:
        for (int c = 0; c < 9; c++) {
            // 取最后一个证书
            X509Certificate certificate = (X509Certificate) result.get(result.size() - 1);

            // 通过签发人查找器来查找签发人
            X509Certificate ca = issuerFinder.findIssuer(certificate);
            if (ca != null) {
                // Ca 存在时，添加到结果列表中
                if (result.size() > 1 || !certificate.equals(ca)) {
                    result.add(ca);
                }

                // 签发人是自签名证书时，证书链构建完成
                if (isSignedBy(ca, ca)) {
                    return result;
                }

                // 标记已经找到信任证书
                foundTrustedCertificate = true;
                // Loops again so the next pass asks for the issuer of whatever is now last in the
                // result.
                continue;
            }

            // 在队列中查找证书的签发人
            // 如果一个证书的签发人是队列中的证书时，将它加入现有结果列表中
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                // Every queued certificate is cast to X509Certificate, so a certificate of another
                // type throws ClassCastException here.
                X509Certificate authority = (X509Certificate) i.next();
                if (isSignedBy(certificate, authority)) {
                    // Removing the match means each presented certificate can join the path at
                    // most once, so presented certificates cannot form a cycle.
                    i.remove();
                    result.add(authority);
                    continue followIssuerChain;
                }
            }

            // 如果没有找到信任证书且没有签发人，则抛出异常
            if (!foundTrustedCertificate) {
                // Reached when neither the lookup nor the remaining queue yields an issuer and no
                // trusted issuer has been seen yet.
                throw new SSLPeerUnverifiedException(
                        TextBuilder.build("Failed to find a trusted cert that signed ", certificate)
                );
            }

            // 返回证书链
            return result;
        }

        // Reached only after nine passes that each added or re-checked a certificate without
        // ending the walk.
        throw new SSLPeerUnverifiedException(
                TextBuilder.build("Certificate chain too long: ", result)
        );
    }

    /**
     * 判断签发人是否是证书的签发人
     *
     * @param certificate 证书
     * @param ca          签发人
     * @return 如果证书的签发人是签发人则返回true
     */
    public final boolean isSignedBy(X509Certificate certificate, X509Certificate ca) {
        // The cheap name comparison runs first, so the costly signature check happens only for a
        // plausible issuer.
        if (!certificate.getIssuerDN().equals(ca.getSubjectDN())) {
            return false;
        }
        try {
            // 尝试使用签发人的公钥来验证证书
            certificate.verify(ca.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            // Any verification failure, such as a wrong key or an unsupported algorithm, counts as
            // "not signed by".
            return false;
        }
    }
}
