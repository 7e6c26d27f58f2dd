package installations;

import com.google.android.gms.tasks.Task;

/**
 * Defines public exposed interface through which you can interact with Firebase Installations.
 */
public interface InstallationsApi {

  /**
   * Returns an auth token for this Firebase Installation.
   */
  Task<com.google.firebase.installations.f_2> getAuthToken(boolean forceRefresh);

  /**
   * Retrieves the identifier of this Firebase Installation.
   */
  Task<String> getId();
}
