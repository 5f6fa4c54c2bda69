/*
 * Empty abstract base that marks signature parameter specs as standard algorithm parameter specs.
 */
package app.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

public abstract class SignatureParameterSpecBase implements AlgorithmParameterSpec {
}
