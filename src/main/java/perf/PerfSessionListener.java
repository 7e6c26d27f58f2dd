package perf;

import com.google.firebase.perf.session.PerfSession;

/**
 * Implemented by components that must react when the active performance session is replaced.
 */
public interface PerfSessionListener {

    /** Receives a performance monitoring session. */
    void onSessionChanged(PerfSession perfSession);
}
