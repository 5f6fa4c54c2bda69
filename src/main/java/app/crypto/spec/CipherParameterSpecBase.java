/*
 * Empty abstract base that marks cipher parameter specs as standard algorithm parameter specs.
 */
package app.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

public abstract class CipherParameterSpecBase implements AlgorithmParameterSpec {
}
