/*
 * Immutable pair of a currency code and a locked flag with value equality: two instances are equal
 * only when both code strings are equal and the flags match.
 */
package app.billing;

import androidx.annotation.NonNull;

/**
 * Resolved currency code and whether the storefront is locked to it.
 */
public final class EffectiveCurrency {
  @NonNull
  public final String code;
  public final boolean locked;

  public EffectiveCurrency(@NonNull final String code, final boolean locked) {
    this.code = code;
    this.locked = locked;
  }

  @Override public final boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof EffectiveCurrency)) return false;
    final EffectiveCurrency that = (EffectiveCurrency) o;
    if (!code.equals(that.code)) return false;
    return locked == that.locked;
  }

  @Override public final int hashCode() {
    int result = code.hashCode();
    // The hash is 31 times the code's hash plus 1231 when locked or 1237 when not, per
    // Boolean.hashCode.
    result = 31 * result + Boolean.hashCode(locked);
    return result;
  }

  @Override @NonNull public final String toString() {
    return "EffectiveCurrency(code=" + code + ", locked=" + locked + ")";
  }
}
