package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<T extends BaseView> {

    private T view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * After this, getView returns null until attachView is called again.
     */
    public void detachView() {
        view = null;
        if (!disposables.isDisposed()){
            disposables.dispose();
        }
    }

    public void attachView(T view) {
        this.view = view;
    }

    /**
     * Null before attachView and after detachView.
     */
    protected T getView() {
        return view;
    }
}
