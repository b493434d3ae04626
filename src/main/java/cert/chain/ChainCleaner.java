package cert.chain;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the chain a server sent into the chain from its certificate up to a trusted root.
 */
public abstract class ChainCleaner {

    /**
     * @param chain    the server's chain, its own certificate first
     * @param hostname the host the chain was sent for
     * @return the chain from the server's certificate to a trusted root
     * @throws SSLPeerUnverifiedException when no trusted root signs the chain
     */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}
