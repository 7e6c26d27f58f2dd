/*
 * Holds a Context and its package name, which is read once at construction;
 * SplitInstallInfoFactory calls the package-private constructor.
 */
package splitinstall;

import android.content.Context;

import e7.f_2;

/** Provides info about split installs. */
public final class SplitInstallInfo {

  private static final f_2 logger = new f_2("SplitInstallInfoProvider");

  private final Context context;
  private final String packageName;

  SplitInstallInfo(Context context) {
    this.context = context;
    this.packageName = context.getPackageName();
  }
}
