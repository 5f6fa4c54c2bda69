package app.backgroundmusic;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public final class KeyDerivationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final MwDrmResolver crypto;

   public KeyDerivationContinuation(MwDrmResolver crypto, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.crypto = crypto;
   }

   /**
    * Key derivation's checked exceptions (JVM-undeclared) pass to the resumer. The sign bit
    * marks this as a resumption.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      return this.crypto.deriveKey((String)null, this);
   }
}
