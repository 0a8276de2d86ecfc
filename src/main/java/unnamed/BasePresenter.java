package unnamed;

public class BasePresenter<T extends BaseView> {

    private T view;
    private final DisposableSet disposables = new DisposableSet();

    /**
     * After this, getView returns null until setView is called again.
     */
    public void detach() {
        view = null;
        if (!disposables.isDisposed()){
            disposables.dispose();
        }
    }

    public void setView(T view) {
        this.view = view;
    }

    /**
     * Null before setView and after detach.
     */
    protected T getView() {
        return view;
    }
}
