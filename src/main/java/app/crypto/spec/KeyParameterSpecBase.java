/*
 * Empty abstract base that marks key parameter specs as standard algorithm parameter specs.
 */
package app.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

public abstract class KeyParameterSpecBase implements AlgorithmParameterSpec {
}
