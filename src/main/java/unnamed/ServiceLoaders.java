/*
 * Builds iterators over fixed, directly constructed coroutine service objects, one per method, so
 * the objects are created when each method runs. Any failure while building them is rethrown as a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import dispatch.factory.DispatchHolder;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaders {

    /**
     * Yields exactly one element, an AndroidExceptionPreHandler; the raw Iterator leaves element
     * typing to the caller.
     */
    public static Iterator coroutineExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler(),
            }).iterator();
        } catch (final Throwable e) {
            // Keeps the original throwable as the cause and reuses its message.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Yields exactly one DispatchHolder.DispatcherFactoryProvider as the MainDispatcherFactory.
     */
    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                    new DispatchHolder.DispatcherFactoryProvider()
            }).iterator();
        } catch (final Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
