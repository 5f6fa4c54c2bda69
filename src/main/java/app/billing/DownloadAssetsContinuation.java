/*
 * Continuation for provider.verifyPurchaseWithRetries carrying an AppUtils state plus flags,
 * attempts, retries and deadline fields; resumption re-enters that method with null, false, 0 and
 * 0L besides itself.
 */
package app.billing;

import app.db.util.AppUtils;

public final class DownloadAssetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public AppUtils state;
  public int flags;
  public int attempts;
  public int retries;
  public long deadline;
  public Object result;
  public final StripeBillingProvider provider;

  public DownloadAssetsContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 is set; the lower bits of label are kept.
    label |= 0x80000000;
    return provider.verifyPurchaseWithRetries(null, false, 0, 0L, this);
  }
}
