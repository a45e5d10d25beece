/*
 * RxJava error consumer that, on any scan failure, hides the paper rectangle reached through the
 * failure handler's presenter and its view provider; the throwable is ignored.
 */
package app.scan.camera;

import io.reactivex.functions.Consumer;

public final class ScanErrorConsumer<T> implements Consumer<Throwable> {
    public final ScanPresenter.ScanFailureHandler errorHandler;

    public ScanErrorConsumer(ScanPresenter.ScanFailureHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void accept(Throwable throwable) {
        this.errorHandler.presenter.viewProvider.getPaperRect().hide();
    }
}
