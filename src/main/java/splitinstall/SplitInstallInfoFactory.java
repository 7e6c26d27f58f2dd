/*
 * Builds a new SplitInstallInfo on each zza call, from the Context that the wrapped provider's zza
 * returns.
 */
package splitinstall;

import android.content.Context;

import e7.f0_2;

public final class SplitInstallInfoFactory implements f0_2 {

  private final f0_2 provider;

  public SplitInstallInfoFactory(f0_2 provider) {
    this.provider = provider;
  }

  @Override
  public final Object zza() {
    Context context = (Context) provider.zza();
    return new SplitInstallInfo(context);
  }
}
