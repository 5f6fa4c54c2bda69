/*
 * Extends the standard Diffie-Hellman spec with subgroup order, cofactor, a second size value and
 * validation data. It converts both from and to Bouncy Castle DHParameters, so values can move
 * between the JCA and lightweight APIs.
 */
package app.crypto.spec;

import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHValidationParameters;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

public final class ExtendedDhParameterSpec extends DHParameterSpec {
    public final BigInteger subgroupOrder;
    public final BigInteger cofactor;
    public final int privateValueSize;
    public DHValidationParameters validation;

    /**
     * Argument order is m, l, p, q, g, j. The first int is stored as privateValueSize and the
     * second becomes the base spec's l, so swapping them changes which size each side sees.
     */
    public ExtendedDhParameterSpec(int i, int i2, BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, BigInteger bigInteger4) {
        super(bigInteger, bigInteger3, i2);
        this.subgroupOrder = bigInteger2;
        this.cofactor = bigInteger4;
        this.privateValueSize = i;
    }

    public ExtendedDhParameterSpec(DHParameters dhParameters) {
        this(dhParameters.getM(), dhParameters.getL(), dhParameters.getP(), dhParameters.getQ(), dhParameters.getG(), dhParameters.getJ());
        // Only this constructor sets validation; the six-argument one leaves it null, and
        // toParameters then passes null on.
        this.validation = dhParameters.getValidationParameters();
    }

    public final DHParameters toParameters() {
        // Rebuilds DHParameters from p, g, q, m, l, j and validation, mirroring the field mapping
        // of the DHParameters constructor above.
        return new DHParameters(getP(), getG(), this.subgroupOrder, this.privateValueSize, getL(), this.cofactor, this.validation);
    }
}
