package unnamed;

/**
 * Application-wide component that ComponentFactoryImpl requires before it builds injectors.
 */
public interface AppComponent {
}
