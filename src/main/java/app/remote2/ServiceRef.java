package app.remote2;

/**
 * The service side TtsCore reports to. MainService implements it; TtsCore casts it back to
 * MainService for the speak-started/completed calls.
 */
public interface ServiceRef {
}
