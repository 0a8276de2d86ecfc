// Stand-in for the web settings HostUrlClient reads: the app's own API host.
package unnamed;

final class WebConfig {
    static final String baseUrl = "http://api.recorder-service.example";

    private WebConfig() {
    }
}
