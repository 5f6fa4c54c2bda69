/*
 * Empty abstract base that ties subclasses to the standard key spec type.
 */
package app.crypto.spec;

import java.security.spec.KeySpec;

public abstract class KeySpecBase implements KeySpec {
}
