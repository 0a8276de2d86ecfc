package unnamed;

/**
 * Reply body of the referrer API; only its status code is read.
 */
public class ResponsePayload {
}
