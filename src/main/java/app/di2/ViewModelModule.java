/*
 * Static provider exposing AppModule's BookingTypeResolver; it takes no arguments, and a null
 * result makes checkNotNullFromProvides throw NullPointerException rather than injecting null.
 */
package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.viewmodels.BookingTypeResolver;

public final class ViewModelModule {
    /**
     * Returns the BookingTypeResolver from AppModule.createViewModelFactory, passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static BookingTypeResolver provideViewModel() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createViewModelFactory());
    }
}
