/*
 * Wraps the Application instance passed in when the component is built.
 */
package unnamed;

import android.app.Application;

public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
