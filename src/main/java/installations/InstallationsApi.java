package installations;

import f6.g_2;

/**
 * Defines public exposed interface through which you can interact with Firebase Installations.
 */
public interface InstallationsApi {

  /**
   * Returns an auth token for this Firebase Installation.
   */
  g_2<com.google.firebase.installations.f_2> getAuthToken(boolean forceRefresh);

  /**
   * Retrieves the identifier of this Firebase Installation.
   */
  g_2<String> getId();
}
